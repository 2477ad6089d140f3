package app.ui.holder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 聊天消息绑定
 */
public final class ChatMessageBinding {
    @NonNull
    public final Object rootLayout;
    @NonNull
    public Object titleText;
    @NonNull
    public final Object contentText;

    public ChatMessageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView contentText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentText = contentText;
    }
}
