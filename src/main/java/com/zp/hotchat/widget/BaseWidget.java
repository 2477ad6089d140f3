/*
 * Frame layout base that inflates the subclass layout from getLayoutId into itself and then calls
 * initViews. Inflated widgets do this in onFinishInflate, code-built ones through bind, and
 * findChildView looks up children of the stored content view afterwards.
 */
package com.zp.hotchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseWidget extends FrameLayout {
    public View ctxView;

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Sets up a widget created in code, as onFinishInflate does for inflated ones.
    public static final BaseWidget bind(BaseWidget widget) {
        Context context = widget.getContext();
        widget.inflateLayout(context);
        return widget;
    }

    public final <T extends View> T findChildView(int i) {
        // Needs inflateLayout to have run first, as ctxView is null until then; a missing id
        // returns null.
        View findViewById = getMCtxView().findViewById(i);
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the caller
        // assigns it.
        return (T) findViewById;
    }

    public abstract int getLayoutId();

    public final View getMCtxView() {
        return this.ctxView;
    }

    public abstract void initViews(Context context);

    public final void inflateLayout(Context context) {
        // With attachToRoot true, inflate returns this widget itself, so ctxView is the widget
        // rather than the layout's root element.
        View inflate = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setMCtxView(inflate);
        initViews(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        inflateLayout(context);
    }

    public final void setMCtxView(View view) {
        this.ctxView = view;
    }
}
