/*
 * Popup listener that, when a dirty GiftListXPop is dismissed, reloads the gift wall of the stored
 * user on the page; other popups and clean ones are ignored.
 */
package userpage;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.widget.user_domain.UserInfoPage;

import com.lxj.xpopup.interfaces.PopupEventListener;

public final class GiftDismissCallback extends PopupEventListener {
    public final UserInfoPage page;
    public final long userId;

    @Override
    public void onDismiss(BasePopupView popupView) {
        if (popupView != null && (popupView instanceof GiftListXPop)
                && ((GiftListXPop) popupView).dirty) {
            this.page.loadGiftWall(userId);
        }
    }

    public GiftDismissCallback(UserInfoPage page, long userId) {
        this.page = page;
        this.userId = userId;
    }
}
