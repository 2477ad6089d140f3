/*
 * Reacts to a choice in a selection popup by launching the PictureSelector image picker for
 * UserEditActivity. Index 0 opens the camera and any other index opens the gallery. Both paths ask
 * for one image, crop it at a 1:1 aspect ratio with free-style adjustment and a visible frame and
 * grid, and set a compression threshold of 200. Both paths pass the result to the activity's
 * mediaResultCallback.
 */
package app.chat;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.UserEditActivity;

import app.user.GlideImageEngine;
import app.user.UserManager;
import app.util.PictureStyles;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;

public final class AvatarPickerListener implements ValueSelectedCallback {
public final UserEditActivity activity;

public AvatarPickerListener(UserEditActivity activity) {
    this.activity = activity;
}

@Override
public void onValueSelected(int index, String label) {
    PictureSelectionModel pictureSelectionModel;
    if (index == 0) {
        // Camera branch: themed with R.style.a44 plus the shared UI, picture and crop styles, in
        // single selection mode, with captured photos written to the media directory from
        // UserManager.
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
        pictureSelectionModel.forResult(activity.mediaResultCallback);
        return;
    }

    // Gallery branch: at most one image, with mixed video and image selection off, a three-column
    // grid, the original-image toggle offered, and isCamera(false) hiding the capture tile inside
    // the grid.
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
    pictureSelectionModel.forResult(activity.mediaResultCallback);
}}
