package app.session;

/**
 * Takes messages from the nodes below it; statusOf tells what it did or would do with one
 * (the codes of ResultCode: 1 processed, 2 dropped, 3 queued).
 */
public interface MessageSink {
    int statusOf(Message2 message);
}
