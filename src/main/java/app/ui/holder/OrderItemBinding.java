/*
 * Holds an order row's root and its title, status and price texts, each set once by the
 * constructor and never reassigned, with no aliases or lookups.
 */
package app.ui.holder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 订单项绑定
 */
public final class OrderItemBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView orderTitle;
    @NonNull
    public final TextView orderStatus;
    @NonNull
    public final TextView orderPrice;

    /**
     * The arguments map one to one onto the fields in the same order.
     */
    public OrderItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView orderTitle,
            @NonNull TextView orderStatus,
            @NonNull TextView orderPrice) {
        this.rootLayout = rootLayout;
        this.orderTitle = orderTitle;
        this.orderStatus = orderStatus;
        this.orderPrice = orderPrice;
    }
}
