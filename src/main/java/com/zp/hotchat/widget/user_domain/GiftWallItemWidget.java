/*
 * Displays one gift-wall entry: an image, a name and a count. inflateCtxView inflates the layout,
 * checks that its three child views exist and stores them in a MomentItemBinding. initView and
 * bindItem read that binding through getBd, so they work only after inflation has succeeded.
 * bindItem fills the texts and loads the cover through ImageLoader, dimming entries with a zero
 * count, and the highlighted flag fixed at construction changes the text colors.
 */
package com.zp.hotchat.widget.user_domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.GiftWallItem;
import com.zp.hotchat.widget.BaseBindWidget;

import app.util.ImageLoader;

import app.ui.holder.MomentItemBinding;

import views.ViewFinder;

import com.bumptech.glide.RequestBuilder;

import transform.ImageTransformation;

public final class GiftWallItemWidget extends BaseBindWidget {

    public MomentItemBinding binding;
    public final boolean highlighted;

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ds, container, false);
        // The inflated view is attached here because inflate was told not to attach it.
        container.addView(view);
        // missingId always holds the id being looked up next, so the exception below names the
        // first child that was absent.
        int missingId = R.id.p2;
        ImageView avatarImage = (ImageView) ViewFinder.findChildViewById(view, R.id.p2);
        if (avatarImage != null) {
            missingId = R.id.a66;
            TextView nameText = (TextView) ViewFinder.findChildViewById(view, R.id.a66);
            if (nameText != null) {
                missingId = R.id.a67;
                TextView timeText = (TextView) ViewFinder.findChildViewById(view, R.id.a67);
                if (timeText != null) {
                    setBd(new MomentItemBinding((ConstraintLayout) view, avatarImage, nameText, timeText));
                    ConstraintLayout root = getBd().root;
                    return root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void initView(Context context) {
        if (highlighted) {
            // Only the highlighted variant recolors the texts; otherwise the layout's own colors
            // stay.
            getBd().nameText.setTextColor(context.getResources().getColor(R.color.wh));
            getBd().timeText.setTextColor(context.getResources().getColor(R.color.we));
        }
    }

    public GiftWallItemWidget(Context context, boolean highlighted) {
        super(context);
        this.highlighted = highlighted;
    }

    /**
     * Throws when called before inflateCtxView has stored a binding.
     */
    public final MomentItemBinding getBd() {
        MomentItemBinding current = this.binding;
        if (current == null) {
            throw new IllegalStateException("lateinit property bd has not been initialized");
        }
        return current;
    }

    public final void bindItem(GiftWallItem item) {
        getBd().nameText.setText(item.getName());
        // A count of 5 shows "x5"; a count of zero shows "-".
        getBd().timeText.setText(item.getNum() == 0 ? "-" : "x" + item.getNum());

        ImageLoader instance = ImageLoader.instance;
        Context context = getContext();
       String cover = item.getCover();
        if (cover == null) {
            // A null cover becomes an empty string, so buildDrawableRequest is not handed null
            // here.
            cover = "";
        }
        RequestBuilder drawableRequest = instance.buildDrawableRequest(context, cover);
        // Gifts with a zero count are drawn transformed and half transparent
        if (item.getNum() == 0) {
            if (drawableRequest != null) {
                drawableRequest = drawableRequest.apply(new ImageTransformation());
            }
            getBd().avatarImage.setAlpha(0.5f);
        } else {
            // The alpha is restored to 1 so that an image dimmed for an earlier zero-count item
            // shows fully when rebound with a non-zero count.
            getBd().avatarImage.setAlpha(1.0f);
        }
        if (drawableRequest!= null) {
            // The same drawable cd serves as the placeholder while loading and as the error image;
            // loading starts only once into() is called.
            RequestBuilder placeHolder = (RequestBuilder) drawableRequest.placeholder(R.drawable.cd);
            if (placeHolder != null) {
                RequestBuilder error = (RequestBuilder) placeHolder.error(R.drawable.cd);
                if (error != null) {
                    error.into(getBd().avatarImage);
                }
            }
        }
    }

    public final void setBd(MomentItemBinding momentItemBinding) {
        binding = momentItemBinding;
    }
}
