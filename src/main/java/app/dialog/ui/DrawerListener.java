/*
 * Relays the four-direction drawer's show and hide events to the popup's optional state listener.
 * Each callback maps to one listener call with a fixed flag, and all of them do nothing if no
 * listener is set. When showing starts, the popup is also dismissed and any failure is logged
 * instead of thrown.
 */
package app.dialog.ui;

import android.util.Log;
import android.view.View;

import com.zp.hotchat.widget.FourDirectionDrawer;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerListener implements FourDirectionDrawer.OnDrawerListener {

    public final DrawerPopup drawerPopup;

    public DrawerListener(DrawerPopup drawerPopup) {
        this.drawerPopup = drawerPopup;
    }

    /**
     * Reports settled with true once the hide animation has finished.
     */
    @Override
    public final void onHideEnd(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        DrawerPopup.DrawerStateListener drawerStateListener = this.drawerPopup.listener;
        if (drawerStateListener != null) {
            drawerStateListener.onDrawerSettled(true);
        }
    }

    /**
     * Reports moving with false when hiding begins.
     */
    @Override
    public final void onHideStart(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        DrawerPopup.DrawerStateListener drawerStateListener = this.drawerPopup.listener;
        if (drawerStateListener != null) {
            drawerStateListener.onDrawerMoving(false);
        }
    }

    /**
     * Reports moving with true when the show animation has finished.
     */
    @Override
    public final void onShowEnd(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        DrawerPopup.DrawerStateListener drawerStateListener = this.drawerPopup.listener;
        if (drawerStateListener != null) {
            drawerStateListener.onDrawerMoving(true);
        }
    }

    @Override
    public final void onShowStart(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        DrawerPopup.DrawerStateListener drawerStateListener = this.drawerPopup.listener;
        if (drawerStateListener != null) {
            // The listener is told before the dismiss below, so it hears about the event even if
            // that call throws.
            drawerStateListener.onDrawerSettled(false);
        }
        try {
            this.drawerPopup.dismiss();
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                message = "unknown";
            }
            Log.e(Intrinsics.stringPlus("zp_", "drawer"), message);
        }
    }
}
