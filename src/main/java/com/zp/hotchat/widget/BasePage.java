/*
 * Base for layout-backed pages that track selection on top of BaseWidget. setSel acts only on a
 * change: selecting loads data if needsLoad is set and the view is attached, and deselecting stops
 * audio; when pageName is non-empty the change is reported to WebEventBridge. A page selected
 * before it is attached gets its load in onAttachedToWindow instead.
 */
package com.zp.hotchat.widget;

import android.content.Context;

import app.user.AudioPlayerManager;
import app.user.WebEventBridge;

public abstract class BasePage extends BaseWidget {
    public boolean mResetAfterSel;
    public boolean needsLoad = true;
    public String pageName = "";
    public String source = "";
    public boolean sel;

    public BasePage(Context context) {
        super(context);
    }

    public final boolean getMResetAfterSel() {
        return this.mResetAfterSel;
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final boolean getSel() {
        return this.sel;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setPageInfo(String pageName, String source) {
        this.pageName = pageName;
        this.source = source;
    }

    /**
     * Overrides should call super so needsLoad clears; otherwise each reselection loads again.
     */
    public void loadData() {
        this.needsLoad = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.sel) {
            // Also reruns on every reattach while selected, since needsLoad is not checked here.
            loadData();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.sel) {
            // Unlike setSel, this posts even when pageName is empty.
            WebEventBridge.Companion.getInstance().postEvent(this.pageName, false);
        }
    }

    public final void setMResetAfterSel(boolean resetAfterSel) {
        this.mResetAfterSel = resetAfterSel;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSel(boolean sel) {
        if (this.sel != sel) {
            this.sel = sel;
            if (sel && this.needsLoad && isAttachedToWindow()) {
                loadData();
            }
            if (!this.sel) {
                // Called with an empty string on each deselection, whatever the page.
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
