/*
 * Runnable that, when run, resolves its held JSON payload with an empty string through
 * ActionHelper and executes the result.
 */
package app.action;

import org.json.JSONObject;

public final class JsonActionRunnable implements Runnable {

    public final JSONObject payload;

    public JsonActionRunnable(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        ActionHelper.execute(ActionHelper.resolve(payload, ""));
    }
}
