package app.json;

import com.google.gson.Gson;

/**
 * The JSON writer and reader its callers create on the spot (new JsonConverter().toJson(...),
 * fromJson(...)): Gson with its default settings, under the name these callers use.
 */
public class JsonConverter extends Gson {
}
