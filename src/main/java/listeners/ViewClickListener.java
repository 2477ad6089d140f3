package listeners;

import android.view.View;

/** A click listener whose clicks go to onViewClick. */
public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
