/*
 * Holds one View in a public mutable field that can be reassigned later.
 */
package app.chat.popup;

import android.view.View;

public final class ViewRef {

    public View view;

    public ViewRef(View view) {
        this.view = view;
    }
}
