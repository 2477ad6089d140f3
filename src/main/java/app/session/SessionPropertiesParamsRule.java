/*
 * Drops SESSION_PROPERTIES_PARAMS messages once ten distinct parameter values are recorded, but
 * keeps passing repeats and other message types.
 */
package app.session;

import app.logging.Log;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class SessionPropertiesParamsRule implements DropRule {

    /**
     * Static, so every rule instance shares this record, and a reset clears it for all of them.
     */
    public static final Set<String> seenValues = new HashSet<>();

    @Override
    public final Verdict evaluate(Message2 message) {
        if (!message.type().equals(MessageType.SESSION_PROPERTIES_PARAMS)) {
            return DropRule.PASS;
        }
        // The payload must be present and of the expected type; its parameters are the value kept.
        String value = String.valueOf(Objects.requireNonNull((Payload) message.payload()).params);
        // For example, once values a to j are stored, k is dropped but a still passes.
        if (seenValues.size() >= 10 && !seenValues.contains(value)) {
            Log.log(5, "SessionPropertiesParamsDropRule",
                "MaxSessionPropertiesParams exceeded: 10");
            return DropRule.DROP;
        }
        seenValues.add(value);
        return DropRule.PASS;
    }

    @Override
    public final void reset() {
        seenValues.clear();
    }
}
