/*
 * Shows a full-screen popup that plays a video attachment over its enlarged cover image, with a
 * title bar for the poster's avatar, online state, name with age, title, follow button and
 * video-call button. create builds the popup from the tapped ImageView, storing that view's
 * on-screen rect and the cover URL in superclass fields. initViews binds the views and fills the
 * title bar from the SimpleUserInfo, or hides the bar when it is null. It also installs one
 * debounced click listener and the player callback, then lazily sets up the player with a cache
 * directory. The player stays hidden until onShow makes it visible, and onDismiss pauses playback
 * and restores the status bar colors that initViews changed.
 */
package com.zp.hotchat.dialog.VideoPopup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.llIllll1l_2;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.player.EmptyControlPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.user.UserManager;
import app.user.ViewUrlUtils;

import app.util.ChatHelper;
import app.util.ImageLoader;

import app.session.ColorBlender;

import app.popup.DebouncedClickListener;

import app.chat.popup.FollowController;

import app.callbacks.ActionRunnable;

import app.dispatch.ActionRunnable3;

import app.dispatch.UiTaskRunnable;
import app.dispatch.ResultSubscriber;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import orientation.OrientationHelper;

import com.lxj.xpopup.interfaces.SaveTarget;

import pair.KeyValuePair;

import text.StringExt;

import util.MapFactory;



import statusbar.StatusBarHelper;

import screen.ScreenUtils;

import com.lxj.xpopup.core.PopupConfig;

public final class VideoViewerXPop extends VideoViewerJXPop {
    public View.OnClickListener mClickListener;
    public ConstraintLayout mClTitle;
    public ImageView mIVOnlineState;
    /**
     * True from onPrepared until the player reports completion, error or pause; only the player
     * callback built in initViews writes it.
     */
    public boolean mIsPlay;
    /**
     * Built in initViews and attached to mEcpPlayer there, so it exists only after initViews has
     * run.
     */
    public GSYSampleCallBack mPlayerCallback;
    public ShapedImageView mSivAvatar;
    public TextView mTvFollow;
    public TextView mTvIssueTime;
    public TextView mTvNickname;

    public static final int INITIAL_INDEX = 0;
    public AttachmentItem mAttachmentItem;
    public ImageView mIvBack;
    public ImageView mIvVideoChatCall;
    /**
     * Null means the title bar is hidden and no click listener is installed, so the follow, avatar
     * and call views stay without handlers.
     */
    public SimpleUserInfo mSimpleUserInfo;
    public EmptyControlPlayer mEcpPlayer;

    @Override
    public int getPopupLayoutId() {
        return R.layout.ib;
    }

    @Override
    public void onInitExtras() {
    }

    @Override
    public void onShow() {
        // The player is left GONE at the end of initViews, so it only appears once the popup is
        // shown.
        FrameLayout fl = this.mEcpPlayer;
        if (fl != null) {
            fl.setVisibility(View.VISIBLE);
        }
        FrameLayout frameLayout = this.mEcpPlayer;
        if (frameLayout != null) {
            // post defers this work until after the player view has been attached and laid out.
            frameLayout.post(new UiTaskRunnable(this, 13));
        }
    }

    @Override
    public void onDismiss() {
        // The superclass dismissal runs first; the pause and status-bar restore follow it.
        super.onDismiss();
        GSYVideoView gSYVideoView = this.mEcpPlayer;
        if (gSYVideoView != null) {
            // Pausing rather than releasing keeps the lazily set-up source on the player.
            gSYVideoView.onVideoPause();
        }
        ChatApplication instance = ChatApplication.Companion.getInstance2();
        Activity activity = instance.currentActivity;
        // The status-bar calls are limited to API 23 and up, where a light status bar can be
        // requested; here light icons are turned back on, undoing initViews.
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            StatusBarHelper.setStatusBarColor(activity, ColorBlender.getColor(getContext(), R.color.wa), false);
            StatusBarHelper.setLightStatusBar(activity, true);
        }
    }

    @Override
    public void initViews() {
        this.mClTitle = (ConstraintLayout) findViewById(R.id.fl);
        Context context = getContext();
        // Push the title bar below the system status bar
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform dimension is missing, getIdentifier returns 0, so the height is 0 and
        // no padding is added.
        int dimensionPixelSize = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        if (dimensionPixelSize > 0) {
            ViewGroup viewGroup = this.mClTitle;
            if (viewGroup != null) {
                // Adds the status-bar height to the existing top padding, so calling initViews
                // twice would add it twice.
                viewGroup.setPaddingRelative(viewGroup.getPaddingStart(), viewGroup.getPaddingTop() + dimensionPixelSize, viewGroup.getPaddingEnd(), viewGroup.getPaddingBottom());
            }
        }
        this.mSivAvatar = (ShapedImageView) findViewById(R.id.yp);
        this.mIVOnlineState = (ImageView) findViewById(R.id.pr);
        this.mTvNickname = (TextView) findViewById(R.id.a7j);
        this.mTvIssueTime = (TextView) findViewById(R.id.a6s);
        this.mIvVideoChatCall = (ImageView) findViewById(R.id.qd);
        this.mTvFollow = (TextView) findViewById(R.id.a5r);
        this.mIvBack = (ImageView) findViewById(R.id.nl);
        this.mEcpPlayer = (EmptyControlPlayer) findViewById(R.id.ib);
        SimpleUserInfo simpleUserInfo = this.mSimpleUserInfo;
        // Without user info the whole title bar is set to GONE (8) and the follow, avatar and call
        // handlers are never installed.
        if (simpleUserInfo == null) {
            ViewGroup viewGroup2 = this.mClTitle;
            if (viewGroup2 != null) {
                viewGroup2.setVisibility(8);
            }
        } else if (simpleUserInfo != null) {
            int aStatus = simpleUserInfo.getAStatus();
            ImageView imageView = this.mIVOnlineState;
            if (imageView != null) {
                // aStatus 1 selects dr, 2 selects es, and any other value, including 0, selects
                // dq.
                imageView.setImageResource(aStatus != 1 ? aStatus != 2 ? R.drawable.dq : R.drawable.es : R.drawable.dr);
            }
            ImageView imageView2 = this.mIvVideoChatCall;
            if (imageView2 != null) {
                // Uses the same status mapping as the online icon: 1 gives zc, 2 gives zb,
                // anything else zd.
                imageView2.setImageResource(aStatus != 1 ? aStatus != 2 ? R.drawable.zd : R.drawable.zb : R.drawable.zc);
            }
            ShapedImageView shapedImageView = this.mSivAvatar;
            if (shapedImageView != null) {
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                Context context2 = shapedImageView.getContext();
                String avatar = simpleUserInfo.getAvatar();
                if (avatar == null) {
                    // A null avatar becomes an empty string so the loader still gets a request,
                    // which then falls back to the bz error image.
                    avatar = "";
                }
                RequestBuilder request = imageLoader.buildDrawableRequest(context2, avatar);
                if (request != null) {
                    RequestBuilder placeholderRequest = (RequestBuilder) request.placeholder(R.drawable.bz);
                    if (placeholderRequest != null) {
                        RequestBuilder errorRequest = (RequestBuilder) placeholderRequest.error(R.drawable.bz);
                        if (errorRequest != null) {
                            errorRequest.into(shapedImageView);
                        }
                    }
                }
            }
            ImageView imageView3 = this.mIvVideoChatCall;
            if (imageView3 != null) {
                // The call button is hidden (8) when the poster is the signed-in user, so nobody
                // can call themselves; otherwise it is VISIBLE (0).
                imageView3.setVisibility(simpleUserInfo.getUid() == UserManager.Companion.getInstance().getUid() ? 8 : 0);
            }
            TextView textView = this.mTvFollow;
            boolean z = false;
            if (textView != null) {
                if (simpleUserInfo.isFollow() == 1) {
                    z = true;
                }
                // isFollow equal to 1 means already followed, so the follow button is hidden; any
                // other value shows it.
                textView.setVisibility(z ? 8 : 0);
            }
            TextView textView2 = this.mTvNickname;
            if (textView2 != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(simpleUserInfo.getNickname()));
                sb.append(", ");
                // getBirthday is in seconds, so it is scaled to milliseconds for Date.
                long birthday = simpleUserInfo.getBirthday() * 1000;
                Date date = new Date(birthday);
                Date date2 = new Date();
                // Age is the plain difference of calendar years: a birth year Y and a current year
                // Y+25 show 25 even before this year's birthday. A null nickname appears as the
                // text null.
                textView2.setText(sb.append(date2.getYear() - date.getYear()).toString());
            }
            TextView textView3 = this.mTvIssueTime;
            if (textView3 != null) {
                textView3.setText(simpleUserInfo.getTitle());
            }
            // One listener serves all four views and picks the action by comparing the clicked
            // view with each field.
            setMClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (Objects.equals(view, VideoViewerXPop.this.getMTvFollow())) {
                        // FollowController gets the follow view and the shared user info; the
                        // result only hides the button once the server state says followed.
                        FollowController followController = new FollowController(VideoViewerXPop.this.getMTvFollow(), simpleUserInfo);
                        Context context = view.getContext();
                        followController.toggleFollow(context, new FollowController.FollowResultListener() {
                            @Override
                            public void onResult(boolean z, int i, SimpleUserInfo newData) {
                                if (z) {
                                    boolean z2 = false;
                                    if (newData.isFollow() == 1) {
                                        z2 = true;
                                    }
                                    if (z2) {
                                        view.setVisibility(8);
                                    }
                                    // Copying the new follow state back keeps simpleUserInfo in
                                    // step, so later toggles start from the right value.
                                    simpleUserInfo.setFollow(newData.isFollow());
                                }
                            }
                        });
                    } else if (Objects.equals(view, VideoViewerXPop.this.getMIvBack())) {
                        VideoViewerXPop.this.onDismiss();
                    } else if (Objects.equals(view, VideoViewerXPop.this.getMIvVideoChatCall())) {
                        SimpleUserInfo mSimpleUserInfo = VideoViewerXPop.this.getMSimpleUserInfo();
                        if (mSimpleUserInfo == null) {
                            // The user info is read again at click time through the getter, so a
                            // null here ends the click with no action.
                            return;
                        }
                        VideoViewerXPop popup = VideoViewerXPop.this;
                        ChatHelper chatHelper = ChatHelper.INSTANCE;
                        long uid = mSimpleUserInfo.getUid();
                        String imUid = mSimpleUserInfo.getImUid();
                        if (imUid == null) {
                            imUid = "";
                        }
                        String background = mSimpleUserInfo.getBackground();
                        if (background == null) {
                            background = "";
                        }
                        String video = mSimpleUserInfo.getVideo();
                        // Null imUid, background and video values are passed as empty strings. The
                        // call type is 1, and the source tag popup_video_viewer marks where the
                        // call started.
                        chatHelper.startVideoCall((Activity) null, uid, imUid, 1, background, video == null ? "" : video, 0L, "popup_video_viewer");
                        // The popup closes after starting the call.
                        popup.onDismiss();
                    } else if (Objects.equals(view, VideoViewerXPop.this.getMSivAvatar())) {
                        SimpleUserInfo mSimpleUserInfo2 = VideoViewerXPop.this.getMSimpleUserInfo();
                        if (mSimpleUserInfo2 == null) {
                            return;
                        }
                        VideoViewerXPop popup2 = VideoViewerXPop.this;
                        long uid2 = mSimpleUserInfo2.getUid();
                        ChatApplication instance2 = ChatApplication.Companion.getInstance2();
                        Activity activity = instance2.currentActivity;
                        // With no current activity nothing is launched, but the popup is still
                        // dismissed below.
                        if (activity != null) {
                            Intent intent = new Intent(activity, UserDomainActivity.class);
                            // The uid is sent as a String extra, not a long, so the receiving
                            // screen must read it as a string.
                            intent.putExtra("uid", String.valueOf(uid2));
                            intent.putExtra("source", "popup_video_viewer");
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.al, R.anim.m);
                        }
                        popup2.onDismiss();
                    }
                }
            });
            View.OnClickListener listener = getMClickListener();
            View[] views = {getMTvFollow(), getMSivAvatar(), getMIvVideoChatCall(), getMIvBack()};
            // Null views are skipped, so a layout missing one of these ids does not crash here.
            for (View it : views) {
                if (it != null) {
                    it.setOnClickListener(listener);
                }
            }
        }
        setMPlayerCallback(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String str, Object... objArr) {
                VideoViewerXPop.this.setMIsPlay(true);
                EmptyControlPlayer emptyControlPlayer = VideoViewerXPop.this.getMEcpPlayer();
                if (emptyControlPlayer != null) {
                    // Landscape videos fill the width, portrait ones use the full-screen crop type
                    float currentVideoWidth = ((float) emptyControlPlayer.getGSYVideoManager().getCurrentVideoWidth()) / emptyControlPlayer.getGSYVideoManager().getCurrentVideoHeight();
                    if (currentVideoWidth >= 1.0f) {
                        // setShowType is a static call, so the chosen type applies process-wide,
                        // not only to this player.
                        GSYVideoType.setShowType(0);
                    } else {
                        GSYVideoType.setShowType(4);
                    }
                    // Turns off orientation handling once playback is prepared.
                    OrientationHelper.getInstance().setEnable(false);
                }
                // These follow-up actions run through runOnCurrentActivity, so they depend on an
                // activity being current.
                ChatApplication.Companion.runOnCurrentActivity(new app.dispatch.ActionRunnable(VideoViewerXPop.this, 11));
            }

            @Override
            public void onComplete(String str, Object... objArr) {
                VideoViewerXPop.this.setMIsPlay(false);
                ChatApplication.Companion.runOnCurrentActivity(new ActionRunnable(VideoViewerXPop.this, 18));
            }

            @Override
            public void onError(String str, Object... objArr) {
                VideoViewerXPop.this.setMIsPlay(false);
                ChatApplication.Companion.runOnCurrentActivity(new ActionRunnable3(VideoViewerXPop.this, 13));
            }

            @Override
            public void onPause(String str, Object... objArr) {
                VideoViewerXPop.this.setMIsPlay(false);
                ChatApplication.Companion.runOnCurrentActivity(new ResultSubscriber(VideoViewerXPop.this, 10));
            }
        });
        ChatApplication instance2 = ChatApplication.Companion.getInstance2();
        Activity activity = instance2.currentActivity;
        // Light status-bar icons are turned off while the popup is up; onDismiss turns them back
        // on.
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            StatusBarHelper.setStatusBarColor(activity, ColorBlender.getColor(getContext(), R.color.wa), false);
            StatusBarHelper.setLightStatusBar(activity, false);
        }
        ImageView imageView3 = this.mIvBack;
        if (imageView3 != null) {
            // A view holds a single click listener, so this replaces the debounced listener set on
            // the back button above; this one is the one that runs.
            imageView3.setOnClickListener(new com.luck.picture.lib.adapter.ClickDispatcher(this, 9));
        }
        GSYVideoView gSYVideoView = this.mEcpPlayer;
        if (gSYVideoView != null) {
            // The callback must be attached before playback starts, or onPrepared would not set
            // mIsPlay or pick the show type.
            gSYVideoView.setVideoAllCallBack(getMPlayerCallback());
        }
        AttachmentItem attachmentItem = this.mAttachmentItem;
        if (attachmentItem != null) {
            String url = attachmentItem.getUrl();
            if (url != null) {
                String resolveVideoUrl = ViewUrlUtils.INSTANCE.resolveVideoUrl(url);
                if (StringExt.startsWith(resolveVideoUrl, "file://", false, 2)) {
                    resolveVideoUrl = resolveVideoUrl.substring("file://".length());
                }
                String str = resolveVideoUrl;
                EmptyControlPlayer emptyControlPlayer = getMEcpPlayer();
                if (emptyControlPlayer != null) {
                    StringBuilder sb2 = new StringBuilder();
                    File externalFilesDir = ChatApplication.Companion.getInstance2().getExternalFilesDir((String) null);
                    String absolutePath;
                    // When external storage is unavailable the base path is an empty string.
                    if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
                        absolutePath = "";
                    }
                    String str2 = File.separator;
                    // Cache directory: <external files dir>/cache/
                    llIllll1l_2.lllIlllll1I(sb2, !StringExt.endsWith(absolutePath, str2, false) ? absolutePath + str2 : absolutePath, "", "cache");
                    String cacheDir = sb2.append((Object) File.separator).toString();
                    // setUpLazy records the source without starting playback. The URL is also sent
                    // as the referer header, and the second argument asks for caching in the given
                    // directory.
                    emptyControlPlayer.setUpLazy(str, true, new File(cacheDir), MapFactory.mapOf(new KeyValuePair<>("referer", str)), "");
                }
            }
        }
        FrameLayout frameLayout = this.mEcpPlayer;
        if (frameLayout != null) {
            // GONE until onShow, so the player is not seen during the popup's open transition.
            frameLayout.setVisibility(8);
        }
    }

    /**
     * Builds a popup for one attachment. attachmentItem and imageView must be non-null, since both
     * are dereferenced without checks, while simpleUserInfo may be null.
     */
    public static final VideoViewerXPop create(Context context, ImageView imageView, AttachmentItem attachmentItem, SimpleUserInfo simpleUserInfo) {
        Rect rect;
        VideoViewerXPop videoViewerXPop = new VideoViewerXPop(context, (PopupConfig) null);
        videoViewerXPop.mSimpleUserInfo = simpleUserInfo;
        videoViewerXPop.mAttachmentItem = attachmentItem;
        String url = attachmentItem.getUrl();
        String str2 = "";
        if (url != null) {
            // mEcpPlayer is assigned in initViews, so this setup runs only if a player is already
            // set; initViews sets up the player again with the resolved URL.
            EmptyControlPlayer emptyControlPlayer = videoViewerXPop.getMEcpPlayer();
            if (emptyControlPlayer != null) {
                StringBuilder sb = new StringBuilder();
                File externalFilesDir = ChatApplication.Companion.getInstance2().getExternalFilesDir((String) null);
                String absolutePath;
                if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
                    absolutePath = "";
                }
                String str = File.separator;
                // The path is joined with one separator: /x/files gives /x/files/cache/, and an
                // empty base gives /cache/.
                String cacheDir = sb.append(!StringExt.endsWith(absolutePath, str, false) ? absolutePath + str : absolutePath)
                        .append("").append("cache").append((Object) str).toString();
                emptyControlPlayer.setUpLazy(url, true, new File(cacheDir), MapFactory.mapOf(new KeyValuePair<>("referer", url)), "");
            }
        }
        // Turns off the superclass's open animation for this popup.
        videoViewerXPop.mHasAnimation = false;
        String cover = attachmentItem.getCover();
        if (cover != null) {
            str2 = cover;
        }
        if (videoViewerXPop.mImageUrls == null) {
            videoViewerXPop.mImageUrls = new ArrayList<>();
        }
        videoViewerXPop.mImageUrls.clear();
        // The superclass list is reset to exactly one entry, the cover URL, or an empty string
        // when there is no cover.
        videoViewerXPop.mImageUrls.add(str2);
        videoViewerXPop.mSrcView = imageView;
        videoViewerXPop.mCurrentIndex = 0;
        int[] iArr2 = new int[2];
        // Window coordinates of the source view become mSrcRect, the rect the superclass uses for
        // the source image.
        imageView.getLocationInWindow(iArr2);
        // In RTL layouts the x coordinate is mirrored against the screen width
        if (ScreenUtils.isRtl(videoViewerXPop.getContext())) {
            // In RTL layouts the left edge is the negated distance from the view's right edge to
            // the screen edge. For screen width 1080, x 100 and width 200 this gives
            // -(1080-100-200) = -780, so the rect spans -780 to -580.
            int screenWidth = -((ScreenUtils.getScreenWidth(videoViewerXPop.getContext()) - iArr2[0]) - imageView.getWidth());
            int i = iArr2[1];
            rect = new Rect(screenWidth, i, imageView.getWidth() + screenWidth, iArr2[1] + imageView.getHeight());
        } else {
            int i2 = iArr2[0];
            int i3 = iArr2[1];
            rect = new Rect(i2, i3, iArr2[0] + imageView.getWidth(), iArr2[1] + imageView.getHeight());
        }
        videoViewerXPop.mSrcRect = rect;
        videoViewerXPop.mBackgroundColor = context.getResources().getColor(R.color.ri);
        // Images are loaded through the nested GlideImageLoader.
        videoViewerXPop.mImageLoader = new GlideImageLoader();
        return videoViewerXPop;
    }


    public final ConstraintLayout getMClTitle() {
        return this.mClTitle;
    }

    public final void setMClTitle(ConstraintLayout constraintLayout) {
        this.mClTitle = constraintLayout;
    }


    public final ShapedImageView getMSivAvatar() {
        return this.mSivAvatar;
    }

    public final void setMSivAvatar(ShapedImageView shapedImageView) {
        this.mSivAvatar = shapedImageView;
    }


    public final ImageView getMIVOnlineState() {
        return this.mIVOnlineState;
    }

    public final void setMIVOnlineState(ImageView imageView) {
        this.mIVOnlineState = imageView;
    }


    public final TextView getMTvNickname() {
        return this.mTvNickname;
    }

    public final void setMTvNickname(TextView textView) {
        this.mTvNickname = textView;
    }


    public final TextView getMTvIssueTime() {
        return this.mTvIssueTime;
    }

    public final void setMTvIssueTime(TextView textView) {
        this.mTvIssueTime = textView;
    }


    public final ImageView getMIvVideoChatCall() {
        return this.mIvVideoChatCall;
    }

    public final void setMIvVideoChatCall(ImageView imageView) {
        this.mIvVideoChatCall = imageView;
    }


    public final TextView getMTvFollow() {
        return this.mTvFollow;
    }

    public final void setMTvFollow(TextView textView) {
        this.mTvFollow = textView;
    }


    public final ImageView getMIvBack() {
        return this.mIvBack;
    }

    public final void setMIvBack(ImageView imageView) {
        this.mIvBack = imageView;
    }


    public final EmptyControlPlayer getMEcpPlayer() {
        return this.mEcpPlayer;
    }

    public final void setMEcpPlayer(EmptyControlPlayer emptyControlPlayer) {
        this.mEcpPlayer = emptyControlPlayer;
    }


    public final SimpleUserInfo getMSimpleUserInfo() {
        return this.mSimpleUserInfo;
    }

    public final void setMSimpleUserInfo(SimpleUserInfo simpleUserInfo) {
        this.mSimpleUserInfo = simpleUserInfo;
    }


    public final AttachmentItem getMAttachmentItem() {
        return this.mAttachmentItem;
    }

    public final void setMAttachmentItem(AttachmentItem attachmentItem) {
        this.mAttachmentItem = attachmentItem;
    }


    public final View.OnClickListener getMClickListener() {
        return this.mClickListener;
    }

    public final void setMClickListener(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
    }


    public final boolean getMIsPlay() {
        return this.mIsPlay;
    }

    public final void setMIsPlay(boolean z) {
        this.mIsPlay = z;
    }


    public final GSYSampleCallBack getMPlayerCallback() {
        return this.mPlayerCallback;
    }

    public final void setMPlayerCallback(GSYSampleCallBack playerCallback) {
        this.mPlayerCallback = playerCallback;
    }


    /**
     * Glide-backed loader for the popup. It fetches an image as a file via loadCachedFile, and
     * displayImage loads it into an ImageView at full size.
     */
    public static final class GlideImageLoader implements SaveTarget {

        @Override
        public File loadCachedFile(Context context, Object obj) {
            try {
                // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the file is
                // not scaled. future.get blocks until Glide finishes, so the call must run off the
                // main thread.
                RequestBuilder request = Glide.with(context).asFile().load(obj);
                FutureTarget future = request.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                return (File) future.get();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including interruption or a load error, is printed and returned as
                // null, so callers must handle a null file.
                return null;
            }
        }

        @Override
        public void displayImage(int width, Object imgUrl, ImageView imageView) {
            RequestBuilder request;
            if (imgUrl instanceof String) {
                // String sources go through the app ImageLoader so they get the same request setup
                // as the avatar; a null request means nothing is shown.
                RequestBuilder<Drawable> drawableRequest = ImageLoader.INSTANCE.buildDrawableRequest(imageView.getContext(), (String) imgUrl);
                if (drawableRequest == null) {
                    return;
                }
                request = drawableRequest.apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE));
                if (request == null) {
                    return;
                }
            } else {
                // Other source types, such as a Uri or File, go straight to Glide, also at
                // original size.
                request = Glide.with(imageView).load(imgUrl)
                        .apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE));
            }
            request.into(imageView);
        }
    }

    public VideoViewerXPop(Context context, PopupConfig popupConfig) {
        // Only the context reaches the superclass; create builds the popup with a null config.
        super(context);
    }
}
