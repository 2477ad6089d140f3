/*
 * Stores the views of a video item in final fields: a player, a poster image, four rows and four
 * labels. The constructor copies each reference once and checks nothing.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zp.hotchat.widget.player.EmptyControlPlayer;

public final class VideoItemHolder {
    public VideoItemHolder(
            FrameLayout rootFrame,
            EmptyControlPlayer playerView,
            ImageView posterImage,
            LinearLayout headerRow,
            LinearLayout bodyRow,
            LinearLayout statsRow,
            LinearLayout textLayout,
            TextView titleText,
            TextView subtitleText,
            TextView timeText,
            TextView durationText
    ) {
        this.rootFrame = rootFrame;
        this.playerView = playerView;
        this.posterImage = posterImage;
        // Four row parameters are renamed when stored: headerRow becomes infoRow, bodyRow becomes
        // controlRow, statsRow becomes bottomRow and textLayout becomes footerRow. Searching for a
        // parameter name will not find its field.
        this.infoRow = headerRow;
        this.controlRow = bodyRow;
        this.bottomRow = statsRow;
        this.footerRow = textLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.durationText = durationText;
    }

    public final ImageView posterImage;
    public final LinearLayout bottomRow;
    public final EmptyControlPlayer playerView;
    public final FrameLayout rootFrame;
    public final LinearLayout infoRow;
    public final TextView subtitleText;
    public final LinearLayout controlRow;
    public final LinearLayout footerRow;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView durationText;
}
