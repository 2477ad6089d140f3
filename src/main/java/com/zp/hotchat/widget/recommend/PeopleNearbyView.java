/*
 * A card widget for one nearby user, held in mData, that turns taps into navigation and keeps its
 * status icons current. initViews must run first: it forces full width and wrapped height, builds
 * one debounced listener, looks up the child views and attaches the listener to the root, camera
 * and three cover images. A camera tap starts a video call, a cover-image tap opens that image's
 * detail page through a deep link, and any other tap opens the user's profile. updateStatusIcons
 * swaps drawables only for the user now shown, and detaching disposes the Disposable held in mDp.
 */
package com.zp.hotchat.widget.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.BaseWidget;

import app.popup.DebouncedClickListener;

import app.user.DeepLinkRouter;

import app.util.ChatHelper;

import app.util.DensityUtils;

import io.reactivex.disposables.Disposable;

import util.ArrayHelper;

import pair.KeyValuePair;

import kotlin.jvm.internal.Intrinsics;

public final class PeopleNearbyView extends BaseWidget {
    /**
     * Assigned 0 in the static block at the end of the class.
     */
    public static final int DEFAULT_INDEX;

    public PeopleNearbyView(Context context) {
        super(context);
    }

    /**
     * User shown by this card. The click handler and updateStatusIcons read it at event time, so
     * while it is null every tap does nothing and status updates are ignored.
     */
    public HCUserInfo mData;
    public ShapedImageView mSivAvatar;
    public TextView mTvNickname;
    public ImageView mIvStatus;
    public TextView mTvInfo;
    public TextView mTvIntroduce;
    public ImageView mIvCamera;
    public ShapedImageView mIvImage1;
    public ShapedImageView mIvImage2;
    public ShapedImageView mIvImage3;
    /**
     * Created in initViews; the getter throws an uninitialized-property exception if it is read
     * before then, so initViews must run before anything calls getMOnClickListener.
     */
    public DebouncedClickListener mOnClickListener;
    /**
     * Set only through setMDp; onDetachedFromWindow disposes it and clears the field.
     */
    public Disposable mDp;

    public final HCUserInfo getMData() {
        return this.mData;
    }

    public final void setMData(HCUserInfo data) {
        this.mData = data;
    }

    public final ShapedImageView getMSivAvatar() {
        return this.mSivAvatar;
    }

    public final void setMSivAvatar(ShapedImageView sivAvatar) {
        this.mSivAvatar = sivAvatar;
    }

    public final TextView getMTvNickname() {
        return this.mTvNickname;
    }

    public final void setMTvNickname(TextView tvNickname) {
        this.mTvNickname = tvNickname;
    }

    public final ImageView getMIvStatus() {
        return this.mIvStatus;
    }

    public final void setMIvStatus(ImageView ivStatus) {
        this.mIvStatus = ivStatus;
    }

    public final TextView getMTvInfo() {
        return this.mTvInfo;
    }

    public final void setMTvInfo(TextView tvInfo) {
        this.mTvInfo = tvInfo;
    }

    public final TextView getMTvIntroduce() {
        return this.mTvIntroduce;
    }

    public final void setMTvIntroduce(TextView tvIntroduce) {
        this.mTvIntroduce = tvIntroduce;
    }

    public final ImageView getMIvCamera() {
        return this.mIvCamera;
    }

    public final void setMIvCamera(ImageView ivCamera) {
        this.mIvCamera = ivCamera;
    }

    public final ShapedImageView getMIvImage1() {
        return this.mIvImage1;
    }

    public final void setMIvImage1(ShapedImageView ivImage1) {
        this.mIvImage1 = ivImage1;
    }

    public final ShapedImageView getMIvImage2() {
        return this.mIvImage2;
    }

    public final void setMIvImage2(ShapedImageView ivImage2) {
        this.mIvImage2 = ivImage2;
    }

    public final ShapedImageView getMIvImage3() {
        return this.mIvImage3;
    }

    public final void setMIvImage3(ShapedImageView ivImage3) {
        this.mIvImage3 = ivImage3;
    }

    /**
     * Unlike the other getters this one never returns null: an unset listener raises an exception
     * instead.
     */
    public final DebouncedClickListener getMOnClickListener() {
        DebouncedClickListener listener = this.mOnClickListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOnClickListener");
            throw null;
        }

        return listener;
    }

    public final void setMOnClickListener(DebouncedClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public final Disposable getMDp() {
        return this.mDp;
    }

    public final void setMDp(Disposable dp) {
        this.mDp = dp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.e4;
    }

    /**
     * Builds the card once: layout params, the shared click listener, child view lookups, listener
     * wiring, then cover-image sizing for narrow screens.
     */
    @Override
    public void initViews(Context context) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; existing params are edited in place so any
        // other fields they carry are kept, and new FrameLayout params are made only when none are
        // set yet.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(-1, -2);
        } else {
            layoutParams.width = -1;
            layoutParams.height = -2;
        }

        this.setLayoutParams(layoutParams);
        // A single listener serves all tappable views and tells them apart by comparing the
        // clicked view with the fields, so the fields are read at click time and may be assigned
        // after this listener is built.
        this.setMOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Null IM id, background or video are replaced by empty strings so startVideoCall
                // always gets non-null text; nothing happens when no user is bound.
                if (Intrinsics.areEqual(v, PeopleNearbyView.this.getMIvCamera())) {
                    HCUserInfo data = PeopleNearbyView.this.getMData();
                    if (data != null) {
                        ChatHelper chatHelper = ChatHelper.INSTANCE;
                        long uid = data.getUid();
                        String imUid = data.getImUid();
                        String imUidOrEmpty;
                        if (imUid == null) {
                            imUidOrEmpty = "";
                        } else {
                            imUidOrEmpty = imUid;
                        }

                        String background = data.getBackground();
                        String backgroundOrEmpty;
                        if (background == null) {
                            backgroundOrEmpty = "";
                        } else {
                            backgroundOrEmpty = background;
                        }

                        String video = data.getVideo();
                        String videoOrEmpty;
                        if (video == null) {
                            videoOrEmpty = "";
                        } else {
                            videoOrEmpty = video;
                        }

                        // The final argument tags the call with a source label; the other constant
                        // arguments are passed through unchanged.
                        chatHelper.startVideoCall(null, uid, imUidOrEmpty, 1, backgroundOrEmpty, videoOrEmpty, 0L, "client_tab_nearby");
                    }
                } else {
                    // Declared before the branches so the three cover-image branches can share the
                    // deep-link navigation at the end; the profile branch returns before reaching
                    // it.
                    DeepLinkRouter.RouterProvider routerCompanion;
                    DeepLinkRouter router;
                    String actionUri;
                    KeyValuePair<String, String> didPair;
                    AttachmentItem item;
                    // Each image branch reads the cover image at its own position (0, 1 or 2) and
                    // returns quietly when the user, the cover array or that item is null, so a
                    // card with only one cover image ignores taps on the second and third.
                    if (Intrinsics.areEqual(v, PeopleNearbyView.this.getMIvImage1())) {
                        HCUserInfo data = PeopleNearbyView.this.getMData();
                        if (data == null) {
                            return;
                        }

                        AttachmentItem[] coverImages = data.getCoverImages();
                        if (coverImages == null) {
                            return;
                        }

                        item = ArrayHelper.getOrNull(coverImages, 0);
                        if (item == null) {
                            return;
                        }

                        routerCompanion = DeepLinkRouter.Companion;
                        router = routerCompanion.getInstance();
                        // The item's did becomes a "did" query parameter for the detail page.
                        didPair = new KeyValuePair<>("did", String.valueOf(item.getDid()));
                    } else if (Intrinsics.areEqual(v, PeopleNearbyView.this.getMIvImage2())) {
                        HCUserInfo data = PeopleNearbyView.this.getMData();
                        if (data == null) {
                            return;
                        }

                        AttachmentItem[] coverImages = data.getCoverImages();
                        if (coverImages == null) {
                            return;
                        }

                        item = ArrayHelper.getOrNull(coverImages, 1);
                        if (item == null) {
                            return;
                        }

                        routerCompanion = DeepLinkRouter.Companion;
                        router = routerCompanion.getInstance();
                        didPair = new KeyValuePair<>("did", String.valueOf(item.getDid()));
                    } else if (Intrinsics.areEqual(v, PeopleNearbyView.this.getMIvImage3())) {
                        HCUserInfo data = PeopleNearbyView.this.getMData();
                        if (data == null) {
                            return;
                        }

                        AttachmentItem[] coverImages = data.getCoverImages();
                        if (coverImages == null) {
                            return;
                        }

                        item = ArrayHelper.getOrNull(coverImages, 2);
                        if (item == null) {
                            return;
                        }

                        routerCompanion = DeepLinkRouter.Companion;
                        router = routerCompanion.getInstance();
                        didPair = new KeyValuePair<>("did", String.valueOf(item.getDid()));
                    } else {
                        // Any other click opens the user's profile page
                        HCUserInfo data = PeopleNearbyView.this.getMData();
                        if (data == null) {
                            return;
                        }

                        long uid = data.getUid();
                        // The profile screen is started from the application's current activity;
                        // with none available the tap is dropped.
                        Activity activity = ChatApplication.Companion.getInstance().currentActivity;
                        if (activity == null) {
                            return;
                        }

                        Intent intent = new Intent(activity, UserDomainActivity.class);
                        // The uid is sent as a string extra, together with a source label telling
                        // the profile screen where the tap came from.
                        intent.putExtra("uid", String.valueOf(uid));
                        intent.putExtra("source", "widget_recommend_nearby_item");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.al, R.anim.m);
                        return;
                    }

                    // The target class and the did pair are built into a URL, which is parsed into
                    // a Uri and handed to the router to navigate.
                    actionUri = router.buildUrl(DynamicDetailActivity.class, DensityUtils.singletonMap(didPair));
                    DeepLinkRouter navigator = routerCompanion.getInstance();
                    Uri uri = Uri.parse(actionUri);
                    navigator.navigate(uri, null);
                }

            }
        });
        // Each lookup result is cast to the type the click handler and sizing code expect.
        this.mSivAvatar = (ShapedImageView) this.findChildView(R.id.yp);
        this.mTvNickname = (TextView) this.findChildView(R.id.a7j);
        this.mIvStatus = (ImageView) this.findChildView(R.id.pr);
        this.mTvInfo = (TextView) this.findChildView(R.id.a8_);
        this.mTvIntroduce = (TextView) this.findChildView(R.id.a3y);
        this.mIvCamera = (ImageView) this.findChildView(R.id.o0);
        this.mIvImage1 = (ShapedImageView) this.findChildView(R.id.yz);
        this.mIvImage2 = (ShapedImageView) this.findChildView(R.id.z0);
        this.mIvImage3 = (ShapedImageView) this.findChildView(R.id.z1);
        // Calling the getter here relies on setMOnClickListener above; moving these lines before
        // it would throw.
        DebouncedClickListener listener = this.getMOnClickListener();
        // The view from getMCtxView matches none of the comparisons in the handler, so taps on it
        // fall through to the profile branch; null entries are skipped.
        View[] views = new View[]{this.getMCtxView(), this.mIvCamera, this.mIvImage1, this.mIvImage2, this.mIvImage3};

        for (int i = 0; i < views.length; ++i) {
            View view = views[i];
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

        // Shrink the three cover images when 85 units each do not fit into the width left after 120 units of margins
        ChatApplication.Companion appCompanion = ChatApplication.Companion;
        // The +0.5F rounds dp-to-pixel conversions to the nearest pixel. Example at density 3.0
        // and width 1080: default 85 dp is 255 px, margins 120 dp are 360 px, available size is
        // (1080 - 360) / 3 = 240, so each image is resized to 240x240.
        int defaultSize = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(appCompanion).density * 85.0F + 0.5F);
        int imageSize = (int) ((float) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(appCompanion).widthPixels
                - (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(appCompanion).density * 120.0F + 0.5F)) / 3);
        // When the default size fits, for example density 2.0 at width 1080 gives 170 against 280,
        // the params are left untouched.
        if (defaultSize > imageSize) {
            ViewGroup.LayoutParams params = this.mIvImage1 == null ? null : this.mIvImage1.getLayoutParams();
            if (params != null) {
                params.height = imageSize;
            }

            params = this.mIvImage1 == null ? null : this.mIvImage1.getLayoutParams();
            if (params != null) {
                params.width = imageSize;
            }

            // requestLayout is needed because the params were edited in place rather than passed
            // back through setLayoutParams.
            if (this.mIvImage1 != null) {
                this.mIvImage1.requestLayout();
            }

            params = this.mIvImage2 == null ? null : this.mIvImage2.getLayoutParams();
            if (params != null) {
                params.height = imageSize;
            }

            params = this.mIvImage2 == null ? null : this.mIvImage2.getLayoutParams();
            if (params != null) {
                params.width = imageSize;
            }

            if (this.mIvImage2 != null) {
                this.mIvImage2.requestLayout();
            }

            params = this.mIvImage3 == null ? null : this.mIvImage3.getLayoutParams();
            if (params != null) {
                params.height = imageSize;
            }

            params = this.mIvImage3 == null ? null : this.mIvImage3.getLayoutParams();
            if (params != null) {
                params.width = imageSize;
            }

            if (this.mIvImage3 != null) {
                this.mIvImage3.requestLayout();
            }
        }
    }

    /**
     * Ignores updates whose uid differs from the bound user, so an update meant for another user
     * never changes this card; nothing changes while no user is bound.
     */
    public final void updateStatusIcons(long uid, int onlineState) {
        HCUserInfo data = this.mData;
        boolean sameUser;
        if (data != null && data.getUid() == uid) {
            sameUser = true;
        } else {
            sameUser = false;
        }

        if (sameUser) {
            ImageView statusView = this.mIvStatus;
            if (statusView != null) {
                int statusIcon;
                // States 1 and 2 each have their own icon, and every other value, including 0 or
                // negative values, uses the fallback drawable.
                switch (onlineState) {
                    case 1:
                        statusIcon = R.drawable.dr;
                        break;
                    case 2:
                        statusIcon = R.drawable.es;
                        break;
                    default:
                        statusIcon = R.drawable.dq;
                        break;
                }

                statusView.setImageResource(statusIcon);
            }

            ImageView cameraView = this.mIvCamera;
            if (cameraView != null) {
                int cameraIcon;
                // The camera icon follows the same three-way mapping as the status icon so both
                // always reflect the same state.
                switch (onlineState) {
                    case 1:
                        cameraIcon = R.drawable.zc;
                        break;
                    case 2:
                        cameraIcon = R.drawable.zb;
                        break;
                    default:
                        cameraIcon = R.drawable.zd;
                        break;
                }

                cameraView.setImageResource(cameraIcon);
            }
        }

    }

    /**
     * Disposing on detach stops the Disposable in mDp once the view leaves the window; clearing
     * the field means a second detach finds null and does not dispose it again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Disposable dp = this.mDp;
        if (dp != null) {
            dp.dispose();
        }

        this.mDp = null;
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
