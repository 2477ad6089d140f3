// Stand-in for the deep-link SDK's error (Branch's BranchError), under the name the app's import
// uses: the reason a link session could not be opened.
package app.deeplink;

public final class DeepLinkError {
    public final Object message;
    public final int code;

    public DeepLinkError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return (String) message;
    }
}
