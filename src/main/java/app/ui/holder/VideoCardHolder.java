/*
 * Holds a video card's root frame, cover image, player and text views, each stored under the name
 * of its constructor argument.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zp.hotchat.widget.player.EmptyControlPlayer;

/**
 * 包装界面对象
 */
@SuppressWarnings("unused")
public final class VideoCardHolder {

    /**
     * 最外层根局部
     */
    public final FrameLayout rootFrame;

    public final ImageView coverImage;

    /**
     * 视频播放器对象
     */
    public final EmptyControlPlayer videoPlayer;

    /**
     * Title 文本
     */
    public final TextView titleText;
    /**
     * Subtitle 的文本
     */
    public final TextView subtitleText;
    /**
     * 视频时长文本
     */
    public final TextView durationText;
    public final TextView countText;
    /**
     * 点赞文字
     */
    public final TextView likeText;
    /**
     * 分享文字
     */
    public final TextView shareText;

    /**
     * The player comes before the cover image, and the six TextViews share one type, so a swapped
     * argument still compiles.
     */
    public VideoCardHolder(FrameLayout rootFrame,
            EmptyControlPlayer videoPlayer, ImageView coverImage,
            TextView titleText, TextView subtitleText,
            TextView durationText, TextView countText,
            TextView likeText, TextView shareText) {
        // These are one-to-one assignments; no view is given a second name in this class.
        this.rootFrame = rootFrame;
        this.videoPlayer = videoPlayer;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.countText = countText;
        this.likeText = likeText;
        this.shareText = shareText;
    }
}
