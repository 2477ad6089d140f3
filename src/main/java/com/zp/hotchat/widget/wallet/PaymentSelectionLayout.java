/*
 * Container whose children act as a single-choice group. Each child added through either
 * overridden addView gets the listener built in the constructor. The static
 * onClickListener$lambda$0 passes a non-null clicked view to setSelected. setSelected selects only
 * that child, clears the others, and tells the OnSelectionChangeListener the old and new
 * selection. getSelectView finds the first selected child. colCount, rowCount, hSpace and vSpace
 * are only stored and returned here, and this class never lays children out by them.
 */
package com.zp.hotchat.widget.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.Objects;

import viewgroup.ViewChildren;
import viewgroup.ViewChildren.ViewChildrenIterable;

public final class PaymentSelectionLayout extends FrameLayout {
    /**
     * May be null, in which case selection changes happen without any notification.
     */
    public OnSelectionChangeListener action;
    /**
     * Set to 2 by every constructor and read by no code in this class.
     */
    public int colCount;
    public int hSpace;
    /**
     * A single listener instance is shared by every child added through the overridden addView
     * methods.
     */
    public final android.view.View.OnClickListener onClickListener;
    public int rowCount;
    public int vSpace;

    public interface OnSelectionChangeListener {
        void onSelectionChanged(View oldSelect, View newSelect);
    }

    public final int getColCount() {
        return this.colCount;
    }

    public final int getHSpace() {
        return this.hSpace;
    }

    public final OnSelectionChangeListener getMAction() {
        return this.action;
    }

    public final android.view.View.OnClickListener getMOnClickListener() {
        return this.onClickListener;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final int getVSpace() {
        return this.vSpace;
    }

    public final void setColCount(int i) {
        this.colCount = i;
    }

    public final void setHSpace(int i) {
        this.hSpace = i;
    }

    public final void setMAction(OnSelectionChangeListener onSelectionChangeListener) {
        this.action = onSelectionChangeListener;
    }

    public final void setRowCount(int i) {
        this.rowCount = i;
    }

    public final void setVSpace(int i) {
        this.vSpace = i;
    }

    public PaymentSelectionLayout(Context context) {
        super(context);
        this.colCount = 2;
        this.onClickListener = new com.luck.picture.lib.adapter.ClickDispatcher(this, 13);
    }

    public PaymentSelectionLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.colCount = 2;
        this.onClickListener = new com.luck.picture.lib.adapter.ClickDispatcher(this, 13);
    }

    public PaymentSelectionLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.colCount = 2;
        this.onClickListener = new com.luck.picture.lib.adapter.ClickDispatcher(this, 13);
    }

    /**
     * Only the two addView overloads overridden here attach the listener, so children added
     * through other overloads get none. This overload also never reports a child that is already
     * selected.
     */
    @Override
    public void addView(View view) {
        super.addView(view);
        if (view != null) {
            view.setOnClickListener(this.onClickListener);
        }
    }

    @Override
    public void addView(View view, android.view.ViewGroup.LayoutParams layoutParams) {
        super.addView(view, layoutParams);
        if (view != null) {
            view.setOnClickListener(this.onClickListener);
        }
        // A child that arrives already selected is reported with a null old selection. Children
        // that were selected earlier are not cleared here.
        if (view != null && view.isSelected()) {
            OnSelectionChangeListener onSelectionChangeListener = this.action;
            if (onSelectionChangeListener != null) {
                onSelectionChangeListener.onSelectionChanged(null, view);
            }
        }
    }

    /**
     * Returns the first selected child in child order, or null when there are no children or none
     * is selected.
     */
    public final android.view.View getSelectView() {
        Iterator it = ((ViewChildrenIterable) ViewChildren.children(this)).iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            if (view.isSelected()) {
                return view;
            }
        }
        return null;
    }

    // Selects only the given child and notifies the listener when the selection changed.
    public final void setSelected(View view) {
        // view3 ends as the previously selected child (the last one, if several were selected),
        // and view2 ends as the newly selected one.
        View view2 = null;
        View view3 = null;
        for (Iterator it = ((ViewChildrenIterable) ViewChildren.children(this)).iterator(); it.hasNext();) {
            View view4 = (View) it.next();
            if (view4.isSelected()) {
                view3 = view4;
            }
            // Only children equal to the argument stay selected, so a null or non-child argument
            // clears every child.
            view4.setSelected(Objects.equals(view4, view));
            if (view4.isSelected()) {
                view2 = view4;
            }
        }
        // Example: clicking the child that is already selected gives old == new and no callback.
        // Clicking a different child reports (old, new). Passing null reports (old, null).
        if (!Objects.equals(view3, view2)) {
            OnSelectionChangeListener onSelectionChangeListener = this.action;
            if (onSelectionChangeListener != null) {
                onSelectionChangeListener.onSelectionChanged(view3, view2);
            }
        }
    }

    /**
     * Null views are ignored. Any other view becomes the only selected child.
     */
    public static void onClickListener$lambda$0(PaymentSelectionLayout paymentSelectionLayout, View view) {
        if (view != null) {
            paymentSelectionLayout.setSelected(view);
        }
    }
}
