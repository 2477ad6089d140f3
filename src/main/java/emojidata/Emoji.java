package emojidata;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One emoji: its character sequence and its variants (e.g. skin tones). */
public final class Emoji {
    public final String unicode;
    public final List<Emoji> variants;

    public Emoji(String unicode, Emoji... variants) {
        this.unicode = unicode;
        this.variants = variants.length == 0 ? Collections.<Emoji>emptyList() : Arrays.asList(variants);
    }

    /** An emoji from its code points. */
    public static Emoji of(int... codePoints) {
        return new Emoji(new String(codePoints, 0, codePoints.length));
    }
}
