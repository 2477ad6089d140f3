/*
 * Runs one deferred action on two stored objects, chosen by an integer code fixed when the
 * instance is built, so one Runnable class can be handed to executors, handlers or futures for
 * many unrelated jobs. The actions cover camera work and app work. Camera work means submitting
 * capture requests, notifying result listeners, releasing surfaces, failing or finishing photo
 * saves, feeding an audio encoder into a muxer and tracking preview stream state. App work means
 * screen updates, popups, error toasts, payment listeners and purchase delivery. Each branch casts
 * both objects to the classes it expects, so the code and the objects must match; a mismatch only
 * shows as a ClassCastException when run() executes.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaCodec;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$llllIllllll1;
import androidx.camera.view.SurfaceViewImplementation;

import com.android.billingclient.api.Purchase;
import com.luck.picture.lib.PictureInternals;
import com.luck.picture.lib.PictureSelectorActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.EditPhotoWallActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.CallAppraiseXPop;
import com.zp.hotchat.dialog.CallCompleteXPop;
import com.zp.hotchat.dialog.InputNumberXPop;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.dynamic.ChoseImageWidget;
import com.zp.hotchat.widget.dynamic.ImageItemBtn;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import app.billing.WeakRefFilter;
import app.billing.PayListenerHub;
import app.billing.VipPurchaseManager;
import app.callbacks.CameraLog;
import app.callbacks.ActionRunnable;
import camera.PhotoCapture;
import camera.PhotoCapture$ForwardingCallback;
import camera.PhotoCaptureException;
import camera.PhotoSaver;
import core.StreamRequest;
import app.callbacks.PreviewUseCase;
import camera.VideoRecorder;
import cameracore.CameraCore;
import cameracore.CameraDetails;
import idea.Observable;
import cameracore.StateSource;
import app.chat.BaseChatActivity;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.chat.event.ErrorEvent;
import app.chat.event.Event;
import app.future.ChainedFuture;
import futures.ChainingFuture;
import futures.FunctionAdapter;
import app.future.FutureUtils;
import app.util.ToastHelper;
import com.lxj.xpopup.core.PopupConfig;
import app.chat.popup.ReportPopup;
import app.session.ColorBlender;
import support.CommonUtils;
import util.ItemListSetter;

/**
 * Runnable that performs one of several deferred actions, selected by {@link #type},
 * on the two objects it was created with.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * type picks the branch in run(): codes 0 to 16 each have their own case, and any other value
     * falls to the report-dialog default. first and second are that branch's operands, with a
     * meaning and required class that differ per branch, and none of the three fields changes
     * after construction.
     */
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * General constructor: the caller passes the two operands and then the code, in that order,
     * and must supply objects whose classes match the casts of the chosen case.
     */
    public DispatchRunnable2(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        // Every case ends with return, so exactly one action runs per call and no branch falls
        // through into the next.
        switch (this.type) {
            // Code 0 hands the stored list of requests to the capture control as one batch.
            case 0:
                ((CaptureControl) this.first).submitRequests((List) this.second);
                return;
            case 1: {
                CaptureControl.ResultListenerSet listenerSet = (CaptureControl.ResultListenerSet) this.first;
                TotalCaptureResult captureResult = (TotalCaptureResult) this.second;
                // Listeners that return true from onCaptureResult are collected here and removed
                // only after the loop, because removing them inside it would change the collection
                // while it is being iterated. Listeners returning false stay registered for later
                // results.
                HashSet hashSet = new HashSet<>();
                for (CaptureControl.ResultListener listener : listenerSet.listeners) {
                    if (listener.onCaptureResult(captureResult)) {
                        hashSet.add(listener);
                    }
                }
                if (!hashSet.isEmpty()) {
                    listenerSet.listeners.removeAll(hashSet);
                }
                return;
            }
            // Code 2 releases both the Surface and the SurfaceTexture, the Surface first.
            case 2:
                ((Surface) this.first).release();
                ((SurfaceTexture) this.second).release();
                return;
            case 3: {
                PhotoCapture photoCapture = (PhotoCapture) this.first;
                PhotoCapture.CapturedCallback capturedCallback = (PhotoCapture.CapturedCallback) this.second;
                Objects.requireNonNull(photoCapture);
                // Code 3 fails the capture without taking a picture. The error message carries the
                // capture's string form and goes straight to the callback held inside the
                // forwarding callback, so the second operand must be of that forwarding class.
                String message = "Not bound to a valid Camera [" + photoCapture + "]";
                PhotoCaptureException exception = new PhotoCaptureException(4, message, null);
                ((PhotoCapture$ForwardingCallback) capturedCallback).val$callback.onError(exception);
                return;
            }
            case 4: {
                PhotoSaver saver = (PhotoSaver) this.first;
                File file = (File) this.second;
                int i = 1;
                String message;
                Exception exception;
                // Moves the temporary file to the destination; the temporary file is always deleted.
                copy: {
                    try {
                        // A null destination means there is nothing to move, and that counts as
                        // success (i becomes 0 with no message). Otherwise an existing destination
                        // is deleted first so renameTo can take its place, and a false result from
                        // renameTo is a failure with i left at 1.
                        File destination = saver.outputOptions.file;
                        if (destination != null) {
                            if (destination.exists()) {
                                destination.delete();
                            }
                            if (!file.renameTo(destination)) {
                                message = "Failed to rename file.";
                            } else {
                                message = null;
                                i = 0;
                            }
                        } else {
                            message = null;
                            i = 0;
                        }
                    } catch (IllegalArgumentException e2) {
                        file.delete();
                        exception = e2;
                        message = "Failed to write destination file.";
                        i = 1;
                        break copy;
                    } catch (Throwable th) {
                        file.delete();
                        throw th;
                    }
                    file.delete();
                    exception = null;
                }
                // i is 0 only on success, so a nonzero value routes the message and exception
                // chosen above to postError. Success posts the saved callback to the caller's
                // executor; a rejecting executor is logged and skipped rather than propagated.
                if (i != 0) {
                    saver.postError(i, message, exception);
                } else {
                    try {
                        saver.callbackExecutor.execute(new CallbackRunnable(saver, null, 2));
                    } catch (RejectedExecutionException e3) {
                        CameraLog.error("ImageSaver",
                                "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.",
                                null);
                    }
                }
                return;
            }
            case 5: {
                // Code 5 forwards the stream request to the provider, which must be the preview
                // view's provider class for the cast to succeed.
                PreviewUseCase.Provider surfaceSupplier = (PreviewUseCase.Provider) this.first;
                StreamRequest surfaceRequest = (StreamRequest) this.second;
                ((PreviewView$llllIllllll1) surfaceSupplier).llllIllllll1(surfaceRequest);
                return;
            }
            case 6: {
                VideoRecorder recorder = (VideoRecorder) this.first;
                VideoRecorder.SaveCallback saveCallback = (VideoRecorder.SaveCallback) this.second;
                // lastTimeUs holds the timestamp of the last output sample accepted, starting at
                // 0, so each new sample can be checked for going backwards.
                long lastTimeUs = 0L;
                boolean endOfStream = false;
                // Feeds microphone data into the audio encoder and drains encoded output into the
                // shared muxer. The loop ends when recording is off at the check or an
                // end-of-stream buffer has come out.
                while (!endOfStream && recorder.recording) {
                    // A raised end-of-stream signal is consumed once (reset to false) and turns
                    // recording off. The input buffer queued later in this same pass then carries
                    // the end-of-stream flag.
                    if (recorder.endOfStreamSignal.get()) {
                        recorder.endOfStreamSignal.set(false);
                        recorder.recording = false;
                    }
                    MediaCodec mediaCodec = recorder.audioEncoder;
                    if (mediaCodec != null && recorder.audioRecorder != null) {
                        // A timeout of -1 makes dequeueInputBuffer wait until an input buffer is
                        // free, so this thread blocks instead of spinning.
                        int dequeueInputBuffer = mediaCodec.dequeueInputBuffer(-1L);
                        if (dequeueInputBuffer >= 0) {
                            ByteBuffer inputBuffer = recorder.audioEncoder.getInputBuffer(dequeueInputBuffer);
                            ((Buffer) inputBuffer).clear();
                            int read = recorder.audioRecorder.read(inputBuffer, recorder.audioBufferSize);
                            // Only reads that returned data are queued. The timestamp is
                            // System.nanoTime divided by 1000, giving microseconds. The flag is 0
                            // while recording and 4 (MediaCodec end of stream) once recording has
                            // turned off.
                            if (read > 0) {
                                recorder.audioEncoder.queueInputBuffer(dequeueInputBuffer, 0, read,
                                        System.nanoTime() / 1000L, recorder.recording ? 0 : 4);
                            }
                        }
                        int dequeueOutputBuffer;
                        do {
                            // A zero timeout polls the output without waiting. -2 means the output
                            // format changed and -1 means no output is ready yet; both end this
                            // inner drain, since it only repeats on non-negative indices.
                            dequeueOutputBuffer = recorder.audioEncoder.dequeueOutputBuffer(recorder.audioBufferInfo, 0L);
                            if (dequeueOutputBuffer != -2) {
                                if (dequeueOutputBuffer != -1) {
                                    // Example: if the last accepted sample had timestamp 5000, one
                                    // stamped 4800 or 5000 is dropped and its buffer released
                                    // unwritten. One stamped 5200 is accepted and becomes the new
                                    // lastTimeUs.
                                    if (recorder.audioBufferInfo.presentationTimeUs > lastTimeUs) {
                                        ByteBuffer outputBuffer = recorder.audioEncoder.getOutputBuffer(dequeueOutputBuffer);
                                        ((Buffer) outputBuffer).position(recorder.audioBufferInfo.offset);
                                        // Samples are written only once both the audio and video
                                        // track indices are non-negative, and only when the buffer
                                        // holds data with a positive timestamp. Other buffers are
                                        // still released below, so early audio is discarded, not
                                        // held back.
                                        if (recorder.audioTrackIndex >= 0 && recorder.videoTrackIndex >= 0) {
                                            MediaCodec.BufferInfo bufferInfo = recorder.audioBufferInfo;
                                            if (bufferInfo.size > 0 && bufferInfo.presentationTimeUs > 0L) {
                                                try {
                                                    // muxerLock serializes this write with any other
                                                    // code locking the same object. The first write
                                                    // flips audioSampleWritten once. A write failure is
                                                    // logged with the buffer's size, offset and
                                                    // timestamp and does not stop the loop.
                                                    synchronized (recorder.muxerLock) {
                                                        if (!recorder.audioSampleWritten.get()) {
                                                            CameraLog.info("VideoCapture", "First audio sample written.");
                                                            recorder.audioSampleWritten.set(true);
                                                        }
                                                        recorder.muxer.writeSampleData(recorder.audioTrackIndex,
                                                                outputBuffer, recorder.audioBufferInfo);
                                                    }
                                                } catch (Exception e5) {
                                                    CameraLog.error("VideoCapture",
                                                            "audio error:size=" + recorder.audioBufferInfo.size
                                                            + "/offset=" + recorder.audioBufferInfo.offset + "/timeUs="
                                                            + recorder.audioBufferInfo.presentationTimeUs, null);
                                                    e5.printStackTrace();
                                                }
                                            }
                                        }
                                        recorder.audioEncoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                                        MediaCodec.BufferInfo bufferInfo = recorder.audioBufferInfo;
                                        // Every accepted buffer goes back to the encoder, and its
                                        // flags decide whether it was the end-of-stream sample,
                                        // which ends both loops.
                                        endOfStream = (bufferInfo.flags & 4) != 0;
                                        lastTimeUs = bufferInfo.presentationTimeUs;
                                    } else {
                                        CameraLog.warn("VideoCapture",
                                                "Drops frame, current frame's timestamp "
                                                + recorder.audioBufferInfo.presentationTimeUs
                                                + " is earlier that last frame " + lastTimeUs, null);
                                        recorder.audioEncoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                                    }
                                }
                            } else {
                                // On a format change the audio track is added under the muxer
                                // lock. The muxer is started here only if the video track index is
                                // already non-negative, and muxerStarted is set before start() is
                                // called.
                                synchronized (recorder.muxerLock) {
                                    if ((recorder.audioTrackIndex = recorder.muxer.addTrack(recorder.audioEncoder.getOutputFormat()))
                                            >= 0 && recorder.videoTrackIndex >= 0) {
                                        recorder.muxerStarted = true;
                                        recorder.muxer.start();
                                    }
                                }
                            }
                        } while (dequeueOutputBuffer >= 0 && !endOfStream);
                    }
                }
                // Stop failures of the recorder and the encoder are caught and reported separately
                // through saveCallback with code 1, so a failing recorder stop does not skip the
                // encoder stop, and audioEncoderStopped is still set afterwards.
                try {
                    CameraLog.info("VideoCapture", "audioRecorder stop");
                    recorder.audioRecorder.stop();
                } catch (IllegalStateException e6) {
                    saveCallback.onError(1, "Audio recorder stop failed!", e6);
                }
                try {
                    recorder.audioEncoder.stop();
                } catch (IllegalStateException e7) {
                    saveCallback.onError(1, "Audio encoder stop failed!", e7);
                }
                CameraLog.info("VideoCapture", "Audio encode thread end");
                recorder.audioEncoderStopped.set(true);
                return;
            }
            case 7: {
                Observable.ObserverAdapter observerAdapter = (Observable.ObserverAdapter) this.first;
                Observable.Result result = (Observable.Result) this.second;
                PreviewView.StreamState idle = PreviewView.StreamState.IDLE;
                // Results that arrive after the adapter has been deactivated are ignored entirely.
                if (observerAdapter.active.get()) {
                    if (result.completedSuccessfully()) {
                        StateSource.Observer observer = observerAdapter.observer;
                        if (!result.completedSuccessfully()) {
                            throw new IllegalStateException("Result contains an error. Does not contain a value.");
                        }
                        Object value = result.value;
                        PreviewStreamStateObserver streamObserver = (PreviewStreamStateObserver) observer;
                        CameraCore.State state = (CameraCore.State) value;
                        // Closing, closed, releasing and released fall to the else branch.
                        // Opening, open and pending-open start a streaming flow only when
                        // lllIlllll11 is false, and any other state does nothing.
                        if (state != CameraCore.State.CLOSING
                                && state != CameraCore.State.CLOSED
                                && state != CameraCore.State.RELEASING
                                && state != CameraCore.State.RELEASED) {
                            if ((state == CameraCore.State.OPENING
                                    || state == CameraCore.State.OPEN
                                    || state == CameraCore.State.PENDING_OPEN)
                                    && !streamObserver.lllIlllll11) {
                                CameraDetails cameraDetails = streamObserver.llllIllllll1;
                                streamObserver.llllIllllll1(idle);
                                ArrayList list = new ArrayList<>();
                                // The flow runs on the main-thread executor. First comes a future
                                // completed through DispatchResolver with the camera details and a
                                // fresh shared list. That future is transformed asynchronously by
                                // lllIlllll1I_2 and then mapped by lllIlllll1_2 through a
                                // ChainingFuture, which is registered to run when the first future
                                // finishes.
                                ChainedFuture chainedFuture = ChainedFuture.from(CallbackToFutureAdapter.getFuture(new DispatchResolver(streamObserver,
                                        cameraDetails, list, 1)))
                                        .transformAsync(new androidx.camera.view.lllIlllll1I_2(streamObserver),
                                        CommonUtils.mainThreadExecutor());
                                androidx.camera.view.lllIlllll1_2 streamingWaiter = new androidx.camera.view.lllIlllll1_2(streamObserver);
                                Executor executor = CommonUtils.mainThreadExecutor();
                                FunctionAdapter functionAdapter = new FunctionAdapter(streamingWaiter);
                                ChainingFuture chainingFuture = new ChainingFuture<>(functionAdapter, chainedFuture);
                                chainedFuture.delegate.addListener(chainingFuture, executor);
                                // The final future is stored so a later closing state or error can
                                // cancel it. lllIlllll11_2 is attached as its completion callback
                                // with the same list and camera details. lllIlllll11 is set last
                                // so a repeated open state does not build a second flow.
                                streamObserver.lllIlllll1I = chainingFuture;
                                androidx.camera.view.lllIlllll11_2 flowCallback = new androidx.camera.view.lllIlllll11_2(streamObserver,
                                        list, cameraDetails);
                                Executor callbackExecutor = CommonUtils.mainThreadExecutor();
                                FutureUtils.ListenerRunnable listenerRunnable = new FutureUtils.ListenerRunnable<>(chainingFuture,
                                        flowCallback);
                                chainingFuture.delegate.addListener(listenerRunnable, callbackExecutor);
                                streamObserver.lllIlllll11 = true;
                            }
                        } else {
                            // The stream state is set to IDLE first. A running flow's future is
                            // then cancelled without interrupting and cleared, and the flag is
                            // reset so the next open state can start a new flow.
                            streamObserver.llllIllllll1(idle);
                            if (streamObserver.lllIlllll11) {
                                streamObserver.lllIlllll11 = false;
                                Future flowFuture = streamObserver.lllIlllll1I;
                                if (flowFuture != null) {
                                    flowFuture.cancel(false);
                                    streamObserver.lllIlllll1I = null;
                                }
                            }
                        }
                    } else {
                        // An error result must carry a non-null error. Any pending flow future is
                        // cancelled without interrupting and cleared before the stream state is
                        // set to IDLE.
                        Objects.requireNonNull(result.error);
                        PreviewStreamStateObserver streamObserver = (PreviewStreamStateObserver) observerAdapter.observer;
                        Future flowFuture = streamObserver.lllIlllll1I;
                        if (flowFuture != null) {
                            flowFuture.cancel(false);
                            streamObserver.lllIlllll1I = null;
                        }
                        streamObserver.llllIllllll1(idle);
                    }
                }
                return;
            }
            case 8: {
                SurfaceViewImplementation implementation = (SurfaceViewImplementation) this.first;
                StreamRequest surfaceRequest = (StreamRequest) this.second;
                // Code 8 hands a new stream request to the SurfaceView's callback. llllIllllll1()
                // is called on the callback before the request and its resolution are stored, and
                // lIllI1l1l is reset to false.
                SurfaceViewImplementation.SurfaceRequestCallback requestCallback = implementation.lllIlllll1I;
                requestCallback.llllIllllll1();
                requestCallback.llIllI1lII = surfaceRequest;
                Size size = surfaceRequest.resolution;
                requestCallback.lIllI1l = size;
                requestCallback.lIllI1l1l = false;
                // When lllIlllllI1() returns false, the holder is given the requested resolution
                // as a fixed size and the request waits for a new surface at that size.
                if (!requestCallback.lllIlllllI1()) {
                    CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.", null);
                    requestCallback.this$0.lllIlllll1.getHolder()
                            .setFixedSize(size.getWidth(), size.getHeight());
                }
                return;
            }
            case 9:
                // Code 9 passes the activity and the string to PictureInternals.resetAudio.
                PictureInternals.resetAudio((PictureSelectorActivity) this.first, (String) this.second);
                return;
            case 10: {
                EditPhotoWallActivity editPhotoWallActivity = (EditPhotoWallActivity) this.first;
                ChoseImageWidget choseImageWidget = (ChoseImageWidget) this.second;
                CommonUtils.checkNotNullParameter(editPhotoWallActivity, "this$0");
                CommonUtils.checkNotNullParameter(choseImageWidget, "$it");
                // The add button is hidden (View.GONE, 8) once nine or more image items exist and
                // shown (View.VISIBLE, 0) otherwise. It is then inserted at index imageCount so it
                // sits right after the images. For example, with three images it is visible at
                // index 3; with nine it is gone but still placed at index 9.
                int imageCount = editPhotoWallActivity.getBinding().imagePicker.countChildrenOfType(ImageItemBtn.class);
                editPhotoWallActivity.getMediaAddBtn().setVisibility(imageCount >= 9 ? 8 : 0);
                choseImageWidget.insertChild(editPhotoWallActivity.getMediaAddBtn(), imageCount);
                return;
            }
            case 11: {
                MainActivity mainActivity = (MainActivity) this.first;
                Event event = (Event) this.second;
                CommonUtils.checkNotNullParameter(mainActivity, "this$0");
                CommonUtils.checkNotNullParameter(event, "$event");
                // Code 11 replays the event into the main activity's own event handler.
                mainActivity.onReceiveEvent(event);
                return;
            }
            case 12: {
                // The first operand must be a UserEditNewActivity, used through its
                // BaseChatActivity type, and the event must be an ErrorEvent, or the casts throw.
                // The popup is dismissed before the message is shown.
                BaseChatActivity baseChatActivity = (UserEditNewActivity) this.first;
                Event event2 = (Event) this.second;
                CommonUtils.checkNotNullParameter(baseChatActivity, "this$0");
                CommonUtils.checkNotNullParameter(event2, "$event");
                baseChatActivity.dismissPopup();
                ErrorEvent errorEvent = (ErrorEvent) event2;
                String message = errorEvent.message;
                if (message != null && message.length() != 0) {
                    // A null or empty message skips the toast. The shared toast in ToastHelper is
                    // created once with the application context and long duration (1), then reused
                    // through setText. If showing it throws, the message is posted to the main
                    // thread inside an ActionRunnable instead.
                    try {
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getAppContext(),
                                    message, 1);
                        } else {
                            toast.setText(message);
                        }
                        Toast currentToast = ToastHelper.toast;
                        if (currentToast != null) {
                            currentToast.show();
                        }
                    } catch (Exception e) {
                        ChatApplication.Companion.runOnMainThread(new ActionRunnable(message, 21));
                    }
                }
                String logMessage = errorEvent.message;
                // The log step requires a non-null message, and an empty message is still logged
                // even though it was not toasted.
                CommonUtils.checkNotNullParameter(logMessage, "msg");
                Log.e(CommonUtils.stringPlus("zp_", "fea"), logMessage);
                return;
            }
            case 13: {
                CallCompleteXPop callCompleteXPop = (CallCompleteXPop) this.first;
                SimpleUserInfo simpleUserInfo = (SimpleUserInfo) this.second;
                CommonUtils.checkNotNullParameter(callCompleteXPop, "this$0");
                callCompleteXPop.getContext();
                // The appraisal popup cannot be closed by the back key or an outside touch, does
                // not open the keyboard, is destroyed when dismissed and tints the navigation bar
                // with color r2.
                PopupConfig popupSettings = new PopupConfig();
                Boolean no = Boolean.FALSE;
                popupSettings.dismissOnBackPressed = no;
                popupSettings.dismissOnTouchOutside = no;
                popupSettings.autoOpenSoftInput = no;
                popupSettings.destroyOnDismiss = Boolean.TRUE;
                popupSettings.navigationBarColor = ColorBlender.getColor(callCompleteXPop.getContext(), R.color.r2);
                Context context = callCompleteXPop.getContext();
                CommonUtils.checkNotNullExpressionValue(context, "this.context");
                long callId = callCompleteXPop.callInfo.getCallId();
                CommonUtils.checkNotNullExpressionValue(simpleUserInfo, "it");
                // The popup gets the call id from the completed call's info and the user info
                // passed as the second operand. The settings are assigned to popupInfo before
                // show().
                BasePopupView popupView = new CallAppraiseXPop(context, callId, simpleUserInfo);
                boolean isCenterPopup = popupView instanceof CenterPopupView;
                popupView.popupInfo = popupSettings;
                popupView.show();
                return;
            }
            case 14: {
                EditText editText = (EditText) this.first;
                InputNumberXPop inputNumberXPop = (InputNumberXPop) this.second;
                CommonUtils.checkNotNullParameter(editText, "$it");
                CommonUtils.checkNotNullParameter(inputNumberXPop, "this$0");
                // Focus is enabled before the text is set, and the selection goes at the text's
                // length so the cursor ends after the number. For example, inputed 25 gives the
                // text "25" and cursor position 2.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setText(String.valueOf(inputNumberXPop.inputed));
                editText.setSelection(String.valueOf(inputNumberXPop.inputed).length());
                return;
            }
            case 15: {
                PayListenerHub payListenerHub = (PayListenerHub) this.first;
                PayListenerHub.Listener listener = (PayListenerHub.Listener) this.second;
                CommonUtils.checkNotNullParameter(payListenerHub, "this$0");
                CommonUtils.checkNotNullParameter(listener, "$action");
                // Code 15 applies a WeakRefFilter built around the given listener to each entry of
                // the hub's listener list through ItemListSetter.applyEach.
                ItemListSetter.applyEach(payListenerHub.listeners, new WeakRefFilter(listener));
                return;
            }
            case 16: {
                List list = (List) this.second;
                VipPurchaseManager vipPurchaseManager = (VipPurchaseManager) this.first;
                CommonUtils.checkNotNullParameter(list, "$purchases");
                CommonUtils.checkNotNullParameter(vipPurchaseManager, "this$0");
                for (Purchase purchase : (List<Purchase>) list) {
                    // Each purchase's key from lllIlllllI1() is looked up in skuToItemId. A key
                    // with no mapping becomes item id 0 instead of failing, so that purchase is
                    // still recorded and delivered under 0.
                    Integer num = vipPurchaseManager.skuToItemId.get(purchase.lllIlllllI1());
                    int intValue;
                    if (num == null) {
                        intValue = 0;
                    } else {
                        intValue = num;
                    }
                    // The order id comes from the purchase's "orderId" field and must be non-null.
                    // Each order is recorded before its purchase is delivered, one purchase at a
                    // time in list order.
                    String optString = purchase.lllIlllll1l.optString("orderId");
                    CommonUtils.checkNotNullExpressionValue(optString, "item.orderId");
                    vipPurchaseManager.recordOrder(intValue, optString);
                    vipPurchaseManager.deliverPurchase(intValue, purchase);
                }
                return;
            }
            // Any code outside 0 to 16 shows the report dialog using the given context.
            default: {
                ReportPopup reportPopup = (ReportPopup) this.first;
                Context context2 = (Context) this.second;
                CommonUtils.checkNotNullParameter(reportPopup, "this$0");
                CommonUtils.checkNotNullParameter(context2, "$context");
                reportPopup.showReportDialog(context2);
                return;
            }
        }
    }

    /**
     * Purchase-delivery constructor: it fixes the code at 16 and takes the list first, storing it
     * as second and the manager as first, the reverse of the general constructor's operand order.
     */
    public DispatchRunnable2(List purchases, VipPurchaseManager vipPurchaseManager) {
        this.type = 16;
        this.second = purchases;
        this.first = vipPurchaseManager;
    }
}
