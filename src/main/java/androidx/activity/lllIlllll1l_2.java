package androidx.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.view.ViewGroup;

import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.dialog.CheckInXPop;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.widget.layout.TopLoadingMoreLinearLayout;

/**
 * The app's posted runnables (one class, chosen by kind; the target is the screen or view that
 * posted it):
 * 6 NewLoginActivity: shows the language hint once the label is laid out;
 * 7 SplashActivity: asks for the storage permissions (request code 1024, answered in
 *   onRequestPermissionsResult); when they are already granted the splash starts at once;
 * 9 CheckInXPop: the gift widgets of the result (added at scale 0) grow to full size one after
 *   the other;
 * 15 a TopLoadingMoreLinearLayout: the pull-to-refresh header is released;
 * 16 ScrollSelectionTracker (a finger down on the list, through app.dispatch.ActionRunnable kind 15):
 *   the selected player pauses; lifting the finger resumes it (ResultSubscriber kind 16);
 * 20 PeopleNearbyPage's loading image: its animation starts (as ViewTaskRunnable's kinds do);
 * 10 the screen of the e-mail bind popup, when binding failed: its loading overlay goes;
 * 14 VipPurchaseManager on the storage thread: the off-sale flag it just took is stored;
 * 17 TextSwitchBar after a size change: its tabs and indicator are laid out again;
 * 19 CustomCoordinatorLayout: the zoom-back animator it just built starts;
 * 21 PeopleRecomView when its video completed: the cover shows again (as on stop);
 * 23 VipCenterPage after a purchase: the finished order is cleared and the page reset.
 */
public final class lllIlllll1l_2 implements Runnable {
    public static final String[] SPLASH_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public final Object target;
    public final int kind;

    public lllIlllll1l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((NewLoginActivity) target).showLanguageHint();
                return;
            case 7: {
                SplashActivity activity = (SplashActivity) target;
                boolean granted = true;
                for (String permission : SPLASH_PERMISSIONS) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    activity.init();
                } else {
                    ActivityCompat.requestPermissions(activity, SPLASH_PERMISSIONS, 1024);
                }
                return;
            }
            case 9: {
                ViewGroup gifts = ((CheckInXPop) target).getBd().layoutGifts;
                for (int i = 0; i < gifts.getChildCount(); i++) {
                    gifts.getChildAt(i).animate().scaleX(1.0F).scaleY(1.0F)
                            .setStartDelay(i * 120L).setDuration(300L).start();
                }
                return;
            }
            case 15:
                ((TopLoadingMoreLinearLayout) target).startReleaseAnimation();
                return;
            case 16: {
                app.recommend.PlayerControl player = ((app.chat.popup.ScrollSelectionTracker) target).activePlayer;
                if (player != null) {
                    player.pause();
                }
                return;
            }
            case 20:
                new app.dynamic.view.ViewTaskRunnable(target, 0).run();
                return;
            case 10:
                ((base.BaseActivity) target).dismissLoading();
                return;
            case 14: {
                app.billing.VipPurchaseManager manager = (app.billing.VipPurchaseManager) target;
                app.country.LocalStorage.getInstance().putAndPersist("has_off_sale", manager.getHasOffSale());
                return;
            }
            case 17:
                ((com.zp.hotchat.widget.TextSwitchBar) target).requestLayout();
                return;
            case 19:
                ((com.zp.hotchat.widget.layout.CustomCoordinatorLayout) target).animator.start();
                return;
            case 21:
                new app.dispatch.ActionRunnable(target, 20).run();
                return;
            case 23:
                ((com.zp.hotchat.widget.wallet.VipCenterPage) target).resetPayItemId();
                return;
            default:
                throw new IllegalStateException("lllIlllll1l_2 kind " + kind + " is not written yet");
        }
    }
}
