package idea;

/**
 * Joins the string forms of the parts, in order (a compiled string template).
 */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
