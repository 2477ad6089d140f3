/*
 * Turns the three integer result codes into lowercase words; describe never throws, so a code
 * outside 1 to 3 still prints.
 */
package app.util;

/**
 * The answers of QueuedNode.offerMessage and MessageSink.statusOf in words.
 */
public final class ResultCode {
    public static final int PROCESSED = 1;
    public static final int DROPPED = 2;
    public static final int QUEUED = 3;

    private ResultCode() {
    }

    public static String describe(int code) {
        switch (code) {
            case PROCESSED:
                return "processed";
            case DROPPED:
                return "dropped";
            case QUEUED:
                return "queued";
            // Any other value, such as 0, becomes "unknown(0)".
            default:
                return "unknown(" + code + ")";
        }
    }
}
