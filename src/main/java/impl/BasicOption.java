package impl;

/** An option key made from an id, a value class and a token (see idea.Config.Option). */
public class BasicOption<T> extends idea.Config.Option<T> {
    public BasicOption(String id, Class<T> valueClass, Object token) {
        super(id, valueClass, token);
    }
}
