package app.session;

/**
 * The kinds of message the drop rules look at.
 */
public enum MessageType {
    SESSION_PROPERTIES_PARAMS,
    OTHER
}
