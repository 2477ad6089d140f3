/*
 * Sends a file to the backend's "api/file" endpoint as a multipart request carrying the common
 * headers, a "data" form query of type and md5, and the file renamed to its md5 plus its
 * extension. There are three ways in. uploadFile wraps an UploadTask, which executes the request
 * synchronously, in an ApiCall on the background pool. uploadAsync returns an UploadObservable fed
 * by UploadSource, which hashes the file itself. UploadRequest builds the request directly and
 * keeps its subscription so it can be cancelled. Every path takes the URL and headers from the
 * single instance that Companion.getInstance creates lazily.
 */
package app.account;

import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.FileInfo;

import java.io.File;
import java.util.Map;

import app.callbacks.MultiActionCallback;
import app.chat.DispatchingCallback;
import app.camera.control.ActionDispatcher;

import defaults.EmptyCallbacks;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import http.ApiRequest;
import http.ApiRequestFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import app.coin.CoinListeners;

import kotlin.jvm.internal.DefaultConstructorMarker;

import observable.UploadObservable;

import io.reactivex.internal.observers.LambdaObserver;

import app.net.call.ApiCall;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import schedulers.SchedulerPool;

import strings.StringUtils;

public final class FileUploadApi extends ApiClient {

    /**
     * Both fields hold the same Companion object, and the code here reaches it as companion2.
     */
    public static final Companion companion2 = new Companion(null);
    public static final Companion Companion = companion2;
    /**
     * Only getInstance assigns this field, on its first call, and every later call returns the
     * same object.
     */
    public static FileUploadApi instance;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Synchronized so that two threads arriving while the field is still null cannot each
         * build their own FileUploadApi.
         */
        public final synchronized FileUploadApi getInstance() {
            if (FileUploadApi.instance == null) {
                FileUploadApi.instance = new FileUploadApi();
            }
            FileUploadApi fileUploadApi = FileUploadApi.instance;
            Intrinsics.checkNotNull(fileUploadApi);
            return fileUploadApi;
        }
    }

    /**
     * The caller passes the md5 already computed. The request itself is built and sent in
     * UploadTask.subscribe, scheduled on SchedulerPool.BACKGROUND.
     */
    public final ApiCall<BaseResult<FileInfo>> uploadFile(int i, String str, File file) {
        return ApiCall.from(new CoinListeners(new UploadTask(this, i, str, file))).runOn(SchedulerPool.BACKGROUND);
    }

    /**
     * Only path is null-checked here. The existence check, the hashing and the request all happen
     * in UploadSource.subscribe, and scheduler becomes the request's callback scheduler there.
     */
    public final Observable<BaseResult<FileInfo>> uploadAsync(int i, String str, Scheduler scheduler) {
        Intrinsics.checkNotNullParameter(str, "path");
        return new UploadObservable(new UploadSource(str, i, scheduler));
    }

    /**
     * Holds one upload's parameters, and after upload runs it also holds the observer in
     * disposable so that cancel can stop that request.
     */
    public static final class UploadRequest {
        public Disposable disposable;
        public final int fileSize;
        public final String md5;
        public final String path;
        public final int type;

        public UploadRequest(int i, String str, String str2, int i2) {
            this.type = i;
            this.md5 = str;
            this.path = str2;
            this.fileSize = i2;
        }

        /**
         * Disposes only a subscription that is still live, then clears the field in every case, so
         * calling cancel before upload or calling it twice does nothing more.
         */
        public final void cancel() {
            boolean z = false;
            Disposable disposable2 = this.disposable;
            if (disposable2 != null && !disposable2.isDisposed()) {
                z = true;
            }
            if (z) {
                Disposable disposable3 = this.disposable;
                if (disposable3 != null) {
                    disposable3.dispose();
                }
            }
            this.disposable = null;
        }

        /**
         * function3 is given to the progress listener, the next handler and the error handler. The
         * request is subscribed on the background pool, and progress callbacks use the scheduler
         * passed in.
         */
        public final void upload(Function3<? super FileInfo, ? super Integer, ? super String, Unit> function3, Scheduler scheduler) {
            String buildUrl = FileUploadApi.companion2.getInstance().buildUrl("api/file");
            String buildQuery = ApiBase.buildQuery(ApiBase.formParam("type", String.valueOf(this.type)), ApiBase.formParam("md5", this.md5));
            ApiRequest request = ApiRequestFactory.create(buildUrl);
            // Timeouts are in milliseconds: 5 s to connect and 60 s to read the reply.
            request.connectTimeout = 5000;
            request.readTimeout = 60000;
            // Adds the bearer token, device, OS version, channel, version code and name, package,
            // URL-encoded city and language tag from ApiClient.commonHeaders.
            Map<String, String> commonHeaders = FileUploadApi.companion2.getInstance().commonHeaders((Map<String, String>) null);
            request.headers.putAll(commonHeaders);
            request.addParam("data", buildQuery);
            String str = this.md5;
            String str2 = this.path;
            // The uploaded file is named after its md5 plus the original extension.
            String name = new File(str2).getName();
            // The dot is searched in the file name, not the full path. For example, md5 "abc" and
            // path "/x.d/photo.jpg" give "abc.jpg", while a name with no dot gives just "abc".
            int dotIndex = name.lastIndexOf('.');
            String substring = dotIndex < 0 ? "" : name.substring(dotIndex);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            request.addFile("file", Intrinsics.stringPlus(str, substring), new File(this.path));
            request.progressListener = new DispatchingCallback(function3, this, 1);
            request.callbackScheduler = scheduler;
            Observable observable = request.asObservable().subscribeOn(SchedulerPool.BACKGROUND);
            ActionDispatcher onNext = new ActionDispatcher(this, function3, 2);
            MultiActionCallback onError = new MultiActionCallback(function3, this, 4);
            Action onComplete = EmptyCallbacks.EMPTY_ACTION;
            Consumer onSubscribe = EmptyCallbacks.EMPTY_CONSUMER;
            LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
            observable.subscribe(observer);
            // Storing the observer here is what lets cancel dispose of this request later.
            this.disposable = observer;
        }
    }
}
