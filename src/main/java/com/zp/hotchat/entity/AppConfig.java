package com.zp.hotchat.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The app config the server sends at start ("getAppConfig"): server addresses, payment types,
 * the VIP and coin items on sale, levels, quick replies, report reasons and gift tabs.
 */
public final class AppConfig {
    @SerializedName("base")
    private AppConfigBase appConfigBase;
    @SerializedName("pp")
    private AppConfigPP ppConfig;
    @SerializedName("vip_items")
    private AppConfigVipItem[] vipItems;
    @SerializedName("coin_items")
    private AppConfigCoinItem[] coinItems;
    @SerializedName("levels")
    private AppConfigLevel[] levelItems;
    @SerializedName("quick_replies")
    private AppConfigQuickReply[] quickReplies;
    @SerializedName("report_items")
    private ReportItem[] reportItems;
    @SerializedName("gift_types")
    private GiftTypes giftTypes;
    @SerializedName("has_gift")
    private boolean hasGift;
    @SerializedName("hobbies")
    private AppConfigHobbyLabel[] hobbyItems;
    @SerializedName("rank_items")
    private AppConfigHobbyLabel[] rankItems;
    @SerializedName("popups")
    private CurrencyPopupOption[] popups;

    /**
     * One reason a user can pick when reporting another user.
     */
    public static final class ReportItem {
        @SerializedName("reason_id")
        private int reasonId;
        @SerializedName("content")
        private String content;

        public int getReasonId() {
            return reasonId;
        }

        public String getContent() {
            return content;
        }
    }

    public AppConfigBase getAppConfigBase() {
        return appConfigBase;
    }

    public AppConfigPP getPpConfig() {
        return ppConfig;
    }

    public AppConfigLevel[] getLevelItems() {
        return levelItems;
    }

    public AppConfigQuickReply[] getQuickReplies() {
        return quickReplies;
    }

    /** The VIP items on sale (VipPurchaseManager keeps them as its vipItems). */
    public AppConfigVipItem[] getVipItems() {
        return vipItems;
    }

    /** The coin items on sale (VipPurchaseManager keeps them as its coinItems). */
    public AppConfigCoinItem[] getCoinItems() {
        return coinItems;
    }

    public ReportItem[] getReportItems() {
        return reportItems;
    }

    public boolean getHasGift() {
        return hasGift;
    }

    /** The hobby labels a user can pick from (LabelSelectXPop, the profile editor). */
    public AppConfigHobbyLabel[] getHobbyItems() {
        return hobbyItems;
    }

    /** The labels a caller can give when rating a video call (CallAppraiseXPop). */
    public AppConfigHobbyLabel[] getRankItems() {
        return rankItems;
    }

    /** The server's popups per screen (PopupManager). */
    public CurrencyPopupOption[] getPopups() {
        return popups;
    }

    /**
     * The gift tabs of a scene: 2 is the video call, 1 (chat) and 3 (other pages) use the chat
     * tabs. Null when the config has none.
     */
    public GiftLabel[] getGiftTypes(int scene) {
        if (giftTypes == null) {
            return null;
        }
        return scene == 2 ? giftTypes.getCallGiftTypes() : giftTypes.getChatGiftTypes();
    }
}
