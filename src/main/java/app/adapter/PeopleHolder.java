package app.adapter;

import android.view.View;

import app.chat.holder.BaseViewHolder;

/**
 * Holder of a recommended user's row (a PeopleRecomView); it only gives those rows their own
 * holder type, so the adapter can tell them from the footer cell.
 */
public final class PeopleHolder extends BaseViewHolder {
    public PeopleHolder(View itemView) {
        super(itemView);
    }
}
