/*
 * Shows one user's card with an avatar, a status label and icon, a background image, a call button
 * and a video preview player. initViews creates the player callback and a debounced click listener
 * first, then looks up the child views and attaches both. After mData is set, start() loads that
 * user's aVideo into the player with a disk cache and looping, and pause, stop and reset drive the
 * same player through PlayerControl. The player callbacks keep mIsPlay current and post follow-up
 * runnables to the current activity. updateStatus changes the status views only when the given uid
 * matches mData.
 */
package com.zp.hotchat.widget.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.llIlllI11;
import androidx.fragment.app.llIllll1l_2;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.BaseWidget;
import com.zp.hotchat.widget.player.EmptyControlPlayer;

import java.io.File;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import text.StringExt;

import util.MapFactory;

import pair.KeyValuePair;

import app.recommend.PlayerControl;

import app.popup.DebouncedClickListener;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.util.ChatHelper;

import io.reactivex.disposables.Disposable;

import app.dispatch.ActionRunnable;
import app.dispatch.UiTaskRunnable;
import app.dispatch.ActionRunnable3;



/**
 * The view fields are filled by initViews from the layout returned by getLayoutId, and the public
 * setters can replace them afterwards.
 */
public final class PeopleFollowView extends BaseWidget implements PlayerControl {
    /**
     * NONE is an alias of INITIAL_STATE; both are 0, and neither is read anywhere in this class.
     */
    public static final int INITIAL_STATE = 0;
    public static final int NONE = INITIAL_STATE;
    /**
     * Set only through setMDp; onDetachedFromWindow disposes it and clears it.
     */
    public Disposable mDp;
    public DebouncedClickListener mOnClickListener;
    public EmptyControlPlayer mPlayer;
    public GSYSampleCallBack mPlayerCallback;
    /**
     * Becomes true on onPlayStarted and false again on a stop, a completion or an error.
     */
    public boolean mIsPlay;
    /**
     * While this is null, start() returns early, clicks do nothing, updateStatus changes nothing
     * and isPlaying returns false.
     */
    public HCUserInfo mData;
    public TextView mTvNickname;
    public TextView mTvStatus;
    public ImageView mIvBackground;
    public ImageView mIvCall;
    public ShapedImageView mSivAvatar;

    /**
     * A no-op unless mData is set and has the same uid, so updates meant for another user are
     * ignored; after that check, each of the two views is changed only if it is present.
     */
    public final void updateStatus(long uid, int status) {
        HCUserInfo hCUserInfo = this.mData;
        boolean isSameUser = false;
        if (hCUserInfo != null && uid == hCUserInfo.getUid()) {
            isSameUser = true;
        }
        if (isSameUser) {
            TextView textView = this.mTvStatus;
            if (textView != null) {
                // Status 1 picks g1 and yb, status 2 picks g2 and yc, and any other value,
                // including 0 or a negative one, falls back to g3 and ya; for example, status 2
                // fails the first test and matches the second, which gives g2.
                int drawableRes = status != 1 ? status != 2 ? R.drawable.g3 : R.drawable.g2 : R.drawable.g1;
                int textRes = status != 1 ? status != 2 ? R.string.ya : R.string.yc : R.string.yb;
                textView.setText(textRes);
                // status icon of 12dp x 8dp, converted to pixels
                Size size = new Size((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density
                        * 12.0f + 0.5f),
                        (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f + 0.5f));
                Drawable drawable = llIlllI11.lllIlllll1(textView, drawableRes, "img");
                // The bounds must be set because setCompoundDrawablesRelative uses the bounds as
                // given rather than the intrinsic size. Adding 0.5 before truncating rounds to the
                // nearest pixel: at density 2.75, 12*2.75+0.5 = 33.5 gives 33 px wide and
                // 8*2.75+0.5 = 22.5 gives 22 px high.
                drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
                textView.setCompoundDrawablesRelative(drawable, null, null, null);
            }
            ImageView imageView = this.mIvCall;
            if (imageView != null) {
                // The call icon uses the same 1, 2 and everything-else split as the label.
                imageView.setImageResource(status != 1 ? status != 2 ? R.drawable.jb : R.drawable.j_ : R.drawable.ja);
            }
        }
    }


    /**
     * Both listeners must be created before the views are looked up, because the steps below read
     * them through getters that throw while they are unset.
     */
    @Override
    public void initViews(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        setMPlayerCallback(new GSYSampleCallBack() {
            @Override
            public void onPlayStopped(String url, Object... objects) {
                Arrays.copyOf(objects, objects.length);
                PeopleFollowView.this.setMIsPlay(false);
                // The flag changes at once, and the follow-up work is posted through
                // runOnCurrentActivity with this view and a fixed code; the other three callbacks
                // follow the same pattern.
                ChatApplication.companion.runOnCurrentActivity(new UiTaskRunnable(PeopleFollowView.this, 22));
            }

            @Override
            public void onPlayStarted(String url, Object... objects) {
                Arrays.copyOf(objects, objects.length);
                PeopleFollowView.this.setMIsPlay(true);
                ChatApplication.companion.runOnCurrentActivity(new ActionRunnable3(PeopleFollowView.this, 20));
            }

            @Override
            public void onPlayCompleted(String url, Object... objects) {
                Arrays.copyOf(objects, objects.length);
                PeopleFollowView.this.setMIsPlay(false);
                ChatApplication.companion.runOnCurrentActivity(new app.callbacks.ActionRunnable(PeopleFollowView.this, 24));
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                Arrays.copyOf(objects, objects.length);
                PeopleFollowView.this.setMIsPlay(false);
                ChatApplication.companion.runOnCurrentActivity(new ActionRunnable(PeopleFollowView.this, 18));
            }
        });
        setMOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // Views are matched by equality against the current fields, so the avatar, the
                // player surface and the background all open UserDomainActivity. If mData or the
                // current activity is null, the click is dropped.
                if (Intrinsics.areEqual(v, PeopleFollowView.this.getMSivAvatar()) || Intrinsics.areEqual(v, PeopleFollowView.this.getMPlayer()) || Intrinsics.areEqual(v, PeopleFollowView.this.getMIvBackground())) {
                    HCUserInfo mData = PeopleFollowView.this.getMData();
                    if (mData != null) {
                        long uid = mData.getUid();
                        Activity activity = ChatApplication.companion.getInstance2().currentActivity;
                        if (activity != null) {
                            Intent intent = new Intent(activity, UserDomainActivity.class);
                            // The uid goes in as a string extra, with a fixed source tag next to
                            // it.
                            intent.putExtra("uid", String.valueOf(uid));
                            intent.putExtra("source", "widget_recommend_follow_item");
                            activity.startActivity(intent);
                            // This must come right after startActivity so the custom transition
                            // applies to this launch.
                            activity.overridePendingTransition(R.anim.al, R.anim.m);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // A null imUid or background becomes an empty string before startVideoCall, and
                // the remaining arguments are fixed values.
                if (Intrinsics.areEqual(v, PeopleFollowView.this.getMIvCall())) {
                    HCUserInfo mData2 = PeopleFollowView.this.getMData();
                    if (mData2 != null) {
                        ChatHelper chatHelper = ChatHelper.INSTANCE;
                        long uid2 = mData2.getUid();
                        String imUid = mData2.getImUid();
                        if (imUid == null) {
                            imUid = "";
                        }
                        String background = mData2.getBackground();
                        if (background == null) {
                            background = "";
                        }
                        chatHelper.startVideoCall(null, uid2, imUid, 1, background, mData2.getAVideo(), 0L, "client_tab_follow");
                    }
                }
            }
        });
        this.mSivAvatar = (ShapedImageView) findChildView(R.id.yp);
        this.mTvNickname = (TextView) findChildView(R.id.a7h);
        this.mTvStatus = (TextView) findChildView(R.id.a3y);
        this.mIvBackground = (ImageView) findChildView(R.id.nm);
        this.mIvCall = (ImageView) findChildView(R.id.o0);
        // The cast, and the dereference on the next line with no null check, require the layout to
        // contain this id as an EmptyControlPlayer.
        this.mPlayer = (EmptyControlPlayer) findChildView(R.id.ib);
        this.mPlayer.setVideoAllCallBack(getMPlayerCallback());
        DebouncedClickListener listener = getMOnClickListener();
        // Each view is null-checked on its own, so a view missing from the layout is skipped
        // instead of failing.
        View[] views = new View[]{this.mSivAvatar, this.mIvCall, this.mIvBackground, this.mPlayer};
        Intrinsics.checkNotNullParameter(listener, "listener");
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void start() {
        HCUserInfo hCUserInfo = this.mData;
        if (hCUserInfo == null) {
            return;
        }
        // setShowType is a static GSYVideoType setting, so it affects every player in the process,
        // not only this one.
        GSYVideoType.setShowType(4);
        // aVideo is passed on unchecked, even when it is null or empty.
        String aVideo = hCUserInfo.getAVideo();
        EmptyControlPlayer emptyControlPlayer = this.mPlayer;
        if (emptyControlPlayer != null) {
            // cache folder "cache/" under the app's external files directory
            StringBuilder builder = new StringBuilder();
            File externalFilesDir = ChatApplication.companion.getInstance2().getExternalFilesDir(null);
            String absolutePath;
            // Without external storage the path falls back to an empty string.
            if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
                absolutePath = "";
            }
            String separator = File.separator;
            Intrinsics.checkNotNullExpressionValue(separator, "separator");
            // A separator is appended only when the path lacks one, so "/x/files" becomes
            // "/x/files/" and "/x/files/" stays the same; an empty path becomes just the
            // separator.
            llIllll1l_2.lllIlllll1I(builder,
                    !StringExt.endsWith(absolutePath, separator, false)
                    ? Intrinsics.stringPlus(absolutePath, separator) : absolutePath, "", "cache");
            // A trailing separator is added so the cache path names a directory.
            String cachePath = builder.append(File.separator).toString();
            // With setUpLazy, the player is configured without starting; it caches while playing
            // into cachePath and sends the video URL itself as the referer header.
            emptyControlPlayer.setUpLazy(aVideo, true, new File(cachePath),
                    MapFactory.mapOf(new KeyValuePair<>("referer", aVideo)), "");
        }
        GSYVideoView gSYVideoView = this.mPlayer;
        if (gSYVideoView != null) {
            // Looping is enabled, so the preview repeats instead of ending.
            gSYVideoView.setLooping(true);
        }
        EmptyControlPlayer emptyControlPlayer2 = this.mPlayer;
        if (emptyControlPlayer2 != null) {
            // Playback starts only here, after the source and looping have been configured.
            emptyControlPlayer2.startPlayLogic();
        }
    }

    /**
     * Only the null check on context happens here; the views and listeners are set up by
     * initViews.
     */
    public PeopleFollowView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public int getLayoutId() {
        return R.layout.e3;
    }

    public final HCUserInfo getMData() {
        return this.mData;
    }

    public final Disposable getMDp() {
        return this.mDp;
    }

    public final boolean getMIsPlay() {
        return this.mIsPlay;
    }

    public final ImageView getMIvBackground() {
        return this.mIvBackground;
    }

    public final ImageView getMIvCall() {
        return this.mIvCall;
    }

    public final DebouncedClickListener getMOnClickListener() {
        // Throws an uninitialized-property exception if read before setMOnClickListener, which
        // initViews calls first.
        DebouncedClickListener debouncedClickListener = this.mOnClickListener;
        if (debouncedClickListener != null) {
            return debouncedClickListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mOnClickListener");
        throw null;
    }

    public final EmptyControlPlayer getMPlayer() {
        return this.mPlayer;
    }

    public final GSYSampleCallBack getMPlayerCallback() {
        // Same guard as the click listener: this fails until initViews has run.
        GSYSampleCallBack playerCallback = this.mPlayerCallback;
        if (playerCallback != null) {
            return playerCallback;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPlayerCallback");
        throw null;
    }

    public final ShapedImageView getMSivAvatar() {
        return this.mSivAvatar;
    }

    public final TextView getMTvNickname() {
        return this.mTvNickname;
    }

    public final TextView getMTvStatus() {
        return this.mTvStatus;
    }

    @Override
    public int getPlayerState() {
        EmptyControlPlayer emptyControlPlayer = this.mPlayer;
        // Returns -1 when there is no player, otherwise the player's current state value
        // unchanged.
        return emptyControlPlayer == null ? -1 : emptyControlPlayer.getCurrentState();
    }

    @Override
    public boolean isPlaying() {
        String aVideo;
        HCUserInfo hCUserInfo = this.mData;
        // The result depends only on mData's aVideo, not on the player: null data or a null URL
        // gives null, and "" gives TRUE, and both end up false; a non-empty URL gives FALSE, which
        // makes it true.
        return ((hCUserInfo == null || (aVideo = hCUserInfo.getAVideo()) == null) ? null : Boolean.valueOf(aVideo.length() == 0)) == Boolean.FALSE;
    }

    @Override
    public void stop() {
        // state 5 is paused: resume instead of restarting
        if (getPlayerState() != 5) {
            GSYVideoType.setShowType(4);
            EmptyControlPlayer emptyControlPlayer = this.mPlayer;
            if (emptyControlPlayer == null) {
                return;
            }
            emptyControlPlayer.startPlayLogic();
            return;
        }
        GSYVideoView gSYVideoView = this.mPlayer;
        if (gSYVideoView == null) {
            return;
        }
        gSYVideoView.onVideoResume();
    }

    @Override
    public void reset() {
        // Pausing comes before releasing, and each step checks mPlayer separately.
        GSYVideoView gSYVideoView = this.mPlayer;
        if (gSYVideoView != null) {
            gSYVideoView.onVideoPause();
        }
        GSYVideoView gSYVideoView2 = this.mPlayer;
        if (gSYVideoView2 == null) {
            return;
        }
        gSYVideoView2.release();
    }

    @Override
    public void onDetachedFromWindow() {
        // super runs first; setting mDp to null after dispose makes a repeated detach do nothing.
        super.onDetachedFromWindow();
        Disposable disposableTask = this.mDp;
        if (disposableTask != null) {
            disposableTask.dispose();
        }
        this.mDp = null;
    }

    @Override
    public void pause() {
        // Pauses without releasing, so the player keeps its loaded source.
        GSYVideoView gSYVideoView = this.mPlayer;
        if (gSYVideoView == null) {
            return;
        }
        gSYVideoView.onVideoPause();
    }

    public final void setMData(HCUserInfo hCUserInfo) {
        this.mData = hCUserInfo;
    }

    public final void setMDp(Disposable disposableTask) {
        this.mDp = disposableTask;
    }

    public final void setMIsPlay(boolean isPlay) {
        this.mIsPlay = isPlay;
    }

    public final void setMIvBackground(ImageView imageView) {
        this.mIvBackground = imageView;
    }

    public final void setMIvCall(ImageView imageView) {
        this.mIvCall = imageView;
    }

    public final void setMOnClickListener(DebouncedClickListener debouncedClickListener) {
        // Null is rejected here, which keeps getMOnClickListener from throwing once this setter
        // has been called.
        Intrinsics.checkNotNullParameter(debouncedClickListener, "<set-?>");
        this.mOnClickListener = debouncedClickListener;
    }

    public final void setMPlayer(EmptyControlPlayer emptyControlPlayer) {
        this.mPlayer = emptyControlPlayer;
    }

    public final void setMPlayerCallback(GSYSampleCallBack playerCallback) {
        // Same null rejection, which protects getMPlayerCallback.
        Intrinsics.checkNotNullParameter(playerCallback, "<set-?>");
        this.mPlayerCallback = playerCallback;
    }

    public final void setMSivAvatar(ShapedImageView shapedImageView) {
        this.mSivAvatar = shapedImageView;
    }

    public final void setMTvNickname(TextView textView) {
        this.mTvNickname = textView;
    }

    public final void setMTvStatus(TextView textView) {
        this.mTvStatus = textView;
    }
}
