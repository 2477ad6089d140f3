/*
 * Renders a call's message list in a RecyclerView, turning each CustomMessageEntity into either a
 * gift row or a plain text row. getItemViewType sends type 6 entries to view type 2 and all others
 * to view type 1. onCreateViewHolder builds a GiftItemWidget or a padded TextView to match.
 * onBindViewHolder decodes the entry's JSON content and fills the GiftViewHolder: type 1 becomes
 * TextMessage2 text with a sender label, type 0 becomes TextSpanInfo[] styled spans, and type 6
 * becomes GiftSendInfo with sender, action, gift name and cover. Entries are read from the base
 * class's data list, and loadData fetches nothing.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.CallInfo;
import com.zp.hotchat.entity.GiftSendInfo;
import com.zp.hotchat.entity.LevelInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.entity.TextSpanInfo;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.facetime.GiftItemWidget;

import java.util.Map;

import app.user.UserManager;

import app.session.ColorBlender;

import app.chat.holder.GiftViewHolder;

import app.chat.entity.ChargingMessage;
import app.chat.entity.CustomMessageEntity;
import app.chat.entity.TextMessage2;

import app.util.DensityUtils;
import app.util.TextFormatter;

import app.json.JsonConverter;

import app.jsbridge2.EvaluateJsCallback;

import kotlin.Unit;

/**
 * Item views are built in code rather than inflated, and the view type from getItemViewType is the
 * only thing that picks between the two layouts.
 */
public final class CallDetailAdapter extends BaseListAdapter<CustomMessageEntity> {


    /**
     * Starts in the base class's loading state and with its footer turned off, so the list shows
     * only message rows once data is set.
     */
    public CallDetailAdapter() {
        super();
        this.setLoading(true);
        this.hasFooter = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the same base-class list that onBindViewHolder reads, so the view type and the
        // bound entry always come from one element.
        CustomMessageEntity customMessageEntity = (CustomMessageEntity) this.getDataList().get(position);
        // Only type 6 maps to 2 (the gift widget); for example type 0 and type 1 both give 1, as
        // does any other value, and so get a TextView.
        return customMessageEntity.type == 6 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CustomMessageEntity customMessageEntity = (CustomMessageEntity) this.getDataList().get(i);
        // onCreateViewHolder wraps both layouts in a GiftViewHolder, so this check holds for every
        // holder created here; entries whose type is not 0, 1 or 6 fall through every branch below
        // and are left unbound.
        if (viewHolder instanceof GiftViewHolder) {
            final GiftViewHolder giftViewHolder = (GiftViewHolder) viewHolder;
            // Text message: the content is decoded as TextMessage2 and shown after a label for the
            // sender.
            if (customMessageEntity.type == 1) {
                TextMessage2 messageContent = null;
                try {
                    Class<TextMessage2> cls = TextMessage2.class;
                    JsonConverter jsonConverter = null;
                    String content = null;
                    // The payload is decoded only for the supported message types
                    if (cls.equals(TextMessage2.class)) {
                        // cls is fixed to TextMessage2.class, so this first branch is the one that
                        // runs and sets up the converter; the later branches follow the same steps
                        // for the other payload classes.
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        // A null content becomes "" so fromJson is never handed null.
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls.equals(Map.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls.equals(CallInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls.equals(GiftSendInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls.equals(TextSpanInfo[].class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls.equals(ChargingMessage.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls.equals(LevelInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    }
                    // The converter stays null unless one of the branches above matched cls, and
                    // in that case nothing is parsed and messageContent stays null.
                    if (jsonConverter != null) {
                        // A parse failure throws into the catch below, which leaves messageContent
                        // null and leads to the placeholder row.
                        messageContent = (TextMessage2) jsonConverter.fromJson(content, cls);
                    }
                } catch (Exception e) {
                    // The exception message is replaced by "" when it has none, so the log call
                    // always gets a string; the row is still bound after logging.
                    String dispatchError = e.getMessage();
                    if (dispatchError == null) {
                        dispatchError = "";
                    }
                    Log.e("zp_" + "def_msg", dispatchError);
                }
                // When decoding gave nothing, the row gets an empty sender label, a color of 0 and
                // the R.string.zn text in place of the message.
                if (messageContent == null) {
                    // Falls back to the application instance as the Context for resource lookups
                    // if the view returns none; the same fallback is repeated before every
                    // getString in this method.
                    Context context = giftViewHolder.contentView.getContext();
                    if (context == null) {
                        context = ChatApplication.companion.getInstance();
                    }
                    giftViewHolder.bindText("", 0, context.getResources().getString(R.string.zn));
                } else if (customMessageEntity.type == 1) {
                    // Starts with the color used for the signed-in user's own messages; it is
                    // replaced below when the message belongs to someone else.
                    int color = ColorBlender.parseColor("#FF64FFF1");
                    SimpleUserInfo userInfo = customMessageEntity.userInfo;
                    String userName;
                    // A message counts as the signed-in user's own only when userInfo exists and
                    // its uid equals UserManager's uid; a missing userInfo is treated as the other
                    // party.
                    if (userInfo == null || userInfo.getUid() != UserManager.Companion.getInstance().getUid()) {
                        color = ColorBlender.parseColor("#FFFFCDCD");
                        // The other party's label is their nickname-and-age string, and
                        // R.string.zo is used when that is null or userInfo is missing.
                        userName = userInfo == null ? null : userInfo.getNicknameAge();
                        if (userName == null) {
                            Context context = giftViewHolder.contentView.getContext();
                            if (context == null) {
                                context = ChatApplication.companion.getInstance();
                            }
                            userName = context.getResources().getString(R.string.zo);
                        }
                    } else {
                        Context context = giftViewHolder.contentView.getContext();
                        if (context == null) {
                            context = ChatApplication.companion.getInstance();
                        }
                        // Own messages use the fixed R.string.xn label instead of a nickname.
                        userName = context.getResources().getString(R.string.xn);
                    }
                    String text = messageContent.content;
                    // A null text field in the decoded message is shown as "".
                    giftViewHolder.bindText(userName, color, text != null ? text : "");
                } else {
                    Context context2 = giftViewHolder.contentView.getContext();
                    if (context2 == null) {
                        context2 = ChatApplication.companion.getInstance();
                    }
                    giftViewHolder.bindText("", 0, context2.getResources().getString(R.string.zn));
                }
            } else if (customMessageEntity.type == 0) {
                // Styled text: the content is decoded as an array of TextSpanInfo and applied as
                // spans to the row's TextView.
                TextSpanInfo[] spanInfos = null;
                try {
                    // Here the class is TextSpanInfo[].class, so the fifth branch of the chain is
                    // the one that sets the converter and content.
                    Class<TextSpanInfo[]> cls2 = TextSpanInfo[].class;
                    JsonConverter jsonConverter = null;
                    String content = null;
                    if (cls2.equals(TextMessage2.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls2.equals(Map.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls2.equals(CallInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls2.equals(GiftSendInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls2.equals(TextSpanInfo[].class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls2.equals(ChargingMessage.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls2.equals(LevelInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    }
                    if (jsonConverter != null) {
                        spanInfos = (TextSpanInfo[]) jsonConverter.fromJson(content, cls2);
                    }
                } catch (Exception e2) {
                    String dispatchError = e2.getMessage();
                    if (dispatchError == null) {
                        dispatchError = "";
                    }
                    Log.e("zp_" + "def_msg", dispatchError);
                }
                // Spans are applied only when decoding worked; type 0 entries get view type 1, so
                // their contentView is the TextView built in onCreateViewHolder.
                if (spanInfos != null && giftViewHolder.contentView instanceof TextView) {
                    TextFormatter.INSTANCE.applySpans(spanInfos, (TextView) giftViewHolder.contentView);
                }
            } else if (customMessageEntity.type == 6) {
                GiftSendInfo giftSendInfo = null;
                try {
                    // GiftSendInfo.class matches the fourth branch of the chain, which sets the
                    // converter and content.
                    Class<GiftSendInfo> cls4 = GiftSendInfo.class;
                    JsonConverter jsonConverter = null;
                    String content = null;
                    if (cls4.equals(TextMessage2.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls4.equals(Map.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls4.equals(CallInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls4.equals(GiftSendInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls4.equals(TextSpanInfo[].class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls4.equals(ChargingMessage.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    } else if (cls4.equals(LevelInfo.class)) {
                        jsonConverter = new JsonConverter();
                        content = customMessageEntity.content;
                        if (content == null) {
                            content = "";
                        }
                    }
                    if (jsonConverter != null) {
                        giftSendInfo = (GiftSendInfo) jsonConverter.fromJson(content, cls4);
                    }
                } catch (Exception e22) {
                    String dispatchError = e22.getMessage();
                    if (dispatchError == null) {
                        dispatchError = "";
                    }
                    Log.e("zp_" + "def_msg", dispatchError);
                }
                // The same own-or-other test as for text messages picks the label color, the
                // sender label and also the action text.
                int color = ColorBlender.parseColor("#FF64FFF1");
                SimpleUserInfo userInfo = customMessageEntity.userInfo;
                String actionText;
                String userName;
                if (userInfo == null || userInfo.getUid() != UserManager.Companion.getInstance().getUid()) {
                    Context context3 = giftViewHolder.contentView.getContext();
                    if (context3 == null) {
                        context3 = ChatApplication.companion.getInstance();
                    }
                    // Messages from others use the R.string.yt action text, and the signed-in
                    // user's own gifts use R.string.wx.
                    actionText = context3.getResources().getString(R.string.yt);
                    color = ColorBlender.parseColor("#FFFFCDCD");
                    userName = userInfo == null ? null : userInfo.getNicknameAge();
                    if (userName == null) {
                        Context context4 = giftViewHolder.contentView.getContext();
                        if (context4 == null) {
                            context4 = ChatApplication.companion.getInstance();
                        }
                        userName = context4.getResources().getString(R.string.zo);
                    }
                } else {
                    Context context3 = giftViewHolder.contentView.getContext();
                    if (context3 == null) {
                        context3 = ChatApplication.companion.getInstance();
                    }
                    actionText = context3.getResources().getString(R.string.wx);
                    Context context4 = giftViewHolder.contentView.getContext();
                    if (context4 == null) {
                        context4 = ChatApplication.companion.getInstance();
                    }
                    userName = context4.getResources().getString(R.string.xn);
                }
                String giftName;
                String cover;
                // Gift name and cover come from the decoded payload, with null fields shown as "";
                // since this branch only runs for type 6, the else case is reached when decoding
                // failed.
                if (customMessageEntity.type == 6 && giftSendInfo != null) {
                    giftName = giftSendInfo.getName() != null ? giftSendInfo.getName() : "";
                    cover = giftSendInfo.getCover() != null ? giftSendInfo.getCover() : "";
                } else {
                    Context context5 = giftViewHolder.contentView.getContext();
                    if (context5 == null) {
                        context5 = ChatApplication.companion.getInstance();
                    }
                    // Without a payload the gift name shows the R.string.zn placeholder and the
                    // cover is left empty.
                    giftName = context5.getResources().getString(R.string.zn);
                    cover = "";
                }
                // All five values are passed together, so the gift widget always receives a
                // non-null sender, action, name and cover.
                giftViewHolder.bindGift(userName, color, actionText, giftName, cover);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View gIsItemWidget;
        Context context = viewGroup.getContext();
        // View type 2 comes only from type 6 entries; the GiftItemWidget is passed to
        // BaseBindWidget.bind before being wrapped.
        if (type == 2) {
            GiftItemWidget giftItemWidget = new GiftItemWidget(context);
            BaseBindWidget.bind(giftItemWidget);
            gIsItemWidget = giftItemWidget;
        } else {
            // Every other view type gets a plain TextView with the R.drawable.d5 background and
            // 12dp start/end and 8dp top/bottom padding, converted to pixels by DensityUtils.
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.d5);
            textView.setGravity(8388627);
            textView.setPaddingRelative(DensityUtils.dpToPx(12.0f), DensityUtils.dpToPx(8.0f), DensityUtils.dpToPx(12.0f), DensityUtils.dpToPx(8.0f));
            gIsItemWidget = textView;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row sizes to its text in both
            // directions.
            textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        }
        // Both layouts are wrapped in a GiftViewHolder, which onBindViewHolder relies on when it
        // casts the holder.
        return new GiftViewHolder(gIsItemWidget);
    }

    /**
     * No data is fetched here: the body is empty, so the callback is never invoked and rows come
     * only from the base class's data list.
     */
    @Override
    public void loadData(String sort, boolean refresh, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback) {
    }
}
