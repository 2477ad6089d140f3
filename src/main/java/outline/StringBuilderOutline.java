package outline;

/**
 * Ends a toString built with a StringBuilder: appends the last value and the closing character
 * and returns the text.
 */
public final class StringBuilderOutline {
    private StringBuilderOutline() {
    }

    public static String appendAndClose(StringBuilder builder, long value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String appendAndClose(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }
}
