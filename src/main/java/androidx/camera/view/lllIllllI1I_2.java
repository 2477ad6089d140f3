package androidx.camera.view;

/**
 * A one-shot listener told when a preview surface is no longer in use (the app's own obfuscated
 * class filed under androidx.camera.view, a copy of a CameraX preview internal; nothing in the
 * app creates one). llllIllllll1 is the notification.
 */
public interface lllIllllI1I_2 {
    void llllIllllll1();
}
