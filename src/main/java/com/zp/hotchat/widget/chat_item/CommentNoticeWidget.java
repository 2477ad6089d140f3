/*
 * Bound widget that inflates a notice row and exposes it through a FriendItemBinding with one
 * ShapedImageView and five TextViews. inflateCtxView adds the row to the given container and
 * checks each required child in turn. It throws naming the first missing id; only on success does
 * it assign bd, so getBd fails until then. mData holds a SystemNotice and mOnClickListener a
 * debounced click listener, both only stored and returned here. initView does nothing beyond
 * rejecting a null context.
 */
package com.zp.hotchat.widget.chat_item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.SystemNotice;
import com.zp.hotchat.widget.BaseBindWidget;

import app.popup.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.ui.holder.FriendItemBinding;

import views.ViewFinder;

public final class CommentNoticeWidget extends BaseBindWidget {
    public FriendItemBinding bd;
    public SystemNotice mData;
    public DebouncedClickListener mOnClickListener;

    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // The layout is inflated with attachToRoot false and then added explicitly, so view is the
        // row root, which is later cast to ConstraintLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.df, viewGroup, false);
        viewGroup.addView(view);
        // i is reassigned before each lookup, so after a failed check it still holds the id that
        // was missing, and the exception message names that id.
        int i = R.id.yp;
        ShapedImageView shapedImageView = (ShapedImageView) ViewFinder.findChildViewById(view, i);
        if (shapedImageView != null) {
            i = R.id.a7h;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.a7m;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.a8q;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = R.id.a9b;
                        TextView textView4 = (TextView) ViewFinder.findChildViewById(view, i);
                        if (textView4 != null) {
                            i = R.id.a9v;
                            TextView textView5 = (TextView) ViewFinder.findChildViewById(view, i);
                            if (textView5 != null) {
                                // Views are passed in the same order as their ids were checked:
                                // the image first, then the five texts from a7h through a9v.
                                setBd(new FriendItemBinding((ConstraintLayout) view, shapedImageView, textView, textView2, textView3, textView4, textView5));
                                ConstraintLayout constraintLayout = getBd().rootLayout;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "bd.root");
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six required children is not found; the row has already
        // been added to the container by then.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * All three constructors hand their arguments to BaseBindWidget unchanged and only add a
     * non-null check on context.
     */
    public CommentNoticeWidget(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CommentNoticeWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CommentNoticeWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final FriendItemBinding getBd() {
        FriendItemBinding friendItemBinding = this.bd;
        if (friendItemBinding != null) {
            return friendItemBinding;
        }
        // Throws when bd is read before inflateCtxView has assigned it; the null return is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        return null;
    }

    public final SystemNotice getMData() {
        return this.mData;
    }

    public final DebouncedClickListener getMOnClickListener() {
        DebouncedClickListener clickListener = this.mOnClickListener;
        // mOnClickListener has no default, so reading it before setMOnClickListener throws an
        // uninitialized-property exception instead of returning null.
        if (clickListener != null) {
            return clickListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mOnClickListener");
        return null;
    }

    @Override
    public void initView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setBd(FriendItemBinding friendItemBinding) {
        Intrinsics.checkNotNullParameter(friendItemBinding, "<set-?>");
        this.bd = friendItemBinding;
    }

    /**
     * Unlike setBd and setMOnClickListener, this setter has no null check, so mData may be cleared
     * to null and getMData may return null.
     */
    public final void setMData(SystemNotice systemNotice) {
        this.mData = systemNotice;
    }

    public final void setMOnClickListener(DebouncedClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "<set-?>");
        this.mOnClickListener = clickListener;
    }
}
