/*
 * Full-screen popup window that hosts a four-direction drawer holding a clickable mask and a
 * caller-supplied option view. The constructor builds the drawer, wires a drawer listener back to
 * this popup, and makes the drawer the content view. The listener field is read by that drawer
 * listener on every animation event. closeDrawer starts the drawer's hide animation, and the hide
 * callbacks then arrive through that listener.
 */
package app.dialog.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.luck.picture.lib.adapter.ClickDispatcher;
import com.zp.hotchat.widget.FourDirectionDrawer;

public final class DrawerPopup extends PopupWindow {

    public final Activity               activity;
    /**
     * Optional receiver for drawer movement; when null, the drawer listener skips its callbacks.
     */
    public DrawerStateListener          listener;
    public boolean                      visible;
    public       FourDirectionDrawer    drawer;
    public       View                   optionView;
    public static final int             DEFAULT_VALUE = 0;

    public DrawerPopup(Activity activity, View view) {
        this.activity = activity;
        // Input mode and soft input mode are set so the keyboard can show and the window resizes
        // around it.
        setInputMethodMode(1);
        setSoftInputMode(16);
        // Kept INVISIBLE but laid out, so its size is known before the drawer slides it in.
        view.setVisibility(4);
        this.optionView = view;
        // Width and height of -1 are MATCH_PARENT, so the window covers the whole screen.
        setWidth(-1);
        setHeight(-1);
        FourDirectionDrawer fourDirectionDrawer = new FourDirectionDrawer(activity);
        fourDirectionDrawer.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
        fourDirectionDrawer.setFitsSystemWindows(true);
        fourDirectionDrawer.setClipToPadding(true);
        View maskView = new View(activity);
        maskView.setOnClickListener(new ClickDispatcher(this, 6));
        // The mask is added first so that it is drawn beneath the option view and fills the whole
        // area.
        fourDirectionDrawer.addView(maskView, new FrameLayout.LayoutParams(-1,-1));
        fourDirectionDrawer.addView(this.optionView);
        fourDirectionDrawer.setMaskView(maskView);
        fourDirectionDrawer.setOptionView(this.optionView);
        fourDirectionDrawer.setListener(new DrawerListener(this));
        setContentView(fourDirectionDrawer);
        this.drawer = fourDirectionDrawer;
    }

    public interface DrawerStateListener {
        void onDrawerMoving(boolean z);

        void onDrawerSettled(boolean z);
    }

    public interface ResultCallback {
        void onResult(int i, Object obj);
    }

    public final void closeDrawer() {
        FourDirectionDrawer fourDirectionDrawer = this.drawer;
        if (fourDirectionDrawer != null) {
            // Only starts the animation; the drawer listener reports the moving and settled states
            // as it runs.
            fourDirectionDrawer.hide();
        }
    }
}
