package http;

import okhttp3.OkHttpClient;

/** Makes the app's plain HTTP requests (uploads); they share one OkHttp client. */
public final class ApiRequestFactory {

    /** Shared connection pool and dispatcher; each request sets its own timeouts on a copy. */
    public static final OkHttpClient client = new OkHttpClient();

    public static ApiRequest create(String url) {
        return new ApiRequest(url);
    }

    private ApiRequestFactory() {
    }
}
