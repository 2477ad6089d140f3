package app.config;

import impl.BasicOption;

/** An option key whose token is a capture-request key (see impl.BasicOption). */
public class KeyedOption<T> extends BasicOption<T> {
    public KeyedOption(String id, Class<T> valueClass, Object token) {
        super(id, valueClass, token);
    }
}
