/*
 * Shows a currency notice popup whose text comes from resources and whose clicks are forwarded to
 * the subscriber's emitter. subscribe builds the popup data: a title made of two strings, and
 * content formatted from a resource with the app name and the privacy and terms links, then parsed
 * as text spans. With noticeAgain set, the popup is always shown and its "notice again" flag is
 * read from preferences. Otherwise it is shown only while the stored preference, true by default,
 * allows it; when it is not shown, the callback is treated as a coin item listener and gets the
 * R.id.mc selection directly.
 */
package app.util;

import android.app.Activity;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.CurrencyXPopup;
import com.zp.hotchat.entity.CurrencyPopupData;
import com.zp.hotchat.entity.TextSpanInfo;

import java.util.Arrays;

import rx.Emitter;
import reactive.PopupClickListener;
import app.coin.CoinListeners;
import app.country.PrefsStore;
import app.dialog.ui.EmptyPopupListener;
import app.dialog.ui.NoOpPopupListener;
import app.json.JsonConverter;
import com.lxj.xpopup.core.PopupConfig;
import app.user.ViewUrlUtils;

public final class CurrencyNoticeAction implements PopupClickListener<Integer> {
    public final Activity activity;
    public final boolean noticeAgain;

    @Override
    public final void subscribe(Emitter callback) {
        boolean closeOnMask;
        CurrencyXPopup currencyXPopup;
        Activity activity = this.activity;
        boolean noticeAgain = this.noticeAgain;
        // The title is this string followed by the R.string.yr text.
        String title = TextFormatter.instance.getStringById(R.string.c1, activity);
        CurrencyPopupData currencyPopupData = new CurrencyPopupData(-1L, "", "", "", null, "", "", "", "", "", "", 0);
        currencyPopupData.setTitle(title + TextFormatter.instance.getStringById(R.string.yr, null));
        JsonConverter jsonConverter = new JsonConverter();
        String contentFormat = TextFormatter.instance.getStringById(R.string.t6, activity);
        Object[] objArr = new Object[3];
        String appName = TextFormatter.instance.getStringById(io.rong.imlib.R.string.app_name, activity);
        boolean shown = false;
        objArr[0] = appName;
        objArr[1] = ViewUrlUtils.INSTANCE.getPrivacyPolicyUrl();
        objArr[2] = ViewUrlUtils.INSTANCE.getTermsOfServiceUrl();
        // Slots 0 to 2 of the format take the app name, the privacy policy URL and the terms of
        // service URL, in that order.
        String format = String.format(contentFormat, Arrays.copyOf(objArr, 3));
        // The formatted resource is a JSON array of text spans
        currencyPopupData.setContent(jsonConverter.fromJson(format, TextSpanInfo[].class));
        currencyPopupData.setCancelTxt(TextFormatter.instance.getStringById(R.string.ee, null));
        currencyPopupData.setCommitTxt(TextFormatter.instance.getStringById(R.string.dn, null));
        if (noticeAgain) {
            CurrencyForwarder currencyForwarder = new CurrencyForwarder(callback);
            // The preference key comes from the popup id, -1 here, and an absent key reads as
            // true.
            currencyPopupData.setNoticeAgain(PrefsStore.instance.getBoolean2(CurrencyXPopup.getPopupKey(currencyPopupData.getId()), true));
            currencyXPopup = new CurrencyXPopup(activity, currencyPopupData);
            currencyXPopup.setMActionListener(currencyForwarder);
            // Only a value of exactly 1 lets a tap outside the popup dismiss it.
            closeOnMask = currencyPopupData.getCloseOnMask() == 1;
            PopupConfig config = new PopupConfig();
            config.dismissOnBackPressed = config.destroyOnDismiss = Boolean.TRUE;
            config.dismissOnTouchOutside = closeOnMask;
            config.autoOpenSoftInput = Boolean.FALSE;
            // 400dp converted to pixels
            config.maxWidth = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density
                    * 400.0F + 0.5F);
            config.callback = new NoOpPopupListener();
            currencyXPopup.config = config;
            currencyXPopup.show();
        } else {
            CurrencyForwarder activityNavigator = new CurrencyForwarder(callback);
            // Same preference as in the other branch, so a stored false suppresses the popup only
            // when noticeAgain is off.
            if (PrefsStore.instance.getBoolean2(CurrencyXPopup.getPopupKey(currencyPopupData.getId()), true)) {
                CurrencyXPopup currencyXPopup2 = new CurrencyXPopup(activity, currencyPopupData);
                currencyXPopup2.setMActionListener(activityNavigator);
                closeOnMask = currencyPopupData.getCloseOnMask() == 1;
                PopupConfig config = new PopupConfig();
                config.dismissOnBackPressed = config.destroyOnDismiss = Boolean.TRUE;
                config.maxWidth = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density
                        * 400.0F + 0.5F);
                config.dismissOnTouchOutside = closeOnMask;
                config.autoOpenSoftInput = Boolean.FALSE;
                config.callback = new EmptyPopupListener();
                currencyXPopup2.config = config;
                currencyXPopup2.show();
                shown = true;
            }
            // Needs the callback to be a CoinItemListener, or the cast throws ClassCastException.
            if (!shown) {
                ((CoinListeners.CoinItemListener) callback).onCoinItemSelected(Integer.valueOf(R.id.mc));
            }
        }
    }

    public CurrencyNoticeAction(Activity activity, boolean noticeAgain) {
        this.activity = activity;
        this.noticeAgain = noticeAgain;
    }
}
