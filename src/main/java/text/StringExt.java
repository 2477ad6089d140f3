/*
 * Each mask-taking overload drops the mask and calls its twin without it. startsWith and endsWith
 * use String.regionMatches directly; the rest delegate to Kotlin's StringsKt.
 */
package text;

/**
 * String tests and replacements that can ignore case, as Kotlin's; the trailing int of some
 * spellings is Kotlin's default-argument mask and changes nothing here.
 */
public final class StringExt {
    private StringExt() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // regionMatches returns false rather than throwing when prefix is longer than text; a null
        // prefix throws NullPointerException. Example: startsWith("Hello", "he", true) compares
        // "He" with "he" ignoring case and returns true.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        // When suffix is longer than text the start offset is negative and regionMatches returns
        // false; an empty suffix always matches.
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        return endsWith(text, suffix, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase);
    }

    /**
     * Kotlin's replace substitutes every occurrence, comparing case-insensitively when ignoreCase
     * is set.
     */
    public static String replace(String text, char oldChar, char newChar, boolean ignoreCase) {
        return kotlin.text.StringsKt.replace(text, oldChar, newChar, ignoreCase);
    }

    public static String replace(String text, char oldChar, char newChar, boolean ignoreCase, int mask) {
        return replace(text, oldChar, newChar, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase);
    }
}
