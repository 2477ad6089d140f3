package app.config;

/** The camera option set (idea.Config) under the name the deferred camera tasks import. */
public interface Options extends idea.Config {
}
