/*
 * Turns the raw response strings of UploadSource's request into results on the UploadObservable
 * emitter. Each string is decrypted, parsed as a BaseResult of FileInfo with progress set to 100,
 * and passed on, while errors and completion are forwarded directly.
 */
package app.account;

import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.FileInfo;

import app.util.CryptoUtils;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import observable.UploadObservable;

import io.reactivex.Observer;
import app.rx.ResultEmitter;

import text.TypeFactory;

public final class UploadObserver implements Observer {
    public final ResultEmitter<BaseResult<FileInfo>> callback;

    public UploadObserver(ResultEmitter<BaseResult<FileInfo>> resultEmitter) {
        this.callback = resultEmitter;
    }

    @Override
    public void onNext(Object obj) {
        // Every item is expected to be a String, and a different type would fail on this cast.
        Intrinsics.checkNotNullParameter((String) obj, "t");
        CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
        String decrypt = CryptoUtils.decrypt((String) obj);
        try {
            // A parsed response means the upload is complete.
            BaseResult result = (BaseResult) ApiClient.gson.fromJson(decrypt, TypeFactory.parameterized(BaseResult.class, FileInfo.class));
            FileInfo data = (FileInfo) result.getData();
            if (data != null) {
                data.setProgress(100);
            }
            ((UploadObservable.CreateEmitter) this.callback).onNext(result);
        } catch (Exception exc) {
            ((UploadObservable.CreateEmitter) this.callback).onError(exc);
            ((UploadObservable.CreateEmitter) this.callback).onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public void onComplete() {
        ((UploadObservable.CreateEmitter) this.callback).onComplete();
    }

    @Override
    public void onError(Throwable th) {
        // Error is always followed by onComplete on the emitter, in the same way as the
        // parse-failure path in onNext.
        Intrinsics.checkNotNullParameter(th, "e");
        ((UploadObservable.CreateEmitter) this.callback).onError(th);
        ((UploadObservable.CreateEmitter) this.callback).onComplete();
    }
}
