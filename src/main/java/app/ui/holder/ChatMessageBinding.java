/*
 * Binds one row of the call-times list. inflate builds the row from its layout, looks up its two
 * text views by id, and wraps them with the root in a ChatMessageBinding. If either view is
 * absent, construction fails with a NullPointerException naming that view's id, so a layout change
 * that drops one shows up on the first inflation.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.social.kp.pro.R;

import views.ViewFinder;

/**
 * 聊天消息绑定
 */
public final class ChatMessageBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public TextView titleText;
    @NonNull
    public final TextView contentText;

    public ChatMessageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView contentText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    /**
     * Inflates the call-times row (a9y the date, a9h the count), adding it to parent when
     * attachToParent is set; a missing view throws naming its id.
     */
    @NonNull
    public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the row root itself rather than parent; the
        // row is then added by hand below, which requires parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.lists_call_times_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is reassigned before each lookup so the exception names the view that was missing; if
        // a9h is found but a9y is not, the message names a9y.
        int id = R.id.a9h;
        TextView titleText = (TextView) ViewFinder.findChildViewById(root, id);
        if (titleText != null) {
            id = R.id.a9y;
            TextView contentText = (TextView) ViewFinder.findChildViewById(root, id);
            if (contentText != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // type throws ClassCastException here.
                return new ChatMessageBinding((ConstraintLayout) root, titleText, contentText);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }
}
