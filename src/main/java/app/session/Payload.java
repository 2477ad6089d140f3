package app.session;

import java.util.Map;

/**
 * The payload of a session-properties message: the parameters it carries.
 */
public final class Payload {
    public final Map<String, String> params;

    public Payload(Map<String, String> params) {
        this.params = params;
    }
}
