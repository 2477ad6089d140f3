/*
 * Base for pages built on BaseBindWidget that track whether they are selected. setSel reacts only
 * to changes: selecting runs loadData while needsLoad holds, deselecting stops audio, and when
 * pageName is non-empty the change is reported to WebEventBridge. While selected, attaching
 * repeats the load and detaching posts the page event.
 */
package com.zp.hotchat.widget;

import android.content.Context;

import app.user.AudioPlayerManager;
import app.user.WebEventBridge;

public abstract class BaseBindPage extends BaseBindWidget {
    public boolean needsLoad = true;
    public String pageName = "";
    public String source = "";
    public boolean sel;

    public BaseBindPage(Context context) {
        super(context);
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * Subclasses that override this must call super, or needsLoad stays true and every later
     * selection loads again.
     */
    public void loadData() {
        this.needsLoad = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.sel) {
            // Runs on every attach while selected, whatever needsLoad says.
            loadData();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.sel) {
            WebEventBridge.Companion.getInstance().postEvent(this.pageName, false);
        }
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSel(boolean sel) {
        if (this.sel != sel) {
            this.sel = sel;
            // Unlike BasePage, this loads even when the view is not yet attached to a window.
            if (sel && this.needsLoad) {
                loadData();
            }
            if (!this.sel) {
                AudioPlayerManager.Companion.getInstance().stop("");
            }
            if (this.pageName.length() > 0) {
                if (this.sel) {
                    WebEventBridge.Companion.getInstance().loadPageFrom(this.pageName, this.source, false);
                } else {
                    WebEventBridge.Companion.getInstance().postEvent(this.pageName, false);
                }
            }
        }
    }

    public final void setSource(String source) {
        this.source = source;
    }
}
