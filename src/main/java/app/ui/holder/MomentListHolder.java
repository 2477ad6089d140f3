/*
 * Holds a list screen's root, an included header binding, avatar and badge images, a comment list
 * and text views, and gives the call-list code second names for some of them.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 包装界面对象
 */
@SuppressWarnings("unused")
public final class MomentListHolder {

    /**
     * 最外层根局部
     */
    public final LinearLayout rootLayout;
    public final layouts.HeaderBinding header;
    /**
     * 头像界面
     */
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    /**
     * 评论列表
     */
    public final RecyclerView commentList;

    /**
     * Title 文本
     */
    public final TextView titleText;
    public final TextView timeText;

    /** The names the call list's callbacks use: the list, the reload include and the call count. */
    public final RecyclerView listView;
    /**
     * Same binding object as header.
     */
    public final layouts.HeaderBinding emptyState;
    /**
     * Holds the countText argument, which has no field of its own.
     */
    public final TextView callTimesText;

    public MomentListHolder(LinearLayout rootLayout,
            layouts.HeaderBinding header,
            ImageView avatarImage,
            ImageView badgeImage, LinearLayout footer,
            RecyclerView commentList,
            TextView titleText, TextView countText,
            TextView timeText, TextView priceText) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.commentList = commentList;
        this.titleText = titleText;
        this.timeText = timeText;
        // listView and commentList name one RecyclerView, so an adapter set through either name is
        // seen through both.
        this.listView = commentList;
        this.emptyState = header;
        this.callTimesText = countText;
    }
}
