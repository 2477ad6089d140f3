package emojis;

import android.text.Spannable;

/** Replaces the emoji sequences in a text with their images. */
public interface EmojiReplacer {
    void replaceWithImages(Spannable text, float emojiSize);
}
