/*
 * Switch-bar tab that pairs an image with a label inside a LinearLayout and is put together by the
 * nested Builder. build copies the settings onto a new view, creates the ImageView and TextView,
 * arranges them by drawablePos, and then applies the selection state. After that, the switch bar
 * drives the tab through onScroll, which recolours the label, and onStateChanged, which animates
 * the drawable or switches its level. The selected field is state shared by setDrawable, the
 * builder and onStateChanged.
 */
package com.zp.hotchat.widget.lkSwitchBar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.Size;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.social.kp.pro.R;

import app.switchbar.SwitchBarStateListener;

import kotlin.jvm.internal.Intrinsics;

import app.session.ColorBlender;

import com.airbnb.lottie.LottieDrawable;

public final class ImageTextView extends LinearLayout implements SwitchBarStateListener {
    public Drawable drawable;
    public String content;
    /**
     * Text size in the units TextView.setTextSize(float) uses (sp); the Builder also starts from
     * 9.
     */
    public int textSize = 9;
    public int drawableMargin;
    /**
     * Chooses the layout in build: 0 puts the image above the text, 1 below it, 2 before it and 3
     * after it; any other value is laid out like 0.
     */
    public int drawablePos;
    public ImageView imageView;
    public TextView textView;
    /**
     * A selColor of 0 turns colour blending off in onScroll.
     */
    public int selColor;
    public int unSelColor;
    /**
     * This holds the last applied state. onStateChanged compares against it and does nothing
     * when the state has not changed.
     */
    public boolean selected;

    public final void setSelColor(int selColor) {
        this.selColor = selColor;
    }

    public final void setSel(boolean selected) {
        this.selected = selected;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public final int getSelColor() {
        return this.selColor;
    }

    public final int getUnSelColor() {
        return this.unSelColor;
    }

    public final void setUnSelColor(int unSelColor) {
        this.unSelColor = unSelColor;
    }

    public final int getDrawablePos() {
        return this.drawablePos;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final int getDrawableMargin() {
        return this.drawableMargin;
    }

    public final TextView getTextView() {
        return this.textView;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final void setDrawablePos(int drawablePos) {

        this.drawablePos = drawablePos;
    }

    public final void setDrawableMargin(int drawableMargin) {

        this.drawableMargin = drawableMargin;
    }

    public final void setTextView(TextView textView) {

        this.textView = textView;
    }

    public final void setTextSize(int textSize) {

        this.textSize = textSize;
    }

    /**
     * Before build has created the TextView this does nothing, and the text is not kept for later.
     */
    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TextView tv = this.textView;
        if (tv != null) {
            tv.setText(text);
        }
    }

    public final void setTextBold(boolean isBold) {
        // The paint is read before the typeface changes, and fake bold is applied to that same
        // paint object afterwards.
        TextPaint paint = this.textView == null ? null : this.textView.getPaint();
        if (isBold) {
            // Resources.getFont only exists from API 26 (O), so older devices fall back to the
            // default typeface with a style flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                TextView tv = this.textView;
                if (tv != null) {
                    tv.setTypeface((Typeface) null, Typeface.BOLD);
                }
            } else {
                Typeface font = this.getResources().getFont(R.font.b);
                Intrinsics.checkNotNullExpressionValue(font, "resources.getFont(R.font.gilroy_bold)");
                TextView tv = this.textView;
                if (tv != null) {
                    tv.setTypeface(font, Typeface.BOLD);
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TextView tv = this.textView;
            if (tv != null) {
                tv.setTypeface((Typeface) null, Typeface.NORMAL);
            }
        } else {
            Typeface font = this.getResources().getFont(R.font.c);
            Intrinsics.checkNotNullExpressionValue(font, "resources.getFont(R.font.gilroy_light)");
            TextView tv = this.textView;
            if (tv != null) {
                tv.setTypeface(font, Typeface.NORMAL);
            }
        }

        // Fake bold is set on top of the typeface, so a font without a bold weight still looks
        // heavier.
        if (paint != null) {
            paint.setFakeBoldText(isBold);
        }

    }

    @Override
    public void onScroll(int position, float offset) {
        // The blend is computed only when a selected colour has been configured.
        int blend = this.selColor != 0 ? ColorBlender.blend(this.unSelColor, this.selColor, offset) : position;
        TextView text = this.textView;
        if (text != null) {
            text.setTextColor(blend);
        }
    }

    public Size drawableSize = new Size(0, 0);

    @Override
    public void onStateChanged(boolean sel) {
        // When there is no drawable, nothing happens and selected is not updated either.
        Drawable draw = this.drawable;
        if (draw != null) {
            // This equality check makes repeated calls with the same state do nothing, which is
            // why selected has to mirror the displayed state.
            if (this.selected != sel) {
                this.setSel(sel);
                if (draw instanceof LottieDrawable) {
                    LottieDrawable animDrawable = (LottieDrawable) draw;
                    // A repeat count of 0 plays the animation once and then stops.
                    animDrawable.setRepeatCount(0);
                    // Positive speed plays forward to the selected state, negative plays back.
                    float speed = sel ? 1.5F : -2.0F;
                    animDrawable.setSpeed(speed);
                    animDrawable.start();
                } else {
                    // Levels 1 and 0 let a level-aware drawable, such as a LevelListDrawable, show
                    // its selected or unselected image.
                    draw.setLevel(sel ? 1 : 0);
                }
            }
        }

    }

    public static final class Builder {
        public boolean selected;
        public Drawable drawable;
        public String content;
        public int textSize;
        public int drawableMargin;
        public int drawablePos;
        public Size drawableSize;
        public int selColor;
        public int unSelColor;
        public final Context context;

        /**
         * Settings are copied onto the view before any child views exist. selected is set before
         * the drawable because setDrawable reads it to set the initial Lottie progress.
         */
        public final ImageTextView build() {
            ImageTextView view = new ImageTextView(this.context);
            view.setSel(this.selected);
            view.setDrawable(drawable);
            view.setContent(this.content);
            view.setTextSize(this.textSize);
            view.setDrawableMargin(this.drawableMargin);
            view.setDrawablePos(this.drawablePos);
            view.setDrawableSize(this.drawableSize);
            view.setSelColor(this.selColor);
            view.setUnSelColor(this.unSelColor);
            // The ImageView is created only here, so setDrawable calls made earlier could only
            // store the drawable; it is attached to the image a few lines below.
            view.setImageView(new ImageView(view.getContext()));
            ImageView image = view.getImageView();
            if (image != null) {
                image.setAdjustViewBounds(true);
            }


            ImageView image2 = view.getImageView();
            if (image2 != null) {
                image2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // A drawableSize of 0 x 0 produces zero-sized layout params, so the image takes no
            // space unless a real size is supplied.
            LinearLayout.LayoutParams lpimage = new LinearLayout.LayoutParams(view.drawableSize.getWidth(), view.drawableSize.getHeight());
            Drawable drawable = view.drawable;
            if (drawable != null) {
                ImageView image3 = view.getImageView();
                if (image3 != null) {
                    image3.setImageDrawable(drawable);
                }

                ImageView image4 = view.getImageView();
                if (image4 != null) {
                    // Matches the non-Lottie branch of onStateChanged: level 1 when selected, 0
                    // otherwise.
                    image4.setImageLevel(view.selected ? 1 : 0);
                }
            }

            view.setTextView(new TextView(view.getContext()));
            TextView text = view.getTextView();
            if (text != null) {
                text.setText(view.content);
            }

            TextView textr = view.getTextView();
            if (textr != null) {
                textr.setTextSize((float) view.getTextSize());
            }

            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(-2, -2);
            switch (view.getDrawablePos()) {
                case 0:
                    // 17 is Gravity.CENTER, which centres the children in both directions.
                    view.setGravity(17);
                    view.setOrientation(VERTICAL);
                    // The margin always sits on the image side that faces the text, so the gap
                    // lies between the two children whatever the arrangement.
                    lpimage.bottomMargin = view.getDrawableMargin();
                    view.addView(view.getImageView(), lpimage);
                    view.addView(view.getTextView(), lptext);
                    break;
                case 1:
                    view.setGravity(17);
                    view.setOrientation(VERTICAL);
                    lpimage.topMargin = view.getDrawableMargin();
                    view.addView(view.getTextView(), lptext);
                    view.addView(view.getImageView(), lpimage);
                    break;
                case 2:
                    view.setGravity(17);
                    view.setOrientation(HORIZONTAL);
                    lpimage.setMarginEnd(view.getDrawableMargin());
                    view.addView(view.getImageView(), lpimage);
                    view.addView(view.getTextView(), lptext);
                    break;
                case 3:
                    view.setGravity(17);
                    view.setOrientation(HORIZONTAL);
                    lpimage.setMarginStart(view.getDrawableMargin());
                    view.addView(view.getTextView(), lptext);
                    view.addView(view.getImageView(), lpimage);
                    break;
                default:
                    view.setGravity(17);
                    view.setOrientation(VERTICAL);
                    lpimage.bottomMargin = view.getDrawableMargin();
                    view.addView(view.getImageView(), lpimage);
                    view.addView(view.getTextView(), lptext);
            }

            // selected already holds this value, so the equality check in onStateChanged makes
            // this call change nothing; the initial look comes from setDrawable's progress and
            // setImageLevel above.
            view.onStateChanged(view.selected);
            return view;
        }

        public Builder(Context context) {
            this.context = context;
            // Defaults mirror the view's own: size 9 text and a 0 x 0 image.
            this.textSize = 9;
            this.drawableSize = new Size(0, 0);
        }
    }


    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final void setDrawable(Drawable drawable) {
        // Setting the same drawable again is skipped, so its animation progress is not reset.
        if (!Intrinsics.areEqual(drawable, this.drawable)) {
            this.drawable = drawable;
            ImageView iv = this.imageView;
            if (iv != null) {
                iv.setImageDrawable(drawable);
            }

            if (drawable instanceof LottieDrawable) {
                // Jumps the Lottie animation straight to its end (1) when selected or its start
                // (0) otherwise, without playing it. For example, a drawable set after
                // setSel(true) opens fully in its selected frame.
                float maxf = selected ? 1.0F : 0.0F;
                ((LottieDrawable) drawable).setProgress(maxf);
            }
        }

    }

    public final Size getDrawableSize() {
        return this.drawableSize;
    }

    public final void setDrawableSize(Size size) {
        // Rejects a null size.
        Intrinsics.checkNotNullParameter(size, "<set-?>");
        this.drawableSize = size;
    }

    public ImageTextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
