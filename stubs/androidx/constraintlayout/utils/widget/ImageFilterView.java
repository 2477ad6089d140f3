// Replacement for constraintlayout 2.x's ImageFilterView (the 2.x AAR's resources do not pass
// this aapt). The app only looks these views up and loads images into them, so this is a plain
// AppCompatImageView with the three view constructors; the filter attributes are not read.
package androidx.constraintlayout.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageFilterView extends AppCompatImageView {

    public ImageFilterView(Context context) {
        super(context);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
