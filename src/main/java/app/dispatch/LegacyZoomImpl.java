/*
 * Implements zoom by cropping. setZoomRatio turns a ratio into a centred crop of the active sensor
 * array, and addCaptureResultListener writes that crop into each request's SCALER_CROP_REGION.
 * onCaptureResult completes the caller once a finished request carried exactly that crop.
 * resetZoom, or a newer setZoomRatio, fails the waiting completer with a CancellationException
 * instead.
 */
package app.dispatch;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import compat.CharacteristicsWrapper;
import options.RequestOptions;

/** Zoom by cropping the sensor (SCALER_CROP_REGION), for cameras without a zoom-ratio range. */
public final class LegacyZoomImpl implements ZoomController.ZoomImpl {
    public final CharacteristicsWrapper characteristics;
    public Rect currentCropRect;
    /**
     * Set together with the completer below, and cleared when that completer is completed or
     * reset.
     */
    public Rect pendingZoomCropRegion;
    public CallbackToFutureAdapter.Completer<Void> pendingZoomRatioCompleter;

    public LegacyZoomImpl(CharacteristicsWrapper characteristics) {
        this.characteristics = characteristics;
    }

    public Rect sensorRect() {
        Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // A camera without an active array size yields an empty Rect, whose width and height are
        // 0.
        return rect == null ? new Rect() : rect;
    }

    /** Completes the pending zoom once a result was cropped to the requested region. */
    @Override
    public void onCaptureResult(TotalCaptureResult result) {
        if (pendingZoomRatioCompleter != null) {
            Rect cropRect = result.getRequest() == null ? null : result.getRequest().get(CaptureRequest.SCALER_CROP_REGION);
            // Rect.equals compares all four edges, so only a result whose request used this exact
            // crop completes the zoom; results of older requests pass by.
            if (pendingZoomCropRegion != null && pendingZoomCropRegion.equals(cropRect)) {
                pendingZoomRatioCompleter.set(null);
                pendingZoomRatioCompleter = null;
                pendingZoomCropRegion = null;
            }
        }
    }

    @Override
    public void resetZoom() {
        pendingZoomCropRegion = null;
        currentCropRect = null;
        if (pendingZoomRatioCompleter != null) {
            pendingZoomRatioCompleter.setException(new CancellationException("Camera is not active."));
            pendingZoomRatioCompleter = null;
        }
    }

    @Override
    public float getMaxZoom() {
        Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null) {
            return 1.0f;
        }
        // A reported maximum below the minimum of 1.0 is raised to 1.0, so the range never
        // inverts.
        return maxZoom < getMinZoom() ? getMinZoom() : maxZoom;
    }

    @Override
    public float getMinZoom() {
        return 1.0f;
    }

    /** The sensor rectangle shrunk about its centre by the ratio. */
    @Override
    public void setZoomRatio(float zoomRatio, CallbackToFutureAdapter.Completer<Void> completer) {
        Rect sensor = sensorRect();
        // Example: a 4000x3000 array at ratio 2 gives a 2000x1500 crop with left 1000 and top 750,
        // that is Rect(1000, 750, 3000, 2250); the int casts drop any fraction.
        float cropWidth = sensor.width() / zoomRatio;
        float cropHeight = sensor.height() / zoomRatio;
        float left = (sensor.width() - cropWidth) / 2.0f;
        float top = (sensor.height() - cropHeight) / 2.0f;
        currentCropRect = new Rect((int) left, (int) top, (int) (left + cropWidth), (int) (top + cropHeight));
        // The old completer fails and is replaced just below, so only the newest caller can still
        // succeed.
        if (pendingZoomRatioCompleter != null) {
            pendingZoomRatioCompleter.setException(new CancellationException("There is a new zoomRatio being set"));
        }
        pendingZoomCropRegion = currentCropRect;
        pendingZoomRatioCompleter = completer;
    }

    @Override
    public Rect getCropRegion() {
        return currentCropRect != null ? currentCropRect : sensorRect();
    }

    @Override
    public void addCaptureResultListener(RequestOptions.Builder builder) {
        // Before any zoom is set nothing is inserted, and the request keeps its own crop.
        if (currentCropRect != null) {
            builder.mutableOptions.insertOption(new impl.BasicOption<>(
                    "camera2.captureRequest.option." + CaptureRequest.SCALER_CROP_REGION.getName(), Object.class,
                    CaptureRequest.SCALER_CROP_REGION), currentCropRect);
        }
    }
}
