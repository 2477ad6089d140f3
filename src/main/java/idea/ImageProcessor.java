package idea;

import android.media.Image;

/** Processes the frames a ProcessingSurface receives before they reach the preview (CaptureProcessor). */
public interface ImageProcessor {
    /** Called on the processing thread with each frame; the frame is closed afterwards. */
    void process(Image image);
}
