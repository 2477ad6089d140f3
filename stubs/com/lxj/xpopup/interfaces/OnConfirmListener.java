// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the confirm button
// listener of ConfirmPopupView.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
