/*
 * Holds the nine views of a profile card, the root, a frame, two images and five texts, in final
 * fields set once by the constructor.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProfileCardBinding {
    public final ConstraintLayout root;

    public final FrameLayout frame;

    public final ImageView badge;

    public final ImageView icon;

    public final TextView nameText;

    public final TextView subtitle;

    public final TextView scoreText;

    public final TextView rankText;

    public final TextView statusText;

    /**
     * Order decides binding: the five TextViews run nameText, subtitle, scoreText, rankText,
     * statusText, so a shift by one moves each text into its neighbour's field.
     */
    public ProfileCardBinding(ConstraintLayout root, FrameLayout frame, ImageView badge, ImageView icon, TextView nameText, TextView subtitle, TextView scoreText, TextView rankText, TextView statusText) {
        this.root = root;
        this.frame = frame;
        this.badge = badge;
        this.icon = icon;
        this.nameText = nameText;
        this.subtitle = subtitle;
        this.scoreText = scoreText;
        this.rankText = rankText;
        this.statusText = statusText;
    }
}
