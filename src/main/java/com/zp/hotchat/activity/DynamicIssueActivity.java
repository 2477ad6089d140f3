/*
 * Screen for composing and publishing a post: text plus up to nine images, one video or one voice
 * clip. A single mode field (1 no media, 2 images, 3 voice, 4 video) decides which media container
 * is visible, what the camera and gallery may pick and which attachments are built on submit. A
 * picked or recorded file is first placed in its view under a fresh integer id, then uploaded. Its
 * request stays in mSelectedUploads until the upload listener reports progress 100 or an error,
 * and while any request is there the pickers, voice input and submit all refuse to act. setupViews
 * must build the binding before handleIntent creates the media views and wires the listeners.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SizeF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.llIllll1l_2;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.FileInfo;
import com.zp.hotchat.widget.dynamic.AudioItemBtn;
import com.zp.hotchat.widget.dynamic.ChoseImageWidget;
import com.zp.hotchat.widget.dynamic.ImageItemBtn;
import com.zp.hotchat.widget.dynamic.MediaAddBtn;
import com.zp.hotchat.widget.dynamic.VideoItemBtn;
import com.zp.hotchat.widget.dynamic.VoiceInputWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.account.ApiBase;
import app.account.ChatApi;
import app.account.FileUploadApi;
import cache.CachePolicy;
import app.chat.BaseChatActivity;
import app.chat.DynamicIssueCallback;
import app.chat.KeyboardVisibilityListener;
import app.chat.ResultDispatchHandler;
import app.callbacks.MainThreads;
import app.callbacks.ActionRunnable;
import compress.ImageCompressor;
import com.lxj.xpopup.XPopup;
import app.dispatch.ResultSubscriber;
import app.chat.event.Event;
import app.chat.event.StringArrayEvent;
import formatting.FormatUtils;
import kotlin.jvm.functions.Function3;
import app.ui.holder.ComposeHolder;
import kotlin.jvm.internal.Intrinsics;
import json.JsonParser;
import lambda.LambdaBase;
import app.net.RequestFlagSubscriber;
import app.popup.DebouncedClickListener;
import app.coin.CoinListeners;
import scheduler.MainThreadScheduler;
import text.StringExt;
import strings.StringUtils;
import kotlin.Unit;
import app.user.DeepLinkRouter;
import app.user.GlideImageEngine;
import app.user.UserManager;
import app.util.CryptoUtils;
import app.util.CurrencyNoticeAction;
import util.InputFilters;
import app.util.PictureStyles;
import app.util.ToastHelper;
import views.ViewFinder;

/**
 * 发跃动界面
 */
public final class DynamicIssueActivity extends BaseChatActivity implements VoiceInputWidget.RecordCallback {
    /**
     * Current attachment mode: 1 no media, 2 images, 3 voice, 4 video. setMediaType changes it
     * together with container visibility, while uploadFile writes it directly without touching any
     * view.
     */
    public int mMediaType = 1;
    /**
     * Mirror of the text field, kept current by the text watcher set in handleIntent; canSubmit
     * trims it only for its blank check, and submit sends it untrimmed.
     */
    public String mContent = "";

    /**
     * Created in handleIntent; the emoji button branch throws an uninitialized-property error if
     * it is still null.
     */
    public com.vanniktech.emoji.EmojiPopup mEmojiPopup;

    public static final int NONE = 0;

    /**
     * Sent as the area parameter on submit; being final and empty, every post from this screen
     * carries an empty area.
     */
    public final String mArea = "";
    /**
     * Recording panel added under the image container, hidden until the voice button shows it;
     * this activity is its callback, so finished clips arrive in onRecordComplete.
     */
    public VoiceInputWidget mVoiceInput;

    /**
     * Voice attachment view inside the priceText frame; setLocalMedia(0, "", 0) is how the code
     * empties it, and media id 0 then matches no real upload.
     */
    public AudioItemBtn mVoiceView;
    /**
     * Video attachment view inside the tagText frame; startUpload(0, "") is used to reset it after
     * a delete or a failed upload.
     */
    public VideoItemBtn mVideoView;
    /**
     * Grid tile that opens the gallery; handleIntent inserts it at index 0 of the image grid, and
     * images are later inserted ahead of it.
     */
    public MediaAddBtn mMediaAddBtn;
    /**
     * Source of media ids. addMediaItem increments it before use, so the first id is 1 and 0 stays
     * free to mean "empty" on the voice and video views.
     */
    public int mItemCounter;

    public int mPendingCount;
    public int mUploadingCount;

    /**
     * Sent unchanged as the is_vip parameter with the post.
     */
    public int mIsVip;

    /**
     * Built by setupViews; code reads it through getBinding, which throws while it is still null.
     */
    public ComposeHolder mBinding;

    /**
     * Uploads in flight, keyed by media id. uploadFile adds an entry before the upload starts; the
     * upload listener removes it on an error or at progress 100, and cancelUpload removes it when
     * the user deletes the item. A non-empty map blocks both pickers, the voice toggle and submit.
     */
    public final HashMap<Integer, FileUploadApi.UploadRequest> mSelectedUploads = new HashMap<>();

    /**
     * Registered on the decor view in handleIntent and removed again in onDestroy.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new KeyboardVisibilityListener(this);

    /**
     * One debounced handler for every control wired in handleIntent; it dispatches by comparing
     * the clicked view with each binding view in turn. The first match wins, and views that match
     * no branch do nothing.
     */
    public final DebouncedClickListener mClickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // extraText is the camera control; all other views go to the else branch below.
            boolean isCameraClick = Intrinsics.areEqual((ImageView) DynamicIssueActivity.this.getBinding().extraText, v);
            // i stays 0 and only serves as the false value in the empty-message checks below.
            int i = 0;
            if (isCameraClick) {
                DynamicIssueActivity activity = DynamicIssueActivity.this;
                // Any upload still registered stops the camera and shows the pending-upload toast.
                if (!activity.hasPendingUploads(true)) {
                    // Mode picks the camera type. 1 allows photo or video, 2 allows photos only
                    // while fewer than nine images exist, 3 and 4 only show a toast, and any other
                    // value returns without opening the camera.
                    int mediaType = activity.mMediaType;
                    int mimeType;
                    if (mediaType != 1) {
                        ChatApplication.Companion app;
                        Runnable task;
                        if (mediaType != 2) {
                            // Video mode: a camera shot is refused with the nd message.
                            if (mediaType == 4) {
                                ChatApplication.Companion application = ChatApplication.companion;
                                String message = androidx.appcompat.widget.StringResourceHelper.getString(application,
                                        R.string.nd, "context ?: ChatApplicati\u2026esources.getString(resId)");
                                // An empty resource string shows nothing and ends the click.
                                if ((message.length() == 0 ? 1 : i) != 0) {
                                    return;
                                }
                                try {
                                    // A single Toast is shared through ToastHelper: it is created
                                    // on first use and afterwards only its text is replaced, so
                                    // repeated messages reuse the same toast object.
                                    Toast toast = ToastHelper.toast;
                                    if (toast == null) {
                                        ToastHelper.toast = Toast.makeText(application.getContext(), message, 1);
                                    } else {
                                        toast.setText(message);
                                    }
                                    Toast toast2 = ToastHelper.toast;
                                    if (toast2 == null) {
                                        return;
                                    }
                                    toast2.show();
                                    return;
                                } catch (Exception e) {
                                    app = ChatApplication.companion;
                                    task = new ActionRunnable(message, 21);
                                }
                            } else {
                                // Any mode other than 2, 3 and 4 ends here; the ofAll result is
                                // discarded and no camera opens.
                                if (mediaType != 3) {
                                    PictureMimeType.ofAll();
                                    return;
                                }
                                // Voice mode: refused with the ne message.
                                ChatApplication.Companion application = ChatApplication.companion;
                                String message = androidx.appcompat.widget.StringResourceHelper.getString(application,
                                        R.string.ne, "context ?: ChatApplicati\u2026esources.getString(resId)");
                                if ((message.length() == 0 ? 1 : i) != 0) {
                                    return;
                                }
                                try {
                                    Toast toast = ToastHelper.toast;
                                    if (toast == null) {
                                        ToastHelper.toast = Toast.makeText(application.getContext(), message, 1);
                                    } else {
                                        toast.setText(message);
                                    }
                                    Toast toast2 = ToastHelper.toast;
                                    if (toast2 == null) {
                                        return;
                                    }
                                    toast2.show();
                                    return;
                                } catch (Exception e) {
                                    app = ChatApplication.companion;
                                    task = new ActionRunnable(message, 21);
                                }
                            }
                            app.runOnMainThread(task);
                            return;
                        }
                        // Image mode with nine images already in the grid: the cap is reached, so
                        // only the nf toast is shown.
                        if (((ChoseImageWidget) activity.getBinding().imageList).countChildrenOfType(ImageItemBtn.class) >= 9) {
                            ChatApplication.Companion application = ChatApplication.companion;
                            String message = androidx.appcompat.widget.StringResourceHelper.getString(application,
                                    R.string.nf, "context ?: ChatApplicati\u2026esources.getString(resId)");
                            if ((message.length() == 0 ? 1 : i) != 0) {
                                return;
                            }
                            try {
                                Toast toast = ToastHelper.toast;
                                if (toast == null) {
                                    ToastHelper.toast = Toast.makeText(application.getContext(), message, 1);
                                } else {
                                    toast.setText(message);
                                }
                                Toast toast2 = ToastHelper.toast;
                                if (toast2 == null) {
                                    return;
                                }
                                toast2.show();
                                return;
                            } catch (Exception e) {
                                app = ChatApplication.companion;
                                task = new ActionRunnable(message, 21);
                            }
                            app.runOnMainThread(task);
                            return;
                        }
                        mimeType = PictureMimeType.ofImage();
                    } else {
                        // Mode 1 lets the camera take either a photo or a video.
                        mimeType = PictureMimeType.ofAll();
                    }
                    // Opens the custom camera for a single capture saved in the user's media
                    // directory; the capture reaches mResultCallback exactly like a gallery pick,
                    // so the same type checks and upload path apply.
                    PictureSelector.create(activity).openCamera(mimeType).theme(R.style.a44)
                            .setPictureUIStyle(PictureStyles.uiStyle(activity))
                            .setPictureStyle(PictureStyles.pictureStyle(activity))
                            .setPictureCropStyle(PictureStyles.cropStyle(activity))
                            .imageEngine(GlideImageEngine.getInstance()).isUseCustomCamera(true).minSelectNum(1)
                            .setOutputCameraPath(UserManager.companion.getInstance().getMediaDir()).selectionMode(1)
                            .isPreviewImage(true).isPreviewVideo(true).minimumCompressSize(200)
                            .forResult(activity.mResultCallback);
                }
            } else {
                // statusText skips this whole block and reaches openGallery2 at the end, as does
                // the media add tile.
                if (!Intrinsics.areEqual((ImageView) DynamicIssueActivity.this.getBinding().statusText, v)) {
                    if (Intrinsics.areEqual((ImageView) DynamicIssueActivity.this.getBinding().footerText, v)) {
                        DynamicIssueActivity activity = DynamicIssueActivity.this;
                        // Voice input can only be toggled while no upload is pending and the
                        // keyboard is down (mUploadingCount is its height, see KeyboardVisibilityListener).
                        if (activity.hasPendingUploads(true) || activity.mUploadingCount > 0) {
                            return;
                        }
                        // Toggles the recording panel and sets the voice button icon to match its
                        // new visibility (0 visible, 8 gone).
                        int iconRes;
                        if (activity.getVoiceInput().getVisibility() == 0) {
                            activity.getVoiceInput().setVisibility(8);
                            iconRes = R.drawable.kr;
                        } else {
                            activity.getVoiceInput().setVisibility(0);
                            iconRes = R.drawable.kq;
                        }
                        ((ImageView) activity.getBinding().footerText).setImageResource(iconRes);
                        return;
                    }
                    // Remaining controls; the media add tile skips this block and also reaches
                    // openGallery2.
                    if (!Intrinsics.areEqual(DynamicIssueActivity.this.getMediaAddBtn(), v)) {
                        // removeImage only hides the guideline layout.
                        if (Intrinsics.areEqual(DynamicIssueActivity.this.getBinding().removeImage, v)) {
                            ((LinearLayout) DynamicIssueActivity.this.getBinding().guideline).setVisibility(8);
                            return;
                        }
                        // linkText submits the post, but only after canSubmit has passed and shown
                        // any reason for refusing.
                        if (Intrinsics.areEqual((ImageView) DynamicIssueActivity.this.getBinding().linkText, v)) {
                            DynamicIssueActivity activity = DynamicIssueActivity.this;
                            if (!activity.canSubmit(true)) {
                                return;
                            }
                            // Loading is shown before the request is built; the response is
                            // handled by DynamicIssueCallback.
                            activity.showLoading();
                            ArrayList<AttachmentItem> list = new ArrayList<>();
                            // Attachments come only from remote paths. In image mode each image
                            // with a remote path is sent. In video mode the one video goes with
                            // its cover and duration, and in voice mode the clip goes with its
                            // duration. Mode 1 leaves the list empty.
                            int mediaType = activity.mMediaType;
                            if (mediaType == 2) {
                                for (View view : ((ChoseImageWidget) activity.getBinding().imageList).getMChildList()) {
                                    if (view instanceof ImageItemBtn) {
                                        ImageItemBtn btn = (ImageItemBtn) view;
                                        // Only images whose upload has returned a remote path are
                                        // added.
                                        if ((btn.getMRemotePath().length() > 0 ? 1 : 0) != 0) {
                                            // Fields unknown at this point are passed as zero or
                                            // empty along with the constructor's fixed trailing
                                            // arguments.
                                            list.add(new AttachmentItem(0L, btn.getMRemotePath(), "",
                                                    activity.mMediaType, 0L, 0, 0, 0L, 240, null));
                                        }
                                    }
                                }
                            } else {
                                AttachmentItem item;
                                if (mediaType == 4) {
                                    item = new AttachmentItem(0L, activity.getVideoView().getMRemotePath(),
                                            activity.getVideoView().getMCoverRemote(), activity.mMediaType,
                                            activity.getVideoView().getMDuration(), 0, 0, 0L, 224, null);
                                    list.add(item);
                                } else if (mediaType == 3) {
                                    item = new AttachmentItem(0L, activity.getVoiceView().getMRemotePath(), "",
                                            activity.mMediaType, activity.getVoiceView().getMDuration(), 0, 0, 0L, 224,
                                            null);
                                    list.add(item);
                                }
                            }
                            // ChatApi is created lazily on first use and then shared through its
                            // static instance.
                            JsonParser parser = new JsonParser();
                            if (ChatApi.instance == null) {
                                ChatApi.instance = new ChatApi();
                            }
                            ChatApi api = ChatApi.instance;
                            int type = activity.mMediaType;
                            String content = activity.mContent;
                            // The attachment list is serialized to JSON even when it is empty, so
                            // a text-only post still sends an atts value.
                            String atts = parser.toJson(list);
                            String area = activity.mArea;
                            int isVip = activity.mIsVip;
                            // Coordinates are always sent as 0.0. The request is subscribed on the
                            // IO scheduler, wrapped by MainThreads.wrapOnMainThread, and its
                            // result goes to DynamicIssueCallback under the tag WF_issue_dynamic.
                            MainThreads.wrapOnMainThread(api.service.issueDynamic(ApiBase.params(ApiBase.pair("type",
                                    String.valueOf(type)),
                                    ApiBase.pair("content", content),
                                    ApiBase.pair("atts", atts),
                                    ApiBase.pair("lng", String.valueOf(0.0)),
                                    ApiBase.pair("lat", String.valueOf(0.0)),
                                    ApiBase.pair("area", area),
                                    ApiBase.pair("is_vip", String.valueOf(isVip))))
                                    .subscribeOn(CachePolicy.IO))
                                    .subscribe(new DynamicIssueCallback(activity, "WF_issue_dynamic"));
                            return;
                        }
                        // addImage toggles the emoji popup, then picks the button icon from
                        // whether the popup is now showing.
                        if (Intrinsics.areEqual(DynamicIssueActivity.this.getBinding().addImage, v)) {
                            DynamicIssueActivity activity = DynamicIssueActivity.this;
                            com.vanniktech.emoji.EmojiPopup emojiPopup = activity.mEmojiPopup;
                            // Null here only if handleIntent has not run yet.
                            if (emojiPopup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mEmojiPopup");
                                throw null;
                            }
                            emojiPopup.toggle();
                            com.vanniktech.emoji.EmojiPopup emojiPopup2 = activity.mEmojiPopup;
                            if (emojiPopup2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mEmojiPopup");
                                throw null;
                            }
                            int iconRes = emojiPopup2.isShowing() ? R.drawable.kj : R.drawable.kk;
                            activity.getBinding().addImage.setImageResource(iconRes);
                            return;
                        }
                        // dateText acts as the back button.
                        if (Intrinsics.areEqual((View) DynamicIssueActivity.this.getBinding().dateText, v)) {
                            DynamicIssueActivity.this.onBackPressed();
                            return;
                        }
                        // titleText opens a list popup with the title wo and two items, wm and wn;
                        // the chosen item is handled by ResultDispatchHandler with code 1.
                        if (Intrinsics.areEqual(DynamicIssueActivity.this.getBinding().titleText, v)) {
                            DynamicIssueActivity activity = DynamicIssueActivity.this;
                            XPopup.Builder builder = new XPopup.Builder(activity);
                            ChatApplication.Companion app = ChatApplication.companion;
                            // Density times 15 converts 15dp to pixels for the corner radius, e.g.
                            // 45 px at density 3.
                            float radius = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(app).density * 15.0F;
                            builder.params.borderRadius = radius;
                            String title = androidx.appcompat.widget.StringResourceHelper.getString(app, R.string.wo,
                                    "context ?: ChatApplicati\u2026esources.getString(resId)");
                            String[] items = new String[2];
                            String string = activity.getResources().getString(R.string.wm);
                            items[0] = string;
                            String string1 = activity.getResources().getString(R.string.wn);
                            items[1] = string1;
                            builder.asList(title, items, new ResultDispatchHandler(activity, 1)).show();
                        }
                        return;
                    }
                }
                // Reached from statusText and from the media add tile.
                DynamicIssueActivity.this.openGallery2();
            }
        }
    };

    /**
     * Listener that addMediaItem attaches to each image tile; a plain tap does nothing.
     */
    public final ImageItemBtn.ItemActionListener mImageItemListener = new ImageItemBtn.ItemActionListener() {
        @Override
        public void onItemClick(ImageItemBtn view, int mediaId, String mediaPath) {
        }

        @Override
        public void onDeleteClick(ImageItemBtn view, int mediaId, String mediaPath) {
            // Removes the first tile with this id. The loop breaks right after removeChild, so the
            // child list is never iterated again after being changed.
            Iterator<View> it = ((ChoseImageWidget) DynamicIssueActivity.this.getBinding().imageList).getMChildList().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                View next = it.next();
                if ((next instanceof ImageItemBtn) && ((ImageItemBtn) next).getMMediaId() == mediaId) {
                    ((ChoseImageWidget) DynamicIssueActivity.this.getBinding().imageList).removeChild(next);
                    break;
                }
            }
            // Once the last image is gone the mode returns to 1; the pending upload is then
            // cancelled and the screen refreshed.
            if (((ChoseImageWidget) DynamicIssueActivity.this.getBinding().imageList).countChildrenOfType(ImageItemBtn.class) == 0) {
                DynamicIssueActivity.this.setMediaType(1);
            }
            DynamicIssueActivity.this.cancelUpload(mediaId);
            DynamicIssueActivity.postRefresh(DynamicIssueActivity.this);
        }
    };

    /**
     * Listener for the voice view; a plain tap does nothing.
     */
    public final AudioItemBtn.ActionListener mAudioItemListener = new AudioItemBtn.ActionListener() {
        @Override
        public void onClick(int mediaId, String mediaPath) {
        }

        @Override
        public void onDelete(int mediaId, String mediaPath) {
            // Delete empties the voice view, leaves voice mode only if still in it, cancels any
            // running upload and refreshes.
            DynamicIssueActivity.this.getVoiceView().setLocalMedia(0, "", 0);
            if (DynamicIssueActivity.this.mMediaType == 3) {
                DynamicIssueActivity.this.setMediaType(1);
            }
            DynamicIssueActivity.this.cancelUpload(mediaId);
            DynamicIssueActivity.postRefresh(DynamicIssueActivity.this);
        }
    };

    /**
     * On the video view a click is what removes the item: the view is reset, its remote path
     * cleared, mode 4 left, and any running upload cancelled. onDelete does nothing.
     */
    public final VideoItemBtn.ActionListener mVideoItemListener = new VideoItemBtn.ActionListener() {
        @Override
        public void onItemClick(VideoItemBtn view, int mediaId, String mediaPath) {
            DynamicIssueActivity.this.getVideoView().startUpload(0, "");
            DynamicIssueActivity.this.getVideoView().setMRemotePath("");
            if (DynamicIssueActivity.this.mMediaType == 4) {
                DynamicIssueActivity.this.setMediaType(1);
            }
            DynamicIssueActivity.this.cancelUpload(mediaId);
            DynamicIssueActivity.postRefresh(DynamicIssueActivity.this);
        }

        @Override
        public void onDelete(VideoItemBtn view, int mediaId, String mediaPath) {
        }
    };

    /**
     * Receives both camera and gallery results; a cancel does nothing.
     */
    public final OnResultCallbackListener<LocalMedia> mResultCallback = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // Image count before this batch, used to keep a batch from adding non-images once
            // images exist and to cap the total at nine.
            int mediaCount = ((ChoseImageWidget) DynamicIssueActivity.this.getBinding().imageList).countChildrenOfType(ImageItemBtn.class);
            if (result == null) {
                return;
            }
            for (LocalMedia media : result) {
                if (media != null) {
                    // Path choice: the cropped file when cropped but not compressed, the
                    // compressed file whenever compressed, otherwise the real path. getPath is the
                    // fallback when that is empty, and an item with no path at all is skipped.
                    String path = media.isCut() && !media.isCompressed() ? media.getCutPath() : (media.isCompressed() || (media.isCut() && media.isCompressed())) ? media.getCompressPath() : media.getRealPath();
                    if (path == null || path.length() == 0) {
                        path = media.getPath();
                    }
                    if (path == null || path.length() == 0) {
                        continue;
                    }
                    // Any video MIME type means mode 4; everything else is treated as an image.
                    int mediaType = PictureMimeType.isHasVideo(media.getMimeType()) ? 4 : 2;
                    // once images are present only further images are accepted, up to nine
                    if (mediaCount != 0) {
                        // A video arriving after existing images ends the whole batch, not just
                        // this item.
                        if (mediaType != 2) {
                            return;
                        }
                        int nextCount = mediaCount + 1;
                        // The count increments per accepted image. E.g. 7 existing and 3 picked:
                        // the first goes to 8, the second to 9, and the third returns. With no
                        // images beforehand this block is skipped, and addMediaItem's own cap of
                        // nine applies.
                        if (mediaCount >= 9) {
                            return;
                        }
                        mediaCount = nextCount;
                    }
                    File compressPath = new File(path);
                    DynamicIssueActivity activity = DynamicIssueActivity.this;
                    // Compression follows the current mode, not this item's type, and addMediaItem
                    // switches to mode 2 only once an image is placed. It scales to at most 1080
                    // by 1920 as JPEG at quality 100. The target directory is built from the
                    // external files path (empty if unavailable) and cache, and the name is the
                    // source name plus compress.
                    if (activity.mMediaType == 2) {
                        ImageCompressor compressor = new ImageCompressor(activity, null);
                        compressor.maxWidth = 1080.0F;
                        compressor.maxHeight = 1920.0F;
                        compressor.quality = 100;
                        StringBuilder sb = new StringBuilder();
                        File externalFilesDir = ChatApplication.companion.getContext().getExternalFilesDir(null);
                        String absolutePath = externalFilesDir == null ? null : externalFilesDir.getAbsolutePath();
                        if (absolutePath == null) {
                            absolutePath = "";
                        }
                        String separator = File.separator;
                        // Ensures a trailing separator before the directory name is joined on.
                        if (!StringExt.endsWith(absolutePath, separator, false)) {
                            absolutePath = Intrinsics.stringPlus(absolutePath, separator);
                        }
                        llIllll1l_2.lllIlllll1I(sb, absolutePath, "", "cache");
                        compressor.targetDir = sb.append((Object) File.separator).toString();
                        compressor.targetName = Intrinsics.stringPlus(compressPath.getName(), "compress");
                        compressor.format = Bitmap.CompressFormat.JPEG;
                        compressPath = compressor.compress(compressPath);
                    }
                    int id = DynamicIssueActivity.this.addMediaItem(Intrinsics.stringPlus("file://", compressPath.getAbsolutePath()), mediaType, 0);
                    if (id >= 0) {
                        DynamicIssueActivity dynamicIssueActivity = DynamicIssueActivity.this;
                        String absolutePath2 = compressPath.getAbsolutePath();
                        dynamicIssueActivity.uploadFile(absolutePath2, mediaType, id);
                    }
                }
            }
        }
    };

    /**
     * Posts ResultSubscriber with code 2 to the UI thread; called after text edits, item
     * deletions, failed or finished uploads, and once at setup.
     */
    public static final void postRefresh(DynamicIssueActivity activity) {
        activity.runOnUiThread(new ResultSubscriber(activity, 2));
    }

    /**
     * Gallery counterpart of the camera branch. It is blocked by pending uploads, and refused with
     * a toast in voice or video mode or with nine images present. Otherwise it opens with room for
     * the remaining images.
     */
    public final void openGallery2() {
        int count;
        if (hasPendingUploads(true)) {
            return;
        }
        int i = this.mMediaType;
        // Despite its name, selectionMode holds the maximum number of items that may be picked.
        int selectionMode = 9;
        if (i == 1) {
            count = PictureMimeType.ofAll();
        } else if (i != 2) {
            if (i == 4) {
                String string = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion,
                        R.string.nd, "context ?: ChatApplicati\u2026esources.getString(resId)");
                if (string.length() == 0) {
                    return;
                }
                try {
                    Toast toast = ToastHelper.toast;
                    if (toast == null) {
                        ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string, 1);
                    } else {
                        toast.setText(string);
                    }
                    Toast toast2 = ToastHelper.toast;
                    if (toast2 != null) {
                        toast2.show();
                    }
                    return;
                } catch (Exception e) {
                    // Fallback when the toast throws: the message, code 21 and the application are
                    // handed to the helper.
                    llIllll1l_2.lllIlllll1(string, 21, ChatApplication.companion);
                    return;
                }
            } else if (i == 3) {
                String string2 = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion,
                        R.string.ne, "context ?: ChatApplicati\u2026esources.getString(resId)");
                if (string2.length() == 0) {
                    return;
                }
                try {
                    Toast toast3 = ToastHelper.toast;
                    if (toast3 == null) {
                        ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string2, 1);
                    } else {
                        toast3.setText(string2);
                    }
                    Toast toast4 = ToastHelper.toast;
                    if (toast4 != null) {
                        toast4.show();
                    }
                    return;
                } catch (Exception e2) {
                    llIllll1l_2.lllIlllll1(string2, 21, ChatApplication.companion);
                    return;
                }
            } else {
                // Unknown modes return without opening the gallery.
                PictureMimeType.ofAll();
                return;
            }
        } else if (((ChoseImageWidget) getBinding().imageList).countChildrenOfType(ImageItemBtn.class) >= 9) {
            String string3 = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion,
                    R.string.nf, "context ?: ChatApplicati\u2026esources.getString(resId)");
            if (string3.length() == 0) {
                return;
            }
            try {
                Toast toast5 = ToastHelper.toast;
                if (toast5 == null) {
                    ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string3, 1);
                } else {
                    toast5.setText(string3);
                }
                Toast toast6 = ToastHelper.toast;
                if (toast6 != null) {
                    toast6.show();
                }
                return;
            } catch (Exception e3) {
                llIllll1l_2.lllIlllll1(string3, 21, ChatApplication.companion);
                return;
            }
        } else {
            count = PictureMimeType.ofImage();
        }
        // In image mode the limit is nine minus the images present, e.g. 3 images leave 6 picks;
        // mode 1 allows the full nine.
        if (this.mMediaType == 2) {
            int totalImCount = ((ChoseImageWidget) getBinding().imageList).countChildrenOfType(ImageItemBtn.class);
            selectionMode -= totalImCount;
        }
        // Allows at most one video and between one and selectionMode items, shows no camera tile
        // and offers original-image control. Picks arrive in mResultCallback.
        PictureSelector.create(this).openGallery(count).setPictureUIStyle(PictureStyles.uiStyle(this)).isUseCustomCamera(true).loadImageEngine(GlideImageEngine.getInstance()).maxVideoSelectNum(1).maxSelectNum(selectionMode).minSelectNum(1).imageSpanCount(3).setOutputCameraPath(UserManager.companion.getInstance().getMediaDir()).isCamera(false).isMaxSelectEnabledMask(true).isOriginalImageControl(true).minimumCompressSize(200).forResult(this.mResultCallback);
    }

    /**
     * Returns whether the post may be sent, showing the reason as a toast when tips is true.
     * Pending uploads always block. Non-blank text passes in any mode. With blank text the mode
     * must have finished media: a voice or video remote path, or at least one image with a remote
     * path. Mode 1 with blank text fails.
     */
    public final boolean canSubmit(boolean tips) {
        if (!this.mSelectedUploads.isEmpty()) {
            if (tips) {
                String string = getResources().getString(R.string.hb);
                if (string.length() == 0) {
                    return false;
                }
                try {
                    Toast toast = ToastHelper.toast;
                    if (toast == null) {
                        ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string, 1);
                    } else {
                        toast.setText(string);
                    }
                    Toast toast2 = ToastHelper.toast;
                    if (toast2 != null) {
                        toast2.show();
                    }
                    return false;
                } catch (Exception e) {
                    llIllll1l_2.lllIlllll1(string, 21, ChatApplication.companion);
                    return false;
                }
            }
            return false;
        } else if (StringUtils.trim(this.mContent).toString().length() == 0) {
            int i = this.mMediaType;
            if (i == 3) {
                if (getVoiceView().getMRemotePath().length() == 0) {
                    if (tips) {
                        String string2 = getResources().getString(R.string.ha);
                        if (string2.length() == 0) {
                            return false;
                        }
                        try {
                            Toast toast3 = ToastHelper.toast;
                            if (toast3 == null) {
                                ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string2, 1);
                            } else {
                                toast3.setText(string2);
                            }
                            Toast toast4 = ToastHelper.toast;
                            if (toast4 != null) {
                                toast4.show();
                            }
                            return false;
                        } catch (Exception e2) {
                            llIllll1l_2.lllIlllll1(string2, 21, ChatApplication.companion);
                            return false;
                        }
                    }
                    return false;
                }
            } else if (i == 4) {
                if (getVideoView().getMRemotePath().length() == 0) {
                    if (tips) {
                        String string3 = getResources().getString(R.string.ha);
                        if (string3.length() == 0) {
                            return false;
                        }
                        try {
                            Toast toast5 = ToastHelper.toast;
                            if (toast5 == null) {
                                ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string3, 1);
                            } else {
                                toast5.setText(string3);
                            }
                            Toast toast6 = ToastHelper.toast;
                            if (toast6 != null) {
                                toast6.show();
                            }
                            return false;
                        } catch (Exception e3) {
                            llIllll1l_2.lllIlllll1(string3, 21, ChatApplication.companion);
                            return false;
                        }
                    }
                    return false;
                }
            } else if (i == 2) {
                // Only an image that already has a remote path counts; tiles still uploading do
                // not.
                boolean hasImage = false;
                Iterator<View> it = ((ChoseImageWidget) getBinding().imageList).getMChildList().iterator();
                while (true) {
                    if (it.hasNext()) {
                        View next = it.next();
                        if ((next instanceof ImageItemBtn) && ((ImageItemBtn) next).getMRemotePath().length() > 0) {
                            hasImage = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!hasImage) {
                    if (tips) {
                        String string4 = getResources().getString(R.string.ha);
                        if (string4.length() == 0) {
                            return false;
                        }
                        try {
                            Toast toast7 = ToastHelper.toast;
                            if (toast7 == null) {
                                ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string4, 1);
                            } else {
                                toast7.setText(string4);
                            }
                            Toast toast8 = ToastHelper.toast;
                            if (toast8 != null) {
                                toast8.show();
                            }
                            return false;
                        } catch (Exception e4) {
                            llIllll1l_2.lllIlllll1(string4, 21, ChatApplication.companion);
                            return false;
                        }
                    }
                    return false;
                }
            } else if (tips) {
                String string5 = getResources().getString(R.string.h4);
                if (string5.length() == 0) {
                    return false;
                }
                try {
                    Toast toast9 = ToastHelper.toast;
                    if (toast9 == null) {
                        ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string5, 1);
                    } else {
                        toast9.setText(string5);
                    }
                    Toast toast10 = ToastHelper.toast;
                    if (toast10 != null) {
                        toast10.show();
                    }
                    return false;
                } catch (Exception e5) {
                    llIllll1l_2.lllIlllll1(string5, 21, ChatApplication.companion);
                    return false;
                }
            } else {
                return false;
            }
        }
        // Reached with non-blank text, or with blank text whose media check passed.
        return true;
    }

    /**
     * True while any upload is registered; with tips it also shows the same hb toast canSubmit
     * uses.
     */
    public final boolean hasPendingUploads(boolean tips) {
        if (!this.mSelectedUploads.isEmpty()) {
            if (tips) {
                String string = getResources().getString(R.string.hb);
                if (string.length() == 0) {
                    // An empty message still reports pending uploads as true.
                    return true;
                }
                try {
                    Toast toast = ToastHelper.toast;
                    if (toast == null) {
                        ToastHelper.toast = Toast.makeText(ChatApplication.companion.getContext(), string, 1);
                    } else {
                        toast.setText(string);
                    }
                    Toast toast2 = ToastHelper.toast;
                    if (toast2 != null) {
                        toast2.show();
                    }
                    return true;
                } catch (Exception e) {
                    llIllll1l_2.lllIlllll1(string, 21, ChatApplication.companion);
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void setupViews() {
        // Inflates the layout and binds its 17 required views by id into ComposeHolder. This must
        // run before anything calls getBinding.
        View inflate = getLayoutInflater().inflate(R.layout.av, null, false);
        // i always holds the id being looked up, so the exception below names the first view that
        // was missing.
        int i = R.id.f1;
        ChoseImageWidget choseImageWidget = (ChoseImageWidget) ViewFinder.findViewById(inflate, R.id.f1);
        if (choseImageWidget != null) {
            i = R.id.je;
            EditText editText = (EditText) ViewFinder.findViewById(inflate, R.id.je);
            if (editText != null) {
                i = R.id.kd;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findViewById(inflate, R.id.kd);
                if (frameLayout != null) {
                    i = R.id.kq;
                    FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findViewById(inflate, R.id.kq);
                    if (frameLayout2 != null) {
                        i = R.id.kt;
                        FrameLayout frameLayout3 = (FrameLayout) ViewFinder.findViewById(inflate, R.id.kt);
                        if (frameLayout3 != null) {
                            i = R.id.nl;
                            View findViewById = ViewFinder.findViewById(inflate, R.id.nl);
                            if (findViewById != null) {
                                i = R.id.o_;
                                ImageView imageView = (ImageView) ViewFinder.findViewById(inflate, R.id.o_);
                                if (imageView != null) {
                                    i = R.id.iv_emoji_show;
                                    ImageView imageView2 = (ImageView) ViewFinder.findViewById(inflate, R.id.iv_emoji_show);
                                    if (imageView2 != null) {
                                        i = R.id.ph;
                                        ImageView imageView3 = (ImageView) ViewFinder.findViewById(inflate, R.id.ph);
                                        if (imageView3 != null) {
                                            i = R.id.pi;
                                            ImageView imageView4 = (ImageView) ViewFinder.findViewById(inflate, R.id.pi);
                                            if (imageView4 != null) {
                                                i = R.id.q8;
                                                ImageView imageView5 = (ImageView) ViewFinder.findViewById(inflate, R.id.q8);
                                                if (imageView5 != null) {
                                                    i = R.id.qg;
                                                    ImageView imageView6 = (ImageView) ViewFinder.findViewById(inflate, R.id.qg);
                                                    if (imageView6 != null) {
                                                        i = R.id.rx;
                                                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findViewById(inflate, R.id.rx);
                                                        if (linearLayout != null) {
                                                            i = R.id.a4e;
                                                            TextView textView = (TextView) ViewFinder.findViewById(inflate, R.id.a4e);
                                                            if (textView != null) {
                                                                i = R.id.a6y;
                                                                TextView textView2 = (TextView) ViewFinder.findViewById(inflate, R.id.a6y);
                                                                if (textView2 != null) {
                                                                    i = R.id.a9y;
                                                                    TextView textView3 = (TextView) ViewFinder.findViewById(inflate, R.id.a9y);
                                                                    if (textView3 != null) {
                                                                        i = R.id.acd;
                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findViewById(inflate, R.id.acd);
                                                                        if (linearLayout2 != null) {
                                                                            // Argument order must match the ComposeHolder
                                                                            // constructor; the inflated LinearLayout is the root
                                                                            // that resolveRoot returns.
                                                                            this.mBinding = new ComposeHolder((LinearLayout) inflate, choseImageWidget, editText, frameLayout, frameLayout2, frameLayout3, findViewById, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, linearLayout, textView, textView2, textView3, linearLayout2);
                                                                            setContentView(getBinding().resolveRoot());
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Places media into its view and returns the new media id, or -1 if refused. Images go into
     * the grid up to nine, and voice or video replace the single view's content. The mode is
     * switched before the cap check, so a refused tenth image still leaves mode 2.
     */
    public final int addMediaItem(String path, int mediaType, int duration) {
        if (mediaType == 2) {
            setMediaType(mediaType);
            int imageCount = ((ChoseImageWidget) getBinding().imageList).countChildrenOfType(ImageItemBtn.class);
            if (imageCount >= 9) {
                return -1;
            }
            // The second argument is 5dp in pixels, e.g. 15 px at density 3.
            ImageItemBtn item = new ImageItemBtn(this, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 5.0F);
            item.setMAction(this.mImageItemListener);
            this.mItemCounter++;
            // The tile gets the incremented counter, and the same value is returned, so tile and
            // upload share one id.
            item.showUploading(this.mItemCounter, path, true);
            int id = this.mItemCounter;
            ((ChoseImageWidget) getBinding().imageList).insertChild(item, imageCount);
            return id;
        } else if (mediaType == 3) {
            setMediaType(mediaType);
            this.mItemCounter++;
            getVoiceView().setLocalMedia(this.mItemCounter, path, duration);
            return this.mItemCounter;
        } else if (mediaType != 4) {
            return -1;
        } else {
            setMediaType(mediaType);
            this.mItemCounter++;
            getVideoView().startUpload(this.mItemCounter, path);
            return this.mItemCounter;
        }
    }

    /**
     * Starts an upload for an item already placed by addMediaItem and tracks it under the same id
     * until it ends. mMediaType is set here without changing visibility.
     */
    public final void uploadFile(String filePath, int mediaType, int id) {
        this.mMediaType = mediaType;
        File file = new File(filePath);
        CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
        // The file's MD5 goes into the request together with the type, path and id.
        String md5 = CryptoUtils.md5File(file);
        FileUploadApi.UploadRequest request = new FileUploadApi.UploadRequest(mediaType, md5, filePath, id);
        // Registered before the upload starts, so pickers and submit are blocked at once and
        // cancelUpload can find it.
        this.mSelectedUploads.put(id, request);
        // Upload callback taking the file info, the media id and an error string, and returning
        // Unit.
        final class UploadListener extends LambdaBase implements Function3 {
            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                FileInfo fileInfo = (FileInfo) o;
                int mediaId = ((Number) o1).intValue();
                String error = (String) o2;
                int length = error.length();
                int i = 1;
                int start = 0;
                String empty = "";
                // Error path. A failure below 100 percent shows the h5 toast and removes the item
                // from whichever view carries this id, leaving its mode if needed; at 100 only the
                // tracking entry is dropped.
                if ((length > 0 ? 1 : 0) != 0) {
                    if ((fileInfo == null ? 0 : fileInfo.getProgress()) != 100) {
                        ChatApplication.Companion application = ChatApplication.companion;
                        String string = androidx.appcompat.widget.StringResourceHelper.getString(application,
                                R.string.h5, "context ?: ChatApplicati\u2026esources.getString(resId)");
                        if (string.length() != 0) {
                            try {
                                Toast toast = ToastHelper.toast;
                                if (toast == null) {
                                    ToastHelper.toast = Toast.makeText(application.getContext(), string, 1);
                                } else {
                                    toast.setText(string);
                                }
                                Toast toast2 = ToastHelper.toast;
                                if (toast2 != null) {
                                    toast2.show();
                                }
                            } catch (Exception e) {
                                llIllll1l_2.lllIlllll1(string, 21, ChatApplication.companion);
                            }
                        }
                        for (View view : ((ChoseImageWidget) DynamicIssueActivity.this.getBinding().imageList)
                                .getMChildList()) {
                            if (view instanceof ImageItemBtn && ((ImageItemBtn) view).getMMediaId() == mediaId) {
                                ((ChoseImageWidget) DynamicIssueActivity.this.getBinding().imageList).removeChild(view);
                                break;
                            }
                        }
                        if (DynamicIssueActivity.this.getVideoView().getMMediaId() == mediaId) {
                            DynamicIssueActivity.this.getVideoView().startUpload(0, "");
                            DynamicIssueActivity activity = DynamicIssueActivity.this;
                            if (activity.mMediaType == 4) {
                                activity.setMediaType(1);
                            }
                        }
                        if (DynamicIssueActivity.this.getVoiceView().getMMediaId() == mediaId) {
                            DynamicIssueActivity.this.getVoiceView().setLocalMedia(0, "", 0);
                            DynamicIssueActivity activity = DynamicIssueActivity.this;
                            if (activity.mMediaType == 3) {
                                activity.setMediaType(1);
                            }
                        }
                    }
                    // The entry is dropped on every error, so the pickers and submit become usable
                    // again.
                    DynamicIssueActivity.this.mSelectedUploads.remove(Integer.valueOf(mediaId));
                    DynamicIssueActivity.postRefresh(DynamicIssueActivity.this);
                } else if (fileInfo != null) {
                    DynamicIssueActivity dynamicIssueActivity = DynamicIssueActivity.this;
                    String relativePath = fileInfo.getRelativePath();
                    // a finished upload without a remote path is not complete yet
                    if ((relativePath == null || relativePath.length() == 0) && fileInfo.getProgress() == 100) {
                        fileInfo.setProgress(99);
                    }
                    // Each view type compares ids, so only the view that owns this upload is
                    // updated.
                    for (View view : ((ChoseImageWidget) dynamicIssueActivity.getBinding().imageList).getMChildList()) {
                        if (!(view instanceof ImageItemBtn)) {
                            continue;
                        }
                        ImageItemBtn img = (ImageItemBtn) view;
                        if (img.getMMediaId() == mediaId) {
                            int progress = fileInfo.getProgress();
                            String relativePath2 = fileInfo.getRelativePath();
                            img.updateProgress(progress, relativePath2 == null ? "" : relativePath2);
                            break;
                        }
                    }
                    if (dynamicIssueActivity.getVideoView().getMMediaId() == mediaId) {
                        VideoItemBtn video = dynamicIssueActivity.getVideoView();
                        int progress2 = fileInfo.getProgress();
                        String remotePath = fileInfo.getRelativePath();
                        if (remotePath == null) {
                            remotePath = "";
                        }
                        // At 100 the video mask is hidden, otherwise it shows the progress; the
                        // remote path is stored only when non-empty.
                        if (progress2 == 100) {
                            video.getMMaskView().setVisibility(8);
                        } else {
                            video.getMMaskView().setProgress(progress2);
                        }
                        if ((remotePath.length() <= 0 ? 0 : i) != 0) {
                            video.setMRemotePath(remotePath);
                        }
                    }
                    if (dynamicIssueActivity.getVoiceView().getMMediaId() == mediaId) {
                        AudioItemBtn audio = dynamicIssueActivity.getVoiceView();
                        int progress3 = fileInfo.getProgress();
                        String relativePath3 = fileInfo.getRelativePath();
                        // The voice view takes the progress and the path, empty when absent.
                        audio.updateProgress(progress3, relativePath3 != null ? relativePath3 : empty);
                    }
                    // Only a 100 that survived the clamp above ends tracking and refreshes the
                    // screen.
                    if (fileInfo.getProgress() == 100) {
                        dynamicIssueActivity.mSelectedUploads.remove(Integer.valueOf(mediaId));
                        dynamicIssueActivity.runOnUiThread(new ResultSubscriber(dynamicIssueActivity, 2));
                    }
                }
                // Logs the info's string form in chunks of at most 1024 characters under a tag
                // joined from zp_ and up. E.g. 2500 characters log as 0–1024, 1024–2048 and
                // 2048–2500; a null info logs as the text null.
                String infoText = String.valueOf(fileInfo);
                int end;
                for (; start < infoText.length(); start = end) {
                    int remaining = infoText.length() - start;
                    int chunk = 1024;
                    if (remaining <= 1024) {
                        chunk = infoText.length() - start;
                    }
                    String tag = Intrinsics.stringPlus("zp_", "up");
                    end = chunk + start;
                    androidx.fragment.app.MiscHelpers.logSubstring(infoText, start, end,
                            "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
                }
                return Unit.INSTANCE;
            }

            public UploadListener() {
                super(3);
            }
        }
        // The listener is scheduled on the main looper, so it can change views directly.
        request.upload(new UploadListener(), MainThreadScheduler.forLooper(Looper.getMainLooper()));
    }

    /**
     * Shows exactly one container: 3 the voice frame, 4 the video frame, any other value the image
     * grid.
     */
    public final void setMediaType(int type) {
        this.mMediaType = type;
        if (type != 3) {
            if (type == 4) {
                ((FrameLayout) getBinding().tagText).setVisibility(0);
                ((ChoseImageWidget) getBinding().imageList).setVisibility(8);
            } else {
                ((FrameLayout) getBinding().tagText).setVisibility(8);
                ((ChoseImageWidget) getBinding().imageList).setVisibility(0);
            }
            ((FrameLayout) getBinding().priceText).setVisibility(8);
            return;
        }
        ((FrameLayout) getBinding().tagText).setVisibility(8);
        ((ChoseImageWidget) getBinding().imageList).setVisibility(8);
        ((FrameLayout) getBinding().priceText).setVisibility(0);
    }

    /**
     * Cancels the request registered under this id, if any, and forgets it; an unknown id changes
     * nothing.
     */
    public final void cancelUpload(int id) {
        for (Map.Entry<Integer, FileUploadApi.UploadRequest> entry : this.mSelectedUploads.entrySet()) {
            int key = entry.getKey().intValue();
            FileUploadApi.UploadRequest value = entry.getValue();
            if (key == id) {
                value.cancel();
            }
        }
        // Removal comes after the loop so the map is not changed while its entries are iterated.
        this.mSelectedUploads.remove(id);
    }

    /**
     * Builds the media views and wires all listeners; it needs the binding from setupViews.
     */
    @Override
    public void handleIntent(Intent intent) {
        // Clears window flag 512, FLAG_LAYOUT_NO_LIMITS.
        getWindow().clearFlags(512);
        // Created before setMAction so this activity can be registered as the recording callback.
        this.mVoiceInput = new VoiceInputWidget(this);
        getVoiceInput().setMAction(this);
        LinearLayout bd = getBinding().resolveRoot();
        // Emoji popup bound to the root view and the text field.
        this.mEmojiPopup = com.vanniktech.emoji.EmojiPopup.Builder.fromRootView(bd).build((EditText) getBinding().hintText);
        this.mMediaAddBtn = new MediaAddBtn(this);
        // Voice and video views are created here and attached to the priceText and tagText frames
        // with wrap-content size.
        this.mVoiceView = new AudioItemBtn(this, 0, 0, 0.0f, 14);
        this.mVideoView = new VideoItemBtn(this);
        ((FrameLayout) getBinding().priceText).addView(getVoiceView(), -2, -2);
        getVoiceView().setMAction(this.mAudioItemListener);
        ((FrameLayout) getBinding().tagText).addView(getVideoView(), -2, -2);
        getVideoView().setMAction(this.mVideoItemListener);
        ((FrameLayout) getBinding().tagText).setVisibility(8);
        ((ChoseImageWidget) getBinding().imageList).setVisibility(0);
        ((FrameLayout) getBinding().priceText).setVisibility(8);
        // Grid of three columns with 111dp square cells, e.g. 333 px at density 3, with the add
        // tile as its first child.
        ChoseImageWidget imageWidget = (ChoseImageWidget) getBinding().imageList;
        imageWidget.setMColNumber(3);
        ChatApplication.Companion appInstance = ChatApplication.companion;
        imageWidget.setMItemSize(new SizeF(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(appInstance).density * 111.0f, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(appInstance).density * 111.0f));
        imageWidget.insertChild(getMediaAddBtn(), 0);
        // Recording panel added to the image container and hidden at once.
        getBinding().imageContainer.addView(getVoiceInput());
        getVoiceInput().setVisibility(8);
        DebouncedClickListener l = this.mClickListener;
        // Ten controls share the one debounced listener; null entries are skipped.
        View[] views = {(ImageView) getBinding().extraText, (ImageView) getBinding().statusText, (ImageView) getBinding().footerText, getBinding().addImage, getVoiceInput(), getMediaAddBtn(), getBinding().removeImage, (ImageView) getBinding().linkText, (View) getBinding().dateText, getBinding().titleText};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(l);
            }
        }
        EditText editText = (EditText) getBinding().hintText;
        ChatApplication.Companion app = ChatApplication.companion;
        String template = androidx.appcompat.widget.StringResourceHelper.getString(app, R.string.ib,
                "context ?: ChatApplicati\u2026esources.getString(resId)");
        // The over-length message is formatted from template ib with string z1 and the limit 255.
        String title = FormatUtils.format(new Object[]{androidx.appcompat.widget.StringResourceHelper.getString(app,
                R.string.z1, "context ?: ChatApplicati\u2026esources.getString(resId)"), 255}, 2, template,
                "format(format, *args)");
        // Input is capped at 255 characters by the app's length filter, which receives the
        // formatted message.
        editText.setFilters(new InputFilter[]{new InputFilters.LengthLimitFilter(255, title)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change copies the text into mContent, with null becoming empty, and posts
                // a refresh.
                DynamicIssueActivity activity = DynamicIssueActivity.this;
                String content = "";
                if (s != null) {
                    String text = s.toString();
                    if (text != null) {
                        content = text;
                    }
                }
                activity.mContent = content;
                DynamicIssueActivity.postRefresh(DynamicIssueActivity.this);
            }
        });
        ((LinearLayout) getBinding().guideline).setVisibility(8);
        ((FrameLayout) getBinding().tagText).setVisibility(8);
        // Removed again in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.mGlobalLayoutListener);
        // Initial refresh once everything is wired.
        runOnUiThread(new ResultSubscriber(this, 2));
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Runtime permission requests need API 23; the event's names are requested with code 1024.
        if (event instanceof StringArrayEvent && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(((StringArrayEvent) event).names, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by onReceiveEvent is handled here.
        if (requestCode == 1024) {
            boolean allAllow = true;
            for (int it : grantResults) {
                // -1 is PERMISSION_DENIED; a single denial is enough.
                if (it == -1) {
                    allAllow = false;
                }
            }
            if (!allAllow) {
                CurrencyNoticeAction action = new CurrencyNoticeAction(this, true);
                // On denial a popup is shown on the main thread. Clicking R.id.mc routes to the
                // systemPowerUri from DeepLinkRouter, while any other result or an error closes
                // the screen.
                new CoinListeners<>(action)
                        .subscribeOn(MainThreadScheduler.forLooper(Looper.getMainLooper()))
                        .subscribe(new RequestFlagSubscriber("system_power_popup", 1000) {
                    @Override
                    public void onSuccess(Object data) {
                        int clickedId = ((Number) data).intValue();
                        super.onSuccess(clickedId);
                        if (clickedId == R.id.mc) {
                            DeepLinkRouter.RouterProvider provider = DeepLinkRouter.provider;
                            provider.get().navigate(provider.get().systemPowerUri(), DynamicIssueActivity.this);
                        } else {
                            DynamicIssueActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DynamicIssueActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * A finished recording becomes a voice item and is uploaded; addMediaItem applies no cap to
     * type 3.
     */
    @Override
    public void onRecordComplete(String path, int duration) {
        int id = addMediaItem(path, 3, duration);
        if (id >= 0) {
            uploadFile(path, 3, id);
        }
    }

    /**
     * Throws while setupViews has not run; the error names the property bd.
     */
    public final ComposeHolder getBinding() {
        ComposeHolder composeHolder = this.mBinding;
        if (composeHolder != null) {
            return composeHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    /**
     * Set in handleIntent; throws if read earlier, like the other view getters below.
     */
    public final VideoItemBtn getVideoView() {
        VideoItemBtn videoItemBtn = this.mVideoView;
        if (videoItemBtn != null) {
            return videoItemBtn;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mVideoView");
        throw null;
    }

    public final AudioItemBtn getVoiceView() {
        AudioItemBtn audioItemBtn = this.mVoiceView;
        if (audioItemBtn != null) {
            return audioItemBtn;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mVoiceView");
        throw null;
    }

    public final VoiceInputWidget getVoiceInput() {
        VoiceInputWidget voiceInputWidget = this.mVoiceInput;
        if (voiceInputWidget != null) {
            return voiceInputWidget;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mVoiceInput");
        throw null;
    }

    public final MediaAddBtn getMediaAddBtn() {
        MediaAddBtn mediaAddBtn = this.mMediaAddBtn;
        if (mediaAddBtn != null) {
            return mediaAddBtn;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMediaAddBtn");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in handleIntent.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.mGlobalLayoutListener);
    }
}
