/*
 * Routes several unrelated callback interfaces through one object. The constructor's target is
 * cast to whatever type the invoked callback expects, and kind selects the branch only inside
 * apply and attachCompleter; the other callbacks ignore it. A caller must therefore pair each
 * target with the kind and interface it will actually be called through, or the cast throws
 * ClassCastException. The completer branches hand the completer to an executor task, store it on
 * the target, or chain it to another future, and each returns a descriptive tag string.
 */
package app.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import app.account.FileUploadApi
import app.billing.InappSkuListener
import app.billing.VipPurchaseManager as PayManager
import app.billing.SubsSkuListener
import app.cameras.CameraRepository
import app.capture.SessionStateCallback
import Intrinsics.KotlinIntrinsics as Helpers
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.control.Camera2Control as CaptureOptionsControl
import app.download.DownloadProgress
import app.callbacks.Mapper
import app.functions.Receiver
import app.futures.FutureResult
import app.dispatch.Hashes as ProcessingTaskHelper
import app.future.FutureUtils
import kotlin.jvm.internal.Ref.IntRef as RetryState
import kotlin.jvm.internal.Ref.ObjectRef as UploadRequest
import app.lifecycle.CameraRuntime
import app.util.ToastHelper as Logger
import io.reactivex.SingleOnSubscribe as EmissionSource
import io.reactivex.SingleEmitter as Emitter
import io.reactivex.Flowable as Source
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import app.user.SvgaCache
import com.luck.picture.lib.PictureCustomCameraActivity
import com.luck.picture.lib.camera.listener.ClickListener
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.entity.AppConfigCoinItem
import java.util.concurrent.TimeUnit

/**
 * Shared callback object; [kind] selects which body each callback runs.
 */
class MultiTaskHandler(
    val target: Any,
    val kind: Int,
) : CallbackToFutureAdapter.Resolver<Any?>,
    SessionStateCallback,
    ClickListener,
    Mapper,
    Receiver,
    EmissionSource<Array<AppConfigCoinItem>> {

    /**
     * Kind 9 treats entry as a file path and starts an upload on a scheduler bound to the
     * application handler's looper; every other kind treats entry as a failure, logs the attempt
     * count held in the target and returns a delay.
     */
    override fun apply(entry: Any): Any {
        when (kind) {
            9 -> {
                val request = this.target as UploadRequest<String>
                val filePath = entry as String
                // Storing the path in the shared reference lets other holders of that reference
                // read it after this call returns.
                request.element = filePath
                return FileUploadApi.companion2.getInstance()
                    .uploadAsync(
                        2,
                        request.element as String,
                        MainSchedulers.from(
                            ChatApplication.instance.handler.looper
                        )
                    )
            }
            else -> {
                val state = this.target as RetryState
                val error = entry as Throwable
                Logger.instance.logDebug("api", "retry ${state.element} times")
                // Emits once after a fixed three seconds, whatever the attempt count is.
                return Source.timer(3L, TimeUnit.SECONDS)
            }
        }
    }

    /**
     * Session, code and flag are unused. Checking state and releasing under the controller's lock
     * keeps another thread from changing state between the check and the release.
     */
    override fun handleSessionState(session: CameraCaptureSession, code: Int, flag: Boolean) {
        val controller = this.target as SessionController
        synchronized(controller.lock) {
            if (controller.state == 5) {
                controller.release()
            }
        }
    }

    /**
     * Kind 2, any kind above 5 and negative kinds all fall to the else branch.
     */
    override fun attachCompleter(handle: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (kind) {
            0 -> {
                val helper = this.target as ProcessingTaskHelper
                helper.executor.execute(DispatchRunnable(helper, handle, 0))
                return "triggerAf"
            }
            1 -> {
                val cache = this.target as IOCache
                cache.executor.execute(CompleterTask(cache, handle, 2))
                // getAndIncrement returns the value before incrementing, so the first call is
                // labelled request=0 and the next request=1.
                return "Release[request=" + cache.counter.getAndIncrement() + "]"
            }
            3 -> {
                val connector = this.target as StreamingConnector
                // Nothing is scheduled here; the stored completer stays pending until something
                // completes it through the connector.
                connector.startStreamingCompleter = handle
                return "StartStreamingFuture[session=$connector]"
            }
            4 -> {
                val control = this.target as CaptureOptionsControl
                control.executor.execute(CompleterTask(control, handle, 6))
                return "clearCaptureRequestOptions"
            }
            5 -> {
                val runtime = this.target as CameraRuntime
                val repository: CameraRepository = runtime.cameraRepository
                val result: FutureResult
                // The lock makes the emptiness check, the reuse of the cached future and the
                // clearing of the map atomic against other callers.
                synchronized(repository.lock) {
                    if (repository.cameras.isEmpty()) {
                        // Nothing to release: reuse a pending shutdown or complete at once.
                        result = repository.cached ?: FutureUtils.immediate(null)
                    } else {
                        var shutdown = repository.cached
                        if (shutdown == null) {
                            // Creating the shutdown future once and caching it means repeated
                            // calls during a release share one future.
                            shutdown = CallbackToFutureAdapter.getFuture(DeferredResolver(repository, 3))
                            repository.cached = shutdown
                        }
                        // Each camera is recorded as releasing before its release starts. Its
                        // listener runs on a direct executor, so it runs on whichever thread
                        // completes that release.
                        repository.releasing.addAll(repository.cameras.values)
                        for (camera in repository.cameras.values) {
                            camera.release()
                                .addListener(CompleterTask(repository, camera, 5), Helpers.directExecutor())
                        }
                        // After clearing, a second call finds the map empty and takes the first
                        // branch, getting the cached future back.
                        repository.cameras.clear()
                        result = shutdown
                    }
                }
                // The caller's completer is settled by a task on the runtime executor once the
                // chosen future finishes.
                result.addListener(CompleterTask(runtime, handle, 4), runtime.executor)
                return "CameraX shutdownInternal"
            }
            else -> {
                val future = this.target as FutureResult
                // The handle receives the target future's result through the identity transform,
                // with the transform run on a direct executor.
                FutureUtils.propagateTransform(false, future, FutureUtils.IDENTITY, handle, Helpers.directExecutor())
                return "nonCancellationPropagating[$future]"
            }
        }
    }

    /**
     * Sleeps on the subscribing thread while polling, so that thread is blocked until closed turns
     * true or the attempts run out.
     */
    override fun subscribe(h: Emitter<Array<AppConfigCoinItem>>) {
        val task = this.target as PayManager
        var attempts = 0
        // Wait up to about 1.5 s for readiness; otherwise emit the configured items as they are.
        while (!task.closed) {
            Thread.sleep(100L)
            // The pre-increment means the loop gives up after the sixteenth 100 ms sleep.
            if (++attempts > 15) {
                val items: Array<AppConfigCoinItem> = task.coinItems.toTypedArray()
                h.onSuccess(items)
                return
            }
        }
        val query = arrayListOf("inapp", "subs")
        // Cleared before either query starts, so details from an earlier subscription do not
        // remain.
        task.skuDetailsMap.clear()
        val sortedList = task.coinItems
        val skuList = mutableListOf<String>()
        for (item in sortedList) {
            // Null and empty ids are skipped, while duplicate ids are kept.
            if (item.googleItemId?.isNotEmpty() == true) {
                skuList.add(item.googleItemId!!)
            }
        }
        // Both queries send the same id list and share the query list, emitter and items, so
        // emitting to the single-value emitter is left to these listeners.
        task.billingHelper.querySkus("inapp", skuList, InappSkuListener(query, h, task, sortedList))
        task.billingHelper.querySkus("subs", skuList, SubsSkuListener(query, h, task, sortedList))
    }

    /**
     * A click behaves like the back button on the target activity.
     */
    override fun onClick() {
        (this.target as PictureCustomCameraActivity).onBackPressed()
    }

    override fun onDownloadProgress(info: Any?) {
        val svgaInfo = this.target as SvgaCache.SvgaInfo
        val progressInfo = info as DownloadProgress
        val message = "svga download 2 - progress[" + progressInfo.progress + "]"
        var index = 0
        // Log in chunks of at most 1024 characters.
        while (index < message.length) {
            // A 1500-character message, for example, is logged as 1024 characters and then 476.
            // This short message fits in one chunk.
            val chunkSize = if (message.length - index > 1024) 1024 else message.length - index
            val tag = Helpers.concat("zp_", "test")
            val chunk = message.substring(index, index + chunkSize)
            Log.d(tag, chunk)
            index += chunkSize
        }
        // Completion is not reported from here, so 100 is held at 99.
        svgaInfo.progress = if (progressInfo.progress == 100) 99 else progressInfo.progress
    }
}
