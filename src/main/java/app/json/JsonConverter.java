package app.json;

import json.JsonParser;

/**
 * The JSON writer and reader its callers create on the spot (new JsonConverter().toJson(...),
 * fromJson(...)): the app's JsonParser (one Gson with its default settings) under the name these
 * callers use.
 */
public class JsonConverter extends JsonParser {
}
