package androidx.camera.view;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

import core.StreamRequest;

/**
 * The texture-view preview implementation's state (a copy of CameraX's TextureViewImplementation
 * under obfuscated names; nothing in the app creates one): lllIllllIl1 is the surface request
 * being served, lllIlllll11 the future of its surface's release, lllIllllI1I the listener
 * (an lllIllllI1I_2) told once the surface is no longer in use (DispatchTask kind 6), and
 * lllIllllI1 the completer of the wait for the next frame (UserForAnchorBinding kind 2 sets it,
 * the next drawn frame ends it).
 */
public class llIllll1II_2 {
    public StreamRequest lllIllllIl1;
    public Object lllIlllll11;
    public Object lllIllllI1I;
    /** The completer of the pending next-frame wait, null when nothing waits. */
    public final AtomicReference<CallbackToFutureAdapter.Completer<Object>> lllIllllI1 = new AtomicReference<>();
}
