/*
 * An emoji text field that can carry one mention prefix, "@nickname: ", at the start of its text,
 * colored with atColor and tied to atUid and commentId. mentionUser swaps in a new prefix while
 * keeping the typed text, and getRealText returns the text without it. While a prefix is set,
 * onSelectionChanged keeps the selection out of it. onTextChanged handles deletions that start
 * inside it, either dropping the mention or restoring it depending on canDeleteAtUser. An empty
 * atString means no mention.
 */
package com.zp.hotchat.widget.dynamic;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.social.kp.pro.R;
import com.vanniktech.emoji.EmojiEditText;
import com.zp.hotchat.ChatApplication;

import org.jetbrains.annotations.NotNull;

import strings.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import text.MainHandler;

import idea.TextConcat;

import app.dispatch.DispatchTask;

public final class DynamicInputEdit extends EmojiEditText {
    public static final int DEFAULT_VALUE = 0;
    @NotNull
    public String atString = "";
    public long atUid;
    /**
     * Read from the application's resources when the field is built. Changing it later affects
     * only spans made afterwards.
     */
    public int atColor = ChatApplication.companion.getInstance().getResources().getColor(R.color.uq);
    public long commentId;
    public boolean canDeleteAtUser = true;

    public DynamicInputEdit(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final int getMAtColor() {
        return this.atColor;
    }

    @NotNull
    public final String getMAtString() {
        return this.atString;
    }

    public final long getMAtUid() {
        return this.atUid;
    }

    public final boolean getMCanDeleteAtUser() {
        return this.canDeleteAtUser;
    }

    public final long getMCommentId() {
        return this.commentId;
    }

    /**
     * With a mention set, it passes the text and atString to StringUtils.removePrefix. With no
     * mention, it returns the whole text.
     */
    @NotNull
    public final String getRealText() {
        CharSequence charSequence = this.atString;
        return (charSequence == null || charSequence.length() == 0) ^ true ? StringUtils.removePrefix(String.valueOf(getText()), this.atString) : String.valueOf(getText());
    }

    public final void mentionUser(long j, long j2, @NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "nickname");
        CharSequence charSequence = this.atString;
        String currentText = (charSequence == null || charSequence.length() == 0) ^ true ? StringUtils.removePrefix(String.valueOf(getText()), this.atString) : String.valueOf(getText());
        String atText = "@" + str + ": ";
        this.atString = atText;
        this.atUid = j;
        this.commentId = j2;
        String fullText = Intrinsics.stringPlus(atText, currentText);
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(new ForegroundColorSpan(this.atColor), 0, this.atString.length(), 33);
        MainHandler.runOnMain(new DispatchTask(this, spannableString, 14));
    }

    @Override
    public void onSelectionChanged(int i, int i2) {
        super.onSelectionChanged(i, i2);
        CharSequence charSequence = this.atString;
        if (charSequence == null || charSequence.length() == 0) {
            return;
        }
        int length = this.atString.length();
        if (i < length) {
            i = length;
        }
        int i3 = i2 < i ? i : i2;
        Editable text = getText();
        if (i3 > (text == null ? 0 : text.length())) {
            Editable text2 = getText();
            int length2 = text2 == null ? 0 : text2.length();
            if (i > length2) {
                i = length2;
                i2 = i;
            } else {
                i2 = length2;
            }
        } else {
            i2 = i3;
        }
        setSelection(i, i2);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        super.onTextChanged(charSequence, i, i2, i3);
        CharSequence charSequence2 = this.atString;
        if ((charSequence2 == null || charSequence2.length() == 0) || 1 > i || i >= this.atString.length() || i2 <= i3) {
            return;
        }
        String valueOf = String.valueOf(charSequence);
        // A deletion inside the mention removes what is left of the mention from the start of the text.
        int end = this.atString.length() - i2 + i3;
        if (end < 0) {
            throw new IndexOutOfBoundsException(TextConcat.concat("End index (", end,
                    ") is less than start index (", 0, ")."));
        }
        CharSequence remaining;
        if (end == 0) {
            remaining = valueOf.subSequence(0, valueOf.length());
        } else {
            StringBuilder builder = new StringBuilder(valueOf.length() - end);
            builder.append(valueOf, 0, 0);
            builder.append(valueOf, end, valueOf.length());
            remaining = builder;
        }
        String removeRange = remaining.toString();
        // atString is cleared before setText, so the nested text and selection callbacks see no
        // mention.
        if (this.canDeleteAtUser) {
            this.atString = "";
            this.atUid = 0L;
            this.commentId = 0L;
            setText(removeRange);
            return;
        }
        // Puts the full prefix back in front of the remaining text and recolors it, so the mention
        // cannot be partly deleted.
        String fullText = Intrinsics.stringPlus(this.atString, removeRange);
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(new ForegroundColorSpan(this.atColor), 0, this.atString.length(), 33);
        setText(spannableString);
    }

    public final void setMAtColor(int i) {
        this.atColor = i;
    }

    public final void setMAtString(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.atString = str;
    }

    public final void setMAtUid(long j) {
        this.atUid = j;
    }

    public final void setMCanDeleteAtUser(boolean z) {
        this.canDeleteAtUser = z;
    }

    public final void setMCommentId(long j) {
        this.commentId = j;
    }

    public DynamicInputEdit(@NotNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public DynamicInputEdit(@NotNull Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
