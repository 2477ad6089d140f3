package floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The floating windows of the app (the in-app message notice sliding down from the top), kept by
 * tag. show() adds a view as a window over every screen; getWindow(tag) gives it back to move it
 * (updateOffset: its distance from the top) or take it down (dismiss); remove(tag) forgets it.
 * A tag with no window gives a window that is not shown, so moving or dismissing it does nothing.
 */
public final class FloatWindowManager {
    private static final Map<String, Window> windows = new HashMap<>();

    private FloatWindowManager() {
    }

    public static synchronized Window show(Context context, String tag, View view, int width, int height, int offsetY) {
        Window old = windows.remove(tag);
        if (old != null) {
            old.dismiss();
        }
        Window window = new Window(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                view, width, height, offsetY);
        window.show();
        windows.put(tag, window);
        return window;
    }

    public static synchronized Window getWindow(String tag) {
        Window window = windows.get(tag);
        return window != null ? window : new Window(null, null, 0, 0, 0);
    }

    public static synchronized void remove(String tag) {
        Window window = windows.remove(tag);
        if (window != null) {
            window.dismiss();
        }
    }

    public static final class Window {
        private final View view;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params;
        private boolean shown;

        Window(Context context, View view, int width, int height, int offsetY) {
            this.view = view;
            this.windowManager = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            this.params = new WindowManager.LayoutParams(width, height, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            this.params.gravity = Gravity.TOP | Gravity.START;
            this.params.y = offsetY;
        }

        public void show() {
            if (windowManager == null || view == null || shown) {
                return;
            }
            windowManager.addView(view, params);
            shown = true;
        }

        public boolean isShowing() {
            return shown;
        }

        /** Moves the window to offset pixels from the top of the screen. */
        public void updateOffset(int offset) {
            params.y = offset;
            if (shown) {
                windowManager.updateViewLayout(view, params);
            }
        }

        public void dismiss() {
            if (shown) {
                shown = false;
                windowManager.removeView(view);
            }
        }
    }
}
