package emojis;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import emoji.AppEmojiProvider;
import emojidata.Emoji;

/**
 * The emojis the app knows (filled at start from AppEmojiProvider) and the pattern that finds them
 * in a text.
 */
public final class EmojiRegistry {
    public static final EmojiRegistry INSTANCE = new EmojiRegistry();

    /** Longer sequences first, so that a sequence wins over the emojis it starts with. */
    public static final Comparator<String> LENGTH_COMPARATOR = (first, second) -> second.length() - first.length();

    /** Leaves the text as it is: the app shows emojis as the font draws them. */
    public static final EmojiReplacer DEFAULT_REPLACER = (text, emojiSize) -> {
    };

    public AppEmojiProvider.Category[] categories;
    public final Map<String, Emoji> emojiMap = new LinkedHashMap<>();
    public EmojiReplacer replacer;
    public Pattern emojiPattern;

    private EmojiRegistry() {
    }
}
