package app.chat;

import android.content.DialogInterface;
import android.webkit.WebChromeClient;

/**
 * Tells the web chrome client that the custom view is hidden once the dialog is dismissed.
 */
public final class FullscreenDismissCallback implements DialogInterface.OnDismissListener {

    public final WebChromeClient.CustomViewCallback callback;

    public FullscreenDismissCallback(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    /**
     * This fires on every kind of dismissal, so the web view is always told that the custom
     * fullscreen view has ended.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        WebChromeClient.CustomViewCallback callback = this.callback;
        callback.onCustomViewHidden();
    }
}
