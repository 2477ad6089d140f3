/*
 * Groups the camera control object with a range controller built from the camera properties
 * (second argument 0) and a pending-zoom flag that starts false.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import compat.CharacteristicsWrapper;

public class CameraControlHolder {
    public boolean zoomPending = false;
    public final Hashes cameraControl;
    public final RangeController zoomController;

    public CameraControlHolder(Hashes cameraControl,
                        CharacteristicsWrapper cameraProperties,
                        Executor executor) {
        this.cameraControl = cameraControl;
        zoomController = new RangeController(cameraProperties, 0);
    }
}
