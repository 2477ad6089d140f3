/*
 * A View.OnClickListener whose kind, fixed at construction, picks one of several unrelated click
 * actions and the type the target is cast to. Kind 0 and the default forward to static handlers.
 * The other kinds act inline: a comment row's expansion, a five-step rating, a pair of password
 * visibility toggles and a popup action report. Each inline branch null-checks the target first. A
 * mismatched kind and target fails with ClassCastException when clicked.
 */
package com.luck.picture.lib.adapter;

import com.luck.picture.lib.PictureInternals;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.social.kp.pro.R;
import com.zp.hotchat.dialog.CallAppraiseXPop;
import com.zp.hotchat.dialog.LoginChangePwdXPop;
import com.zp.hotchat.entity.CurrencyPopupData;
import com.zp.hotchat.widget.CurrencyPopupWidget;
import com.zp.hotchat.widget.label_show.LabelShow;

import kotlin.jvm.internal.Intrinsics;

import app.chat.viewholder.CommentViewHolder;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Shared by cases 1 and 2. In case 1 it stands for false when no filter exists; in case 2
        // it is the level, starting at 0 for levelZero.
        int i = 0;
        switch (kind) {
            case 0:
                PictureInternals.promptDialogClick((PictureCustomDialog) this.target, view);
                return;
            case 1:
                {
                    CommentViewHolder holder = (CommentViewHolder) this.target;
                    int defaultType = CommentViewHolder.DEFAULT_TYPE;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    // Only an unselected holder changes. Its expanded state becomes the filter's
                    // verdict on the comment, or false when repliedUserHolder is null, because i
                    // is still 0 here.
                    if (!holder.selected) {
                        CommentViewHolder.CommentFilter filter = holder.repliedUserHolder;
                        holder.setExpanded(filter != null ? filter.filter(holder.comment) : i != 0);
                    }
                    return;
                }
            case 2:
                {
                    CallAppraiseXPop callAppraiseXPop = (CallAppraiseXPop) this.target;
                    int initialLevel = CallAppraiseXPop.INITIAL_LEVEL;
                    Intrinsics.checkNotNullParameter(callAppraiseXPop, "this$0");
                    // Maps the clicked view to a level: levelZero keeps 0, and levelOne to
                    // levelFour give 1 to 4. A click on any other view returns before setLevel, so
                    // the current level is left unchanged.
                    if (!Intrinsics.areEqual(view, callAppraiseXPop.getBd().levelZero)) {
                        if (Intrinsics.areEqual(view, callAppraiseXPop.getBd().levelOne)) {
                            i = 1;
                        } else if (Intrinsics.areEqual(view, callAppraiseXPop.getBd().levelTwo)) {
                            i = 2;
                        } else if (Intrinsics.areEqual(view, callAppraiseXPop.getBd().levelThree)) {
                            i = 3;
                        } else {
                            if (!Intrinsics.areEqual(view, callAppraiseXPop.getBd().levelFour)) {
                                return;
                            }
                            i = 4;
                        }
                    }
                    callAppraiseXPop.setLevel(i);
                    return;
                }
            case 3:
                {
                    LoginChangePwdXPop changePwdPop = (LoginChangePwdXPop) this.target;
                    int defaultValue = LoginChangePwdXPop.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(changePwdPop, "this$0");
                    // Same bit-16 toggle as the sign-up password eye. A set bit is cleared with &
                    // -17 and the icon becomes mk; a clear bit is set with | 16 and the icon stays
                    // mm.
                    EditText editText = changePwdPop.mEtPwdNew;
                    if (editText != null) {
                        int i6 = R.drawable.mm;
                        if ((editText.getInputType() & 16) > 0) {
                            editText.setInputType(editText.getInputType() & -17);
                            i6 = R.drawable.mk;
                        } else {
                            editText.setInputType(editText.getInputType() | 16);
                        }
                        Editable text = editText.getText();
                        Selection.setSelection(text, text.length());
                        ImageView mIvEye2 = changePwdPop.getMIvEye2();
                        if (mIvEye2 != null) {
                            mIvEye2.setImageResource(i6);
                        }
                    }
                    // The confirm field flips on its own current bit, not the new field's. The two
                    // therefore match afterwards only if they matched before, and this field has
                    // no icon of its own.
                    EditText editText2 = changePwdPop.mEtPwdAgain;
                    if (editText2 != null) {
                        editText2.setInputType((editText2.getInputType() & 16) > 0 ? editText2.getInputType() & -17 : editText2.getInputType() | 16);
                        Editable text2 = editText2.getText();
                        Selection.setSelection(text2, text2.length());
                    }
                    return;
                }
            case 4:
                {
                    CurrencyPopupWidget popupWidget = (CurrencyPopupWidget) this.target;
                    int defaultValue = CurrencyPopupWidget.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(popupWidget, "this$0");
                    CurrencyPopupWidget.OnActionListener onActionListener = popupWidget.onActionListener;
                    if (onActionListener != null) {
                        // Reports the clicked view's id together with the data's foreground
                        // action, or null when no data is set. Without a listener the click is
                        // dropped.
                        int id = view.getId();
                        CurrencyPopupData data = popupWidget.data;
                        onActionListener.onAction(id, data == null ? null : data.getActionForeground());
                    }
                    return;
                }
            default:
                // Kinds above 4 share the LabelShow handler that ActionClickListener uses for its
                // default.
                LabelShow.handleItemClick((LabelShow) this.target, view);
                return;
        }
    }
}
