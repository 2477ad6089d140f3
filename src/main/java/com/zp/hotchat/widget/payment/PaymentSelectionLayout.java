/*
 * A vertical or horizontal list in which at most one child is selected at a time. Every child
 * passed to the one-argument addView gets a shared debounced listener, and a click on a child
 * calls setSelected(View). That call sets the clicked child selected and each of the others
 * unselected. getSelectView then reports the chosen child, which works with any child whose
 * isSelected returns its own state, such as PPSelectionWidget.
 */
package com.zp.hotchat.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Iterator;

import app.popup.DebouncedClickListener;
import viewgroup.ViewChildren;

public final class PaymentSelectionLayout extends LinearLayout {
    /**
     * The click is routed to this layout's setSelected(View), not to View.setSelected(boolean).
     */
    public final DebouncedClickListener onClickListener = new DebouncedClickListener() {
        @Override // app.popup.DebouncedClickListener
        public void onSingleClick(View v) {
            PaymentSelectionLayout.this.setSelected(v);
        }
    };

    @Override // android.view.ViewGroup
    public void addView(View child) {
        // The child is added first; a null child gets no listener.
        super.addView(child);
        if (child != null) {
            child.setOnClickListener(this.onClickListener);
        }
    }

    public PaymentSelectionLayout(Context context) {
        super(context);
    }

    public PaymentSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentSelectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final DebouncedClickListener getMOnClickListener() {
        return this.onClickListener;
    }

    /**
     * Scans the children in order and returns the first selected one; it returns null when there
     * are no children or none is selected.
     */
    public final View getSelectView() {
        Iterator it = ViewChildren.getChildren(this).iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            if (((View) next).isSelected()) {
                return (View) next;
            }
        }
    }

    /**
     * Calls setSelected on every child. For example, with three children and the second passed,
     * they end up false, true, false; passing null or a view that is not a child leaves all of
     * them unselected.
     */
    public final void setSelected(View v) {
        Iterator it = ViewChildren.getChildren(this).iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            view.setSelected(view == v); // only the given child stays selected
        }
    }
}
