package idea;

import app.camerainfo.CaptureResultInfo;

/** Looks at each preview capture result (ImageInfoProcessor). */
public interface ResultInfoProcessor {
    /** True when the result changes the use case, so its listeners are told it was updated. */
    boolean process(CaptureResultInfo info);
}
