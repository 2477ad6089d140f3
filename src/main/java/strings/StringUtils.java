package strings;

import java.util.List;

/**
 * Kotlin's string functions under the names the app calls; a trailing int is Kotlin's
 * default-argument mask and changes nothing here.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return kotlin.text.StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    public static int lastIndexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        // With the default mask the search starts from the last index, as Kotlin's default does.
        return kotlin.text.StringsKt.lastIndexOf(text, other, (mask & 2) != 0 ? text.length() - 1 : startIndex, ignoreCase);
    }

    public static boolean startsWith(CharSequence text, char c, boolean ignoreCase, int mask) {
        return kotlin.text.StringsKt.startsWith(text, c, ignoreCase);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    public static String trimEnd(String text, char c) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(0, end);
    }

    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    public static List<String> split$default(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return kotlin.text.StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    /** The last segment between delimiters, ignoring delimiters at the end: "/a/b/" gives "b". */
    public static String lastSegment(String text, char delimiter) {
        String trimmed = trimEnd(text, delimiter);
        return trimmed.substring(trimmed.lastIndexOf(delimiter) + 1);
    }
}
