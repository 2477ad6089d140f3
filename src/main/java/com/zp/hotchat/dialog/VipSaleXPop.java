/*
 * A centred popup showing the current user's avatar and nickname/age, plus two texts formatted
 * with offSale, under a decorative top image that fades in and out in step with the popup.
 * llIllll11l creates topImage fully transparent, adds it to the popup beneath everything else,
 * then inflates and binds the card into the centre container. llIllll1 then fills the bound views
 * and installs one debounced click handler. Clicking nameText calls lllIllllI1l and logs a
 * popup_sale event, while clicking background only calls lllIllllI1l. The show hook starts the
 * fade-in after its super call, and the dismiss hook starts the fade-out before its super call.
 */
package com.zp.hotchat.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.RequestBuilder;
import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.HCUserInfo;

import app.user.UserManager;

import app.util.ImageLoader;
import app.util.TextFormatter;

import util.MapFactory;

import pair.KeyValuePair;

import app.session.EventLogger;

import com.bumptech.glide.RequestBuilder;

import anim.SmoothInterpolator;

import com.lxj.xpopup.XPopup;

import app.popup.DebouncedClickListener;

import app.ui.holder.AvatarCardBinding;

import views.ViewFinder;

import checks.NullChecks;

public final class VipSaleXPop extends CenterPopupView {
    public ImageView topImage;
    /**
     * offSale is passed as the format argument to both string resources filled in llIllll1.
     */
    public final String offSale;

    public AvatarCardBinding binding;

    /**
     * Returns the binding, or throws an uninitialized-property exception before setBd has run;
     * llIllll1 therefore needs llIllll11l to have bound the views first.
     */
    public final AvatarCardBinding getBd() {
        AvatarCardBinding avatarCardBinding = this.binding;
        if (avatarCardBinding != null) {
            return avatarCardBinding;
        }
        NullChecks.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    public VipSaleXPop(Context ctx, String offSale) {
        super(ctx);
        this.offSale=offSale;
    }

    @Override
    public void llIllll1() {
        // The user info comes from the UserManager singleton; the avatar load is skipped when
        // getAvatar returns null, but the nickname and texts are still set.
        HCUserInfo hcUserInfo = UserManager.Companion.getInstance().userInfo;
        String str = hcUserInfo.getAvatar();
        if (str != null) {
            // Each step of the Glide chain is null-checked and the chain stops at the first null;
            // the same drawable serves as the placeholder while loading and as the image on
            // failure.
            RequestBuilder imageRequestBuilder = ImageLoader.instance.buildDrawableRequest(getContext(), str);
            if (imageRequestBuilder != null) {
                RequestBuilder glideRequest2 = (RequestBuilder) imageRequestBuilder.placeholder(R.drawable.bz);
                if (glideRequest2 != null) {
                    RequestBuilder requestBuilder = (RequestBuilder) glideRequest2.error(R.drawable.bz);
                    if (requestBuilder != null) {
                        requestBuilder.into(getBd().avatar);
                    }
                }
            }
        }
        getBd().idText.setText(hcUserInfo.getNicknameAge());
        TextView levelText = getBd().levelText;
        TextFormatter textFormatter = TextFormatter.instance;
        // Both text views format a string resource with offSale as the argument, so each resource
        // must accept one format argument.
        levelText.setText(textFormatter.formatResWithArgs(R.string.io, getContext(), this.offSale));
        getBd().bioText.setText(textFormatter.formatResWithArgs(R.string.ij, getContext(), this.offSale));
        // One debounced listener serves both views, and onSingleClick tells them apart by
        // comparing the clicked view with each bound view.
        DebouncedClickListener clikListener = new DebouncedClickListener(){
            @Override
            public final void onSingleClick(View view) {
                NullChecks.checkNotNullParameter(view, "v");
                if (NullChecks.areEqual(view, VipSaleXPop.this.getBd().nameText)) {
                    VipSaleXPop.this.lllIllllI1l();
                    // The event is logged after lllIllllI1l, with both type and from-uid set to
                    // "0"; a background click does not log it.
                    EventLogger.logEvent(MapFactory.mapOf(new KeyValuePair<>("type", "0"), new KeyValuePair<>("from-uid", "0")), "popup_sale");
                } else if (NullChecks.areEqual(view, VipSaleXPop.this.getBd().background)) {
                    VipSaleXPop.this.lllIllllI1l();
                }
            }
        };
        for (View view: new View[]{
                getBd().nameText,
                getBd().background}) {
            // Null entries in the array are skipped rather than dereferenced.
            if (view == null) continue;
            view.setOnClickListener(clikListener);
        }
    }

    @Override
    public void llIllll11l() {
        // A new ImageView is created on each call, replacing any image set earlier through setTop.
        this.topImage = new ImageView(getContext());

        ImageView imageView = this.topImage;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.sp);
        }
        ImageView imageView2 = this.topImage;
        if (imageView2 != null) {
            imageView2.setAdjustViewBounds(true);
        }
        ImageView imageView3 = this.topImage;
        if (imageView3 != null) {
            imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageView imageView4 = this.topImage;
        if (imageView4 != null) {
            // It starts fully transparent so the fade-in in llIllll1ll animates it from invisible.
            imageView4.setAlpha(0.0f);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        // 8388659 equals Gravity.TOP | Gravity.START, pinning the image to the top-start corner.
        layoutParams.gravity = 8388659;
        // Index 0 puts the image first among the popup's children, so it is drawn beneath the
        // card; it takes the full width and wraps its height.
        addView(this.topImage, 0, layoutParams);

        // The container is passed only for layout parameters and attachToRoot is false, so the
        // card is added by hand once every lookup succeeds.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.id,centerPopupContainer, false);
       int id = R.id.nn;
        // Ten lookups are nested, and id always holds the one being tried, so a null result leaves
        // the missing view's id for the error message.
        ImageView imageView5 = (ImageView)ViewFinder.findRequiredView(rootView, R.id.nn);
        if (imageView5 != null) {
           id = R.id.o9;
            ImageView imageView6 = (ImageView)ViewFinder.findRequiredView(rootView, R.id.o9);
            if (imageView6 != null) {
               id = R.id.p9;
                ImageView imageView7 = (ImageView)ViewFinder.findRequiredView(rootView, R.id.p9);
                if (imageView7 != null) {
                   id = R.id.yp;
                    ShapedImageView shapedImageView = (ShapedImageView)ViewFinder.findRequiredView(rootView, R.id.yp);
                    if (shapedImageView != null) {
                       id = R.id.a63;
                        TextView textView = (TextView)ViewFinder.findRequiredView(rootView, R.id.a63);
                        if (textView != null) {
                           id = R.id.a7j;
                            TextView textView2 = (TextView)ViewFinder.findRequiredView(rootView, R.id.a7j);
                            if (textView2 != null) {
                               id = R.id.a7o;
                                TextView textView3 = (TextView)ViewFinder.findRequiredView(rootView, R.id.a7o);
                                if (textView3 != null) {
                                   id = R.id.a7p;
                                    TextView textView4 = (TextView)ViewFinder.findRequiredView(rootView, R.id.a7p);
                                    if (textView4 != null) {
                                       id = R.id.a7q;
                                        TextView textView5 = (TextView)ViewFinder.findRequiredView(rootView, R.id.a7q);
                                        if (textView5 != null) {
                                           id = R.id.a7r;
                                            TextView textView6 = (TextView)ViewFinder.findRequiredView(rootView, R.id.a7r);
                                            if (textView6 != null) {
                                               // The cast requires the layout's root to be a
                                               // ConstraintLayout, or it throws ClassCastException.
                                               setBd(new AvatarCardBinding((ConstraintLayout) rootView, imageView5, imageView6, imageView7, shapedImageView, textView, textView2, textView3, textView4, textView5, textView6));
                                               centerPopupContainer.addView(getBd().root);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into a
        // readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public View getPopupContentView() {
        FrameLayout frameLayout = centerPopupContainer;
        // Returns the centre container itself; the check throws if that field is null.
        NullChecks.checkNotNullExpressionValue(frameLayout, "centerPopupContainer");
        return frameLayout;
    }

    @Override
    public void llIllll1ll() {
        // super runs first, then the top image fades from 0 to 1 over XPopup.animationDuration,
        // the same duration the library's animations use.
        super.llIllll1ll();
        ImageView imageView = this.topImage;
        if (imageView != null) {
            ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(imageView, "alpha", new float[]{0.0f, 1.0f}).setDuration(XPopup.animationDuration);
            NullChecks.checkNotNullExpressionValue(objectAnimator, "ofFloat(it, \"alpha\", 0f,…ationDuration().toLong())");
            objectAnimator.setInterpolator(new SmoothInterpolator());
            objectAnimator.start();
        }
    }

    @Override
    public void llIllllI11() {
        // The fade-out from 1 to 0 is started before super, so both animations run together; the
        // null check covers a popup whose image was never created or was cleared through setTop.
        ImageView imageView = this.topImage;
        if (imageView != null) {
            ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1.0f, 0.0f}).setDuration(XPopup.animationDuration);
            NullChecks.checkNotNullExpressionValue(objectAnimator, "ofFloat(it, \"alpha\", 1f,…ationDuration().toLong())");
            objectAnimator.setInterpolator(new SmoothInterpolator());
            objectAnimator.start();
        }
        super.llIllllI11();
    }

    public final String getOffSale() {
        return offSale;
    }

    public final ImageView getTop_2() {
        return topImage;
    }

    public final void setBd(AvatarCardBinding binding) {
        NullChecks.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final void setTop(ImageView topImage) {
        this.topImage = topImage;
    }
}
