package app.dispatch;

/** A camera action's state: whether the camera is active, and the control requests go to. */
public final class ActionItem {
    public boolean active;
    public final CaptureControl cameraControl;

    public ActionItem(CaptureControl cameraControl) {
        this.cameraControl = cameraControl;
    }
}
