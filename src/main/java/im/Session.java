package im;

/**
 * The IM login of the signed-in user: the token the IM client connects with. The connection is a
 * Single whose source is CallbackDispatcher with this session as its target (any kind but 3): it
 * connects the IM client with the token and emits the IM user id (see ConnectCallback).
 */
public final class Session {
    public static final Companion Companion = new Companion();

    public final String token;

    public Session(String token) {
        this.token = token;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
