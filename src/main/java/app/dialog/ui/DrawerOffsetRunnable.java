/*
 * Works out how far the drawer should slide open and then starts the show animation in a given
 * direction. The distance is the drawer's size minus the size of the part that should stay
 * showing. That part comes from a supplier if one was given, and otherwise from the option view's
 * width or height. The mask is set to fully transparent before showing.
 */
package app.dialog.ui;

import android.view.View;

import com.zp.hotchat.widget.FourDirectionDrawer;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerOffsetRunnable implements Runnable {

    public final DrawerPopup drawerPopup;
    public final kotlin.jvm.functions.Function0 sizeSupplier;
    public final int direction;

    public DrawerOffsetRunnable(DrawerPopup drawerPopup, kotlin.jvm.functions.Function0 sizeSupplier, int i) {
        this.drawerPopup = drawerPopup;
        this.sizeSupplier = sizeSupplier;
        this.direction = i;
    }

    @Override
    public final void run() {
        DrawerPopup popup = this.drawerPopup;
        kotlin.jvm.functions.Function0 supplier = this.sizeSupplier;
        int i = this.direction;
        Intrinsics.checkNotNullParameter(popup, "this$0");
        // Does nothing once the popup no longer has a drawer.
        FourDirectionDrawer fourDirectionDrawer = popup.drawer;
        if (fourDirectionDrawer != null) {
            int endValue;
            if (supplier != null) {
                // With a supplier, height is always used, even for horizontal directions: a drawer
                // 1920 tall and a supplier value of 600 give 1320.
                endValue = fourDirectionDrawer.getHeight() - ((Number) supplier.invoke()).intValue();
            } else {
                Integer optionSize = null;
                int size;
                // Directions 3 and 4 slide vertically, the others horizontally
                if (i != 3 && i != 4) {
                    size = fourDirectionDrawer.getWidth();
                    View optionView = popup.optionView;
                    if (optionView != null) {
                        optionSize = optionView.getWidth();
                    }
                } else {
                    size = fourDirectionDrawer.getHeight();
                    View optionView = popup.optionView;
                    if (optionView != null) {
                        optionSize = optionView.getHeight();
                    }
                }
                // Throws if the popup has no option view, because there is no size to subtract.
                Intrinsics.checkNotNull(optionSize);
                // For example, a width of 1080 and an option view 800 wide give 280.
                endValue = size - optionSize.intValue();
            }
            fourDirectionDrawer.animatorEndValue = endValue;
            // Color and alpha are both zeroed so no dimming is drawn behind the option view.
            fourDirectionDrawer.maskColor = 0;
            fourDirectionDrawer.maskAlpha = 0;
            fourDirectionDrawer.showOption(i);
        }
    }
}
