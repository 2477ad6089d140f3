/*
 * Reports the state it was built with to an optional IndexListener once a request succeeds. Errors
 * go only through the inherited ApiResultSubscriber handling, so the listener hears nothing then.
 */
package app.chat.popup;

import app.net.ApiResultSubscriber;

public final class IndexCallback extends ApiResultSubscriber<String> {

    public final IndexListener listener;

    public final int state;

    public IndexCallback(IndexListener listener, int state, String tag) {
        super(tag);
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void handleData(String str) {
        IndexListener listener = this.listener;
        if (listener != null) {
            listener.onIndexSelected(this.state);
        }
    }

}
