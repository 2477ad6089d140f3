/*
 * Holds the views of a gift-rank layout as final fields, so callers can reach them without looking
 * them up again. The constructor copies references and checks nothing, so a null argument stays
 * null in its field.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zp.hotchat.widget.facetime.GiftCourt;

public final class GiftRankHolder {
    public final LinearLayout rootLayout;
    public final GiftCourt giftShowcase;
    public final TextView nameLabel;
    public final TextView levelText;
    public final TextView scoreText;
    public final TextView rankText;

    /** The gift court under the name the test gift action uses. */
    public final GiftCourt giftPanel;

    public GiftRankHolder(
            LinearLayout rootLayout,
            GiftCourt giftShowcase,
            ImageView rankIcon,
            LinearLayout statsLayout,
            TextView nameLabel,
            TextView levelText,
            TextView scoreText,
            TextView rankText,
            TextView sourceText
    ) {
        this.rootLayout = rootLayout;
        this.giftShowcase = giftShowcase;
        this.nameLabel = nameLabel;
        this.levelText = levelText;
        this.scoreText = scoreText;
        this.rankText = rankText;
        // giftPanel is the same GiftCourt object as giftShowcase, not a copy, so a change made
        // through either name shows through the other.
        this.giftPanel = giftShowcase;
    }
}
