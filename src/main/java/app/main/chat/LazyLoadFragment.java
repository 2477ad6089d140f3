/*
 * Base fragment that runs a subclass's one-time onLazyLoad when the fragment is first shown and
 * reports page visibility to WebEventBridge. Subclasses supply createRootView and initViews, which
 * onCreateView calls in that order after storing the inflater. A visible hint that arrives before
 * the fragment is added sets pendingLoad, and onCreateView runs the deferred load after initViews.
 * Visibility changes send the page name to the bridge: loadPageFrom when the page becomes visible,
 * postEvent when it is hidden or destroyed while visible.
 */
package app.main.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zp.hotchat.ChatApplication;

import fragment.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import app.user.WebEventBridge;

public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * Set when a visible hint arrives before the fragment is added; onCreateView clears it and
     * runs onLazyLoad once.
     */
    public boolean pendingLoad;
    /**
     * Seconds since the epoch, stored as an int, of the first visibility report or of the most
     * recent change.
     */
    public int lastVisibleTime;
    public String pageName;
    /**
     * Once true, later visible hints never trigger onLazyLoad again for this instance.
     */
    public boolean loaded;
    public String pageKey;
    public boolean visible;
    public LayoutInflater inflater;
    public ViewGroup rootView;

    public LazyLoadFragment() {
        super();
        this.pageName = "";
        this.pageKey = "";
    }

    public void onLazyLoad() {
    }

    public final void setPageName(final String pageName) {
        this.pageName = pageName;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Stored before createRootView runs, because implementations call getInflater from inside
        // it.
        this.inflater = inflater;
        final ViewGroup createdRoot = this.createRootView(container);
        Intrinsics.checkNotNullParameter(createdRoot, "<set-?>");
        this.rootView = createdRoot;
        this.initViews();
        // The deferred load runs after initViews so that it finds the views already built.
        if (this.pendingLoad) {
            this.pendingLoad = false;
            this.onLazyLoad();
        }
        final ViewGroup rootView = this.rootView;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        return rootView;
    }

    public void onVisibleChanged(final boolean visible) {
        if (this.lastVisibleTime == 0 || this.visible != visible) {
            this.lastVisibleTime = (int) (System.currentTimeMillis() / 1000L);
        }
        if (this.visible != visible) {
            this.visible = visible;
            // An empty pageName turns off visibility reporting entirely.
            if (this.pageName.length() > 0) {
                if (visible) {
                    WebEventBridge.holder.getInstance().loadPageFrom(this.pageName, this.pageKey, false);
                } else {
                    WebEventBridge.holder.getInstance().postEvent(this.pageName, false);
                }
            }
        }
    }

    public abstract void initViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a visible report that is still open, so each loadPageFrom is matched by a
        // postEvent.
        if (this.visible && this.pageName.length() > 0) {
            WebEventBridge.holder.getInstance().postEvent(this.pageName, false);
        }
    }

    public abstract ViewGroup createRootView(final ViewGroup p0);

    public final LayoutInflater getInflater() {
        LayoutInflater inflater = this.inflater;
        // Throws until onCreateView has stored the inflater.
        if (inflater == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInflater");
            throw null;
        }
        return inflater;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache, using the application context instead of the
        // fragment's.
        com.bumptech.glide.Glide.get(ChatApplication.Companion.getContext()).clearMemory();
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void setUserVisibleHint(final boolean b) {
        super.setUserVisibleHint(b);
        // Only the first true hint counts; if the fragment is not yet added, the load waits for
        // onCreateView.
        if (!this.loaded && b) {
            if (this.isAdded()) {
                this.onLazyLoad();
            } else {
                this.pendingLoad = true;
            }
            this.loaded = true;
        }
    }
}
