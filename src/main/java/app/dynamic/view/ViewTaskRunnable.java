package app.dynamic.view;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Posted on a list page's loading image when a pull-to-refresh starts (kind 0 DiscoverPage,
 * kind 1 PeopleRecomPage): the image's animated drawable starts, so the loading mark turns while
 * the first page is fetched again.
 */
public final class ViewTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1: {
                Drawable drawable = ((ImageView) target).getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                return;
            }
            default:
                throw new IllegalStateException("ViewTaskRunnable kind " + kind + " is not written yet");
        }
    }
}
