/*
 * A user row widget: it shows one user and turns taps into profile, video-call or follow actions.
 * inflateCtxView builds the layout and stores the view binding; initView reads that binding, so it
 * needs inflateCtxView to have run first. Clicks on the row and on the badge image go to one
 * debounced listener, and each action reads the user set through setMData, doing nothing while
 * that is null. The type field changes what a badge tap does and whether updateFollowIcon changes
 * the badge. A Disposable handed in through setMDp is disposed when the widget leaves the window.
 */
package com.zp.hotchat.widget.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

import java.util.Objects;

import app.ui.holder.RoomHeaderBinding;
import app.chat.popup.FollowController;
import app.util.ChatHelper;
import app.popup.DebouncedClickListener;
import io.reactivex.disposables.Disposable;
import views.ViewFinder;

public final class FollowItemWidget extends BaseBindWidget {
    public static final int TYPE_NONE = 0;
    /**
     * Holds the child views; stays null until inflateCtxView finds every required child.
     */
    public RoomHeaderBinding bd;
    public HCUserInfo userInfo;
    /**
     * The pending task is disposed and cleared in onDetachedFromWindow.
     */
    public Disposable presenter;
    public DebouncedClickListener onClickListener;
    /**
     * The constructors start this at -1. A value of 2 makes a badge tap toggle follow and keeps
     * updateFollowIcon off the badge, and values above 0 add a source tag to the profile page.
     */
    public int type;

    @Override // com.zp.hotchat.widget.BaseBindWidget
    public ViewGroup inflateCtxView(ViewGroup container) {
        // The view is inflated unattached and then added by hand, so container is its parent but
        // the returned view is the inflated root itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dq, container, false);
        container.addView(view);
        // i always holds the ID of the latest lookup, so if a lookup returns null the exception
        // below can name that exact view.
        int i = R.id.k3;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findRequiredView(view, i);
        if (frameLayout != null) {
            i = R.id.l6;
            GenderAgeWidget genderAgeWidget = (GenderAgeWidget) ViewFinder.findRequiredView(view, i);
            if (genderAgeWidget != null) {
                i = R.id.pr;
                ImageView imageView = (ImageView) ViewFinder.findRequiredView(view, i);
                if (imageView != null) {
                    i = R.id.qd;
                    ImageView imageView2 = (ImageView) ViewFinder.findRequiredView(view, i);
                    if (imageView2 != null) {
                        i = R.id.yp;
                        ShapedImageView shapedImageView = (ShapedImageView) ViewFinder.findRequiredView(view, i);
                        if (shapedImageView != null) {
                            i = R.id.a4u;
                            TextView textView = (TextView) ViewFinder.findRequiredView(view, i);
                            if (textView != null) {
                                i = R.id.a7h;
                                TextView textView2 = (TextView) ViewFinder.findRequiredView(view, i);
                                if (textView2 != null) {
                                    i = R.id.a9_;
                                    TextView textView3 = (TextView) ViewFinder.findRequiredView(view, i);
                                    if (textView3 != null) {
                                        i = R.id.aae;
                                        UserLevelWidget userLevelWidget = (UserLevelWidget) ViewFinder.findRequiredView(view, i);
                                        if (userLevelWidget != null) {
                                            // The binding is built only after all nine children
                                            // are found, so getBd() is never half-filled.
                                            setBd(new RoomHeaderBinding((ConstraintLayout) view, frameLayout, genderAgeWidget, imageView, imageView2, shapedImageView, textView, textView2, textView3, userLevelWidget));
                                            // Width -1 is MATCH_PARENT and height -2 is
                                            // WRAP_CONTENT; existing params are reused and only
                                            // resized, otherwise new FrameLayout params are made.
                                            ViewGroup.LayoutParams layoutParamsOrNull = getLayoutParams();
                                            if (layoutParamsOrNull != null) {
                                                layoutParamsOrNull.width = -1;
                                                layoutParamsOrNull.height = -2;
                                            } else {
                                                layoutParamsOrNull = new FrameLayout.LayoutParams(-1, -2);
                                            }
                                            setLayoutParams(layoutParamsOrNull);
                                            ConstraintLayout root = getBd().rootLayout;
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and i is the ID of that view, not of the last one in
        // the layout.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override // com.zp.hotchat.widget.BaseBindWidget
    public void initView(Context context) {
        // One listener serves both targets and tells them apart by comparing the clicked view with
        // badgeImage; any other view counts as a tap on the row.
        setMOnCLickListener(new DebouncedClickListener() {
            @Override // app.popup.DebouncedClickListener
            public void onSingleClick(View v) {
                if (Objects.equals(v, FollowItemWidget.this.getBd().badgeImage)) {
                    // With type 2 the badge is a follow toggle; the null checks on the user and on
                    // toSimple() end the click quietly.
                    if (FollowItemWidget.this.getMType() == 2) {
                        HCUserInfo mData = FollowItemWidget.this.getMData();
                        if (mData != null) {
                            SimpleUserInfo simple = mData.toSimple();
                            FollowItemWidget followItemWidget = FollowItemWidget.this;
                            if (simple != null) {
                                // The result and error arguments are not read. The follow flag
                                // is copied from newData, and the badge shows it: c_ once
                                // followed, the bound jg otherwise.
                                new FollowController(null, simple).toggleFollow(context, new FollowController.FollowResultListener() {
                                    @Override // app.chat.popup.FollowController.FollowResultListener
                                    public void onResult(boolean result, int error, SimpleUserInfo newData) {
                                        HCUserInfo mData2 = followItemWidget.getMData();
                                        if (mData2 != null) {
                                            mData2.setFollow(newData.isFollow());
                                        }
                                        followItemWidget.getBd().badgeImage.setImageResource(newData.isFollow() == 1 ? R.drawable.c_ : R.drawable.jg);
                                    }
                                });
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // For every type but 2, a badge tap starts a video call; null imUid,
                    // background and video are passed as "". The source tag always carries the
                    // type, so type -1 gives "widget_mine_follow_item_-1".
                    HCUserInfo mData2 = FollowItemWidget.this.getMData();
                    if (mData2 != null) {
                        FollowItemWidget followItemWidget2 = FollowItemWidget.this;
                        long uid = mData2.getUid();
                        String imUid = mData2.getImUid();
                        String background = mData2.getBackground();
                        String video = mData2.getVideo();
                        ChatHelper.INSTANCE.startVideoCall(null, uid, imUid == null ? "" : imUid, 1, background == null ? "" : background, video == null ? "" : video, 0L, "widget_mine_follow_item_" + ((Object) followItemWidget2.getMType()));
                        return;
                    }
                    return;
                }
                // A tap on the row opens the user's profile page, and does nothing when no user is
                // set.
                HCUserInfo mData3 = FollowItemWidget.this.getMData();
                if (mData3 != null) {
                    FollowItemWidget followItemWidget3 = FollowItemWidget.this;
                    long uid = mData3.getUid();
                    // The source is tagged only for a positive type: type 3 gives
                    // "widget_mine_follow_item_3", while 0 or -1 gives "".
                    String source = followItemWidget3.getMType() > 0 ? "widget_mine_follow_item_" + followItemWidget3.getMType() : "";
                    // opens the user's page from the activity currently on top
                    Activity activity = ChatApplication.Companion.getInstance().currentActivity;
                    // If no activity is on top, the tap is dropped.
                    if (activity != null) {
                        Intent intent = new Intent(activity, UserDomainActivity.class);
                        intent.putExtra("uid", String.valueOf(uid));
                        intent.putExtra("source", source);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.al, R.anim.m);
                    }
                }
            }
        });
        DebouncedClickListener listener = getMOnCLickListener();
        // Both targets share the same listener instance.
        View[] targets = new View[]{this, getBd().badgeImage};
        for (View target : targets) {
            if (target != null) {
                target.setOnClickListener(listener);
            }
        }
    }
    public FollowItemWidget(Context context) {
        super(context);
        this.type = -1;
    }

    public final RoomHeaderBinding getBd() {
        return this.bd;
    }

    public final HCUserInfo getMData() {
        return this.userInfo;
    }

    public final Disposable getMDp() {
        return this.presenter;
    }

    public FollowItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.type = -1;
    }

    public final DebouncedClickListener getMOnCLickListener() {
        return this.onClickListener;
    }

    public final int getMType() {
        return this.type;
    }

    public FollowItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.type = -1;
    }


    /**
     * Changes images only when a user is set and that user's uid matches. type 1 picks zc/dr, type
     * 2 picks zb/es, and any other value falls back to zd/dq. The parameter type is not the field
     * this.type: the cover is always set, but the badge is left alone while the row's own type is
     * 2, because there it shows follow state. For example, uid match, type 2 and this.type -1 set
     * cover es and badge zb.
     */
    public final void updateFollowIcon(long uid, int type) {
        HCUserInfo mData = this.userInfo;
        int badgeRes = R.drawable.zd;
        int coverRes = R.drawable.dq;
        if (mData != null && mData.getUid() == uid) {
            if (type == 1) {
                badgeRes = R.drawable.zc;
                coverRes = R.drawable.dr;
            } else if (type == 2) {
                badgeRes = R.drawable.zb;
                coverRes = R.drawable.es;
            }
            this.bd.coverImage.setImageResource(coverRes);
            if (this.type != 2) {
                this.bd.badgeImage.setImageResource(badgeRes);
            }
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field after dispose leaves nothing for a later detach to dispose again.
        Disposable pendingTask = this.presenter;
        if (pendingTask != null) {
            pendingTask.dispose();
        }
        this.presenter = null;
    }

    public final void setBd(RoomHeaderBinding roomHeaderBinding) {
        this.bd = roomHeaderBinding;
    }

    public final void setMData(HCUserInfo hCUserInfo) {
        this.userInfo = hCUserInfo;
    }

    public final void setMDp(Disposable pendingTask) {
        this.presenter = pendingTask;
    }

    public final void setMOnCLickListener(DebouncedClickListener debouncedClickListener) {
        this.onClickListener = debouncedClickListener;
    }

    public final void setMType(int i) {
        this.type = i;
    }
}
