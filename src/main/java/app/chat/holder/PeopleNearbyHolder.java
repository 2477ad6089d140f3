package app.chat.holder;

import android.view.View;

/**
 * Holder of a nearby user's row (a PeopleNearbyView); it only gives those rows their own holder
 * type, so the adapter can tell them from the footer cell.
 */
public final class PeopleNearbyHolder extends BaseViewHolder {
    public PeopleNearbyHolder(View itemView) {
        super(itemView);
    }
}
