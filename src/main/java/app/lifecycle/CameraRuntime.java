package app.lifecycle;

import java.util.concurrent.Executor;

import app.cameras.CameraRepository;

/** The camera runtime: its cameras and the executor its work runs on. */
public final class CameraRuntime {
    public final CameraRepository cameraRepository = new CameraRepository();
    public final Executor executor;

    public CameraRuntime(Executor executor) {
        this.executor = executor;
    }
}
