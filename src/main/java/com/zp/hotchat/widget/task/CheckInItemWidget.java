/*
 * Renders one check-in day cell. inflateCtxView inflates the cell layout and collects its five
 * child views into bd, and bindItem fills those views from a CheckInItem. bindItem writes the name
 * and introduction text and loads the item's icon through ImageLoader, using one drawable as both
 * the placeholder and the error image. It also dims the cell and shows a marker icon when the item
 * is checked. The bound item is kept in mItem.
 */
package com.zp.hotchat.widget.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.CheckInItem;
import com.zp.hotchat.widget.BaseBindWidget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.ImageLoader;

import app.ui.holder.TabContainerBinding;

import views.ViewFinder;

import com.bumptech.glide.RequestBuilder;

public final class CheckInItemWidget extends BaseBindWidget {
    /**
     * Last item passed to bindItem; setMItem replaces it without touching the views.
     */
    @Nullable
    public CheckInItem mItem;

    public CheckInItemWidget(@NotNull Context context) {
        super(context);
    }

    public CheckInItemWidget(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckInItemWidget(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until inflateCtxView runs, so bindItem needs inflation first.
     */
    public TabContainerBinding bd;

    public final TabContainerBinding getBd() {
        return this.bd;
    }

    public final void bindItem(@NotNull CheckInItem item) {
        this.mItem = item;
        TextView textView = getBd().titleText;
        String mName = item.getName();
        // A null name shows as an empty title.
        if (mName == null) {
            mName = "";
        }
        textView.setText(mName);
        TextView textView2 = getBd().subtitleText;
        // The introduction is passed through as returned, without the null-to-empty step used for
        // the name.
        textView2.setText(item.getIntroduce());
        String icon = item.getIcon();
        // A null icon is passed as an empty string. Each builder step is null-checked, and a null
        // result skips loading, leaving iconTwo as it was.
        RequestBuilder imageRequestBuilder = ImageLoader.INSTANCE.buildDrawableRequest(getContext(), icon != null ? icon : "");
        if (imageRequestBuilder != null) {
            // The same drawable is shown while loading and when the load fails.
            RequestBuilder imageRequestBuilder2 = (RequestBuilder) imageRequestBuilder.placeholder(R.drawable.eg);
            if (imageRequestBuilder2 != null) {
                RequestBuilder loaderBuilder = (RequestBuilder) imageRequestBuilder2.error(R.drawable.eg);
                if (loaderBuilder != null) {
                    loaderBuilder.into(getBd().iconTwo);
                }
            }
        }
        // Only a value of exactly 1 counts as checked; any other number is treated as unchecked.
        boolean value = item.isChecked() == 1;
        LinearLayout linearLayout = getBd().tabBar;
        if (value) {
            // Checked: the bar is drawn at 40% opacity and iconOne is made visible (0 is
            // View.VISIBLE).
            linearLayout.setAlpha(0.4F);
            getBd().iconOne.setVisibility(0);
        } else {
            // Unchecked: the bar returns to full opacity and iconOne is removed from layout (8 is
            // View.GONE), so rebinding a cell resets both states.
            linearLayout.setAlpha(1.0F);
            getBd().iconOne.setVisibility(8);
        }
    }

    @Override
    public void initView(@NotNull Context mCtx) {
        // NOP
    }

    public final void setBd(@NotNull TabContainerBinding tabContainerBinding) {
        this.bd = tabContainerBinding;
    }

    @Nullable
    public final CheckInItem getMItem() {
        return this.mItem;
    }

    public final void setMItem(@Nullable CheckInItem checkInItem) {
        this.mItem = checkInItem;
    }

    @NotNull
    @Override
    public ViewGroup inflateCtxView(@NotNull ViewGroup p) {
        // Inflated unattached and then added to p; the root must be a FrameLayout, and it is given
        // to the binding twice.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.tab_container, p, false);
        p.addView(inflate);
        FrameLayout rootFrameId = (FrameLayout) inflate;
        // id tracks the lookup in progress, so the exception below names the first of the five
        // views that is missing.
        int id = R.id.o5;
        ImageView iconOne = (ImageView) ViewFinder.findChildViewById(inflate, R.id.o5);
        if (iconOne != null) {
            id = R.id.p7;
            ImageView iconTwo = (ImageView) ViewFinder.findChildViewById(inflate, R.id.p7);
            if (iconTwo != null) {
                id = R.id.rv;
                LinearLayout tabBar = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.rv);
                if (tabBar != null) {
                    id = R.id.a52;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(inflate, R.id.a52);
                    if (titleText != null) {
                        id = R.id.a65;
                        TextView subtitleText = (TextView) ViewFinder.findChildViewById(inflate, R.id.a65);
                        if (subtitleText != null) {
                            setBd(new TabContainerBinding(rootFrameId, rootFrameId, iconOne, iconTwo, tabBar, titleText, subtitleText));
                            FrameLayout root = getBd().rootFrame;
                            return root;
                        }
                    }
                }
            }
        }
        // Reached when any child is missing; the NullPointerException names that child by its
        // resource name.
        String name = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
