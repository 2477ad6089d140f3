package config;

import conversion.Converter;

import http.converter.json.JsonBodyConverter;

import json.JsonParser;

/** The converter used when none is configured: JSON through a default Gson. */
public final class DefaultConfig {
    public static final Converter DEFAULT = new JsonBodyConverter(new JsonParser());

    private DefaultConfig() {
    }
}
