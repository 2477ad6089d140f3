package app.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import floatwindow.FloatWindowManager;

/**
 * A floating window over every screen (the in-app message notice), set up through a Builder and
 * kept by its tag in FloatWindowManager, which the notice uses to move and take it down.
 */
public final class FloatPopup {
    private FloatPopup() {
    }

    public static final class Builder {
        public final Context context;
        public View view;
        public int width;
        public int height;
        /** Distance of the window from the top of the screen (negative: above it). */
        public int offsetY;
        /** How a touch may move the window; 1 = not at all (the window only moves by code). */
        public int moveMode;
        public int startMargin;
        public int endMargin;
        public String tag = "";
        public FloatPermissionListener permissionListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Shows the window when the app may draw over other apps (always below Android 6) and
         * tells the permission listener which way it went.
         */
        public void show() {
            boolean allowed = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
            if (!allowed) {
                if (permissionListener != null) {
                    permissionListener.onFail();
                }
                return;
            }
            FloatWindowManager.show(context, tag, view, width, height, offsetY);
            if (permissionListener != null) {
                permissionListener.onSuccess();
            }
        }
    }
}
