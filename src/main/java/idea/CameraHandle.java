package idea;

import app.callbacks.CameraUseCase;

/**
 * A camera use cases attach to (the internal camera). It listens to the use cases attached to it
 * to start, stop and refresh their streams.
 */
public interface CameraHandle extends CameraUseCase.UseCaseLifecycleListener {
    ResultSubscriber getCameraInfo();

    CameraState getCameraState();
}
