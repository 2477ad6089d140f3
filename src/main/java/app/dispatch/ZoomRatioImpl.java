/*
 * Implements zoom by sending the ratio itself. setZoomRatio records the ratio,
 * addCaptureResultListener puts currentZoomRatio into every request's CONTROL_ZOOM_RATIO, and
 * onCaptureResult completes the caller once a result carries the pending ratio. Bounds are read
 * fresh from the camera's zoom-ratio range on each call, and the crop region is always the full
 * active array.
 */
package app.dispatch;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import compat.CharacteristicsWrapper;
import options.RequestOptions;

/** Zoom through CONTROL_ZOOM_RATIO (API 30+): the bounds come from CONTROL_ZOOM_RATIO_RANGE. */
public final class ZoomRatioImpl implements ZoomController.ZoomImpl {
    public final CharacteristicsWrapper characteristics;
    /**
     * 1.0 is the unzoomed ratio, and resetZoom returns to it.
     */
    public float currentZoomRatio = 1.0f;
    public CallbackToFutureAdapter.Completer<Void> pendingZoomRatioCompleter;
    public float pendingZoomRatio = 1.0f;

    public ZoomRatioImpl(CharacteristicsWrapper characteristics) {
        this.characteristics = characteristics;
    }

    public Range<Float> range() {
        return characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    /** Completes the pending zoom once a result shows the requested ratio. */
    @Override
    public void onCaptureResult(TotalCaptureResult result) {
        if (pendingZoomRatioCompleter != null) {
            // The ratio is taken from the request first, and from the result's own metadata only
            // when the request lacks it.
            Float zoomRatio = result.getRequest() == null ? null : result.getRequest().get(CaptureRequest.CONTROL_ZOOM_RATIO);
            if (zoomRatio == null) {
                zoomRatio = result.get(CaptureResult.CONTROL_ZOOM_RATIO);
            }
            // The Float is unboxed and compared exactly with ==, so a pending 2.0 is matched only
            // by a result reporting 2.0 itself, not by 1.9999.
            if (zoomRatio != null && zoomRatio == pendingZoomRatio) {
                pendingZoomRatioCompleter.set(null);
                pendingZoomRatioCompleter = null;
            }
        }
    }

    @Override
    public void resetZoom() {
        currentZoomRatio = 1.0f;
        if (pendingZoomRatioCompleter != null) {
            pendingZoomRatioCompleter.setException(new CancellationException("Camera is not active."));
            pendingZoomRatioCompleter = null;
        }
    }

    @Override
    public float getMaxZoom() {
        return range().getUpper();
    }

    @Override
    public float getMinZoom() {
        return range().getLower();
    }

    /** A newer request cancels the one still waiting. */
    @Override
    public void setZoomRatio(float zoomRatio, CallbackToFutureAdapter.Completer<Void> completer) {
        currentZoomRatio = zoomRatio;
        // The superseded caller's future fails, and pendingZoomRatio is then overwritten, so a
        // late result carrying the old ratio no longer matches.
        if (pendingZoomRatioCompleter != null) {
            pendingZoomRatioCompleter.setException(new CancellationException("There is a new zoomRatio being set"));
        }
        pendingZoomRatio = zoomRatio;
        pendingZoomRatioCompleter = completer;
    }

    @Override
    public Rect getCropRegion() {
        return characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }

    @Override
    public void addCaptureResultListener(RequestOptions.Builder builder) {
        // Unlike the cropping variant, the ratio is inserted unconditionally; it is 1.0 until a
        // zoom is set.
        builder.mutableOptions.insertOption(new impl.BasicOption<>(
                "camera2.captureRequest.option." + CaptureRequest.CONTROL_ZOOM_RATIO.getName(), Object.class,
                CaptureRequest.CONTROL_ZOOM_RATIO), currentZoomRatio);
    }
}
