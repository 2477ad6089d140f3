package app.callbacks;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

import impl.CaptureConfig;
import impl.TrackedSurface;

/**
 * The preview's surface when its frames go through an image processor (ProcessingSurface): the
 * camera streams into an ImageReader of the given size and format, and each frame is handed to
 * the processor on the handler's thread, whose output goes to outputSurface. Once the surface has
 * terminated (closed and unused), the reader is released.
 */
public final class ProcessingSurface extends TrackedSurface {
    public final ImageReader inputReader;
    public final idea.CaptureStage captureStage;
    public final idea.ImageProcessor imageProcessor;
    public final TrackedSurface outputSurface;
    /** The key under which the session's capture config tags the frames meant for this surface. */
    public final String tagBundleKey;
    /** Told of the results of the captures streaming into this surface; the frames come through the reader. */
    public final CaptureConfig.Callback captureCallback = new CaptureConfig.Callback() {
    };
    /** Set under lock when the reader has been released. */
    public boolean released;

    public ProcessingSurface(int width, int height, int format, Handler handler, idea.CaptureStage captureStage,
            idea.ImageProcessor imageProcessor, TrackedSurface outputSurface, String tagBundleKey) {
        this.captureStage = captureStage;
        this.imageProcessor = imageProcessor;
        this.outputSurface = outputSurface;
        this.tagBundleKey = tagBundleKey;
        this.inputReader = ImageReader.newInstance(width, height, format, 2);
        this.inputReader.setOnImageAvailableListener(reader -> {
            Image image;
            synchronized (lock) {
                if (released) {
                    return;
                }
                image = reader.acquireNextImage();
            }
            if (image != null) {
                try {
                    imageProcessor.process(image);
                } finally {
                    image.close();
                }
            }
        }, handler);
        getTerminationFuture().addListener(this::release, Intrinsics.KotlinIntrinsics.directExecutor());
    }

    /** Releases the reader; later frames are dropped. */
    public void release() {
        synchronized (lock) {
            if (released) {
                return;
            }
            released = true;
            inputReader.close();
        }
    }
}
