package app.session;

/**
 * What a drop rule decides for a message.
 */
public enum Verdict {
    PASS,
    DROP
}
