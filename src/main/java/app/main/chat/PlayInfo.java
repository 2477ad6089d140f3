package app.main.chat;

/**
 * Request keys (RequestFlagSubscriber's wait key) of the message list: WF_not_defined for the
 * swipe-menu operations, which have no key of their own.
 */
public final class PlayInfo {
    public static final String WF_not_defined = "WF_not_defined";

    private PlayInfo() {
    }
}
