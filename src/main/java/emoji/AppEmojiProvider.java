package emoji;

import emojidata.Emoji;

/** The emoji categories the app offers in its chat input. */
public class AppEmojiProvider {

    /** One tab of emojis. */
    public static final class Category {
        public final String name;
        private final Emoji[] emojis;

        public Category(String name, Emoji[] emojis) {
            this.name = name;
            this.emojis = emojis;
        }

        public Emoji[] getEmojis() {
            return emojis;
        }
    }

    public Category[] getCategories() {
        return new Category[]{
                new Category("smileys", range(0x1F600, 0x1F637)),
                new Category("gestures", range(0x1F44A, 0x1F450)),
                new Category("hearts", range(0x1F493, 0x1F49F)),
        };
    }

    private static Emoji[] range(int first, int last) {
        Emoji[] emojis = new Emoji[last - first + 1];
        for (int i = 0; i < emojis.length; i++) {
            emojis[i] = Emoji.of(first + i);
        }
        return emojis;
    }
}
