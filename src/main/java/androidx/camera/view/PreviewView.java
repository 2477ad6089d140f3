package androidx.camera.view;

/**
 * The camera preview view (a copy of CameraX's PreviewView internals under the app's obfuscated
 * names; nothing in the app creates one). lIllI1l11 is the surface provider that preview
 * requests are handed to (DispatchTask kind 5 re-posts one to the main thread); lllIlllll1I is
 * the request it last received.
 */
public class PreviewView {
    public Object lIllI1l11;
    public core.StreamRequest lllIlllll1I;

    /** Whether the preview stream shows frames yet. */
    public enum StreamState {
        IDLE,
        STREAMING
    }
}
