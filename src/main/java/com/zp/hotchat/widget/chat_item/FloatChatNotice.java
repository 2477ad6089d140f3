/*
 * Shows a floating chat notice card and handles swipe-to-close and tap-to-open. inflateCtxView
 * builds the card and stores its views in bd, which showNotice then fills with the avatar, title,
 * content and relative time. showNotice also shows the float window under the given tag and runs
 * the shared animator from 0 to 1 over 500 ms. An upward swipe past a threshold reverses that
 * animator once. A near-still tap runs the click listener, which opens the chat screen for userId,
 * closes and removes the tagged window, and sets anim to null so every later null check skips it.
 */
package com.zp.hotchat.widget.chat_item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.widget.BaseBindWidget;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.DisplayMetricsHelper;

import app.user.DeepLinkRouter;

import app.util.ImageLoader;
import app.util.TimeFormatter;


import app.ui.holder.CardShapedBinding;

import checks.ParamChecks;

import app.chat.animation.NoticeFadeListener;

import app.popup.DebouncedClickListener;

import views.ViewFinder;

public final class FloatChatNotice extends BaseBindWidget {
    /**
     * Filled by inflateCtxView; getBd() returns null until that has run, so showNotice depends on
     * inflation having happened first.
     */
    public CardShapedBinding bd;


    /**
     * Set by showNotice but not read anywhere in this class.
     */
    public String mData;

    /**
     * Shared by showNotice, the swipe close and the click handler; it is null after a click, which
     * is why each use is null-checked.
     */
    public ValueAnimator anim;

    public final String imageUrl;

    public final String title;

    public final String content;

    public final long time;

    public final String userId;

    /**
     * Raw screen coordinates of the press; (0, 0) means no press is recorded, so a new press is
     * taken only after the previous gesture reset it.
     */
    public final Point mDownPoint;
    /**
     * Latches after the first swipe close so later swipes cannot reverse the animator again.
     */
    public boolean mIsInClose;

    /**
     * Window key: showNotice shows the window under it and the click handler dismisses and removes
     * the window under the same key.
     */
    public String mTag;
    public static final int DEFAULT_VALUE = 0;

    public FloatChatNotice(Context context, String userId, String imageUrl, String title, String content, long time) {
        super(context);
        this.mData = "";
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
        this.time = time;
        this.userId = userId;
        this.anim = ValueAnimator.ofFloat(0, 1F);
        this.mDownPoint = new Point(0, 0);
        this.mTag = "";

    }

    /**
     * Fills the bound views, then shows the window and starts the entry animation; bd must already
     * be inflated.
     */
    public final void showNotice(String data, String tag) {

        this.mTag = tag;
        this.mData = data;
        // The same drawable serves as placeholder and error image, and a half-size thumbnail loads
        // first; any null step in the chain leaves the avatar unloaded.
        RequestBuilder drawableImg1 = ImageLoader.instance.buildDrawableRequest(getContext(), this.imageUrl);
        if (drawableImg1 != null) {
            RequestBuilder placeholderRequest = (RequestBuilder) drawableImg1.placeholder(R.drawable.bz);
            if (placeholderRequest != null) {
                RequestBuilder errorRequest = (RequestBuilder) placeholderRequest.error(R.drawable.bz);
                if (errorRequest != null) {
                    RequestBuilder thumbnailRequest = errorRequest.thumbnail(0.5f);
                    if (thumbnailRequest != null) {
                        thumbnailRequest.into(this.getBd().avatarImage);
                    }
                }
            }
        }

        this.getBd().ageText.setText(this.title);
        this.getBd().nameText.setText(this.content);
        // Formats the notice time relative to the current time.
        this.getBd().cityText.setText(TimeFormatter.INSTANCE.formatRelativeTime(this.time, 0));
        final ChatApplication.Companion app = ChatApplication.companion;
        // Vertical offsets in px handed to the update listener
        int start = -(int) (DisplayMetricsHelper.getDisplayMetrics(app).density * 112.0F + 0.5F);
        int last = (int) (DisplayMetricsHelper.getDisplayMetrics(app).density * -16.0F + 0.5F);

        // The window must exist under this tag before the animation drives it.
        floatwindow.FloatWindowManager.getWindow(tag).show();
        if (this.anim != null) {
            ValueAnimator animator = this.anim;
            animator.setDuration((long) 500);
        }

        if (this.anim != null) {
            ValueAnimator animator = this.anim;
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        if (this.anim != null) {
            ValueAnimator animator = this.anim;
            // The listener receives both offsets, the tag and this widget; a listener is added on
            // every showNotice call.
            animator.addUpdateListener(new NoticeFadeListener(last, start, tag, this));
        }

        if (this.anim != null) {
            ValueAnimator animator = this.anim;

            animator.start();
        }

    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        // Inflated with attachToRoot false and then added by hand, so the root card itself is what
        // gets cast and returned.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.g7, container, false);
        container.addView(view);
        // Tracks the last ID looked up, so the exception below names the first view that was not
        // found.
        int missingId = R.id.yp;
        View avatarImage = ViewFinder.findChildView(view, R.id.yp);
        ShapedImageView avatar = (ShapedImageView) avatarImage;
        if (avatar != null) {
            missingId = R.id.a4s;
            View ageText = ViewFinder.findChildView(view, R.id.a4s);
            TextView age = (TextView) ageText;
            if (age != null) {
                missingId = R.id.a7j;
                View cityText = ViewFinder.findChildView(view, R.id.a7j);
                TextView city = (TextView) cityText;
                if (city != null) {
                    missingId = R.id.a9v;
                    View nameText = ViewFinder.findChildView(view, R.id.a9v);
                    TextView name = (TextView) nameText;
                    if (name != null) {
                        CardShapedBinding binding = new CardShapedBinding((CardView) view, avatar, age, city, name);
                        this.bd = binding;
                        CardView root = this.bd.rootCard;
                        return root;
                    }
                }
            }
        }

        // Reached only when a required child is missing or has the wrong type.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Swiping up far enough closes the notice; a near-still tap counts as a click.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Records only the first press of a gesture; later down events leave the stored
                // point unchanged.
                if (this.mDownPoint.x == 0 && this.mDownPoint.y == 0) {
                    this.mDownPoint.x = (int) event.getRawX();
                    this.mDownPoint.y = (int) event.getRawY();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (this.mDownPoint.x != 0 && this.mDownPoint.y != 0) {
                    // Positive when the finger moved up. At density 2.0 the close threshold is
                    // (int)132.5 = 132 px.
                    float moveY = this.mDownPoint.y - event.getRawY();
                    int closeDistance = (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 66.0F + 0.5F);
                    if (moveY > closeDistance) {
                        if (!this.mIsInClose) {
                            this.mIsInClose = true;
                            if (this.anim != null) {
                                ValueAnimator animator = this.anim;
                                animator.reverse();
                            }
                        }
                    } else if ((float) Math.abs(moveY) < (float) (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 3.0F + 0.5F)) {
                        // The tap tolerance at density 2.0 is (int)6.5 = 6 px of vertical
                        // movement; movement between 6 and 132 px up, or any downward drag beyond
                        // 6 px, does nothing.
                        performClick();
                    }
                }
                // Resets after every up or cancel so the next press is recorded fresh.
                this.mDownPoint.x = 0;
                this.mDownPoint.y = 0;
            }
        }

        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void initView(Context context) {
        // DebouncedClickListener is used so repeated taps do not open the chat more than once.
        this.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Map<String, String> directUrl = new HashMap<>();
                // The chat screen finds the conversation partner by this query key.
                directUrl.put("im_uid", FloatChatNotice.this.userId);
                DeepLinkRouter provider = DeepLinkRouter.provider.get();
                String url = provider.buildUrl(ChatActivity.class, directUrl);
                DeepLinkRouter router = DeepLinkRouter.provider.get();
                Uri uri = Uri.parse(url);
                router.navigate(uri, null);
                if (FloatChatNotice.this.anim != null) {
                    ValueAnimator animator = FloatChatNotice.this.anim;
                    // The animator is paused rather than reversed, so the card closes at once
                    // instead of sliding out.
                    animator.pause();
                }

                floatwindow.FloatWindowManager.getWindow(FloatChatNotice.this.mTag).dismiss();
                floatwindow.FloatWindowManager.remove(FloatChatNotice.this.mTag);
                // Dropping the animator makes later touch and show calls skip all animation.
                FloatChatNotice.this.anim = null;
            }
        });
    }


    public final CardShapedBinding getBd() {
        return this.bd;
    }

    public final void setBd(CardShapedBinding bd) {
        this.bd = bd;
    }


    public final String getMData() {
        return this.mData;
    }


    public final void setMData(String mData) {
        this.mData = mData;
    }


    public final ValueAnimator getAnim() {
        return this.anim;
    }


    public final void setAnim(ValueAnimator anim) {
        this.anim = anim;
    }

    public final Point getMDownPoint() {
        return mDownPoint;
    }

    public final boolean getMIsInClose() {
        return mIsInClose;
    }

    public final void setMIsInClose(boolean mIsInClose) {
        this.mIsInClose = mIsInClose;
    }

    public final String getMTag() {
        return mTag;
    }

    public final void setMTag(String mTag) {
        this.mTag = mTag;
    }

}
