package formatting;

import java.util.Arrays;

/**
 * String.format over the first count arguments (Kotlin's String.format(format, *args)). The last
 * argument names the expression for the null check and is not used otherwise.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static String format(Object[] args, int count, String format, String expression) {
        return String.format(format, Arrays.copyOf(args, count));
    }

    public static String formatArgs(Object[] args, int count, String format, String expression) {
        return format(args, count, format, expression);
    }
}
