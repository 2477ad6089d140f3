package app.main.chat;

/** Page names (BaseActivity.pageName) of the notice screens opened from the message list. */
public final class PageName {
    public static final String CHAT_ITEM_SYSTEM = "client_chat_item_system";
    public static final String CHAT_ITEM_COMMENT = "client_chat_item_comment";

    private PageName() {
    }
}
