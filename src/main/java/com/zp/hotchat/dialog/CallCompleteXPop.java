/*
 * Bottom popup shown when a call ends. llIllll11 inflates the layout and builds the
 * ShapedAvatarRowBinding, which llIllll1 then fills. It works out whether the current user paid
 * for the call and who the other party is, and moves the title below the status bar. It shows the
 * formatted duration, shows the chat points only to the side that did not pay, starts loading the
 * other party's profile and wires the click handlers. The profile subscription is kept in mDp and
 * disposed when the popup leaves the window.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.CallInfo;
import com.zp.hotchat.entity.SimpleUserInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import app.ui.holder.ShapedAvatarRowBinding;
import app.callbacks.MainThreads;
import io.reactivex.internal.functions.Functions;
import app.dispatch.UserForAnchorBinding;
import app.chat.popup.FollowController;
import app.popup.DebouncedClickListener;
import io.reactivex.disposables.Disposable;
import app.user.SimpleUserCache;
import app.user.UserManager;
import views.ViewFinder;

public final class CallCompleteXPop extends BottomPopupView {
    public final CallInfo callInfo;
    /**
     * The other party's uid; llIllll1 chooses it and uses it to load that user's profile.
     */
    public long targetUid;
    /**
     * True when the current user's uid equals the call's cost uid; set in llIllll1, where it
     * decides whether the points row is hidden.
     */
    public boolean consumer;
    public ShapedAvatarRowBinding bd;
    public Disposable mDp;
    /**
     * Profile of the other party; the follow click does nothing while this is null.
     */
    public SimpleUserInfo mTargetUser;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Requires bd, which only llIllll11 sets; getBd throws if this runs first.
     */
    @Override
    public void llIllll1() {
        long costUId = this.callInfo.getCostUId();
        UserManager.Companion companion = UserManager.Companion;
        long selfUid = companion.getInstance().getUid();
        this.consumer = costUId == selfUid;
        long fromUid = this.callInfo.getFromUid();
        long selfUid2 = companion.getInstance().getUid();
        CallInfo callInfo = this.callInfo;
        // If the current user started the call, the target is the callee; otherwise it is the
        // caller. For example, fromUid 10, toUid 20 and self 10 give targetUid 20.
        this.targetUid = fromUid == selfUid2 ? callInfo.getToUid() : callInfo.getFromUid();
        View titleView = getBd().timeText;
        Intrinsics.checkNotNullExpressionValue(titleView, "bd.tvTitle");
        Context context = titleView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Push the title below the status bar
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        // getIdentifier returns 0 when the dimen is not found, so the height falls back to 0 and
        // no margin is added.
        if (identifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } else {
            statusBarHeight = 0;
        }
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            // Only margin-capable layout params can carry the extra space; the height is added on
            // top of whatever top margin the layout already gives.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += statusBarHeight;
                titleView.setLayoutParams(layoutParams);
            }
        }
        TextView durationText = getBd().ageText;
        long duration = this.callInfo.getDuration();
        String string;
        // Zero or negative durations show as 00:00.
        if (duration <= 0L) {
            string = "00:00";
        } else {
            // Duration is treated as seconds: 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2
            // and seconds 5, so "01:02:05", while 125 gives "02:05".
            long minuteSeconds = 60;
            long seconds = duration % minuteSeconds;
            long hourSeconds = 3600;
            long minutes = duration % hourSeconds / minuteSeconds;
            long hours = duration / hourSeconds;
            // The hours field appears only when the call lasted at least 3600 seconds.
            if (hours > 0L) {
                string = String.format("%02d:%02d:%02d",
                        Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
            } else {
                string = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
            }
            Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
        }
        durationText.setText(string);
        // The paying side sees no points row; the other side sees the call's chat points.
        if (consumer) {
            getBd().infoRow.setVisibility(View.GONE);
        } else {
            getBd().infoRow.setVisibility(View.VISIBLE);
            TextView textView2 = getBd().statusText;
            double broadcasterGet = this.callInfo.getChatPoint();
            // With FLOOR and at most two decimals the value is truncated rather than rounded, and
            // trailing zeros are dropped: 12.349 shows as 12.34 and 3.0 as 3.
            DecimalFormat format = new DecimalFormat("0.##");
            format.setRoundingMode(RoundingMode.FLOOR);
            String string2 = format.format(broadcasterGet);
            Intrinsics.checkNotNullExpressionValue(string2, "format.format(number)");
            textView2.setText(string2);
        }
        // The target user's profile load runs on the main thread into UserForAnchorBinding (kind 4);
        // the subscription handle is kept in mDp.
        mDp = MainThreads.wrapOnMainThread(SimpleUserCache.holder.getInstance().load(this.targetUid))
                .subscribe(new UserForAnchorBinding(this, 4), Functions.ERROR_CONSUMER);
        // One debounced listener serves both clickable views and dispatches on which view was
        // clicked.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intrinsics.checkNotNullParameter(view, "v");
                // A click on cityText toggles follow for the loaded target user, and
                // UserUpdateCallback receives the result.
                if (Intrinsics.areEqual(view, CallCompleteXPop.this.getBd().cityText)) {
                    SimpleUserInfo targetUser = CallCompleteXPop.this.getMTargetUser();
                    if (targetUser != null) {
                        CallCompleteXPop pop = CallCompleteXPop.this;
                        FollowController followController = new FollowController(null, targetUser);
                        Context context = pop.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "this@CallCompleteXPop.context");
                        followController.toggleFollow(context, new UserUpdateCallback(pop));
                    }
                } else if (Intrinsics.areEqual(view, CallCompleteXPop.this.getBd().nameText)) {
                    // A click on nameText calls lllIllllI1l on the popup.
                    CallCompleteXPop.this.lllIllllI1l();
                }
            }
        };
        View[] views = new View[]{getBd().cityText, getBd().nameText};
        for (View item : views) {
            // Null entries are skipped, so only existing views get the listener.
            if (item == null) continue;
            item.setOnClickListener(listener);
        }
    }

    @Override
    public void llIllll11() {
        // Inflated with lIllI1I1 as parent for its layout params but not attached; the binding's
        // rootLayout is added explicitly once every view is found.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.hk, lIllI1I1, false);
        // Before each lookup its id is stored in id, so when a view is missing the exception below
        // names that exact resource; the first null ends the chain.
        int id = R.id.rt;
        LinearLayout rootLayout = (LinearLayout) ViewFinder.findRequiredView(rootView, R.id.rt);
        if (rootLayout != null) {
            id = R.id.yp;
            ShapedImageView avatarImage = (ShapedImageView) ViewFinder.findRequiredView(rootView, R.id.yp);
            if (avatarImage != null) {
                id = R.id.a3m;
                TextView timeText = (TextView) ViewFinder.findRequiredView(rootView, R.id.a3m);
                if (timeText != null) {
                    id = R.id.a3w;
                    TextView statusText = (TextView) ViewFinder.findRequiredView(rootView, R.id.a3w);
                    if (statusText != null) {
                        id = R.id.a5r;
                        TextView nameText = (TextView) ViewFinder.findRequiredView(rootView, R.id.a5r);
                        if (nameText != null) {
                            id = R.id.a7j;
                            TextView cityText = (TextView) ViewFinder.findRequiredView(rootView, R.id.a7j);
                            if (cityText != null) {
                                id = R.id.a8b;
                                TextView ageText = (TextView) ViewFinder.findRequiredView(rootView, R.id.a8b);
                                if (ageText != null) {
                                    id = R.id.a9y;
                                    TextView infoRow = (TextView) ViewFinder.findRequiredView(rootView, R.id.a9y);
                                    if (infoRow != null) {
                                        // The inflated root must be a LinearLayout or this cast
                                        // throws.
                                        setBd(new ShapedAvatarRowBinding((LinearLayout) rootView, rootLayout, avatarImage, timeText, statusText, nameText, cityText, ageText, infoRow));
                                        lIllI1I1.addView(getBd().rootLayout);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view was not found; getResourceName turns the last recorded
        // id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CallCompleteXPop(Context context, CallInfo callInfo) {
        super(context);
        Intrinsics.checkNotNullParameter(callInfo, "callInfo");
        this.callInfo = callInfo;
    }

    public final CallInfo getCallInfo() {
        return this.callInfo;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops the profile load from delivering to this popup after it leaves the
        // window; mDp stays null if llIllll1 never ran.
        if (mDp != null) {
            mDp.dispose();
        }
    }

    public final void setConsumer(boolean bl) {
        this.consumer = bl;
    }

    /**
     * Throws rather than returning null while bd is unset, so callers need llIllll11 to have run.
     */
    public final ShapedAvatarRowBinding getBd() {
        ShapedAvatarRowBinding shapedAvatarRowBinding = this.bd;
        if (shapedAvatarRowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return shapedAvatarRowBinding;
    }

    public final void setBd(ShapedAvatarRowBinding shapedAvatarRowBinding) {
        Intrinsics.checkNotNullParameter(shapedAvatarRowBinding, "<set-?>");
        this.bd = shapedAvatarRowBinding;
    }

    public final long getTargetUid() {
        return this.targetUid;
    }

    public final void setTargetUid(long l) {
        this.targetUid = l;
    }

    public final Disposable getMDp() {
        return this.mDp;
    }

    public final void setMDp(Disposable disposable) {
        this.mDp = disposable;
    }

    public final SimpleUserInfo getMTargetUser() {
        return this.mTargetUser;
    }

    public final void setMTargetUser(SimpleUserInfo simpleUserInfo) {
        this.mTargetUser = simpleUserInfo;
    }
}
