/*
 * One handler class serves three callback roles, chosen by what the caller passes as owner and
 * secondary: a scroll listener that fades a page title bar in, a future resolver that hands out
 * its completer, and an error consumer that resets a user's status. Each role casts owner and
 * secondary to the types it expects, so objects of the wrong type fail with ClassCastException
 * when that method runs. Only accept reads kind, which picks one of three screens to update; the
 * other two methods ignore it. Each accept branch sets the user status to 3, saves the user to the
 * shared cache and refreshes the matching icon.
 */
package app.callbacks;

import android.content.Context;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.mine.FollowItemWidget;
import com.zp.hotchat.widget.recommend.PeopleRecomView;
import com.zp.hotchat.widget.wallet.VipCenterPage;

import java.util.concurrent.atomic.AtomicReference;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import io.reactivex.functions.Consumer;
import app.session.ColorBlender;
import app.user.SimpleUserCache;

public final class PageActionHandler implements CallbackToFutureAdapter.Resolver,
        Consumer,
        ListenableScrollView.OnScrollToBottomListener {
    public final int kind;

    public final Object secondary;

    public final Object owner;

    @Override
    public void onScrollToBottom() {
        VipCenterPage owner1 = (VipCenterPage) owner;
        Context context = (Context) secondary;
        // Negative scroll offsets are clamped to 0 so the alpha never goes below zero.
        int height = owner1.getBd().scrollView.getScrollY();
        if (height < 0) {
            height = 0;
        }
        // Below hundredDp of scroll, the alpha grows in proportion: with hundredDp 200 and scrollY
        // 50, scale is 0.25 and alpha 63.75, cast to 63. Past that point it is fully opaque. With
        // hundredDp at 0 this test is always false, so the division never runs.
        if (height < owner1.hundredDp) {
            float scale = (float) height / owner1.hundredDp;
            float alpha = 255 * scale;
            int color = ColorBlender.withAlpha(context.getResources().getColor(R.color.s0), (int) alpha);
            owner1.getBd().titleBar.setBackgroundColor(color);
        } else {
            owner1.getBd().titleBar.setBackgroundColor(ColorBlender.withAlpha
                    (context.getResources().getColor(R.color.s0), 255));
        }
    }

    public PageActionHandler(Object owner, Object secondary, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.secondary = secondary;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer context) {
        // owner must be an AtomicReference that receives the completer, so the code that created
        // the future can complete it later.
        AtomicReference<CallbackToFutureAdapter.Completer> ns_context1 = (AtomicReference<CallbackToFutureAdapter.Completer>) owner;
        String sessionId1 = (String) secondary;
        ns_context1.set(context);
        // The returned string becomes the resolver's tag in the future's description, built from
        // secondary as a session id.
        return sessionId1 + "-status";
    }

    @Override
    public void accept(Object throwable) {
        // Case 1 updates a detail page's like icon, case 2 a follow item widget, and any other
        // kind a recommendation view.
        switch (kind) {
            case 1:
                SimpleUserInfo ui1 = (SimpleUserInfo) owner;
                DynamicDetailActivity activity1 = (DynamicDetailActivity) secondary;
                Throwable throwable1 = (Throwable) throwable;
                // 根据status更新状态
                ui1.setAStatus(3);
                SimpleUserCache.Companion.getInstance().save(ui1);
                activity1.updateLikeIcon(ui1.getUid(), ui1.getAStatus());
                break;
            case 2:
                SimpleUserInfo ui = (SimpleUserInfo) owner;
                FollowItemWidget contentWidget = (FollowItemWidget) secondary;
                Throwable throwable2 = (Throwable) throwable;
                // 根据status更新状态
                ui.setAStatus(3);
                SimpleUserCache.Companion.getInstance().save(ui);
                contentWidget.updateFollowIcon(ui.getUid(), ui.getAStatus());
                // The widget's presenter is cleared after the icon update.
                contentWidget.presenter = null;
                break;
            default:
                HCUserInfo ui1_1 = (HCUserInfo) owner;
                PeopleRecomView view = (PeopleRecomView) secondary;
                Throwable throwable1_1 = (Throwable) throwable;
                // 根据status更新状态
                ui1_1.setStatus(3);
                SimpleUserCache.Companion.getInstance().save(ui1_1);
                view.updateStatus(ui1_1.getUid(), ui1_1.getStatus());
                // Like case 2, the view's reference is cleared after its status is refreshed.
                view.mDp = null;
        }
    }
}
