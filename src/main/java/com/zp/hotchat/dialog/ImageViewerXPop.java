/*
 * Full-screen image viewer popup whose title bar describes a user taken from mSimpleUserInfo:
 * avatar, online state, nickname with age, title text, and follow and video-call buttons. The
 * nested GlideImageLoader fetches images through Glide at original size, either as a downloaded
 * file or drawn into an ImageView. llIllll1 finds the title views, pads the bar below the status
 * bar, and fills it from mSimpleUserInfo, or hides it when that is null. It then points the
 * clickable views at one shared debounced listener. llIllll1 applies the wa status bar color with
 * the light-status-bar flag off, and lllIllllI1l applies it again with the flag on.
 */
package com.zp.hotchat.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.entity.SimpleUserInfo;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import app.chat.popup.FollowController;
import app.popup.DebouncedClickListener;
import app.session.ColorBlender;
import app.util.ChatHelper;
import app.util.ImageLoader;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.SaveTarget;
import app.user.UserManager;
import statusbar.StatusBarHelper;
import com.lxj.xpopup.interfaces.SrcViewUpdater;

public final class ImageViewerXPop extends ImageViewerPopupView {

    public static final int UNSET = 0;

    public ShapedImageView mSivAvatar;

    public ImageView mIVOnlineState;

    public TextView mTvNickname;

    public TextView mTvIssueTime;

    public ImageView mIvVideoChatCall;

    public TextView mTvFollow;

    public ImageView mIvBack;

    public ConstraintLayout mClTitle;

    /**
     * Must be set before llIllll1 runs, since it is read there to fill the bar; the video-call and
     * avatar clicks read it again through the getter, while the follow click uses the value
     * captured at setup.
     */
    public SimpleUserInfo mSimpleUserInfo;

    /**
     * Built in llIllll1 and shared by the follow, avatar, video-call and back views; it stays null
     * when no user info was set.
     */
    public View.OnClickListener mClickListener;

    public final ImageView getMIvBack() {
        return mIvBack;
    }

    public final void setMIvBack(ImageView imageView) {
        mIvBack = imageView;
    }

    public final ImageView getMIVOnlineState() {
        return mIVOnlineState;
    }

    public final void setMIVOnlineState(ImageView imageView) {
        mIVOnlineState = imageView;
    }

    public final ImageView getMIvVideoChatCall() {
        return mIvVideoChatCall;
    }

    public final void setMIvVideoChatCall(ImageView imageView) {
        mIvVideoChatCall = imageView;
    }

    public final ShapedImageView getMSivAvatar() {
        return mSivAvatar;
    }

    public final void setMSivAvatar(ShapedImageView shapedImageView) {
        mSivAvatar = shapedImageView;
    }

    public final TextView getMTvNickname() {
        return mTvNickname;
    }

    public final void setMTvNickname(TextView textView) {
        mTvNickname = textView;
    }

    public final TextView getMTvIssueTime() {
        return mTvIssueTime;
    }

    public final void setMTvIssueTime(TextView textView) {
        mTvIssueTime = textView;
    }

    public final TextView getMTvFollow() {
        return mTvFollow;
    }

    public final void setMTvFollow(TextView textView) {
        mTvFollow = textView;
    }

    public final ConstraintLayout getMClTitle() {
        return mClTitle;
    }

    public final void setMClTitle(ConstraintLayout constraintLayout) {
        mClTitle = constraintLayout;
    }

    public final SimpleUserInfo getMSimpleUserInfo() {
        return mSimpleUserInfo;
    }

    public final void setMSimpleUserInfo(SimpleUserInfo simpleUserInfo) {
        mSimpleUserInfo = simpleUserInfo;
    }

    public final View.OnClickListener getMClickListener() {
        return this.mClickListener;
    }

    public final void setMClickListener(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
    }

    public ImageViewerXPop(Context context, SrcViewUpdater aListener) {
        super(context);
    }

    /**
     * getImageFile returns a downloaded file for a source, and loadImage draws a source into an
     * ImageView, both at original size.
     */
    public static final class GlideImageLoader implements SaveTarget {
        @Override
        public File getImageFile(Context context, Object uri) {
            try {
                // downloadOnly() makes Glide fetch the source and hand back a File;
                // Integer.MIN_VALUE for both dimensions is Glide's original-size marker.
                RequestBuilder request = Glide.with(context).downloadOnly().load(uri);
                Objects.requireNonNull(request);
                FutureTarget futureTarget = request.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                // blocks until the image has been downloaded to a file
                return (File) futureTarget.get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void loadImage(int i, Object obj, ImageView imageView) {
            RequestBuilder request;
            // Strings go through ImageLoader's request builder, and a null builder there means
            // nothing is loaded; other source types go straight to Glide.
            if (obj instanceof String) {
                RequestBuilder<Drawable> drawableRequest = ImageLoader.instance.buildDrawableRequest(imageView.getContext(), (String) obj);
                if (drawableRequest == null) {
                    return;
                }
                // Both branches override to Glide's original size, as in getImageFile.
                request = drawableRequest.apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE));
                if (request == null) {
                    return;
                }
            } else {
                request = Glide.with(imageView).load(obj).apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE));
            }
            request.into(imageView);
        }
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.hp;
    }

    @Override
    public void llIllll1() {
        this.mClTitle = (ConstraintLayout) findViewById(R.id.fl);
        Context context = getContext();
        int statusHeight = 0;
        // getIdentifier returns 0 when the system dimension is absent, hence the > 0 check; the
        // height then stays 0 and no padding is added.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(identifier);
        }
        // keep the title bar below the status bar
        if (statusHeight > 0) {
            ConstraintLayout constraintLayout = this.mClTitle;
            if (constraintLayout != null) {
                View view2 = constraintLayout;
                // Adds the height to the current top padding and keeps start, end and bottom; for
                // example, 24 px of top padding plus a 63 px status bar gives 87 px.
                view2.setPaddingRelative(constraintLayout.getPaddingStart(), constraintLayout.getPaddingTop() + statusHeight, constraintLayout.getPaddingEnd(), constraintLayout.getPaddingBottom());
            }
        }
        this.mSivAvatar = findViewById(R.id.yp);
        this.mIVOnlineState = findViewById(R.id.pr);
        this.mTvNickname = (TextView) findViewById(R.id.a7j);
        this.mTvIssueTime = (TextView) findViewById(R.id.a6s);
        this.mIvVideoChatCall = (ImageView) findViewById(R.id.qd);
        this.mTvFollow = (TextView) findViewById(R.id.a5r);
        this.mIvBack = (ImageView) findViewById(R.id.nl);
        SimpleUserInfo userinfo = this.mSimpleUserInfo;
        // Without user info the whole title bar is hidden and no shared listener is created, so
        // only the back-view listener at the end gets set.
        if (userinfo == null) {
            ConstraintLayout constraintLayout2 = this.mClTitle;
            if (constraintLayout2 != null) {
                constraintLayout2.setVisibility(View.GONE);
            }
        } else {
            int aStatus = userinfo.getAStatus();
            ImageView onlineStateView = this.mIVOnlineState;
            if (onlineStateView != null) {
                // Both icons follow aStatus: 1 picks dr and zc, 2 picks es and zb, and any other
                // value picks dq and zd.
                onlineStateView.setImageResource(aStatus == 1 ? R.drawable.dr : aStatus == 2 ? R.drawable.es : R.drawable.dq);
            }
            ImageView videoChatCallView = this.mIvVideoChatCall;
            if (videoChatCallView != null) {
                videoChatCallView.setImageResource(aStatus == 1 ? R.drawable.zc : aStatus == 2 ? R.drawable.zb : R.drawable.zd);
            }
            ShapedImageView avatarView = this.mSivAvatar;
            if (avatarView != null) {
                String avatar = userinfo.getAvatar();
                // A null avatar is passed as an empty string; the request shows bz while loading
                // and on error, and adds a thumbnail request at 0.3 of the target size.
                RequestBuilder<Drawable> avatarRequest = ImageLoader.instance.buildDrawableRequest(avatarView.getContext(), avatar == null ? "" : avatar);
                if (avatarRequest != null) {
                    RequestBuilder<Drawable> placeholderRequest = avatarRequest.placeholder(R.drawable.bz);
                    if (placeholderRequest != null) {
                        RequestBuilder<Drawable> errorRequest = placeholderRequest.error(R.drawable.bz);
                        if (errorRequest != null) {
                            RequestBuilder<Drawable> scaledRequest = errorRequest.thumbnail(0.3F);
                            if (scaledRequest != null) {
                                scaledRequest.into(avatarView);
                            }
                        }
                    }
                }
            }
            TextView nicknameView = this.mTvNickname;
            if (nicknameView != null) {
                String nickname = String.valueOf(userinfo.getNickname());
                // Multiplying by 1000 treats the birthday as seconds and converts it to the
                // milliseconds Date expects.
                long birthdayMillis = userinfo.getBirthday() * 1000;
                Date birthday = new Date(birthdayMillis);
                // "<nickname>, <age>" with the age taken from the year difference
                nicknameView.setText(nickname + ", " + (new Date().getYear() - birthday.getYear()));
            }
            TextView issueTimeView = this.mTvIssueTime;
            if (issueTimeView != null) {
                issueTimeView.setText(userinfo.getTitle());
            }
            ImageView callView = this.mIvVideoChatCall;
            if (callView != null) {
                // no video call button on the own profile
                callView.setVisibility(userinfo.getUid() == UserManager.Companion.getInstance().getCurrentUid() ? View.GONE : View.VISIBLE);
            }
            TextView followView = this.mTvFollow;
            if (followView != null) {
                // An isFollow() of 1 hides the follow button; any other value shows it.
                followView.setVisibility(userinfo.isFollow() == 1 ? View.GONE : View.VISIBLE);
            }
            setMClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (view == ImageViewerXPop.this.getMTvFollow()) {
                        // When follow is true, the clicked button is hidden only if the returned
                        // isFollow() is 1, and that flag is copied into the captured userinfo
                        // either way; a false result changes nothing.
                        new FollowController(getMTvFollow(), userinfo).toggleFollow(view.getContext(), new FollowController.FollowResultListener() {
                            @Override
                            public void onResult(boolean follow, int followUid, SimpleUserInfo simpleUserInfo) {
                                int newFollowTag;
                                if (follow) {
                                    newFollowTag = simpleUserInfo.isFollow();
                                    if ((newFollowTag == 1)) {
                                        view.setVisibility(View.GONE);
                                    }
                                    userinfo.setFollow(simpleUserInfo.isFollow());
                                }
                            }
                        });
                    } else if (view == getMIvBack()) {
                        ImageViewerXPop.this.lllIllllI1l();
                    } else if (view == getMIvVideoChatCall()) {
                        // Re-reads mSimpleUserInfo through the getter, so a value set after setup
                        // is used here, and a null one makes the click do nothing.
                        SimpleUserInfo simpleUserInfo = getMSimpleUserInfo();
                        if (simpleUserInfo == null) {
                            return;
                        }
                        long uid = simpleUserInfo.getUid();
                        String imUid = simpleUserInfo.getImUid();
                        String background = simpleUserInfo.getBackground();
                        String video = simpleUserInfo.getVideo();
                        // A null IM uid, background or video becomes an empty string, and the call
                        // is tagged with source popup_image_viewer; lllIllllI1l then runs, which
                        // in this class also reapplies the status bar with the light flag on.
                        ChatHelper.INSTANCE.startVideoCall(null, uid, imUid == null ? "" : imUid, 1, background == null ? "" : background, video == null ? "" : video, 0L, "popup_image_viewer");
                        ImageViewerXPop.this.lllIllllI1l();
                    } else if (view == getMSivAvatar()) {
                        SimpleUserInfo simpleUserInfo5 = getMSimpleUserInfo();
                        if (simpleUserInfo5 == null) {
                            return;
                        }
                        long longValue2 = simpleUserInfo5.getUid();
                        // Starting the profile screen needs the application's current activity;
                        // without one nothing opens, but lllIllllI1l still runs.
                        Activity currentActivity = ChatApplication.Companion.getInstance().currentActivity;
                        if (currentActivity != null) {
                            Intent intent = new Intent(currentActivity, UserDomainActivity.class);
                            // uid is passed as a String extra, with the same source tag as the
                            // video-call path.
                            intent.putExtra("uid", String.valueOf(longValue2));
                            intent.putExtra("source", "popup_image_viewer");
                            currentActivity.startActivity(intent);
                            currentActivity.overridePendingTransition(R.anim.al, R.anim.m);
                        }
                        ImageViewerXPop.this.lllIllllI1l();
                    }
                }
            });
            View.OnClickListener onClickListener = getMClickListener();
            View[] viewArr = {getMTvFollow(), getMSivAvatar(), getMIvVideoChatCall(), getMIvBack()};
            for (View view2 : viewArr) {
                if (view2 != null) {
                    view2.setOnClickListener(onClickListener);
                }
            }
        }
        Activity currentActivity = ChatApplication.Companion.getInstance().currentActivity;
        // Runs whether or not user info was set, and only on API 23 and up, the level where a
        // light status bar exists.
        if (currentActivity != null && Build.VERSION.SDK_INT >= 23) {
            Context context2 = getContext();
            StatusBarHelper.setStatusBarColor(currentActivity, ColorBlender.getColor(context2, R.color.wa), false);
            StatusBarHelper.setLightStatusBar(currentActivity, false);
        }

        ImageView imageView = this.mIvBack;
        if (imageView != null) {
            // Replaces any listener the loop above put on the back view, since a view keeps only
            // its last click listener, so back clicks reach ClickDispatcher.
            imageView.setOnClickListener(new com.luck.picture.lib.adapter.ClickDispatcher(this, 7));
        }
    }

    /**
     * Runs the base behaviour first, then reapplies the wa color with the light flag on, reversing
     * the flag set in llIllll1; the video-call and avatar clicks call this after starting their
     * screens.
     */
    @Override
    public void lllIllllI1l() {
        super.lllIllllI1l();
        // restore the light status bar of the underlying screen
        Activity currentActivity = ChatApplication.Companion.getInstance().currentActivity;
        if (currentActivity != null && Build.VERSION.SDK_INT >= 23) {
            Context context2 = getContext();
            StatusBarHelper.setStatusBarColor(currentActivity, ColorBlender.getColor(context2, R.color.wa), false);
            StatusBarHelper.setLightStatusBar(currentActivity, true);
        }
    }
}
