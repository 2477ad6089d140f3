package idea;

/**
 * One row of idea.IdeaEngine's float table (its kind-1 state): value holds {@code size} Floats,
 * all 0 at first. Kind 1 is the only kind IdeaEngine makes; any other kind holds empty slots.
 */
public class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int size, int kind) {
        this.kind = kind;
        if (kind == 1) {
            Float[] floats = new Float[size];
            java.util.Arrays.fill(floats, 0f);
            this.value = floats;
        } else {
            this.value = new Object[size];
        }
    }
}
