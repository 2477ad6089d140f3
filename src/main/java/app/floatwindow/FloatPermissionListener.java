package app.floatwindow;

/**
 * Told whether a floating window could be shown: onSuccess when the app may draw over other apps
 * (the window is up), onFail when it may not.
 */
public interface FloatPermissionListener {
    void onSuccess();

    void onFail();
}
