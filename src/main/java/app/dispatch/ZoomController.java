/*
 * Tracks camera zoom: it picks a zoom implementation from the camera characteristics, seeds a zoom
 * state at ratio 1.0 within that implementation's range, and publishes snapshots through LiveData.
 * Each capture result the camera control reports is forwarded to the implementation through a
 * listener registered at construction.
 */
package app.dispatch;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

import compat.CharacteristicsWrapper;
import core.ZoomInfo;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import options.RequestOptions;
import state.ImmutableZoomInfo;

public final class ZoomController {
    public final ZoomImpl zoomImpl;
    public final MutableLiveData<ZoomInfo> zoomStateLiveData;
    public final ZoomState zoomState;

    public boolean resetPending = false;
    public final Executor executor;
    public final Hashes cameraControl;
    /**
     * Registered on the camera control by the constructor; forwards each result and returns false.
     */
    public Hashes.CaptureListener captureCallback = new Hashes.CaptureListener() {
        @Override
        public boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
            zoomImpl.onCaptureResult(totalCaptureResult);
            return false;
        }
    };

    public ZoomController(Hashes cameraControl, CharacteristicsWrapper cameraCharacteristics,
                   Executor executor)  {
        this.cameraControl = cameraControl;
        this.executor = executor;
        // The implementation must exist before its range is read; the state is set to 1.0 before
        // the first snapshot so observers start at ratio 1.0, and the listener is added last,
        // after the fields it uses are set.
        zoomImpl = createZoomImpl(cameraCharacteristics);
        final float maxZoom = zoomImpl.getMaxZoom();
        final float minZoom = zoomImpl.getMinZoom();
        zoomState = new ZoomState(maxZoom, minZoom);
        zoomState.setZoomRatio(1.0f);
        zoomStateLiveData = new MutableLiveData<>(ImmutableZoomInfo.create(zoomState));
        this.cameraControl.addCaptureListener(captureCallback);
    }

    /**
     * Uses the ratio-based implementation on API 30 and later when the range is reported; earlier
     * versions, or a missing range, fall back to the legacy one.
     */
    public static ZoomImpl createZoomImpl(CharacteristicsWrapper cameraCharacteristics) {
        boolean isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

        // The zoom ratio range key only exists from API 30, so it is queried only there.
        if (isAtLeastR
                && cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) != null) {
            return new ZoomRatioImpl(cameraCharacteristics);
        } else {
            return new LegacyZoomImpl(cameraCharacteristics);
        }
    }

    /**
     * LiveData.setValue is allowed only on the main thread, so other threads use postValue, which
     * delivers later on the main thread and keeps only the last of several posts made before
     * delivery.
     */
    public final void updateZoomState(ZoomInfo state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoomStateLiveData.setValue(state);
        } else {
            zoomStateLiveData.postValue(state);
        }
    }

    /**
     * Operations a zoom implementation offers: range bounds, setting a ratio with a completer to
     * report the outcome, reset, the crop region, and hooks for capture results and request
     * options.
     */
    public interface ZoomImpl {

        void onCaptureResult(TotalCaptureResult result);

        void resetZoom();

        float getMaxZoom();

        float getMinZoom();

         void setZoomRatio(float zoomRatio, CallbackToFutureAdapter.Completer<Void> completer);

        Rect getCropRegion();

        void addCaptureResultListener(RequestOptions.Builder listener);
    }


}
