package app.main.chat;

/**
 * The two notice conversations at the top of the message list (MainPageBIChatListAdapter's preset
 * entries): their target ids and the avatar their notice screen shows (the icons of their rows).
 */
public final class UserConstant {
    public static final String REMOTE_ID_SYSTEM_NOTICE = "system_group";
    public static final String REMOTE_ID_COMMENT_NOTICE = "about_me";
    public static final String DEFAULT_AVATAR_SYSTEM_NOTICE = "android.resource://com.social.kp.pro/drawable/nu";
    public static final String DEFAULT_AVATAR_COMMENT_NOTICE = "android.resource://com.social.kp.pro/drawable/nb";

    private UserConstant() {
    }
}
