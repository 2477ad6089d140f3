package androidx.camera.view;

/**
 * A preview implementation that keeps the pending surface-not-in-use listener
 * (a {@link lllIllllI1I_2}) in lllIlllll11 until it is told once (ActionRunnable3 kind 4). A copy
 * of a CameraX preview internal filed under androidx.camera.view; nothing in the app creates one.
 */
public class llIllll1 {
    /** The pending listener, null once told. */
    public Object lllIlllll11;
}
