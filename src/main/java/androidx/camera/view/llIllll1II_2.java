package androidx.camera.view;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The texture-view preview implementation (a copy of a CameraX preview internal that R8 filed
 * under androidx.camera.view; nothing in the app creates one). lllIllllI1 holds the completer of
 * the wait for the next frame: UserForAnchorBinding kind 2 sets it, the next drawn frame ends it.
 */
public final class llIllll1II_2 {
    /** The completer of the pending next-frame wait, null when nothing waits. */
    public final AtomicReference<CallbackToFutureAdapter.Completer<Object>> lllIllllI1 = new AtomicReference<>();
}
