/*
 * Holds view references for two layouts in one type. Each constructor takes the views of its own
 * layout and stores only some of them. Fields typed Object or shared between the layouts hold
 * whichever view that layout supplies, so callers must cast according to which constructor built
 * the instance.
 */
package app.ui.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatRoomBinding {
    /**
     * Typed Object because the first constructor passes a ScrollView and the second a
     * LinearLayout.
     */
    public final Object root;
    public final ImageView avatar;
    /**
     * This holds an EditText when the first constructor is used and an ImageView when the second
     * is.
     */
    public final Object titleInput;
    public final Object contentInput;
    public final Object list;
    public final TextView title;
    public final TextView subtitle;


    public ChatRoomBinding(ScrollView root, EditText titleInput, EditText contentInput, ImageView avatar, TextView title, TextView subtitle, TextView tagTv1, TextView tagTv2, View colorView) {
        this.root = root;
        this.avatar = avatar;
        this.titleInput = titleInput;
        this.contentInput = contentInput;
        // In this layout, list holds the plain View passed as colorView rather than a
        // RecyclerView. tagTv1 and tagTv2 are not kept.
        this.list = colorView;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * emptyLayout and errorLayout are accepted here but not stored.
     */
    public ChatRoomBinding(LinearLayout root, ImageView avatar, ImageView titleInput, ImageView contentInput, LinearLayout emptyLayout, LinearLayout errorLayout, RecyclerView list, TextView title, TextView subtitle) {
        this.root = root;
        this.avatar = avatar;
        this.titleInput = titleInput;
        this.contentInput = contentInput;
        this.list = list;
        this.title = title;
        this.subtitle = subtitle;
    }
}
