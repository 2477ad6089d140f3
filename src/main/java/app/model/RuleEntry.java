package app.model;

import com.google.gson.JsonElement;

/**
 * One named rule of a downloaded rule file, as the file gives it.
 */
public final class RuleEntry {
    public final String name;
    public final JsonElement value;

    public RuleEntry(String name, JsonElement value) {
        this.name = name;
        this.value = value;
    }
}
