// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the cancel button
// listener of ConfirmPopupView.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
