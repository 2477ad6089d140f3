/*
 * Holds the views of a chat list screen in final fields set once by the constructor: a root
 * column, a toolbar include, two icons, title and subtitle texts and a message list. Three further
 * fields are aliases assigned in the same constructor, so callers using either name reach the same
 * view objects.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import layouts.HeaderBinding;

/**
 * 聊天列表绑定
 */
public final class ChatListBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final HeaderBinding toolbar;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final RecyclerView messageList;

    /** The names the online-duration callbacks use: the reload include, the content and the total. */
    public final HeaderBinding loadingInclude;
    public final LinearLayout contentView;
    public final TextView durationText;

    public ChatListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull HeaderBinding toolbar,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull LinearLayout bottomLayout,
            @NonNull RecyclerView messageList,
            @NonNull TextView titleText,
            @NonNull TextView emptyText,
            @NonNull TextView subtitleText,
            @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.messageList = messageList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // loadingInclude is the same HeaderBinding object as toolbar, so anything set through one
        // name is seen through the other.
        this.loadingInclude = toolbar;
        // contentView holds the bottomLayout argument and durationText holds the emptyText
        // argument.
        this.contentView = bottomLayout;
        this.durationText = emptyText;
    }
}
