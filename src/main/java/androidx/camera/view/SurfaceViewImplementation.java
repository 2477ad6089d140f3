package androidx.camera.view;

import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.callbacks.CameraLog;
import core.StreamRequest;

/**
 * The surface-view preview implementation (a copy of CameraX's SurfaceViewImplementation under
 * obfuscated names; nothing in the app creates one): lllIlllll1 is the view, lllIlllll1I follows
 * its surface and serves the pending request once the surface has the requested size
 * (DispatchRunnable2 kind 8).
 */
public class SurfaceViewImplementation {
    public final SurfaceView lllIlllll1;
    public final SurfaceRequestCallback lllIlllll1I;

    public SurfaceViewImplementation(SurfaceView surfaceView) {
        this.lllIlllll1 = surfaceView;
        this.lllIlllll1I = new SurfaceRequestCallback(this);
        surfaceView.getHolder().addCallback(this.lllIlllll1I);
    }

    /**
     * llIllI1lII is the pending request, lIllI1l the size it asks for, lIllI1l1l whether it was
     * served; currentSize is the surface's size now.
     */
    public static final class SurfaceRequestCallback implements SurfaceHolder.Callback {
        public final SurfaceViewImplementation this$0;
        public StreamRequest llIllI1lII;
        public Size lIllI1l;
        public boolean lIllI1l1l;
        public Size currentSize;

        public SurfaceRequestCallback(SurfaceViewImplementation this$0) {
            this.this$0 = this$0;
        }

        /** Drops a request that was not served yet. */
        public void llllIllllll1() {
            if (llIllI1lII != null) {
                CameraLog.debug("SurfaceViewImpl", "Request canceled: " + llIllI1lII, null);
                llIllI1lII = null;
            }
        }

        /** Serves the pending request if the surface has its size; true when it did. */
        public boolean lllIlllllI1() {
            if (lIllI1l1l || llIllI1lII == null || currentSize == null || !currentSize.equals(lIllI1l)) {
                return false;
            }
            CameraLog.debug("SurfaceViewImpl", "Surface set on Preview.", null);
            lIllI1l1l = true;
            return true;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            currentSize = new Size(width, height);
            lllIlllllI1();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            currentSize = null;
            lIllI1l1l = false;
        }
    }
}
