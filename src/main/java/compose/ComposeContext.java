package compose;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The state one pass of a composed function runs against: nested groups, values provided for
 * LocalKeys, and a slot table of remembered values read and written in call order.
 */
public class ComposeContext {
    public static final class Companion {
        /** What rememberedValue answers for a slot that holds nothing yet. */
        public static final Object EMPTY = new Object();

        private Companion() {
        }
    }

    private final ArrayDeque<Integer> groups = new ArrayDeque<>();
    private final Map<LocalKey<?>, Object> locals = new HashMap<>();
    private final ArrayList<Object> slots = new ArrayList<>();
    private int slot;

    public void beginGroup(int key) {
        groups.push(key);
    }

    public void endGroup() {
        groups.pop();
    }

    @SuppressWarnings("unchecked")
    public <T> T consume(LocalKey<T> key) {
        return locals.containsKey(key) ? (T) locals.get(key) : key.defaultValue;
    }

    /** Stores value in the next slot; true when it differs from what the slot held. */
    public boolean changed(Object value) {
        Object old = nextSlot();
        if (old != Companion.EMPTY && Objects.equals(old, value)) {
            return false;
        }
        slots.set(slot - 1, value);
        return true;
    }

    /** The value of the next slot, Companion.EMPTY when there is none yet. */
    public Object rememberedValue() {
        return nextSlot();
    }

    /** Replaces the value of the slot rememberedValue last read. */
    public void updateRememberedValue(Object value) {
        slots.set(slot - 1, value);
    }

    private Object nextSlot() {
        if (slot == slots.size()) {
            slots.add(Companion.EMPTY);
        }
        return slots.get(slot++);
    }
}
