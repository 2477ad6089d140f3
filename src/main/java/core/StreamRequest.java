package core;

import android.graphics.Rect;
import android.util.Size;

/**
 * The preview stream's request for a surface (SurfaceRequest): its listener hears each new
 * transformation (crop rect and rotations) of the stream.
 */
public final class StreamRequest {
    /** The size of the surface asked for. */
    public final Size resolution;

    public StreamRequest(Size resolution) {
        this.resolution = resolution;
    }

    public interface Listener {
        void llllIllllll1(Event event);
    }

    /** The stream's crop rect, its rotation in degrees and the target rotation. */
    public static class Event {
        public final Rect cropRect;
        public final int rotationDegrees;
        public final int targetRotation;

        public Event(Rect cropRect, int rotationDegrees, int targetRotation) {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
            this.targetRotation = targetRotation;
        }
    }
}
