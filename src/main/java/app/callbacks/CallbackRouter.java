/*
 * CallbackRouter is one adapter object that stands in for several callback interfaces at once.
 * Each interface method casts the stored target to the type that callback needs and forwards to
 * it. Where one method serves more than one target (onComplete and subscribe), the kind field
 * picks the branch. Progress reports become results on an upload emitter, retry handling is built
 * around a shared counter, a reader's close completer is stored under its lock, and subscribe
 * either posts a check-in request or clears the caches. Both fields are final, so one instance
 * always routes to the same target.
 */
package app.callbacks;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureInternals;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity;
import com.luck.picture.lib.adapter.PictureWeChatPreviewGalleryAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView;
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.SystemSettingActivity;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.FileInfo;

import app.account.ChatApi;
import app.account.FileUploadApi;
import app.account.RetryMapper;
import app.account.RetryPolicy;
import app.dispatch.ResultSubscriber;
import app.errors.Errors;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import Intrinsics.KotlinIntrinsics;
import app.callbacks.Mapper;
import app.util.CallbackObserver;
import app.coin.CoinListeners;
import cache.CachePolicy;
import kotlin.jvm.internal.Ref.IntRef;
import io.reactivex.Single;
import rx.Emitter;
import io.reactivex.Flowable;
import reactive.PopupClickListener;
import app.rx.ResultEmitter;
import io.reactivex.Scheduler;
import scheduler.MainThreadScheduler;
import com.bumptech.glide.util.Util;
import http.UploadProgress;
import app.user.CheckInManager;
import app.user.CheckInSelectCallback;
import app.user.GreetManager;
import app.user.UserManager;
import app.util.FileUtils2;
import app.util.ImageLoader;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class CallbackRouter implements CallbackToFutureAdapter.Resolver, PictureWeChatPreviewGalleryAdapter.OnItemClickListener, ThreeDS2WebViewClient.OnHtmlSubmitListener, PopupClickListener, Mapper, io.reactivex.functions.Consumer, androidx.core.util.Consumer {
    // selects the branch for callbacks shared by several targets
    public final int kind;
    /**
     * The object every callback acts on. Its runtime type must match the cast in whichever method
     * is invoked, or that call fails with a ClassCastException.
     */
    public final Object target;

    /**
     * Only onComplete and subscribe read kind. The other callbacks ignore it and depend on the
     * target alone.
     */
    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // UploadSource's progress (kind 9): each report goes to the upload's emitter as a result
        // with code 200 whose FileInfo holds the bytes sent and the percent; the final answer
        // follows from UploadObserver.
        ResultEmitter resultEmitter = (ResultEmitter) this.target;
        UploadProgress targetFile = (UploadProgress) value;
        FileUploadApi.Companion fileUploadApiCompanion = FileUploadApi.Companion;
        // A null emitter fails here, before any result object is built.
        KotlinIntrinsics.checkNotNullParameter(resultEmitter, "$it");
        FileInfo fileInfo = new FileInfo(targetFile.total, targetFile.current, targetFile.progress, null);
        // Every progress report is sent as a success code with an empty message. The FileInfo is
        // passed as the last constructor argument, so a report of 250 of 1000 bytes at 25 percent
        // becomes FileInfo(1000, 250, 25, null) inside that result.
        BaseResult baseResult = new BaseResult<>(200, "", 0L, null, fileInfo);
        resultEmitter.onNext(baseResult);
    }

    @Override
    public final Object apply(Object source) {
        // The IntRef counter is handed to both RetryPolicy and RetryMapper. Both therefore read
        // and update the same count, and that count carries over from one upstream error to the
        // next.
        IntRef retryState = (IntRef) this.target;
        Flowable errorEmitter = (Flowable) source;
        KotlinIntrinsics.checkNotNullParameter(retryState, "$retrycount");
        KotlinIntrinsics.checkNotNullParameter(errorEmitter, "t");
        // flatMap replaces each error item from the upstream with the Flowable that RetryPolicy
        // returns for it. RetryMapper then maps whatever that Flowable emits.
        Flowable retries = errorEmitter.flatMap(new RetryPolicy(retryState));
        Flowable retryOutput = retries.map(new RetryMapper(retryState, 1));
        return retryOutput;
    }

    @Override
    public final void onHtmlSubmit(String html) {
        // The submitted HTML is passed on unchanged, together with the challenge view held as the
        // target.
        ChallengeZoneWebView.llllIllllll1((ChallengeZoneWebView)target, html);
    }

    @Override
    public final void onItemClick(int position, LocalMedia media, View view) {
        // The position, media and view go to the WeChat-style preview activity unchanged.
        PictureInternals.galleryItemClick((PictureSelectorPreviewWeChatStyleActivity)target, position, media, view);
    }

    // A page of media loaded (the real OnQueryDataResultListener is a class, so this is a plain method).
    public final void onComplete(List list, int page, boolean hasMore) {
        // Kind 1 routes to the preview activity. Every other kind routes to the selector activity,
        // so the target must match the kind chosen at construction.
        switch(kind) {
            case 1:
                PictureInternals.previewPageLoaded((PicturePreviewActivity)target, list, page, hasMore);
                break;
            default:
                PictureInternals.selectorPageLoaded((PictureSelectorActivity)target, list, page, hasMore);
        }

    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ProcessingImageReader reader = (ProcessingImageReader) this.target;
        // closeCompleter is stored while holding reader.lock, so code that reads it under the same
        // lock sees the new completer. The returned string only labels the resulting future for
        // debugging.
        synchronized (reader.lock) {
            reader.closeCompleter = completer;
            String tag = "ProcessingImageReader-close";
            return tag;
        }
    }

    @Override
    public void subscribe(Emitter emitter) {
        // Kind 5 clears the caches. Every other kind falls into default and posts the check-in
        // request.
        switch(this.kind) {
            default:
                CheckInManager manager = (CheckInManager)this.target;
                KotlinIntrinsics.checkNotNullParameter(manager, "this$0");
                KotlinIntrinsics.checkNotNullParameter(emitter, "it");
                // The shared ChatApi instance is created on first use and reused after that.
                if(ChatApi.instance == null){
                    ChatApi.instance = new ChatApi();
                }
                ChatApi chatApi = ChatApi.instance;
                KotlinIntrinsics.checkNotNull(chatApi);
                // The check-in request uses the default cache policy.
                Single conversation = chatApi.service.postCheckIn().withPolicy(CachePolicy.DEFAULT);
                // Results are delivered on the main looper's thread, and CheckInSelectCallback
                // receives them there along with the manager and emitter.
                Scheduler scheduler = MainThreadScheduler.from(Looper.getMainLooper());
                CheckInSelectCallback checkInCallback = new CheckInSelectCallback(manager,emitter,"WF_post_check_in");
                try {
                    CallbackObserver.CallbackObserverImpl checkInObserver = new CallbackObserver.CallbackObserverImpl<>(checkInCallback, scheduler);
                    conversation.subscribe(checkInObserver);
                    return;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw Errors.wrap(e, "subscribeActual failed", e);
                }
            case 5:
                SystemSettingActivity context =  (SystemSettingActivity)this.target;
                KotlinIntrinsics.checkNotNullParameter(context, "this$0");
                KotlinIntrinsics.checkNotNullParameter(emitter, "it");
                // The user cache root is read before any deletion, so its folder can still be
                // removed at the end.
                String userPath = UserManager.Companion.getInstance().getCacheRootDir();
                KotlinIntrinsics.checkNotNullParameter(userPath, "userPath");
                ImageLoader imageLoader = ImageLoader.instance;
                try {
                    Glide glide = Glide.get(context);
                    Objects.requireNonNull(glide);
                    // Off a background thread this throws, and the catch below only logs it. The
                    // disk cache clear is then skipped, but the folder cleanup still runs.
                    if (!Util.isOnBackgroundThread()) {
                        throw new IllegalArgumentException("You must call this method on a background thread");
                    }
                    glide.clearDiskCache();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // The ResultSubscriber of kind 17 is posted through the application. A failure
                    // here is only logged, and the file deletions below still run.
                    ChatApplication.Companion.post(new ResultSubscriber(context, 17));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This is Glide's default disk-cache folder under the external cache directory. It
                // is deleted directly in case clearDiskCache above was skipped.
                String diskCacheDir = context.getExternalCacheDir() + File.separator + "image_manager_disk_cache";
                FileUtils2.deleteFolder(new File(diskCacheDir));
                FileUtils2.deleteFolder(context.getCacheDir());
                // The external cache directory as a whole is only removed when external storage
                // reports the mounted state.
                if (KotlinIntrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
                    FileUtils2.deleteFolder(context.getExternalCacheDir());
                }
                FileUtils2.deleteFolder(new File(userPath));
                GreetManager.holder.getInstance().reset();

                {
                    Boolean result = true;
                    // Success is always reported as true once the deletions and the GreetManager
                    // reset return.
                    CoinListeners.CoinItemListener coinListener = (CoinListeners.CoinItemListener)emitter;
                    coinListener.onSuccess(result);
                }
        }

    }

}
