/*
 * A float-window permission listener that sets owner.canShowNotify to true on success. A failure
 * leaves the flag unchanged.
 */
package app.user;

import app.floatwindow.FloatPermissionListener;

public final class NoticeFlagCallback implements FloatPermissionListener {
    public final MessageNotifier owner;

    public NoticeFlagCallback(MessageNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess() {
        this.owner.canShowNotify = true;
    }
}
