package json;

import com.google.gson.Gson;

/** The app's JSON reader and writer: Gson with its default settings. */
public class JsonParser extends Gson {
}
