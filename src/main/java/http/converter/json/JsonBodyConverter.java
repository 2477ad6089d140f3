/*
 * Turns an OkHttp response body into a typed value by reading it fully as a string, returning that
 * text unchanged for String targets and otherwise parsing it with the held JsonParser.
 */
package http.converter.json;

import java.io.IOException;
import java.lang.reflect.Type;

import config.DefaultConfig;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import json.JsonParser;

import conversion.Converter;

public class JsonBodyConverter implements Converter {
    public static final int NO_OPTIONS = 0;

    static {
        MediaType.parse("application/json; charset=UTF-8");
    }

    public final JsonParser gson;

    public JsonBodyConverter(JsonParser gson) {
        this.gson = gson;
    }

    @Override
    public <T> T convert(ResponseBody value, Type type,boolean b) throws IOException {
        try {
            String response = value.string();
            if(b){
                Converter defaultConverter = DefaultConfig.DEFAULT;
            }
            if(type == String.class){
                return (T) response;
            }
            return gson.fromJson(response, type);
        } finally {
            value.close();
        }
    }

}
