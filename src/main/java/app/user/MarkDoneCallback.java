package app.user;

import app.floatwindow.FloatPermissionListener;

/**
 * CompletionCallback that marks the MessageNotifier as able to show notifications
 * on success.
 */
public final class MarkDoneCallback implements FloatPermissionListener {
    
    public final MessageNotifier state;
    
    public MarkDoneCallback(MessageNotifier state) {
        this.state = state;
    }
    
    @Override
    public void onSuccess() {
        // The flag is only ever set to true here; onFailure leaves it unchanged.
        state.canShowNotify = true;
    }
    
    @Override
    public void onFail() {
        // No action on failure
    }
}
