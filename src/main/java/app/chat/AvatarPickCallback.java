/*
 * Uploads the first item chosen in the media picker and shows the result in the user edit screen's
 * avatar view. The file's MD5 is computed first and sent with the file and a type value of 2.
 * Results are observed on the main looper, so the handlers can touch views directly. A response
 * with a non-empty relative path is loaded into the avatar view and stored on the activity, and
 * then the save state is refreshed; an error code that maps to a message is shown as a toast.
 */
package app.chat;

import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.FileInfo;

import java.io.File;
import java.util.List;
import java.util.Objects;

import app.account.FileUploadApi;
import util.ListUtils;
import app.country.ErrorMessages;
import kotlin.jvm.internal.Intrinsics;
import app.net.ApiResultSubscriber;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import scheduler.MainThreadScheduler;
import app.util.CryptoUtils;
import app.util.ImageLoader;
import app.util.ToastHelper;

public final class AvatarPickCallback implements OnResultCallbackListener<LocalMedia> {
    public final UserEditNewActivity activity;

    public AvatarPickCallback(UserEditNewActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Cancelling the picker leaves the activity unchanged.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        LocalMedia it;
        // A null list, or no first item returned from it, does nothing; only the first item is
        // uploaded.
        if (result != null && (it = (LocalMedia) ListUtils.firstItem(result)) != null) {
            UserEditNewActivity userActivity = activity;
            // A cut but uncompressed item uploads its cut path, any compressed item its compressed
            // path, and the rest their real path; for example, cut true and compressed true gives
            // the compressed path.
            File file = new File(it.isCut() && !it.isCompressed() ? it.getCutPath() : (it.isCompressed() || (it.isCut() && it.isCompressed())) ? it.getCompressPath() : it.getRealPath());
            CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
            String md5 = CryptoUtils.md5File(file);
            Scheduler mainScheduler = MainThreadScheduler.create(Looper.getMainLooper());
            FileUploadApi.Companion companion = FileUploadApi.Companion;
            Single<BaseResult<FileInfo>> observeOn = companion.getInstance().uploadFile(2, md5, file).observeOn(mainScheduler);
            String buildUploadName = Intrinsics.stringPlus("WF_upload_", md5);
            final UserEditNewActivity userEditNewActivity = userActivity;
            observeOn.subscribe(new ApiResultSubscriber<FileInfo>(buildUploadName) {

                @Override
                public void handleData(FileInfo data) {
                    if (data == null) {
                        return;
                    }
                    UserEditNewActivity callback = userEditNewActivity;
                    String relativePath = data.getRelativePath();
                    // A null data object or a null or empty relative path ends the handler without
                    // touching the views.
                    if (relativePath == null || relativePath.length() == 0) {
                        return;
                    }
                    String url = data.getRelativePath();
                    if (url == null) {
                        url = "";
                    }
                    Objects.requireNonNull(callback);
                    if (url.length() > 0) {
                        RequestBuilder request = ImageLoader.INSTANCE.load(callback.getBinding().avatarImage.getContext(), url);
                        if (request != null) {
                            RequestBuilder builder = (RequestBuilder) request.placeholder(R.drawable.c0);
                            if (builder != null) {
                                builder.into(callback.getBinding().avatarImage);
                            }
                        }
                        // The path is stored on the activity's nickname field, and only then is
                        // the save state refreshed.
                        callback.nickname = url;
                        callback.updateSaveState();
                    }
                }

                @Override
                public void logApiError(int errCode, String errMessage, FileInfo data) {
                    Intrinsics.checkNotNullParameter(errMessage, "msg");
                    super.logApiError(errCode, errMessage, data);
                    // The toast text comes from mapping the error code to a message; a code with
                    // no message, or an empty one, shows nothing.
                    String errMsg = ErrorMessages.instance.getMessage(errCode, null);
                    if (!(errMsg == null || errMsg.length() == 0)) {
                        try {
                            // A single shared toast is reused: it is created on first use with the
                            // application context and long duration (1), and otherwise only its
                            // text is replaced before it is shown.
                            Toast toast = ToastHelper.toast;
                            if (toast == null) {
                                ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getContext(), errMsg, 1);
                            } else {
                                toast.setText(errMsg);
                            }
                            Toast current = ToastHelper.toast;
                            if (current != null) {
                                current.show();
                            }
                        } catch (Exception e) {
                            androidx.fragment.app.llIllll1l_2.lllIlllll1(errMsg, 21, ChatApplication.Companion);
                        }
                    }
                }
            });
        }
    }
}
