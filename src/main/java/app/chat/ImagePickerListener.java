/*
 * Launches the PictureSelector picker for UserEditNewActivity from a selection popup: index 0
 * opens the camera and any other index opens the gallery. Both paths ask for one image with a 1:1
 * crop, free-style adjustment, a visible crop frame and grid, and a compression threshold of 200.
 * Both pass the result to the activity's mediaResultCallback.
 */
package app.chat;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.UserEditNewActivity;

import app.user.GlideImageEngine;
import app.user.UserManager;
import app.util.PictureStyles;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;

/**
 * 图片选择器回调
 */
public final class ImagePickerListener implements ValueSelectedCallback {
        public final UserEditNewActivity activity;

        public ImagePickerListener(UserEditNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onValueSelected(int index, String label) {
            PictureSelectionModel pictureSelectionModel;
            if (index == 0) {
                // Camera branch: styled with R.style.a44 and the shared UI, picture and crop
                // styles, in single selection mode, with Glide as the image engine and photos
                // saved to the user's media directory.
                pictureSelectionModel = PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.a44)
                    .setPictureUIStyle(PictureStyles.getPictureUIStyle(activity))
                    .setPictureStyle(PictureStyles.getPictureStyle(activity))
                    .setPictureCropStyle(PictureStyles.getPictureCropStyle(activity))
                    .imageEngine(GlideImageEngine.getInstance())
                    .isUseCustomCamera(true)
                    .isCameraAroundState(true)
                    .minSelectNum(1)
                    .setOutputCameraPath(UserManager.Companion.getInstance().getMediaDir())
                    .selectionMode(1)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnableCrop(true)
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .minimumCompressSize(200);
                // The callback is read from the activity when the choice is made, so whatever
                // mediaResultCallback holds at that moment receives the picked image.
                OnResultCallbackListener<LocalMedia> callback = activity.mediaResultCallback;
                pictureSelectionModel.forResult(callback);
                return;
            }

            // Gallery branch: limited to one image with video mixed selection off, a three-column
            // grid, the in-grid capture tile hidden by isCamera(false), and the original-image
            // toggle offered.
            pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .setPictureUIStyle(PictureStyles.getPictureUIStyle(activity))
                .isUseCustomCamera(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .isWithVideoImage(false)
                .maxVideoSelectNum(1)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .setOutputCameraPath(UserManager.Companion.getInstance().getMediaDir())
                .isCamera(false)
                .isMaxSelectEnabledMask(true)
                .isOriginalImageControl(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .minimumCompressSize(200);
            // The same activity callback serves both branches, so it cannot tell a camera shot
            // from a gallery pick.
            OnResultCallbackListener<LocalMedia> callback = activity.mediaResultCallback;
            pictureSelectionModel.forResult(callback);
        }
    }
