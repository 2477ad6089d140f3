/*
 * Does the work behind FileUploadApi.uploadAsync once subscribed. It checks that the file exists,
 * hashes it, builds the same multipart request as UploadRequest and UploadTask, and subscribes an
 * UploadObserver that turns the responses into results on the emitter. Progress goes through a
 * CallbackRouter that wraps the emitter, delivered on the scheduler the caller chose.
 */
package app.account;

import java.io.File;
import java.util.Map;

import app.callbacks.CallbackRouter;
import app.image.ImageLoadException;
import app.util.CryptoUtils;

import http.ApiRequest;
import http.ApiRequestFactory;

import kotlin.jvm.internal.Intrinsics;

import observable.UploadObservable;

import rx.ObservableOnSubscribe;
import app.rx.ResultEmitter;
import io.reactivex.Scheduler;

import schedulers.SchedulerPool;

import strings.StringUtils;

public final class UploadSource implements ObservableOnSubscribe {
    public final int $type;
    public final String $path;
    public final Scheduler $obScheduler;

    public UploadSource(String str, int i, Scheduler scheduler) {
        this.$path = str;
        this.$type = i;
        this.$obScheduler = scheduler;
    }

    @Override
    public final void subscribe(ResultEmitter emitter) {
        String str = this.$path;
        int i = this.$type;
        Scheduler scheduler = this.$obScheduler;
        Intrinsics.checkNotNullParameter(str, "$path");
        Intrinsics.checkNotNullParameter(scheduler, "$obScheduler");
        String buildUrl = FileUploadApi.companion2.getInstance().buildUrl("api/file");
        File file = new File(str);
        // A missing file ends the stream with an ImageLoadException carrying the URL, and no hash
        // is computed and no request is sent.
        if (!file.exists()) {
            ((UploadObservable.CreateEmitter) emitter).onError(new ImageLoadException("file not exit", buildUrl));
            ((UploadObservable.CreateEmitter) emitter).onComplete();
            return;
        }
        CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
        // The hash is computed on the subscribing thread before the request exists, so that thread
        // waits for it.
        String md5File = CryptoUtils.md5File(file);
        String buildQuery = ApiBase.buildQuery(ApiBase.formParam("type", String.valueOf(i)), ApiBase.formParam("md5", md5File));
        ApiRequest request = ApiRequestFactory.create(buildUrl);
        request.connectTimeout = 5000;
        request.readTimeout = 60000;
        Map<String, String> commonHeaders = FileUploadApi.companion2.getInstance().commonHeaders((Map<String, String>) null);
        request.headers.putAll(commonHeaders);
        request.addParam("data", buildQuery);
        int dotIndex = file.getName().lastIndexOf('.');
        // For example, "clip.mp4" gives ".mp4", so the upload is named md5 + ".mp4". A name with
        // no dot gives an empty extension.
        String substring = dotIndex >= 0 ? file.getName().substring(dotIndex) : "";
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        request.addFile("file", Intrinsics.stringPlus(md5File, substring), file);
        request.progressListener = new CallbackRouter(emitter, 9);
        // This is the $obScheduler handed to uploadAsync, so progress callbacks arrive there.
        request.callbackScheduler = scheduler;
        // The request runs on the background pool, and its response strings are decrypted and
        // parsed in UploadObserver.
        request.asObservable().subscribeOn(SchedulerPool.BACKGROUND).subscribe(new UploadObserver(emitter));
    }
}
