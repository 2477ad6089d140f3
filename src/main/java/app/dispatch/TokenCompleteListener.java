package app.dispatch;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zp.hotchat.ChatApplication;

/**
 * Told when the push-token request of the start-up step (UserForAnchorBinding kind 3) ends: a
 * token that arrived is logged for the application; a failed request is left to the failure
 * listener, which logs its error.
 */
public final class TokenCompleteListener implements OnCompleteListener<String> {
    public final ChatApplication app;

    public TokenCompleteListener(ChatApplication app) {
        this.app = app;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            Log.d("zp_" + "firebase", "push token: " + (token == null ? "" : token));
        }
    }
}
