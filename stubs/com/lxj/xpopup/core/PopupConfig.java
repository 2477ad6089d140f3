// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the settings of one
// popup (the library's PopupInfo). The app names it PopupConfig and sets its fields under
// several spellings (readable ones and the obfuscated ones of the original build); resolve()
// folds every spelling into the readable field the popup reads.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.PopupEventListener;

public class PopupConfig {
    // Read by the popups (null means "not set": the default applies).
    public Boolean dismissOnBackPressed;
    public Boolean dismissOnTouchOutside;
    public Boolean hasShadowBg;
    public Boolean autoOpenSoftInput;
    public Boolean destroyOnDismiss;
    public Boolean autoDismiss;
    public Boolean moveUpToKeyboard;
    public View atView;
    public PopupEventListener callback;
    public float offsetX;
    public float offsetY;
    public int maxWidth;
    public int maxHeight;
    public float borderRadius;
    public float popupElevation;
    public int navigationBarColor;
    public boolean isDarkTheme;
    public boolean enableDrag;
    public boolean hasStatusBar;
    public boolean hasBlur;
    public boolean isLightNavigationBar;

    // Other readable spellings the callers use for the same settings.
    public Boolean touchOutsideDismiss;
    public Boolean isDismissOnTouchOutside;
    public Boolean hasShadow;
    public Boolean hasShadowBackground;
    public Boolean isDestroyOnDismiss;
    public Boolean isAutoDismiss;
    public Boolean blurShadow;
    public Boolean darkTheme;
    public Boolean fullScreen;
    public Boolean enabled;
    public Boolean isEnabled;
    public View anchorView;
    public PopupEventListener listener;
    public PopupEventListener popupCallback;
    public PopupEventListener eventListener;
    public float offset;
    public float cornerRadius;
    public int bgColor;

    // Obfuscated spellings (meaning read from the callers that set them).
    /** hasShadowBg (FALSE for the comment reply input, TRUE for the number input). */
    public Boolean llllIllllll1;
    /** autoOpenSoftInput (TRUE on both input popups). */
    public Boolean lllIlllllI1;
    /** moveUpToKeyboard (FALSE on the number input). */
    public Boolean lllIlllll1l;
    /** destroyOnDismiss (TRUE wherever it is set). */
    public Boolean llIllllI11;
    /** dismissOnTouchOutside (FALSE on the login popups, as their readable twins set). */
    public Boolean llIllll1l;
    /** the popup callback. */
    public PopupEventListener llIllll1ll;
    /** borderRadius (15 dp on list popups). */
    public float lllIllllI1I;
    /** navigationBarColor. */
    public int llIllll1;
    /** isLightNavigationBar (set together with the navigation bar colour). */
    public Boolean llIllll1l1;

    private boolean resolved;

    private static Boolean first(Boolean... values) {
        for (Boolean v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static PopupEventListener first(PopupEventListener... values) {
        for (PopupEventListener v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Folds the other spellings into the readable fields; called once when the popup shows. */
    public PopupConfig resolve() {
        if (resolved) {
            return this;
        }
        resolved = true;
        dismissOnTouchOutside = first(dismissOnTouchOutside, isDismissOnTouchOutside, touchOutsideDismiss, llIllll1l);
        hasShadowBg = first(hasShadowBg, hasShadow, hasShadowBackground, llllIllllll1);
        autoOpenSoftInput = first(autoOpenSoftInput, lllIlllllI1);
        destroyOnDismiss = first(destroyOnDismiss, isDestroyOnDismiss, llIllllI11);
        autoDismiss = first(autoDismiss, isAutoDismiss);
        moveUpToKeyboard = first(moveUpToKeyboard, lllIlllll1l);
        callback = first(callback, listener, popupCallback, eventListener, llIllll1ll);
        if (atView == null) {
            atView = anchorView;
        }
        if (offsetX == 0f) {
            offsetX = offset;
        }
        if (borderRadius == 0f) {
            borderRadius = cornerRadius != 0f ? cornerRadius : lllIllllI1I;
        }
        if (navigationBarColor == 0) {
            navigationBarColor = bgColor != 0 ? bgColor : llIllll1;
        }
        if (darkTheme != null) {
            isDarkTheme = darkTheme;
        }
        if (blurShadow != null) {
            hasBlur = blurShadow;
        }
        if (llIllll1l1 != null) {
            isLightNavigationBar = llIllll1l1;
        }
        return this;
    }

    public boolean backDismisses() {
        return dismissOnBackPressed == null || dismissOnBackPressed;
    }

    public boolean outsideDismisses() {
        return dismissOnTouchOutside == null || dismissOnTouchOutside;
    }

    public boolean shadowBg() {
        return hasShadowBg == null || hasShadowBg;
    }

    public boolean opensSoftInput() {
        return autoOpenSoftInput != null && autoOpenSoftInput;
    }

    public boolean destroysOnDismiss() {
        return destroyOnDismiss != null && destroyOnDismiss;
    }

    public boolean dismissesAfterSelect() {
        return autoDismiss == null || autoDismiss;
    }
}
