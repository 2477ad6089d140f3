/*
 * Handles the avatar upload response for UserEditActivity. On success it reads the FileInfo's
 * relative path, loads it into ivAvatar through ImageLoader and Glide with a placeholder drawable,
 * stores the path in the activity's nickname field and refreshes the save button. On an API error
 * it first runs the base logging, then looks up a message for the code and shows it in a shared
 * toast.
 */
package app.chat;

import com.bumptech.glide.RequestBuilder;
import android.widget.Toast;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.UserEditActivity;
import com.zp.hotchat.entity.FileInfo;

import app.country.ErrorMessages;
import app.net.ApiResultSubscriber;
import app.util.ImageLoader;
import app.util.ToastHelper;

public final class Upload  extends ApiResultSubscriber {
    public final UserEditActivity activity;
    
        public Upload(UserEditActivity activity, String content) {
            // content is the tag handed to the base subscriber; AvatarUploadCallback builds it as
            // "WF_upload_" plus the file's MD5.
            super(content);
            this.activity = activity;
        }

        @Override
        public void handleData(Object data) {
            FileInfo fileinfo = (FileInfo) data;
            if (fileinfo == null) {
                return;
            }

            // A null path becomes empty, so a single length check returns early for both a null
            // and an empty path.
            String valueOf = fileinfo.getRelativePath();
            if (valueOf == null) {
                valueOf = "";
            }

            if (valueOf.length() <= 0) {
                return;
            }

            // If building the request or applying the placeholder yields null, no image is loaded,
            // but the path is still stored and the button refreshed.
            RequestBuilder newDrawableRequest = ImageLoader.instance.buildDrawableRequest(
                activity.getBinding().ivAvatar.getContext(), valueOf
            );
            if (newDrawableRequest != null) {
                com.bumptech.glide.RequestBuilder builder = (com.bumptech.glide.RequestBuilder) newDrawableRequest.placeholder(R.drawable.c0);
                if (builder != null) {
                    builder.into(activity.getBinding().ivAvatar);
                }
            }

            activity.nickname = valueOf;
            activity.updateSaveButton();
        }

        @Override
        public void logApiError(int code, String str, Object data) {
            FileInfo fileinfo = (FileInfo) data;
            super.logApiError(code, str, fileinfo);

            // A code with no known message shows no toast.
            String errorMsg = ErrorMessages.instance.getMessage(code, null);
            if (errorMsg == null || errorMsg.length() == 0) {
                return;
            }

            try {
                // The toast is shared through ToastHelper. It is created once with the application
                // context and duration 1 (Toast.LENGTH_LONG); later messages only replace its
                // text, so one toast is shown instead of several stacking.
                Toast toast = ToastHelper.toast;
                if (toast == null) {
                    toast = Toast.makeText(ChatApplication.Companion.getAppContext(), errorMsg, 1);
                    ToastHelper.toast = toast;
                } else {
                    toast.setText(errorMsg);
                }
                if (toast != null) {
                    toast.show();
                }
            } catch (Exception e) {
                androidx.fragment.app.llIllll1l_2.lllIlllll1(errorMsg, 21, ChatApplication.Companion);
            }
        }
    }
