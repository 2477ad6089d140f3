/*
 * Takes the picker's result, uses the first cropped image, hashes that file with MD5 and uploads
 * it through FileUploadApi. The response is observed on the main looper and handled by an Upload
 * subscriber tagged with the hash.
 */
package app.chat;

import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zp.hotchat.activity.UserEditActivity;

import java.io.File;
import java.util.List;

import app.account.FileUploadApi;
import scheduler.MainThreadScheduler;
import app.util.CryptoUtils;
import util.ListUtils;

public final class AvatarUploadCallback implements OnResultCallbackListener<LocalMedia> {
    public final UserEditActivity activity;

    public AvatarUploadCallback(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // A null list or an empty first entry ends the call without uploading anything.
        if (result == null) {
            return;
        }
        LocalMedia localMedia = (LocalMedia) ListUtils.getFirst(result);
        if (localMedia == null) {
            return;
        }

        // getCutPath is the crop output, which the pickers in this package request by enabling
        // crop. The MD5 is both sent with the upload and used in the subscriber's tag.
        File file = new File(localMedia.getCutPath());
        String md5 = CryptoUtils.md5File(file);

        // Observing on the main looper matters because Upload updates views of the activity.
        FileUploadApi.companion2.getInstance().uploadFile(2, md5, file)
            .observeOn(MainThreadScheduler.of(Looper.getMainLooper()))
            .subscribe(new Upload(
                activity,
                "WF_upload_" + md5
            ));
    }
}
