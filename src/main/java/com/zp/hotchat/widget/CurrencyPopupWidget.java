/*
 * Popup panel that inflates a fixed layout into itself, keeps references to its title, text, two
 * buttons and two images, and gives each clickable view a listener built from this widget and an
 * integer. The two XML constructors leave layoutHeight null, while the code constructor stores a
 * height that onMeasure writes into the layout params before each measure. The popup data and
 * action listener are held in fields for other code to set and read.
 */
package com.zp.hotchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.adapter.ClickDispatcher;
import com.luck.picture.lib.adapter.DialogClickListener;
import com.luck.picture.lib.ActionClickListener;
import com.luck.picture.lib.camera.view.CameraClickListener;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.CurrencyPopupData;

public final class CurrencyPopupWidget extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public ViewGroup ctxView;
    public TextView tvTitle;
    public ImageView ivBg;
    public TextView tvContext;
    public TextView tvCommit;
    public TextView tvCancel;
    public ImageView ivFront;

    public Integer layoutHeight;

    public CurrencyPopupData data;

    public OnActionListener onActionListener;

    public CurrencyPopupWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML-created instances never force a height.
        initView(context, null);
    }

    public CurrencyPopupWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    /**
     * The height is in pixels, as LayoutParams.height takes it, and may also be MATCH_PARENT or
     * WRAP_CONTENT.
     */
    public CurrencyPopupWidget(Context context, int layoutHeight) {
        super(context);
        initView(context, layoutHeight);
    }

    public final ViewGroup getCtxView() {
        return ctxView;
    }

    public final Integer getLayoutHeight() {
        return layoutHeight;
    }

    public final CurrencyPopupData getMData() {
        return data;
    }

    public final ImageView getMIvBg() {
        return ivBg;
    }

    public final ImageView getMIvFront() {
        return ivFront;
    }

    public final OnActionListener getMOnActionListener() {
        return onActionListener;
    }

    public final TextView getMTvCancel() {
        return tvCancel;
    }

    public final TextView getMTvCommit() {
        return tvCommit;
    }

    public final TextView getMTvContext() {
        return tvContext;
    }

    public final TextView getMTvTitle() {
        return tvTitle;
    }

    public final void initView(Context context, Integer layoutHeight) {
        this.layoutHeight = layoutHeight;
        // Inflating with this as root attaches the layout and returns this widget, so the
        // instanceof check passes and ctxView is the popup itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hb, this);
        if (view instanceof ViewGroup) {
            ctxView = (ViewGroup) view;
            if (ctxView != null) {
                setMTvTitle(ctxView.findViewById(R.id.a54));
                setMIvBg(ctxView.findViewById(R.id.nn));
                setMTvContext(ctxView.findViewById(R.id.a4s));
                setMTvCommit(ctxView.findViewById(R.id.mc));
                setMTvCancel(ctxView.findViewById(R.id.mb));
                setMIvFront(ctxView.findViewById(R.id.oz));
            }
            // Each null check skips the listener when the layout lacks that id; each listener gets
            // this widget plus its own integer: 7, 5, 11 and 4.
            if (tvCommit != null) {
                tvCommit.setOnClickListener(new ActionClickListener(this, 7));
            }
            if (tvCancel != null) {
                tvCancel.setOnClickListener(new CameraClickListener(this, 5));
            }
            if (ivBg != null) {
                ivBg.setOnClickListener(new ClickDispatcher(this, 11));
            }
            if (ivFront != null) {
                ivFront.setOnClickListener(new DialogClickListener(this, 4));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is copied on every measure pass; setting layoutHeight to null later stops
        // that but leaves the last height in the params.
        if (layoutHeight != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Requires layout params to exist, which holds once the view has been added to a
            // parent.
            layoutParams.height = layoutHeight;
            setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setCtxView(ViewGroup viewGroup) {
        ctxView = viewGroup;
    }

    public final void setLayoutHeight(Integer num) {
        layoutHeight = num;
    }

    public final void setMData(CurrencyPopupData currencyPopupData) {
        data = currencyPopupData;
    }

    public final void setMIvBg(ImageView imageView) {
        ivBg = imageView;
    }

    public final void setMIvFront(ImageView imageView) {
        ivFront = imageView;
    }

    public final void setMOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public final void setMTvCancel(TextView textView) {
        tvCancel = textView;
    }

    public final void setMTvCommit(TextView textView) {
        tvCommit = textView;
    }

    public final void setMTvContext(TextView textView) {
        tvContext = textView;
    }

    public final void setMTvTitle(TextView textView) {
        tvTitle = textView;
    }

    public interface OnActionListener {
        /**
         * Callback taking an int index and a chat id; this class only stores it via
         * setMOnActionListener.
         */
        void onAction(int index, String chatId);
    }
}
