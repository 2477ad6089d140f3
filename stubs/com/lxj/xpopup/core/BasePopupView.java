// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the base of every popup.
// show() builds the content once (layout, inner content, onCreate), adds the popup over the
// activity's decor view, runs the show animation and then onShow and the callbacks; dismiss()
// runs the dismiss animation, removes the popup and then calls onDismiss and the callbacks.
// Back and a touch outside the content dismiss it unless the PopupConfig says otherwise.
//
// The app's popups override the library's obfuscated method names as well as readable ones;
// each pair is joined here, the readable method calling the obfuscated one (or the reverse where
// the app overrides the obfuscated one and calls the readable one):
//   llIllll1II = show, lllIllllI1l = dismiss, llIllll1 = onCreate, llIllll1Il = onShow,
//   lllIllllIl1 = onDismiss, llIllll1ll = doShowAnimation, llIllllI11 = doDismissAnimation,
//   field lIllI1l = popupInfo (also spelled config).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.PopupEventListener;

public abstract class BasePopupView extends FrameLayout {
    /** The settings of this popup; the callers set one of these three spellings before show(). */
    public PopupConfig popupInfo;
    public PopupConfig config;
    public PopupConfig lIllI1l;

    public static final int STATE_DISMISS = 0;
    public static final int STATE_SHOWING = 1;
    public static final int STATE_SHOW = 2;
    public static final int STATE_DISMISSING = 3;

    public int popupStatus = STATE_DISMISS;
    private boolean created;
    private final Runnable afterShow = this::doAfterShow;
    private final Runnable afterDismiss = this::doAfterDismiss;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** The settings, whichever spelling was set (a default one when none was). */
    public PopupConfig getPopupInfo() {
        PopupConfig info = popupInfo != null ? popupInfo : config != null ? config : lIllI1l;
        if (info == null) {
            info = new PopupConfig();
        }
        popupInfo = config = lIllI1l = info;
        return info.resolve();
    }

    // ---- content ----

    /** Layout of the popup frame itself; 0: the popup type builds its frame in code. */
    public int getPopupLayoutId() {
        return 0;
    }

    /** Layout of the app's content, inflated into the popup's container; 0: none. */
    public int getImplLayoutId() {
        return 0;
    }

    public int getMaxWidth() {
        return getPopupInfo().maxWidth;
    }

    public int getMaxHeight() {
        return getPopupInfo().maxHeight;
    }

    /** Puts the app's content into the popup's container. */
    public void addInnerContent() {
    }

    /** The view that holds the content: touches outside it dismiss the popup. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    /** Called once, after the content has been built; the app finds its views here. */
    public void onCreate() {
        llIllll1();
    }

    /** Obfuscated spelling of onCreate. */
    public void llIllll1() {
    }

    private void createOnce() {
        if (created) {
            return;
        }
        created = true;
        int layoutId = getPopupLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        addInnerContent();
        onCreate();
        PopupEventListener callback = getPopupInfo().callback;
        if (callback != null) {
            callback.onCreated(this);
        }
    }

    // ---- show ----

    public BasePopupView show() {
        return llIllll1II();
    }

    /** Obfuscated spelling of show. */
    public BasePopupView llIllll1II() {
        if (popupStatus == STATE_SHOWING || popupStatus == STATE_SHOW) {
            return this;
        }
        PopupConfig info = getPopupInfo();
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context to show over");
        }
        createOnce();
        removeCallbacks(afterDismiss);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = STATE_SHOWING;
        if (info.callback != null) {
            info.callback.beforeShow(this);
        }
        setBackgroundColor(info.shadowBg() ? 0x7F000000 : 0);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        doShowAnimation();
        postDelayed(afterShow, XPopup.getAnimationDuration());
        return this;
    }

    private void doAfterShow() {
        if (popupStatus != STATE_SHOWING) {
            return;
        }
        popupStatus = STATE_SHOW;
        PopupConfig info = getPopupInfo();
        if (info.opensSoftInput()) {
            EditText editText = findEditText(this);
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
        onShow();
        if (info.callback != null) {
            info.callback.onShow(this);
        }
    }

    /** Fades the popup in. */
    public void doShowAnimation() {
        llIllll1ll();
    }

    /** Obfuscated spelling of doShowAnimation. */
    public void llIllll1ll() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(XPopup.getAnimationDuration()).start();
    }

    /** The popup is on the screen. */
    public void onShow() {
        llIllll1Il();
    }

    /** Obfuscated spelling of onShow. */
    public void llIllll1Il() {
    }

    // ---- dismiss ----

    public void dismiss() {
        lllIllllI1l();
    }

    /** Obfuscated spelling of dismiss. */
    public void lllIllllI1l() {
        if (popupStatus == STATE_DISMISS || popupStatus == STATE_DISMISSING) {
            return;
        }
        popupStatus = STATE_DISMISSING;
        removeCallbacks(afterShow);
        PopupConfig info = getPopupInfo();
        if (info.callback != null) {
            info.callback.beforeDismiss(this);
        }
        clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        doDismissAnimation();
        postDelayed(afterDismiss, XPopup.getAnimationDuration());
    }

    /** Fades the popup out. */
    public void doDismissAnimation() {
        llIllllI11();
    }

    /** Obfuscated spelling of doDismissAnimation. */
    public void llIllllI11() {
        animate().alpha(0f).setDuration(XPopup.getAnimationDuration()).start();
    }

    private void doAfterDismiss() {
        if (popupStatus != STATE_DISMISSING) {
            return;
        }
        popupStatus = STATE_DISMISS;
        animate().cancel();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        PopupConfig info = getPopupInfo();
        onDismiss();
        if (info.callback != null) {
            info.callback.onDismiss(this);
        }
        if (info.destroysOnDismiss()) {
            destroy();
        }
    }

    /** The popup has been removed from the screen. */
    public void onDismiss() {
        lllIllllIl1();
    }

    /** Obfuscated spelling of onDismiss. */
    public void lllIllllIl1() {
    }

    /** Stops the popup's pending work and animations (PopupConfig.destroyOnDismiss). */
    public void destroy() {
        removeCallbacks(afterShow);
        removeCallbacks(afterDismiss);
        animate().cancel();
    }

    public boolean isShow() {
        return popupStatus != STATE_DISMISS;
    }

    public boolean isDismiss() {
        return popupStatus == STATE_DISMISS;
    }

    // ---- input ----

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popupStatus != STATE_DISMISS) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                PopupConfig info = getPopupInfo();
                boolean consumed = info.callback != null && info.callback.onBackPressed(this);
                if (!consumed && info.backDismisses()) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupStatus == STATE_SHOW) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null && content != this) {
                content.getGlobalVisibleRect(rect);
            }
            Rect self = new Rect();
            getGlobalVisibleRect(self);
            int x = (int) event.getX() + self.left;
            int y = (int) event.getY() + self.top;
            if (!rect.contains(x, y) && getPopupInfo().outsideDismisses()) {
                dismiss();
            }
        }
        // The popup covers the screen: touches never reach the activity below it.
        return true;
    }

    // ---- helpers ----

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Inflates getImplLayoutId() (when set) into container. */
    protected void inflateImplLayout(ViewGroup container) {
        int implLayoutId = getImplLayoutId();
        if (implLayoutId != 0) {
            View content = LayoutInflater.from(getContext()).inflate(implLayoutId, container, false);
            container.addView(content);
        }
    }

    /** Screen size in pixels. */
    protected int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    protected int screenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
