/*
 * Shows an audio clip as a rounded card holding a play icon, a stretching image, a seconds label
 * and an upload progress mask, with a small delete icon over the card's top-right corner. The
 * constructor builds the whole view tree once. setLocalMedia or setRemoteMedia then fills in the
 * paths and duration and resizes the card, and updateProgress drives the mask. Clicks go through
 * one shared listener to the ActionListener and, unless needVague is set, to the
 * AudioPlayerManager singleton with the path from getMediaPath. While attached to a window the
 * widget is a player listener, so onPlay and onStop start or stop the image's animation for its
 * own path.
 */
package com.zp.hotchat.widget.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.UploadProgress;

import kotlin.jvm.internal.Intrinsics;

import app.popup.DebouncedClickListener;

import app.user.AudioPlayerManager;
import app.user.ViewUrlUtils;

import app.util.DensityUtils;

public final class AudioItemBtn extends FrameLayout implements AudioPlayerManager.PlayerListener {
    /**
     * maxWidth is set in the constructor to half the screen width in pixels. duration is the last
     * value passed to a media setter, and it drives both the label and the card width.
     */
    public int maxWidth, duration;
    /**
     * This is the card width for a zero duration. Until a media setter runs, the card keeps the
     * 220dp width given in the constructor.
     */
    public final int minWidth = DensityUtils.dpToPx(120.0F);
    public LinearLayout audioLayout;
    public ImageView playIcon;
    public ImageView showIcon;
    public TextView secondText;
    public ImageView deleteIcon;
    public CardView cardView;
    /**
     * backgroundRes and deleteIconRes are read only while the constructor builds the views, so
     * changing them later through the setters does not restyle existing views.
     */
    public int backgroundRes = R.drawable.f4;
    public int deleteIconRes = R.drawable.ki;
    public int height, innerHeight;
    public float textSize;
    public UploadProgress maskView;
    public ActionListener action;
    /**
     * An empty string marks a path as absent. getMediaPath prefers mediaPath and falls back to a
     * resolved remotePath.
     */
    public String mediaPath = "";
    public String remotePath = "";
    /**
     * When true, a card click still notifies the ActionListener but never starts playback.
     */
    public boolean needVague;
    public int mediaId;

    public AudioItemBtn(Context context, int height, int innerHeight, float textSize) {
        super(context);
        // For example, a 1080 px wide screen gives maxWidth = 540.
        this.maxWidth = (int) (DensityUtils.screenWidth() * 0.5);
        this.height = height;
        this.innerHeight = innerHeight;
        this.textSize = textSize;

        audioLayout = new LinearLayout(context);
        playIcon = new ImageView(context);
        showIcon = new ImageView(context);
        secondText = new TextView(context);
        deleteIcon = new ImageView(context);
        cardView = new CardView(context);

        cardView.setRadius(DensityUtils.dpToPxFloat(22f));
        cardView.setCardBackgroundColor(Color.parseColor("#00FFFFFF")); // 卡片的背景颜色
        cardView.setCardElevation(0f);
        // The 9dp end margin keeps the card short of the frame's end edge, so the delete icon,
        // placed at TOP|END of the frame, sits over the card's corner.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dpToPx(220.0F), this.height);
        params.setMarginEnd(DensityUtils.dpToPx(9.0F));
        addView(cardView, params);

        audioLayout.setBackgroundResource(backgroundRes);
        audioLayout.setOrientation(LinearLayout.HORIZONTAL);
        audioLayout.setGravity(Gravity.START | Gravity.CENTER);
        // The vertical padding centres an innerHeight-tall row inside the card. For example,
        // height 132 px and innerHeight 72 px give 30 px of padding above and below.
        audioLayout.setPaddingRelative(DensityUtils.dpToPx(10.0F), (this.height - this.innerHeight) / 2, DensityUtils.dpToPx(20.0F), (this.height - this.innerHeight) / 2);
        cardView.addView(audioLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The mask is added to the card after audioLayout, so it draws on top of the row. It stays
        // hidden until setLocalMedia receives a non-empty path.
        maskView = new UploadProgress(context);
        Context widgetContext = maskView.getContext();
        Intrinsics.checkNotNullExpressionValue(widgetContext, "widget.context");
        maskView.inflateLayout(widgetContext);
        maskView.setVisibility(View.GONE);
        this.cardView.addView(maskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        playIcon.setImageResource(R.drawable.iw);
        playIcon.setAdjustViewBounds(true);
        playIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        audioLayout.addView(playIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        showIcon.setImageResource(R.drawable.cv);
        showIcon.setScaleType(ImageView.ScaleType.FIT_START);
        // A width of 0 with weight 1 lets showIcon take whatever space the play icon and seconds
        // label leave in the row.
        LinearLayout.LayoutParams showParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        showParams.weight = 1f;
        showParams.setMarginStart(DensityUtils.dpToPx(8.0F));
        showParams.setMarginEnd(DensityUtils.dpToPx(8.0F));
        audioLayout.addView(showIcon, showParams);

        secondText.setTextSize(this.textSize);
        secondText.setTextColor(context.getResources().getColor(R.color.up));
        // This is a placeholder label until setLocalMedia or setRemoteMedia writes the real
        // duration.
        secondText.setText("1˝");
        audioLayout.addView(secondText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        deleteIcon.setImageResource(deleteIconRes);
        LayoutParams imageIconParams = new LayoutParams(DensityUtils.dpToPx(18.0F),
                DensityUtils.dpToPx(18.0F));
        imageIconParams.gravity = Gravity.TOP | Gravity.END;
        addView(deleteIcon, imageIconParams);

        // Only the delete icon and the card get this listener. The handler tells them apart by
        // comparing the clicked view with the current getter results.
        for (final View view : new View[]{getMIvDelete(), getMCardView()}) {
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * onSingleClick receives the clicks that DebouncedClickListener passes on. Delete clicks only
     * report to the ActionListener, while card clicks report and may also start playback.
     */
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            // The comparison uses the getters at click time, so replacing a view through a setter
            // changes which view matches, even though the listener stays on the old view.
            if (Intrinsics.areEqual(v, getMIvDelete())) {
                AudioItemBtn.ActionListener action = getMAction();
                if (action != null) {
                    action.onDelete(getMMediaId(), getMMediaPath());
                }
            } else if (Intrinsics.areEqual(v, getMCardView())) {
                AudioItemBtn.ActionListener action2 = getMAction();
                if (action2 != null) {
                    action2.onClick(getMMediaId(), getMMediaPath());
                }
                if (!getNeedVague()) {
                    // This is the inverse of hasNoMedia(): playback needs at least one path. The
                    // call passes getMediaPath(), so local media wins over remote.
                    if (!(AudioItemBtn.this.mediaPath.length() == 0) || !(AudioItemBtn.this.remotePath.length() == 0)) {
                        String mPath = getMediaPath();
                        AudioPlayerManager.Companion.getInstance().play(mPath);
                    }
                }
            }
        }
    };

    /**
     * mediaPath here is the raw local path from getMMediaPath, which is empty for an item filled
     * only through setRemoteMedia.
     */
    public interface ActionListener {
        void onClick(int mediaId, String mediaPath);

        void onDelete(int mediaId, String mediaPath);
    }

    public final DebouncedClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * Measurement is delegated unchanged. The card's width comes from the layout params written in
     * setLocalMedia and setRemoteMedia, not from this method.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Bits 2, 4 and 8 of defaultsMask select the default height, inner height and text size.
    public AudioItemBtn(Context context, int height, int innerHeight, float textSize, int defaultsMask) {
        // The + 0.5f rounds density-scaled dp to the nearest pixel. For example, density 3.0 gives
        // a height of (int)132.5 = 132 px and an inner height of 72 px. A mask of 14 takes all
        // three defaults, and other bits have no effect.
        this(context,
                (defaultsMask & 2) != 0 ? (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density
                * 44.0f + 0.5f) : height, (defaultsMask & 4) != 0 ? (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density
                * 24.0f + 0.5f) : innerHeight, (defaultsMask & 8) != 0 ? 14.0f : textSize);
    }

    public final ActionListener getMAction() {
        return this.action;
    }

    public final int getMBackgroundRes() {
        return this.backgroundRes;
    }

    /**
     * Like the other view getters, this throws instead of returning null when the field was set to
     * null, so callers may dereference the result directly.
     */
    public final CardView getMCardView() {
        CardView cardView = this.cardView;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mCardView");
        throw null;
    }

    public final int getMDeleteIconRes() {
        return this.deleteIconRes;
    }

    public final int getMDuration() {
        return this.duration;
    }

    public final int getMHeight() {
        return this.height;
    }

    public final int getMInnerHeight() {
        return this.innerHeight;
    }

    public final ImageView getMIvDelete() {
        ImageView imageView = this.deleteIcon;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mIvDelete");
        throw null;
    }

    public final ImageView getMIvPlay() {
        ImageView imageView = this.playIcon;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mIvPlay");
        throw null;
    }

    public final ImageView getMIvShow() {
        ImageView imageView = this.showIcon;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mIvShow");
        throw null;
    }

    public final LinearLayout getMLlAudio() {
        LinearLayout linearLayout = this.audioLayout;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLlAudio");
        throw null;
    }

    public final UploadProgress getMMaskView() {
        UploadProgress uploadProgress = this.maskView;
        if (uploadProgress != null) {
            return uploadProgress;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMaskView");
        throw null;
    }

    public final int getMMaxWidth() {
        return this.maxWidth;
    }

    public final int getMMediaId() {
        return this.mediaId;
    }

    /**
     * This returns the raw local path, with no fallback to remotePath, unlike getMediaPath().
     */
    public final String getMMediaPath() {
        return this.mediaPath;
    }

    public final int getMMinWidth() {
        return this.minWidth;
    }

    public final String getMRemotePath() {
        return this.remotePath;
    }

    public final float getMTextSize() {
        return this.textSize;
    }

    public final TextView getMTvSecond() {
        TextView textView = this.secondText;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mTvSecond");
        throw null;
    }

    public final boolean getNeedVague() {
        return this.needVague;
    }

    @Override
    public void onPlay(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Every listener hears each onPlay. The item whose path matches starts its animation and
        // every other item stops its own, so only the playing item animates. If showIcon's
        // drawable is not an AnimationDrawable, nothing happens.
        if (Intrinsics.areEqual(path, getMediaPath())) {
            Drawable drawable = getMIvShow().getDrawable();
            AnimationDrawable drawable2 = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
            if (drawable2 != null) {
                drawable2.start();
                return;
            }
            return;
        }
        Drawable drawable3 = getMIvShow().getDrawable();
        AnimationDrawable drawable4 = drawable3 instanceof AnimationDrawable ? (AnimationDrawable) drawable3 : null;
        if (drawable4 != null) {
            drawable4.stop();
        }
    }

    @Override
    public void onStop(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Unlike onPlay, a stop for another item's path leaves this item's animation alone.
        if (Intrinsics.areEqual(path, getMediaPath())) {
            Drawable drawable = getMIvShow().getDrawable();
            AnimationDrawable drawable2 = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
            if (drawable2 != null) {
                drawable2.stop();
            }
        }
    }

    /**
     * A progress of 100 hides the mask, and any other value is handed to it. An empty remotePath
     * keeps the earlier value, and a null one throws at length().
     */
    public final void updateProgress(int progress, String remotePath) {
        if (progress == 100) {
            getMMaskView().setVisibility(View.GONE);
        } else {
            getMMaskView().setProgress(progress);
        }

        if (((CharSequence) remotePath).length() > 0) {
            this.remotePath = remotePath;
        }
    }

    public final void setMAction(ActionListener listener) {
        this.action = listener;
    }

    public final void setMBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * The view setters only reassign fields. The old views stay in the layout, but the getters and
     * the click comparison then use the new ones.
     */
    public final void setMCardView(CardView cardView) {
        Intrinsics.checkNotNullParameter(cardView, "<set-?>");
        this.cardView = cardView;
    }

    public final void setMDeleteIconRes(int deleteIconRes) {
        this.deleteIconRes = deleteIconRes;
    }

    public final void setMDuration(int duration) {
        this.duration = duration;
    }

    public final void setMHeight(int height) {
        this.height = height;
    }

    public final void setMInnerHeight(int innerHeight) {
        this.innerHeight = innerHeight;
    }

    public final void setMIvDelete(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.deleteIcon = imageView;
    }

    public final void setMIvPlay(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.playIcon = imageView;
    }

    public final void setMIvShow(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.showIcon = imageView;
    }

    public final void setMLlAudio(LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        this.audioLayout = linearLayout;
    }

    public final void setMMaskView(UploadProgress uploadProgress) {
        Intrinsics.checkNotNullParameter(uploadProgress, "<set-?>");
        this.maskView = uploadProgress;
    }

    public final void setMMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public final void setMMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public final void setMMediaPath(String mediaPath) {
        Intrinsics.checkNotNullParameter(mediaPath, "<set-?>");
        this.mediaPath = mediaPath;
    }

    public final void setMRemotePath(String remotePath) {
        Intrinsics.checkNotNullParameter(remotePath, "<set-?>");
        this.remotePath = remotePath;
    }

    public final void setMTextSize(float textSize) {
        this.textSize = textSize;
    }

    public final void setMTvSecond(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.secondText = textView;
    }

    public final void setNeedVague(boolean needVague) {
        this.needVague = needVague;
    }

    /**
     * This makes the icon visible with the given image. setRemoteMedia hides it again.
     */
    public final void showDeleteIcon(int resId) {
        getMIvDelete().setImageResource(resId);
        getMIvDelete().setVisibility(View.VISIBLE);
    }

    @SuppressLint({"SetTextI18n"})
    public final void setRemoteMedia(int mediaId, String path, int duration) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.remotePath = path;
        this.duration = duration;
        this.mediaId = mediaId;
        getMMaskView().setVisibility(View.GONE);
        getMIvDelete().setVisibility(View.GONE);
        getMTvSecond().setText(duration + "˝");
        ViewGroup.LayoutParams layoutParams = getMCardView().getLayoutParams();
        // Width grows linearly from min to max over 60 seconds, capped at max.
        layoutParams.width = (int) ((((float) this.duration) / 60) * (this.maxWidth - this.minWidth) + this.minWidth);
        // Worked example: with maxWidth 540 and minWidth 360, a duration of 30 gives 0.5 * 180 +
        // 360 = 450, and 90 gives 630, which is capped at 540. Only the upper bound is enforced.
        if (layoutParams.width > this.maxWidth) {
            layoutParams.width = this.maxWidth;
        }
        getMCardView().setLayoutParams(layoutParams);
    }

    @SuppressLint({"SetTextI18n"})
    public final void setLocalMedia(int mediaId, String path, int duration) {
        this.mediaPath = path;
        this.duration = duration;
        this.mediaId = mediaId;
        if ((path.length() > 0 ? 1 : 0) != 0) {
            // A non-empty local path shows the mask, so updateProgress has something to drive. An
            // empty path leaves the mask's visibility unchanged.
            getMMaskView().setVisibility(View.VISIBLE);
        }
        getMTvSecond().setText(duration + "˝");
        ViewGroup.LayoutParams layoutParams = getMCardView().getLayoutParams();
        // Width grows linearly from min to max over 60 seconds, capped at max.
        layoutParams.width = (int) ((((float) this.duration) / 60) * (this.maxWidth - this.minWidth) + this.minWidth);
        if (layoutParams.width > this.maxWidth) {
            layoutParams.width = this.maxWidth;
        }
        getMCardView().setLayoutParams(layoutParams);
    }

    public final boolean hasNoMedia() {
        // A null path field would throw here rather than count as empty. The setters that check
        // their argument keep these fields non-null.
        return (mediaPath.length() == 0 && remotePath.length() == 0);
    }

    /**
     * The same string is played on click and compared in onPlay and onStop, so the player must
     * report back exactly this value for the animation to follow it.
     */
    public final String getMediaPath() {
        String filePath;
        if ((mediaPath.length() == 0)) {
            // Only a remote path is resolved through ViewUrlUtils, and a local path is returned as
            // it is.
            filePath = ViewUrlUtils.INSTANCE.resolveVideoUrl(remotePath);
        } else {
            filePath = mediaPath;
        }
        return filePath;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioPlayerManager.Companion.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayerManager.Companion.getInstance().removeListener(this);
    }
}
