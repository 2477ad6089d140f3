package app.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rules of the on-device model (RuleModelLoader): a rule file is a JSON object whose members
 * are the rules by name.
 */
public final class BaseViewHolder {
    public final Map<String, RuleEntry> rules;

    public BaseViewHolder(Map<String, RuleEntry> rules) {
        this.rules = Collections.unmodifiableMap(rules);
    }

    public static Map<String, RuleEntry> parseRules(File file) throws IOException {
        Map<String, RuleEntry> rules = new LinkedHashMap<>();
        try (Reader reader = new FileReader(file)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                rules.put(entry.getKey(), new RuleEntry(entry.getKey(), entry.getValue()));
            }
        }
        return rules;
    }
}
