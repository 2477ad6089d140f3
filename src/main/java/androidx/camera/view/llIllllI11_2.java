package androidx.camera.view;

import core.StreamRequest;

/**
 * The preview view's transformation listener (the app's own obfuscated class filed under
 * androidx.camera.view): it keeps the stream's latest transformation for the next redraw.
 */
public final class llIllllI11_2 implements StreamRequest.Listener {
    /** The latest transformation of the stream, null before the first. */
    public StreamRequest.Event lllIlllll1;

    @Override
    public void llllIllllll1(StreamRequest.Event event) {
        this.lllIlllll1 = event;
    }
}
