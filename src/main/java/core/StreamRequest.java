package core;

import android.graphics.Rect;
import android.util.Size;

import java.util.concurrent.Executor;

import impl.TrackedSurface;

/**
 * The preview stream's request for a surface (SurfaceRequest): its listener hears each new
 * transformation (crop rect and rotations) of the stream.
 */
public final class StreamRequest {
    /** The size of the frames the surface will get. */
    public final Size resolution;
    /** The camera streaming to it. */
    public final idea.CameraHandle camera;
    /** Whether the frames must be RGBA_8888 (they go through an image processor first). */
    public final boolean rgba8888Required;
    /** The surface the camera session streams to; closed when the request is dropped. */
    public final TrackedSurface deferrableSurface = new TrackedSurface();
    /** The latest transformation, null until the stream has one. */
    public Event transformationInfo;
    /** Hears each new transformation on transformationExecutor; null when nobody listens. */
    public Listener transformationListener;
    public Executor transformationExecutor;

    public StreamRequest(Size resolution, idea.CameraHandle camera, boolean rgba8888Required) {
        this.resolution = resolution;
        this.camera = camera;
        this.rgba8888Required = rgba8888Required;
    }

    /** A request for a surface of the given size, with no camera behind it. */
    public StreamRequest(Size resolution) {
        this(resolution, null, false);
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
