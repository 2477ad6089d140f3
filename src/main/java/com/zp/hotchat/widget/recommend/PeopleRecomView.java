/*
 * Builds a recommendation card that shows one user's avatar, nickname, online status, background
 * and a looping video. A click on the avatar, the video or the background opens that user's
 * profile page, and a click on the call icon starts a video call through ChatHelper. The
 * PlayerControl methods start, pause, stop and reset drive the EmptyControlPlayer. Its callback
 * keeps mIsPlay current and posts a runnable bound to this card to the current activity. initViews
 * must run before start, because it creates the callback and listener and binds the child views
 * that the other methods use. updateStatus restyles the card only for the user it shows.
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

import androidx.activity.lllIlllll1l_2;
import androidx.fragment.app.llIlllI11;
import androidx.fragment.app.llIllll1l_2;

import app.util.ChatHelper;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.BaseWidget;
import com.zp.hotchat.widget.player.EmptyControlPlayer;

import app.dispatch.ActionRunnable;
import app.dispatch.ActionRunnable3;
import app.dispatch.ResultSubscriber;

import io.reactivex.disposables.Disposable;

import io.rong.imlib.DisplayMetricsHelper;

import java.io.File;
import java.util.Arrays;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.popup.DebouncedClickListener;

import app.recommend.PlayerControl;

import text.StringExt;

import pair.KeyValuePair;

import util.MapFactory;

public final class PeopleRecomView extends BaseWidget implements PlayerControl {

    public static final int DEFAULT_VALUE = 0;

    //region properties
    public HCUserInfo mData;
    /**
     * This is only assigned through setMDp. onDetachedFromWindow disposes it and clears it.
     */
    public Disposable mDp;
    public ShapedImageView mSivAvatar;
    public TextView mTvNickname;
    public TextView mTvStatus;
    public ImageView mIvBackground;
    public ImageView mIvCall;
    public EmptyControlPlayer mPlayer;
    /**
     * Only the player callback writes this flag: it is true on resume, and false on pause, stop
     * and completion.
     */
    public boolean mIsPlay;
    public DebouncedClickListener mOnClickListener;
    public GSYSampleCallBack mPlayerCallback;
    public boolean statusNeedUpdate;
    //endregion

    public final HCUserInfo getMData() {
        return this.mData;
    }

    public final void setMData(HCUserInfo mData) {
        this.mData = mData;
    }

    public final Disposable getMDp() {
        return this.mDp;
    }

    public final void setMDp(Disposable mDp) {
        this.mDp = mDp;
    }

    public final ShapedImageView getMSivAvatar() {
        return this.mSivAvatar;
    }

    public final void setMSivAvatar(ShapedImageView mSivAvatar) {
        this.mSivAvatar = mSivAvatar;
    }

    public final TextView getMTvNickname() {
        return this.mTvNickname;
    }

    public final void setMTvNickname(TextView mTvNickname) {
        this.mTvNickname = mTvNickname;
    }

    public final TextView getMTvStatus() {
        return this.mTvStatus;
    }

    public final void setMTvStatus(TextView mTvStatus) {
        this.mTvStatus = mTvStatus;
    }

    public final ImageView getMIvBackground() {
        return this.mIvBackground;
    }

    public final void setMIvBackground(ImageView mIvBackground) {
        this.mIvBackground = mIvBackground;
    }

    public final ImageView getMIvCall() {
        return this.mIvCall;
    }

    public final void setMIvCall(ImageView mIvCall) {
        this.mIvCall = mIvCall;
    }

    public final EmptyControlPlayer getMPlayer() {
        return this.mPlayer;
    }

    public final void setMPlayer(EmptyControlPlayer mPlayer) {
        this.mPlayer = mPlayer;
    }

    public final boolean getMIsPlay() {
        return this.mIsPlay;
    }

    public final void setMIsPlay(boolean mIsPlay) {
        this.mIsPlay = mIsPlay;
    }

    public final DebouncedClickListener getMOnClickListener() {
        return this.mOnClickListener;
    }

    public final void setMOnClickListener(DebouncedClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public final GSYSampleCallBack getMPlayerCallback() {
        return this.mPlayerCallback;
    }

    public final void setMPlayerCallback(GSYSampleCallBack mPlayerCallback) {
        this.mPlayerCallback = mPlayerCallback;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that initViews looks up. Otherwise the casts there get
        // null views.
        return R.layout.e5;
    }

    @Override
    public void initViews(Context context) {
        // The callback and the click listener are created before the views are looked up, because
        // the setup below reads both through their getters. Moving these steps after that setup
        // would attach null to the player and to every view.
        this.setMPlayerCallback(new GSYSampleCallBack() {
            @Override
            public void onPaused(String name, Object... args) {
                Arrays.copyOf(args, args.length);
                PeopleRecomView.this.setMIsPlay(false);
                ChatApplication.Companion companion = ChatApplication.Companion;
                // Each callback first updates mIsPlay and then hands a runnable, built from this
                // card and a code, to the current activity.
                companion.runOnCurrentActivity(new ActionRunnable3(PeopleRecomView.this, 21));
            }

            @Override
            public void onResumed(String name, Object... args) {
                Arrays.copyOf(args, args.length);
                PeopleRecomView.this.setMIsPlay(true);
                ChatApplication.Companion companion = ChatApplication.Companion;
                companion.runOnCurrentActivity(new ResultSubscriber(PeopleRecomView.this, 21));
            }

            @Override
            public void onStopped(String name, Object... args) {
                Arrays.copyOf(args, args.length);
                PeopleRecomView.this.setMIsPlay(false);
                ChatApplication.Companion companion = ChatApplication.Companion;
                companion.runOnCurrentActivity(new ActionRunnable(PeopleRecomView.this, 20));
            }

            @Override
            public void onComplete(String name, Object... args) {
                Arrays.copyOf(args, args.length);
                PeopleRecomView.this.setMIsPlay(false);
                ChatApplication.Companion companion = ChatApplication.Companion;
                companion.runOnCurrentActivity(new lllIlllll1l_2(PeopleRecomView.this, 21));
            }
        });
        this.setMOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // This chain of conditionals is a plain OR: the avatar, the video and the
                // background all lead to the same profile page.
                if (v.equals(PeopleRecomView.this.getMSivAvatar()) ? true : (v.equals(PeopleRecomView.this.getMPlayer()) ? true : v.equals(PeopleRecomView.this.getMIvBackground()))) {
                    HCUserInfo userInfo = PeopleRecomView.this.getMData();
                    // With no user bound the click is ignored, and with no current activity there
                    // is nothing to start from.
                    if (userInfo != null) {
                        long userUid = userInfo.getUid();
                        Activity currentActivity = ChatApplication.Companion.getInstance().currentActivity;
                        if (currentActivity != null) {
                            Intent intent = new Intent(currentActivity, UserDomainActivity.class);
                            // The uid travels as a decimal string, so 1024 becomes "1024".
                            intent.putExtra("uid", String.valueOf(userUid));
                            intent.putExtra("source", "client_tab_recommend");
                            currentActivity.startActivity(intent);
                            // The custom transition is applied straight after startActivity, so
                            // that it affects this launch.
                            currentActivity.overridePendingTransition(R.anim.al, R.anim.m);
                        }
                    }

                } else if (v.equals(PeopleRecomView.this.getMIvCall())) {
                    HCUserInfo userInfo = PeopleRecomView.this.getMData();
                    if (userInfo != null) {
                        ChatHelper chatHelper = ChatHelper.INSTANCE;
                        long uid = userInfo.getUid();
                        String imUid = userInfo.getImUid();
                        // A null IM id or background is replaced with an empty string before the
                        // call. The video URL is passed as it is, so it may be null.
                        if (imUid == null) {
                            imUid = "";
                        }

                        String userImUid = imUid;
                        byte zegoVersion = 1;
                        String background = userInfo.getBackground();
                        if (background == null) {
                            background = "";
                        }

                        String userBackground = background;
                        String videoUrl = userInfo.getAVideo();
                        long greetingId = 0L;
                        String source = "client_tab_recommend";
                        Activity callContext = null;
                        // The call is started with a null activity, a greeting id of 0 and the
                        // same source tag that the profile launch uses.
                        chatHelper.startVideoCall(callContext, uid, userImUid, zegoVersion, userBackground, videoUrl, greetingId, source);
                    }
                }
            }
        });
        this.mSivAvatar = (ShapedImageView) this.findChildView(R.id.yp);
        this.mTvNickname = (TextView) this.findChildView(R.id.a7h);
        this.mTvStatus = (TextView) this.findChildView(R.id.a3y);
        this.mIvBackground = (ImageView) this.findChildView(R.id.nm);
        this.mIvCall = (ImageView) this.findChildView(R.id.o0);
        this.mPlayer = (EmptyControlPlayer) this.findChildView(R.id.ib);
        // The player receives the callback that was created above, so playback events reach
        // mIsPlay.
        this.mPlayer.setVideoAllCallBack(this.getMPlayerCallback());

        DebouncedClickListener listener = this.getMOnClickListener();
        // The same debounced listener serves all four views. Null entries are skipped, so a layout
        // without one of them still works.
        View[] viewArray = new View[]{this.mSivAvatar, this.mIvCall, this.mIvBackground, this.mPlayer};
        int length = viewArray.length;

        for (int i = 0; i < length; ++i) {
            View view = viewArray[i];
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

    }

    @Override
    public void start() {
        HCUserInfo userInfo = this.mData;
        // Nothing plays until a user is bound; start is a no-op while mData is null.
        if (userInfo != null) {
            GSYVideoType.setShowType(4);
            String source = userInfo.getAVideo();
            EmptyControlPlayer player = this.getMPlayer();
            if (player != null) {
                // Cache directory "cache" under the app's external files dir
                StringBuilder builder = new StringBuilder();
                // getExternalFilesDir can return null when external storage is unavailable. In
                // that case the base path falls back to an empty string.
                File externalFilesDir = ChatApplication.Companion.getInstance().getExternalFilesDir(null);
                String absolutePath;
                if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
                    absolutePath = "";
                }
                String separator = File.separator;
                // The path passed here ends with exactly one separator: "/data/files" becomes
                // "/data/files/", while "/data/files/" stays unchanged.
                llIllll1l_2.lllIlllll1I(builder,
                        !StringExt.endsWith(absolutePath, separator, false)
                        ? absolutePath + separator : absolutePath, "", "cache");
                // A trailing separator is appended after the builder's contents, so the cache path
                // names a directory.
                String cachePath = builder.append(File.separator).toString();
                // Setup is lazy with caching turned on. The cache directory is built above, and a
                // referer header is set equal to the video URL itself.
                player.setUpLazy(source, true, new File(cachePath), MapFactory.mapOf(new KeyValuePair<>("referer", source)), "");
            }

            player = this.getMPlayer();
            if (player != null) {
                // Looping is switched on before startPlayLogic, so the clip restarts on its own
                // when it ends. Each step reads the player again through its getter.
                player.setLooping(true);
            }

            player = this.getMPlayer();
            if (player != null) {
                player.startPlayLogic();
            }
        }

    }

    @Override
    public int getPlayerState() {
        EmptyControlPlayer player = this.mPlayer;
        // Without a player this returns -1, which never matches the state that stop checks for.
        return player != null ? player.getCurrentState() : -1;
    }

    // True when the shown user has a video to play.
    @Override
    public boolean isPlaying() {
        HCUserInfo userInfo = this.mData;
        CharSequence video = userInfo == null ? null : userInfo.getAVideo();
        return !(video == null || video.length() == 0);
    }

    @Override
    public void stop() {
        // In state 5 the player is resumed where it stopped. Any other state resets the show type
        // and runs the full start logic again.
        if (this.getPlayerState() == 5) {
            EmptyControlPlayer player = this.mPlayer;
            if (player != null) {
                player.onVideoResume();
            }
        } else {
            GSYVideoType.setShowType(4);
            EmptyControlPlayer player = this.mPlayer;
            if (player != null) {
                player.startPlayLogic();
            }
        }

    }

    @Override
    public void reset() {
        EmptyControlPlayer player = this.mPlayer;
        if (player != null) {
            // The player is paused before it is released, so that the release happens on a halted
            // player.
            player.onVideoPause();
        }

        player = this.mPlayer;
        if (player != null) {
            // After release, start must run setUpLazy again before anything can play.
            player.release();
        }

    }

    public final boolean getStatusNeedUpdate() {
        return this.statusNeedUpdate;
    }

    public final void setStatusNeedUpdate(boolean statusNeedUpdate) {
        this.statusNeedUpdate = statusNeedUpdate;
    }

    // Refreshes the status text, its icon and the call button when uid matches the shown user.
    public final void updateStatus(long uid, int status) {
        HCUserInfo userInfo = this.mData;
        // Updates for other uids are ignored. Because of this, one status broadcast can be sent to
        // every card, and only the matching card changes.
        boolean isCurrentUser = userInfo != null && uid == userInfo.getUid();
        if (isCurrentUser) {
            TextView tvStatus = this.mTvStatus;
            if (tvStatus != null) {
                int payload;
                int payloadImg;
                // Statuses 1 and 2 have their own text and icon. Every other value, including 0
                // and negative numbers, falls through to the default pair.
                switch (status) {
                    case 1:
                        payload = R.string.yb;
                        payloadImg = R.drawable.g1;
                        break;
                    case 2:
                        payload = R.string.yc;
                        payloadImg = R.drawable.g2;
                        break;
                    default:
                        payload = R.string.ya;
                        payloadImg = R.drawable.g3;
                }
                tvStatus.setText(payload);
                // Sizes of 12 by 8 dp are converted to pixels and rounded by adding 0.5 and then
                // truncating. At a density of 3.0 that gives 36.5 → 36 wide and 24.5 → 24 high.
                Size iconSize = new Size((int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 12.0F + 0.5F),
                        (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 8.0F + 0.5F));
                Drawable icon = llIlllI11.lllIlllll1(tvStatus, payloadImg, "img");
                // The bounds must be set, because setCompoundDrawablesRelative draws the drawable
                // with whatever bounds it already has.
                icon.setBounds(0, 0, iconSize.getWidth(), iconSize.getHeight());
                tvStatus.setCompoundDrawablesRelative(icon, null, null, null);
            }
            ImageView ivCall = this.mIvCall;
            if (ivCall != null) {
                int callImg;
                // The call icon follows the same three-way split, so the text, the status icon and
                // the call button always agree.
                switch (status) {
                    case 1:
                        callImg = R.drawable.ja;
                        break;
                    case 2:
                        callImg = R.drawable.j_;
                        break;
                    default:
                        callImg = R.drawable.jb;
                }

                ivCall.setImageResource(callImg);
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The subscription is disposed and the reference dropped, so a detached card no longer
        // holds it or its work.
        Disposable disposable = this.mDp;
        if (disposable != null) {
            disposable.dispose();
        }

        this.mDp = null;
    }

    @Override
    public void pause() {
        // Pausing keeps the player set up, so a later stop call can resume it from where it
        // halted.
        EmptyControlPlayer player = this.mPlayer;
        if (player != null) {
            player.onVideoPause();
        }

    }

    /**
     * The constructor only passes the context to BaseWidget. The view fields stay null until
     * initViews assigns them.
     */
    public PeopleRecomView(Context context) {
        super(context);
    }

}
