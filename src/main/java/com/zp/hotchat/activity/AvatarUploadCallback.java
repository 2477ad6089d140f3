/*
 * Receives the result of an avatar upload. Errors are shown as a long toast through the shared
 * ToastHelper.toast. A successful upload's relative path goes to the Step2Page held at index 1 of
 * the activity's page list.
 */
package com.zp.hotchat.activity;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.llIllll1l_2;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.FileInfo;
import com.zp.hotchat.widget.user_edit.BaseStepPage;
import com.zp.hotchat.widget.user_edit.Step2Page;

import app.net.ApiResultSubscriber;
import app.country.ErrorMessages;
import app.util.ToastHelper;
import util.ListUtils;

public final class AvatarUploadCallback extends ApiResultSubscriber<FileInfo> {
    public final FirstEditUserActivity activity;

    /**
     * Maps the error code to a message. Nothing is shown when the lookup gives null or an empty
     * string.
     */
    @Override
    public void logApiError(int code, @NonNull String msg, @Nullable FileInfo data) {
        super.logApiError(code, msg, data);
        String errorMsg = ErrorMessages.INSTANCE.getMessage(code, null);
        if (errorMsg != null && errorMsg.length() != 0) {
            try {
                // One Toast is reused: the first error creates it and later ones only replace its
                // text. If creating, updating or showing it throws, the message is passed to
                // llIllll1l_2.lllIlllll1 instead.
                if (ToastHelper.toast == null) {
                    ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getContext(), errorMsg, Toast.LENGTH_LONG);
                } else {
                    ToastHelper.toast.setText(errorMsg);
                }
                if (ToastHelper.toast != null) {
                    ToastHelper.toast.show();
                }
            } catch (Exception e) {
                llIllll1l_2.lllIlllll1(errorMsg, 21, ChatApplication.Companion);
            }
        }
    }

    /**
     * The path reaches the page only when it is non-empty and index 1 holds a Step2Page; otherwise
     * the result is dropped.
     */
    @Override
    public void handleData(@Nullable FileInfo fileInfo) {
        if (fileInfo != null) {
            String url = fileInfo.getRelativePath();
            if (url != null && url.length() != 0) {
                BaseStepPage view = ListUtils.getOrNull(activity.pages, 1);
                if (view instanceof Step2Page) {
                    ((Step2Page) view).setAvatar(fileInfo.getRelativePath() == null ? "" : fileInfo.getRelativePath());
                }
            }
        }
    }

    public AvatarUploadCallback(FirstEditUserActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }
}
