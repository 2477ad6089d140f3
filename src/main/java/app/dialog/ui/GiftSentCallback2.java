/*
 * Processes the reply to a gift-send request for a GiftListXPop. Both handleData and logApiError
 * parse the reply's talk id into a number. They apply the coin, exp and level figures to
 * UserManager only when that number exceeds the popup's lastResponseTalkId, which they then raise,
 * so an older or repeated id leaves the figures alone. handleData then reports the gift and
 * quantity to the popup, while logApiError hands codes 2002 and 2003 to it.
 */
package app.dialog.ui;

import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.entity.GiftSentResponse;

import java.util.Map;

import app.net.ApiResultSubscriber;
import app.user.UserManager;

/**
 * API result callback for gift sent confirmation.
 * On success: updates the user's coins, exp and level when the talk id is newer, then calls pop.onGiftSent().
 * On error: does the same update, then hands codes 2002 and 2003 to the popup.
 */
public final class GiftSentCallback2 extends ApiResultSubscriber {
    /**
     * The popup, gift and count are fixed at construction and given back to onGiftSent after a
     * successful reply.
     */
    public final GiftListXPop pop;
    public final GiftItem item;
    public final int quantity;

    @Override
    public final void handleData(Object o) {
        GiftSentResponse giftSentResponse = (GiftSentResponse) o;
        // A null reply does nothing at all: no user update and no onGiftSent call.
        if (giftSentResponse != null) {
            GiftListXPop giftListXPop = this.pop;
            GiftItem giftItem = this.item;
            int i = this.quantity;
            String talkId = giftSentResponse.getTalkId();
            if (talkId == null) {
                talkId = "";
            }
            int length = talkId.length();
            int talkNumber = 0;
            int pos = 0;
            // startIndex counts the characters before the first digit ('0' up to '9', since ':'
            // follows '9'); for "T42" the loop stops at '4' with startIndex 1 and the substring is
            // "42".
            int startIndex = 0;
            // skip the non-digit prefix of the talk id
            while (true) {
                if (pos < length) {
                    char charAt = talkId.charAt(pos);
                    pos++;
                    if ('0' <= charAt && charAt < ':') {
                        break;
                    }
                    startIndex++;
                } else {
                    break;
                }
            }
            String substring = talkId.substring(startIndex);
            // Anything that is not a whole int yields 0: an empty or digit-free id, a tail such as
            // "1b2", or a number beyond the int range.
            Integer parsed = kotlin.text.StringsKt.toIntOrNull(substring);
            if (parsed != null) {
                talkNumber = parsed.intValue();
            }
            // Strictly greater, so a reply with the same talk id as the last one applied is
            // ignored.
            if (talkNumber > giftListXPop.getLastResponseTalkId()) {
                giftListXPop.setLastResponseTalkId(talkNumber);
                // The last argument is the seconds value from the base class's result, or 0 when
                // no result is set.
                UserManager.INSTANCE.getInstance().updateUserInfo(giftSentResponse.getLeftCoin(), giftSentResponse.getUserExp(), giftSentResponse.getUserLevel(), super.result == null ? 0L : super.result.getSec());
            }

            // Called whether or not the talk id was newer.
            giftListXPop.onGiftSent(giftItem, i, giftListXPop.getTypeScene());
        }
    }

    @Override
    public final void logApiError(int i, String msg, Object o) {
        GiftSentResponse giftSentResponse = (GiftSentResponse) o;
        super.logApiError(i, msg, giftSentResponse);
        if (giftSentResponse != null) {
            GiftListXPop giftListXPop = this.pop;
            String talkId = giftSentResponse.getTalkId();
            if (talkId == null) {
                talkId = "";
            }
            int length = talkId.length();
            int talkNumber = 0;
            int pos = 0;
            int startIndex = 0;
            // skip the non-digit prefix of the talk id
            while (true) {
                if (pos < length) {
                    char charAt = talkId.charAt(pos);
                    pos++;
                    if ('0' <= charAt && charAt < ':') {
                        break;
                    }
                    startIndex++;
                } else {
                    break;
                }
            }
            String substring = talkId.substring(startIndex);
            Integer parsed = kotlin.text.StringsKt.toIntOrNull(substring);
            if (parsed != null) {
                talkNumber = parsed.intValue();
            }
            if (talkNumber > giftListXPop.getLastResponseTalkId()) {
                giftListXPop.setLastResponseTalkId(talkNumber);
                UserManager.INSTANCE.getInstance().updateUserInfo(giftSentResponse.getLeftCoin(), giftSentResponse.getUserExp(), giftSentResponse.getUserLevel(), super.result == null ? 0L : super.result.getSec());
            }
        }
        // These codes are acted on even when the reply body is null.
        if (i == 2002) {
            GiftListXPop giftListXPop2 = this.pop;
            Map<Integer, String> map = GiftListXPop.namesById;
            giftListXPop2.handleCode2002();
        } else if (i == 2003) {
            GiftListXPop giftListXPop3 = this.pop;
            Map<Integer, String> map2 = GiftListXPop.namesById;
            giftListXPop3.handleCode2003();
        }
    }

    public GiftSentCallback2(String str, GiftListXPop giftListXPop, GiftItem giftItem, int i) {
        super(str);
        this.pop = giftListXPop;
        this.item = giftItem;
        this.quantity = i;
    }
}
