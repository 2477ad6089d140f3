package strings;

/** Tail of a Kotlin data class's toString. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    /** Appends the last field's value and the closing character, and returns the text. */
    public static String appendAndBuild(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
