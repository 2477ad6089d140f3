/*
 * Frame layout base whose subclasses supply a content view and then set it up. Inflated widgets
 * reach that setup through onFinishInflate and code-built ones through bind; both store the result
 * of inflateCtxView before calling initView, so initView can rely on getMCtxView.
 */
package com.zp.hotchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseBindWidget extends FrameLayout {
    public ViewGroup ctxView;

    public BaseBindWidget(Context context) {
        super(context);
    }

    public BaseBindWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseBindWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Sets up a widget created in code, as onFinishInflate does for inflated ones.
    public static final BaseBindWidget bind(BaseBindWidget widget) {
        Context context = widget.getContext();
        // The widget passes itself as the parent for the content view it inflates.
        widget.setMCtxView(widget.inflateCtxView(widget));
        widget.initView(context);
        return widget;
    }

    public final ViewGroup getMCtxView() {
        return this.ctxView;
    }

    public abstract void initView(Context context);

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        // Same order as bind: content view first, then initView.
        setMCtxView(inflateCtxView(this));
        initView(context);
    }

    public abstract ViewGroup inflateCtxView(ViewGroup vg);

    public final void setMCtxView(ViewGroup viewGroup) {
        this.ctxView = viewGroup;
    }
}
