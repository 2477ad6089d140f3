/*
 * Composite avatar view: a shaped image for the picture and a larger ImageView for a ring, both
 * centred in this frame at fixed sizes of 88dp and 120dp, then scaled together by mScale. The
 * one-argument constructor builds the children at once. The XML constructors only read attributes
 * and leave building to onFinishInflate, which then applies the drawables and the scale read
 * earlier. setAvatar and setAvatarRing skip work when the path is unchanged, show a default or
 * clear the image on an empty path, and otherwise load the resolved URL with Glide into the
 * matching child.
 */
package com.zp.hotchat.widget.user_domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import io.rong.imlib.DisplayMetricsHelper;

import app.user.ViewUrlUtils;

import app.util.TimeFormatter;

import app.dispatch.TaskRunnable;

import target.ImageTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * @ClassName: AvatarWidget.java
 * @Description: 一个复合控件，用来展示带圈的头像或者不带圈的头像
 */
public final class AvatarWidget extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;
    public ShapedImageView mAvatarWidget = null;
    public ImageView mAvatarRingWidget = null;
    /**
     * Last path given to setAvatar. Because it starts empty, a first setAvatar call with an empty
     * string returns at the equality check and keeps any drawable read from attributes.
     */
    public String mAvatarPath = "";
    public String mRingPath = "";
    /**
     * Avatar size in pixels before scaling: 88dp times density, for example 176 px at density 2.
     */
    public float mOriginAvatarSize = (88.0f * DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density);
    /**
     * Ring size before scaling, 120dp, which leaves a 16dp band on each side of the centred 88dp
     * avatar.
     */
    public float mOriginRingSize = (120.0f * DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density);
    public Drawable mAvatarDrawable = null;
    public Drawable mAvatarRingDrawable = null;
    /**
     * Factor applied to both children; setAvatarSize sets it, and setupViews applies it again when
     * it creates the views.
     */
    public float mScale = 1.0f;
    
    public AvatarWidget(Context context) {
        super(context);
        setupViews(context);
    }
    
    public final void setupViews(Context context) {
        mAvatarWidget = new ShapedImageView(context);
        mAvatarWidget.setShapeMode(2);
        
        if (mAvatarWidget != null) {
            // View.post queues the task on the avatar view's message queue, so it runs later on
            // the UI thread rather than during setup.
            mAvatarWidget.post(new TaskRunnable(this, context, 10));
        }
        // Pivots at the centre of the unscaled size make scaling grow or shrink each child around
        // its middle, keeping avatar and ring concentric.
        float f = 88.0f * DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density;
        if (mAvatarWidget != null) {
            mAvatarWidget.setPivotX(f / (float) 2);
        }
        if (mAvatarWidget != null) {
            mAvatarWidget.setPivotY(f / (float) 2);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) f, (int) f);
        // 17 is Gravity.CENTER, which centres the child in this frame.
        layoutParams.gravity = 17;
        addView(mAvatarWidget, layoutParams);
        
        mAvatarRingWidget = new ImageView(context);
        if (mAvatarRingWidget != null) {
            mAvatarRingWidget.setPivotX(mOriginRingSize / (float) 2);
        }
        
        if (mAvatarRingWidget != null) {
            mAvatarRingWidget.setPivotY(mOriginRingSize / (float) 2);
        }
        
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) mOriginRingSize, (int) mOriginRingSize);
        layoutParams2.gravity = 17;
        addView(mAvatarRingWidget, layoutParams2);
        
        // Scale is applied after the views are added, so a size recorded earlier by readAttributes
        // takes effect now.
        if (mAvatarRingWidget != null) {
            mAvatarRingWidget.setScaleX(mScale);
        }
        
        if (mAvatarRingWidget != null) {
            mAvatarRingWidget.setScaleY(mScale);
        }
        
        if (mAvatarWidget != null) {
            mAvatarWidget.setScaleX(mScale);
        }
        
        if (mAvatarWidget != null) {
            mAvatarWidget.setScaleY(mScale);
        }
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        // Indices 0, 1 and 2 are positions in the TimeFormatter.ATTRS_BORDER array, read as avatar
        // drawable, ring drawable and avatar size.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, TimeFormatter.ATTRS_BORDER);
        mAvatarDrawable = obtainStyledAttributes.getDrawable(0);
        mAvatarRingDrawable = obtainStyledAttributes.getDrawable(1);
        // The default size is 88dp rounded to the nearest pixel, which gives a scale of about 1.
        // The children do not exist yet here, so setAvatarSize only records mScale.
        setAvatarSize(obtainStyledAttributes.getDimensionPixelSize(2, (int) ((88.0f * DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density) + 0.5f)));
        // recycle hands the TypedArray back, and it must not be read after this.
        obtainStyledAttributes.recycle();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setAvatar(String str) {
        // str must be non-null, since equals is called on it; an unchanged path skips reloading.
        if (str.equals(this.mAvatarPath)) {
            return;
        }
        this.mAvatarPath = str;
        // An empty path shows the default drawable instead of loading anything.
        if (str.length() == 0) {
            mAvatarDrawable = getContext().getResources().getDrawable(R.drawable.c0);
            if (mAvatarWidget != null) {
                mAvatarWidget.setImageDrawable(mAvatarDrawable);
                return;
            }
            return;
        }
        String resolveImageUrl = ViewUrlUtils.INSTANCE.resolveImageUrl(str);
        RequestBuilder request = ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).asDrawable().load(resolveImageUrl).placeholder(R.drawable.c0)).error(R.drawable.c0)) ;
        // The target stores the loaded drawable in mAvatarDrawable before showing it, so
        // getMAvatarDrawable matches what is displayed.
        request.into(new ImageTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Drawable drawable = (Drawable) resource;
                setMAvatarDrawable(drawable);
                ImageView avatarView = getMAvatarWidget();
                if (avatarView != null) {
                    avatarView.setImageDrawable(getMAvatarDrawable());
                }
            }
        });

    }
    
    public final void setAvatarRing(String str) {
        if (!str.equals(this.mRingPath)) {
            this.mRingPath = str;
            // An empty ring path clears both the stored ring drawable and the shown image.
            if (str.length() == 0) {
                mAvatarRingDrawable = null;
                if (mAvatarRingWidget != null) {
                    mAvatarRingWidget.setImageDrawable(null);
                    return;
                }
                return;
            }
            String resolveImageUrl = ViewUrlUtils.INSTANCE.resolveImageUrl(str);
            // Unlike the avatar load, no placeholder or error drawable is set for the ring.
            RequestBuilder request = ((RequestBuilder) Glide.with(getContext()).asDrawable().load(resolveImageUrl).listener(null));
            request.into(new ImageTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Drawable drawable = (Drawable) resource;
                    setMAvatarRingDrawable(drawable);
                    ImageView mAvatarRingWidget = getMAvatarRingWidget();
                    if (mAvatarRingWidget != null) {
                        mAvatarRingWidget.setImageDrawable(getMAvatarRingDrawable());
                    }
                }
            });
        }
    }
    
    public AvatarWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The children are not created here; onFinishInflate creates them after XML inflation.
        readAttributes(context, attributeSet);
    }
    
    public AvatarWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(context, attributeSet);
    }
    
    /**
     * Returns the same object as getMAvatarWidget, typed as a plain ImageView.
     */
    public final ImageView getAvatarView() {
        return mAvatarWidget;
    }
    
    public final Drawable getMAvatarDrawable() {
        return mAvatarDrawable;
    }
    
    public final String getMAvatarPath() {
        return mAvatarPath;
    }
    
    public final Drawable getMAvatarRingDrawable() {
        return mAvatarRingDrawable;
    }
    
    public final ImageView getMAvatarRingWidget() {
        return mAvatarRingWidget;
    }
    
    public final ShapedImageView getMAvatarWidget() {
        return mAvatarWidget;
    }
    
    public final float getMOriginAvatarSize() {
        return mOriginAvatarSize;
    }
    
    public final float getMOriginRingSize() {
        return mOriginRingSize;
    }
    
    public final String getMRingPath() {
        return mRingPath;
    }
    
    public final float getMScale() {
        return mScale;
    }
    
    @Override // android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        // Creates the children, then shows the drawables read from attributes; without this step a
        // widget declared in XML would have no child views.
        setupViews(context);
        if (mAvatarWidget != null) {
            mAvatarWidget.setImageDrawable(mAvatarDrawable);
        }
        if (mAvatarRingWidget != null) {
            mAvatarRingWidget.setImageDrawable(mAvatarRingDrawable);
        }
    }
    
    public final void setAvatarSize(int i) {
        // Scale is the requested size divided by the unscaled avatar size. At density 2, 88 px
        // gives 88 / 176 = 0.5, and the 240 px ring is then drawn at 120 px.
        float f = ((float) i) / mOriginAvatarSize;
        mScale = f;
        if (mAvatarRingWidget != null) {
            mAvatarRingWidget.setScaleX(f);
        }
        if (mAvatarRingWidget != null) {
            mAvatarRingWidget.setScaleY(mScale);
        }
        if (mAvatarWidget != null) {
            mAvatarWidget.setScaleX(mScale);
        }
        if (mAvatarWidget != null) {
            mAvatarWidget.setScaleY(mScale);
        }
    }
    
    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
    }
    
    public final void setMAvatarDrawable(Drawable drawable) {
        mAvatarDrawable = drawable;
    }
    
    public final void setMAvatarPath(String str) {
        mAvatarPath = str;
    }
    
    public final void setMAvatarRingDrawable(Drawable drawable) {
        mAvatarRingDrawable = drawable;
    }
    
    public final void setMAvatarRingWidget(ImageView imageView) {
        mAvatarRingWidget = imageView;
    }
    
    public final void setMAvatarWidget(ShapedImageView shapedImageView) {
        mAvatarWidget = shapedImageView;
    }
    
    /**
     * Changing this affects later setAvatarSize results but does not resize the existing avatar
     * view, whose layout size setupViews fixes at 88dp.
     */
    public final void setMOriginAvatarSize(float f) {
        mOriginAvatarSize = f;
    }
    
    public final void setMOriginRingSize(float f) {
        mOriginRingSize = f;
    }
    
    public final void setMRingPath(String str) {
        mRingPath = str;
    }
    
    public final void setMScale(float f) {
        mScale = f;
    }
    
    
    
}
