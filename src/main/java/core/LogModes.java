package core;

/** The log modes of LogSettings. */
public enum LogModes {
    DEBUG,
    RELEASE
}
