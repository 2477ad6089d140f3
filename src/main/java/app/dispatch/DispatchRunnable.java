/*
 * Runs one of eleven kinds of deferred work through a single Runnable. The constructor stores two
 * objects and an integer, and run() switches on that integer, casts the two objects to the types
 * its branch expects, and acts on them. The camera branches send an auto-exposure precapture
 * trigger, do session-close bookkeeping, shut down a camera holder, close a converter and its
 * reader, or forward a stream event. The other branches show an error toast, give a location
 * fallback, evict a cache tag, register a payment listener, report a voice recording, or call
 * JavaScript in a WebView. The index must match the object types, or the casts throw
 * ClassCastException.
 */
package app.dispatch;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.widget.Toast;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.voice.VoiceRecordWidget;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.billing.PayListenerHub;
import app.callbacks.ActionRunnable;
import app.callbacks.CameraHolder;
import app.callbacks.CameraLog;
import app.callbacks.CameraOperations;
import app.callbacks.CaptureDefaults;
import core.StreamRequest;
import app.callbacks.ProcessingPipeline;
import app.capture.CaptureOptions;
import app.chat.WelcomeActivity;
import app.chat.event.ErrorEvent;
import app.chat.event.Event;
import com.google.common.util.concurrent.ListenableFuture;
import app.config.ImageReaderHandle;
import app.config.KeyedOption;
import app.config.MutableOptions;
import app.config.Options;
import app.config.OptionsSnapshot;
import impl.CaptureConfig;
import app.future.FutureUtils;
import app.imaging.JpegConverter;
import app.intrinsics.KotlinIntrinsicsHolder;
import app.jsbridge.JsBridge;
import app.jsbridge2.EvaluateJsCallback;
import app.user.LocationTracker;
import app.user.SvgaCache;
import app.util.ToastHelper;

// Runs one of several deferred tasks, picked by caseIndex, on its two captured objects.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 to 9 pick a specific case, and any other value, including a
     * negative one, falls to the JavaScript branch.
     */
    public final int caseIndex;
    /**
     * The first object the chosen branch acts on, usually the owner whose state the branch reads
     * or changes.
     */
    public final Object target;
    /**
     * The second object, usually a callback, listener, key or value; its type depends on
     * caseIndex.
     */
    public final Object payload;

    /**
     * The parameter order (target, payload, caseIndex) differs from the field order, so callers
     * must pass the index last.
     */
    public DispatchRunnable(Object target, Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0: {
                Hashes hashes = (Hashes) this.target;
                CallbackToFutureAdapter.Completer callback = (CallbackToFutureAdapter.Completer) this.payload;
                ActionItem action = hashes.actionItem;
                // When the camera is not active, no request is built; a non-null completer fails
                // with CanceledException, and a null one is simply ignored.
                if (!action.active) {
                    if (callback != null) {
                        callback.setException(new CameraOperations.CanceledException("Camera is not active."));
                        return;
                    }
                    return;
                }
                // Template type 1 with the repeating surface builds a one-shot request that reuses
                // the repeating stream's target, carrying only the precapture trigger.
                CaptureConfig.Builder builder = new CaptureConfig.Builder();
                builder.templateType = 1;
                builder.useRepeatingSurface = true;
                MutableOptions options = MutableOptions.create();
                CaptureRequest.Key key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                Integer triggerValue = 1;
                Options.Option<Integer> integerOption = CaptureOptions.INTEGER_OPTION;
                // The option key is the fixed prefix plus the Camera2 key name, so this option
                // maps straight onto CONTROL_AE_PRECAPTURE_TRIGGER in the capture request.
                Options.Option<Object> option = new KeyedOption<Object>("camera2.captureRequest.option." + key.getName(), Object.class, key);
                // OPTIONAL priority means that a value set for the same option at a higher
                // priority elsewhere would win over this trigger value of 1.
                options.insert(option, Options.Priority.OPTIONAL, triggerValue);

                builder.addOptions(new CaptureOptions(OptionsSnapshot.from(options)));
                // The completer is handed to the capture callback, so the future completes from
                // the capture result instead of here.
                CompleterCallback completerCallback = new CompleterCallback(action, callback);
                builder.addCaptureCallback(completerCallback);
                action.cameraControl.submitRequests(Collections.singletonList(builder.build()));
                return;
            }
            case 1: {
                Session session = (Session) this.target;
                SessionInfo sessionInfo = (SessionInfo) this.payload;
                SessionRegistry registry = session.registry;
                // Both collections are changed under the registry lock, so other threads that take
                // this lock never see the session in only one of them.
                synchronized (registry.lock) {
                    registry.pendingSessions.remove(session);
                    registry.activeSessions.remove(session);
                }
                // onClosed runs after the lock is released, so the callback does not run while the
                // registry lock is held.
                session.stateCallback.onClosed(sessionInfo);
                return;
            }
            case 2: {
                CameraHolder cameraHolder = (CameraHolder) this.target;
                CallbackToFutureAdapter.Completer callback2 = (CallbackToFutureAdapter.Completer) this.payload;
                ListenableFuture future;
                synchronized (cameraHolder.lock) {
                    // Pending retry messages posted with this token are dropped first, so a retry
                    // cannot start after shutdown has begun.
                    cameraHolder.handler.removeCallbacksAndMessages("retry_token");
                    int stateOrdinal = InitStates.ordinal(cameraHolder.initState);
                    // Ordinal 0 moves straight to state 4 and finishes at once. Ordinal 1 throws.
                    // Ordinal 2 creates the shutdown future and moves to state 4. Any other
                    // ordinal reuses the stored shutdownFuture, so repeated shutdown calls share
                    // one future.
                    if (stateOrdinal != 0) {
                        if (stateOrdinal == 1) {
                            throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                        } else if (stateOrdinal == 2) {
                            cameraHolder.initState = 4;
                            cameraHolder.shutdownFuture = CallbackToFutureAdapter.getFuture(new FutureResolver(cameraHolder, 5));
                        }
                        future = cameraHolder.shutdownFuture;
                    } else {
                        cameraHolder.initState = 4;
                        future = FutureUtils.immediate(null);
                    }
                }
                // The chosen future is linked to the caller's completer outside the lock.
                FutureUtils.propagate(future, callback2);
                return;
            }
            case 3: {
                JpegConverter converter = (JpegConverter) this.target;
                ProcessingPipeline pipeline = (ProcessingPipeline) this.payload;
                CaptureDefaults.Config defaultConfig = CaptureDefaults.DEFAULT_CONFIG;
                // Below API 26 this branch does nothing.
                if (Build.VERSION.SDK_INT >= 26) {
                    synchronized (converter.lock) {
                        // The closed flag makes this idempotent. The output is closed now only
                        // when no processing is running; otherwise closing is left for later,
                        // which the log message attributes to completion of the in-flight
                        // processing.
                        if (!converter.closed) {
                            converter.closed = true;
                            if (converter.processingCount == 0 && converter.output != null) {
                                CameraLog.debug("YuvToJpegProcessor", "No processing in progress. Closing immediately.", null);
                                converter.output.close();
                            } else {
                                CameraLog.debug("YuvToJpegProcessor", "close() called while processing. Will close after completion.", null);
                            }
                        }
                    }
                    ImageReaderHandle reader = pipeline.intermediateReader;
                    if (reader != null) {
                        // The listener is cleared before the reader is closed, so no new image
                        // callback can arrive for a closed reader.
                        reader.clearListener();
                        pipeline.intermediateReader.close();
                    }
                    return;
                }
                return;
            }
            case 4: {
                StreamRequest.Listener listener = (StreamRequest.Listener) this.target;
                StreamRequest.Event info = (StreamRequest.Event) this.payload;
                // The event is forwarded unchanged to the listener after the cast.
                androidx.camera.view.llIllllI11_2 viewListener = (androidx.camera.view.llIllllI11_2) listener;
                viewListener.llllIllllll1(info);
                return;
            }
            case 5: {
                Event event = (Event)this.target;
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.payload;
                int i = WelcomeActivity.DEFAULT_INDEX;
                KotlinIntrinsicsHolder.checkNotNullParameter(event, "$event");
                KotlinIntrinsicsHolder.checkNotNullParameter(welcomeActivity, "this$0");
                String str = ((ErrorEvent) event).message;
                // A null or zero-length message counts as empty, so no toast is shown, but the
                // loading indicator is still hidden.
                boolean isEmpty = true;
                if (str != null && str.length() != 0) {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    try {
                        Toast sToast = ToastHelper.toast;
                        // A single static Toast is created once and then reused with setText, so a
                        // new message replaces the one shown instead of stacking.
                        if (sToast == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), str, Toast.LENGTH_LONG);
                        } else {
                            sToast.setText(str);
                        }
                        Toast sToast2 = ToastHelper.toast;
                        if (sToast2 != null) {
                            sToast2.show();
                        }
                    } catch (Exception e) {
                        // If making or showing the toast throws, the same message is posted to the
                        // main thread through ActionRunnable with code 21.
                        ChatApplication.companion.runOnMainThread(new ActionRunnable(str, 21));
                    }
                }
                // This runs on every path, including an empty message or a toast failure.
                welcomeActivity.hideLoading();
                return;
            }
            case 6: {
                LocationTracker locationTracker = (LocationTracker) this.target;
                LocationTracker.OnLocationListener locationCallback = (LocationTracker.OnLocationListener) this.payload;
                KotlinIntrinsicsHolder.checkNotNullParameter(locationTracker, "this$0");
                KotlinIntrinsicsHolder.checkNotNullParameter(locationCallback, "$callback");
                LocationTracker.TrackingListener trackingListener = locationTracker.listener;
                // The stored callback reference is cleared before reporting, so if two of these
                // runnables run, only the first one delivers the fallback (0.0, 0.0) location.
                if (trackingListener.callbackRef != null) {
                    trackingListener.callbackRef = null;
                    locationCallback.onLocation(0.0d, 0.0d);
                    return;
                }
                return;
            }
            case 7: {
                SvgaCache cache = (SvgaCache) this.target;
                String tag = (String) this.payload;
                KotlinIntrinsicsHolder.checkNotNullParameter(cache, "this$0");
                KotlinIntrinsicsHolder.checkNotNullParameter(tag, "$tag");
                // Removing a tag that is absent leaves tagPaths unchanged.
                cache.tagPaths.remove(tag);
                return;
            }
            case 8: {
                PayListenerHub payListenerHub = (PayListenerHub) this.target;
                PayListenerHub.Listener listener = (PayListenerHub.Listener) this.payload;
                KotlinIntrinsicsHolder.checkNotNullParameter(payListenerHub, "this$0");
                KotlinIntrinsicsHolder.checkNotNullParameter(listener, "$action");
                // The listener is added only if no stored weak reference already resolves to an
                // equal listener, so a duplicate registration does nothing. References that have
                // been cleared stay in the list.
                Iterator<WeakReference<PayListenerHub.Listener>> it = payListenerHub.listeners.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        payListenerHub.listeners.add(new WeakReference<>(listener));
                        return;
                    }
                    WeakReference<PayListenerHub.Listener> next = it.next();
                    if (KotlinIntrinsicsHolder.areEqual((Object) next.get(), listener)) {
                        return;
                    }
                }
            }
            case 9: {
                VoiceRecordWidget voiceRecordWidget = (VoiceRecordWidget) this.target;
                String file1 = (String) this.payload;
                int idleState = VoiceRecordWidget.IDLE_STATE;
                KotlinIntrinsicsHolder.checkNotNullParameter(voiceRecordWidget, "this$0");
                KotlinIntrinsicsHolder.checkNotNullParameter(file1, "$f1");
                // The record listener is held through a reference whose get() may return null; in
                // that case the finished file is not reported.
                VoiceRecordWidget.RecordDoneListener listener2 = voiceRecordWidget.getMListener().get();
                if (listener2 != null) {
                    // The listener receives the recorded file path together with the widget's
                    // current second count at the moment this runs.
                    listener2.onRecordDone(file1, voiceRecordWidget.getMCurrentSec());
                    return;
                }
                return;
            }
            default:
                JsBridge jsBridge = (JsBridge) this.target;
                String state = (String) this.payload;
                KotlinIntrinsicsHolder.checkNotNullParameter(jsBridge, "this$0");
                KotlinIntrinsicsHolder.checkNotNullParameter(state, "$state");
                // The state is passed as a quoted JS string literal so it cannot break out of the call.
                jsBridge.getWebView().evaluateJavascript(
                        "javascript:download_result(" + JSONObject.quote(state) + ")", new EvaluateJsCallback());
                return;
        }
    }
}
