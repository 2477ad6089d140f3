// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the popup life-cycle
// callback (the library's XPopupCallback / SimpleCallback), set on PopupConfig.callback. Every
// method does nothing unless overridden. The app's listeners override the dismiss callback under
// several names (onDismiss, lllIllllI1l, onPopupDismiss, onPopupConfirm, onInputConfirmed,
// onPhotoOptionPicked): onDismiss calls all the other spellings, so whichever one a listener
// overrides runs once when the popup has gone.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PopupEventListener {
    public PopupEventListener() {
    }

    /** The popup built its content (once). */
    public void onCreated(BasePopupView popupView) {
    }

    /** The popup is about to be added to the screen. */
    public void beforeShow(BasePopupView popupView) {
    }

    /** The popup is on the screen and its show animation is over. */
    public void onShow(BasePopupView popupView) {
    }

    /** The popup starts to dismiss. */
    public void beforeDismiss(BasePopupView popupView) {
    }

    /** The popup has been removed from the screen. */
    public void onDismiss(BasePopupView popupView) {
        lllIllllI1l(popupView);
        onPopupDismiss(popupView);
        onPopupConfirm(popupView);
        onInputConfirmed(popupView);
        onPhotoOptionPicked(popupView);
    }

    /** Obfuscated spelling of onDismiss. */
    public void lllIllllI1l(BasePopupView popupView) {
    }

    public void onPopupDismiss(BasePopupView popupView) {
    }

    public void onPopupConfirm(BasePopupView popupView) {
    }

    public void onInputConfirmed(BasePopupView popupView) {
    }

    public void onPhotoOptionPicked(BasePopupView popupView) {
    }

    /** Back was pressed while the popup showed; true consumes it (the popup then stays). */
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }
}
