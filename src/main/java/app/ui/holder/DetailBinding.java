/*
 * Holds a detail view's root, images, progress, frame, title, web view and action bar. Either of
 * two constructors fills the same fields, each with different view types.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.zp.hotchat.widget.actionbar.ZPActionBar;
import com.zp.hotchat.widget.web.ZPWebView;

public final class DetailBinding {
    /**
     * Fields are typed Object because the constructors put different classes in them; readers must
     * cast to the type the chosen constructor stored, or get a ClassCastException at run time.
     */
    public final Object root;

    /** The root under the name the list rows use. */
    public final Object container;

    public final Object cover;

    public final Object avatar;

    public final Object progress;

    public final Object frame;

    /**
     * title alone is typed TextView because both constructors pass a TextView for it.
     */
    public final TextView title;

    public final Object webView;

    public final Object actionBar;
    /** The web view under the name the web screen uses. */
    public final Object wvMain;


    public DetailBinding(LinearLayout root, ImageView cover, ImageView avatar, ProgressBar progress, FrameLayout frame, TextView title, ZPWebView webView, ZPActionBar actionBar) {
        this.root = root;
        this.container = root;
        this.cover = cover;
        this.avatar = avatar;
        this.progress = progress;
        this.frame = frame;
        this.title = title;
        this.webView = webView;
        this.actionBar = actionBar;
        this.wvMain = webView;
    }

    /**
     * Here the root is a ConstraintLayout and most other slots take text views: avatar, webView
     * and wvMain all hold TextViews, and title moves from sixth to third argument.
     */
    public DetailBinding(ConstraintLayout root, ShapedImageView cover, TextView title, TextView avatar, TextView progress, TextView frame, TextView webView, TextView actionBar) {
        this.root = root;
        this.container = root;
        this.cover = cover;
        this.title = title;
        this.avatar = avatar;
        this.progress = progress;
        this.frame = frame;
        this.webView = webView;
        this.actionBar = actionBar;
        this.wvMain = webView;
    }
}
