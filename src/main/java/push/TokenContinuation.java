package push;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Turns the push-token task into the token itself (the step Firebase Messaging's token request
 * chains on its instance-id task). A failed task makes the continued task fail with its error,
 * which the failure listener then logs.
 */
public final class TokenContinuation implements Continuation<String, String> {
    public static final TokenContinuation INSTANCE = new TokenContinuation();

    private TokenContinuation() {
    }

    @Override
    public String then(Task<String> task) {
        return task.getResult();
    }
}
