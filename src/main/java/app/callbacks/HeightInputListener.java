package app.callbacks;

import android.util.Size;

/**
 * The preview's session error listener (not app.chat.HeightInputListener, a popup listener of the
 * same name): when the session built from a preview pipeline fails while the preview is still on
 * that camera, the pipeline is built again from the same camera id, config and resolution and
 * the camera is told to reset the use case.
 */
public final class HeightInputListener implements idea.SessionSetup.ErrorListener {
    public final PreviewUseCase useCase;
    public final String cameraId;
    public final idea.PreviewConfig config;
    public final Size resolution;

    public HeightInputListener(PreviewUseCase useCase, String cameraId, idea.PreviewConfig config, Size resolution) {
        this.useCase = useCase;
        this.cameraId = cameraId;
        this.config = config;
        this.resolution = resolution;
    }

    @Override
    public void onError(idea.SessionSetup sessionSetup, int error) {
        if (useCase.hasCameraId(cameraId)) {
            useCase.sessionConfig = useCase.createPipeline(cameraId, config, resolution).build();
            useCase.notifyReset();
        }
    }
}
