package app.action;

import org.json.JSONObject;

/**
 * Resolves and runs the JSON actions of the dialog buttons (ActionRClickListener "r",
 * ActionGClickListener "g") and of JsonActionRunnable (""). Nothing in the app creates those
 * listeners, so this holds only the two members they call: resolve picks the action of a key out
 * of the payload, execute hands it to the handler set by whoever shows such a dialog (none does).
 */
public final class ActionHelper {
    /** Receives resolved actions; null while nothing has registered. */
    public static Handler handler;

    public interface Handler {
        void run(JSONObject action);
    }

    private ActionHelper() {
    }

    /** The action stored under key, or the whole payload for the empty key. */
    public static JSONObject resolve(JSONObject payload, String key) {
        if (payload == null || key.isEmpty()) {
            return payload;
        }
        return payload.optJSONObject(key);
    }

    public static void execute(JSONObject action) {
        Handler current = handler;
        if (action != null && current != null) {
            current.run(action);
        }
    }
}
