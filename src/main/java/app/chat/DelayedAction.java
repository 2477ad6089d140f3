/*
 * A Runnable whose behaviour depends on mode. Mode 0 switches the online duration screen between
 * its content and loading views and refreshes its list. Mode 1 removes one conversation from a
 * chat list adapter, and any other mode shows the message for an error code as a toast. target is
 * cast to the type that the mode expects, so each value, target and mode given to a constructor
 * must fit together. OnlineDurationFunction posts mode 0 with a delay; the two-argument
 * constructor fixes mode 2 for activities.
 */
package app.chat;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.OnlineDurationActivity;
import com.zp.hotchat.adapter.BIChatListAdapter;

import app.callbacks.ActionRunnable;
import app.country.ErrorMessages;
import app.util.ToastHelper;

public final class DelayedAction implements Runnable {
    /**
     * Selects the branch in run; values other than 0 and 1 fall through to the toast branch.
     */
    public final int mode;

    /**
     * Its meaning depends on mode: a visibility flag in mode 0, a list position in mode 1 and an
     * error code otherwise.
     */
    public final int value;
    public final Object target;

    /**
     * The argument order is value, target, mode; for example, new DelayedAction(3, adapter, 1)
     * removes position 3.
     */
    public DelayedAction(int i, Object obj, int i2) {
        this.mode = i2;

        this.value = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // In modes 1 and 2, i works as a flag: 0 means go ahead and 1 means skip.
        int i = 0;
        switch (this.mode) {
            case 0:
                {
                    // Toggle between content and loading view for the online duration screen
                    int i2 = this.value;
                    OnlineDurationActivity onlineDurationActivity = (OnlineDurationActivity) this.target;
                    // A value of 0 hides the content (8 is View.GONE) and shows the loading view
                    // (0 is View.VISIBLE); any other value does the reverse. The list refresh runs
                    // in both cases.
                    if (i2 == 0) {
                        onlineDurationActivity.getBinding().contentView.setVisibility(8);
                        LinearLayout linearLayout = (LinearLayout) onlineDurationActivity.getBinding().loadingInclude.rootView;
                        linearLayout.setVisibility(0);
                    } else {
                        onlineDurationActivity.getBinding().contentView.setVisibility(0);
                        LinearLayout linearLayout2 = (LinearLayout) onlineDurationActivity.getBinding().loadingInclude.rootView;
                        linearLayout2.setVisibility(8);
                    }
                    onlineDurationActivity.refreshList();
                    return;
                }
            case 1:
                {
                    // Remove a conversation at the given position if it is still in range
                    int i3 = this.value;
                    BIChatListAdapter bIChatListAdapter = (BIChatListAdapter) this.target;
                    // The range check covers a list that has changed before this delayed run: with
                    // 5 conversations, positions 0 to 4 are removed and 5 or -1 are skipped.
                    if (i3 < 0 || i3 >= bIChatListAdapter.getConversations().size()) {
                        i = 1;
                    }
                    if (i == 0) {
                        bIChatListAdapter.getConversations().remove(i3);
                        // The adapter is told about the single removed row only after the data has
                        // changed, so it updates that row alone.
                        bIChatListAdapter.notifyItemRemoved(i3);
                        return;
                    }
                    return;
                }
            default:
                {
                    // Show the message for an error code as a toast
                    int i4 = this.value;
                    Activity activity = (Activity) this.target;
                    Object obj = activity;
                    // A chat activity's popup is closed before the message is shown.
                    if (obj instanceof BaseChatActivity) {
                        ((BaseChatActivity) obj).dismissPopup();
                    }
                    String errorMessage = ErrorMessages.instance.getMessage(i4, null);
                    // A null or empty message means nothing is shown.
                    if (errorMessage == null || errorMessage.length() == 0) {
                        i = 1;
                    }
                    if (i == 0) {
                        try {
                            // One shared Toast in ToastHelper is created once with the long
                            // duration (1), and after that only its text is replaced before show.
                            if (ToastHelper.toast == null) {
                                ToastHelper.toast = Toast.makeText(
                                        ChatApplication.companion.getInstance2(),
                                        errorMessage,
                                        1
                                );
                            } else {
                                Toast toast = ToastHelper.toast;
                                if (toast != null) {
                                    toast.setText(errorMessage);
                                }
                            }
                            Toast toast2 = ToastHelper.toast;
                            if (toast2 != null) {
                                toast2.show();
                            }
                        } catch (Exception e) {
                            // If building or showing the toast throws, the message is handed to
                            // ActionRunnable mode 21 on the current activity instead.
                            ChatApplication.companion.runOnCurrentActivity(new ActionRunnable(errorMessage, 21));
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Fixes mode 2, so run takes the default branch and reads value as an error code.
     */
    public DelayedAction(Activity activity, int value) {
        this.mode = 2;
        this.target = activity;
        this.value = value;
    }
}
