/*
 * Upload-progress callback for the photo-wall editor, called with a file info, a media id and an
 * error string. A non-empty error toasts a failure text, removes the matching image from the grid
 * unless the file had reached progress 100, and drops the id from pendingCallbacks. An empty error
 * passes the progress and path to the matching ImageItemBtn, and drops the pending entry once
 * progress is 100. In every case, the file info's text form is then logged in chunks.
 */
package app.chat;

import android.view.View;
import android.widget.Toast;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.EditPhotoWallActivity;
import com.zp.hotchat.entity.FileInfo;
import com.zp.hotchat.widget.dynamic.ImageItemBtn;

import java.util.Iterator;

import kotlin.jvm.functions.Function3;
import lambda.LambdaBase;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.util.ToastHelper;

public final class PhotoUploadErrorHandler extends LambdaBase implements Function3 {
    public final EditPhotoWallActivity activity;

    public PhotoUploadErrorHandler(EditPhotoWallActivity editPhotoWallActivity) {
        super(3);
        this.activity = editPhotoWallActivity;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        FileInfo fileInfo = (FileInfo) obj;
        int intValue = ((Number) obj2).intValue();
        String str = (String) obj3;
        Intrinsics.checkNotNullParameter(str, "error");
        if (str.length() > 0) {
            // A null fileInfo counts as progress 0, so its image is removed too; only a file at
            // exactly 100 keeps its image.
            if ((fileInfo == null ? 0 : fileInfo.getProgress()) != 100) {
                String str2 = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion,
                        R.string.h5, "context ?: ChatApplicati\u2026esources.getString(resId)");
                // The text comes from string resource h5; if it is empty, no toast is shown.
                if (str2.length() != 0) {
                    try {
                        if (ToastHelper.toast != null) {
                            Toast toast = ToastHelper.toast;
                            if (toast != null) {
                                toast.setText(str2);
                            }
                        } else {
                            ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance2(), str2, 1);
                        }
                        Toast toast2 = ToastHelper.toast;
                        if (toast2 != null) {
                            toast2.show();
                        }
                    } catch (Exception unused) {
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(str2, 21, ChatApplication.companion);
                    }
                }
                // Drop the image that failed to upload from the grid
                Iterator<View> it2 = this.activity.getBinding().photoGrid.getMChildList().iterator();
                // Only the first child with the same media id is removed. The loop stops right
                // after removeChild, so the iterator is never advanced over the changed list.
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    View next = it2.next();
                    if (next instanceof ImageItemBtn) {
                        if (((ImageItemBtn) next).getMMediaId() == intValue) {
                            this.activity.getBinding().photoGrid.removeChild(next);
                            break;
                        }
                    }
                }
            }
            EditPhotoWallActivity editPhotoWallActivity = this.activity;
            // The id leaves pendingCallbacks on every error, even when the image is kept.
            editPhotoWallActivity.pendingCallbacks.remove(Integer.valueOf(intValue));
        } else {
            // A null fileInfo with an empty error changes nothing; only the log below runs.
            if (fileInfo != null) {
                EditPhotoWallActivity editPhotoWallActivity = this.activity;
                String relativePath = fileInfo.getRelativePath();
                // Without a path the upload is not finished yet, even at full progress
                if ((relativePath == null || relativePath.length() == 0) && fileInfo.getProgress() == 100) {
                    // For example, progress 100 with a null path is shown as 99, so the pending
                    // entry below is kept.
                    fileInfo.setProgress(99);
                }
                for (View next2 : editPhotoWallActivity.getBinding().photoGrid.getMChildList()) {
                    if (next2 instanceof ImageItemBtn) {
                        ImageItemBtn imageItemBtn = (ImageItemBtn) next2;
                        if (imageItemBtn.getMMediaId() == intValue) {
                            String relativePath2 = fileInfo.getRelativePath();
                            // A null path is passed to the item as an empty string.
                            imageItemBtn.updateProgress(fileInfo.getProgress(), relativePath2 == null ? "" : relativePath2);
                            break;
                        }
                    }
                }
                // Checked after the possible lowering to 99, so only a file that has a path leaves
                // pendingCallbacks here.
                if (fileInfo.getProgress() == 100) {
                    editPhotoWallActivity.pendingCallbacks.remove(Integer.valueOf(intValue));
                }
            }
        }
        // Hands the file info on in chunks of at most 1024 characters
        String valueOf = String.valueOf(fileInfo);
        int end;
        // A 2500-character string is logged as the ranges 0 to 1024, 1024 to 2048 and 2048 to 2500
        // under the tag "zp_up". An empty string logs nothing, and a null fileInfo is logged as
        // the text "null".
        for (int i = 0; i < valueOf.length(); i = end) {
            int chunk = 1024;
            if (valueOf.length() - i <= 1024) {
                chunk = valueOf.length() - i;
            }
            String tag = Intrinsics.stringPlus("zp_", "up");
            end = chunk + i;
            androidx.fragment.app.MiscHelpers.logSubstring(valueOf, i, end,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
        }
        return Unit.INSTANCE;
    }
}
