package api;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Request parameters for the API: each entry is a name/value pair, and build collects them, in
 * order, into the map a @QueryMap or @FieldMap argument takes.
 */
public final class ApiParams {
    private ApiParams() {
    }

    public static Pair<String, String> param(String name, String value) {
        return new Pair<>(name, value);
    }

    public static Pair<String, String> pair(String name, String value) {
        return param(name, value);
    }

    @SafeVarargs
    public static Map<String, String> build(Pair<String, String>... params) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Pair<String, String> p : params) {
            map.put(p.getFirst(), p.getSecond());
        }
        return map;
    }

    @SafeVarargs
    public static Map<String, String> body(Pair<String, String>... params) {
        return build(params);
    }
}
