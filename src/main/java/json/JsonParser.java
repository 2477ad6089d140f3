package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The app's JSON reader and writer: hands on to one Gson with its default settings. */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
