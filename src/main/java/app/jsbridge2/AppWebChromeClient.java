package app.jsbridge2;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient of the payment web view (PPWebView): the page's console messages go to the log
 * under the web views' tag "zp_web", errors as errors, the rest as debug lines with their source
 * and line.
 */
public final class AppWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String line = consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            Log.e("zp_web", line);
        } else {
            Log.d("zp_web", line);
        }
        return true;
    }
}
