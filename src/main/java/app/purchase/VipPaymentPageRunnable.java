/*
 * Performs one of two jobs on the VIP payment page, chosen by type. Type 0 fills the privacy
 * policy text view with styled spans. Any other type logs a popup_vip event for the page.
 */
package app.purchase;

import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.TextSpanInfo;
import com.zp.hotchat.widget.wallet.NewVipPaymentPage;

import java.util.Map;

import app.user.ViewUrlUtils;

import app.util.TextFormatter;

import util.MapFactory;

import app.json.JsonConverter;

import pair.KeyValuePair;

import app.session.EventLogger;

/**
 * VIP支付页面运行任务
 * 处理不同类型的UI操作
 */
public final class VipPaymentPageRunnable implements Runnable {

    public final int type;
    public final NewVipPaymentPage page;

    /**
     * 构造函数
     *
     * @param page 页面实例
     * @param type 任务类型
     */
    public VipPaymentPageRunnable(NewVipPaymentPage page, int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // 设置隐私政策文本
                int defaultInt = NewVipPaymentPage.DEFAULT_INT;
                JsonConverter jsonMapper = new JsonConverter();
                TextFormatter textFormatter = TextFormatter.INSTANCE;
                // The resource is a format string whose result is parsed as a JSON array of
                // TextSpanInfo. The two URLs are substituted first and the text is parsed
                // afterwards, so the order of args must match the format's placeholders.
                String format = textFormatter.getStringById(R.string.t5, null);
                ViewUrlUtils viewUrlUtils = ViewUrlUtils.INSTANCE;
                Object[] args = new Object[]{
                        viewUrlUtils.getTermsOfServiceUrl(),
                        viewUrlUtils.getPrivacyPolicyUrl()
                };
                String formatted = String.format(format, args);
                Object parsed = jsonMapper.fromJson(formatted, TextSpanInfo[].class);
                TextSpanInfo[] textSpanInfos = (TextSpanInfo[]) parsed;
                TextView tvPrivacyPolicy = this.page.getBd().tvPrivacyPolicy;
                // The parsed span entries are applied to the page's privacy policy text view.
                textFormatter.applySpans(textSpanInfos, tvPrivacyPolicy);
                break;
            default:
                // 记录VIP弹窗事件
                NewVipPaymentPage page = this.page;
                // The event carries a fixed type of "0" and the page's from-uid converted to text.
                Map<String, String> params = MapFactory.of(
                        new KeyValuePair<>("type", "0"),
                        new KeyValuePair<>("from-uid", String.valueOf(page.getFromUid()))
                );
                EventLogger.logEvent(params, "popup_vip");
                break;
        }
    }
}
