// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the item-select
// listener of the list popups (the library's OnSelectListener). Implementers override one of
// the two spellings; each calls the other, so the list popups may call either.
package com.lxj.xpopup.interfaces;

public interface ValueSelectedCallback {
    default void onSelected(int position, String text) {
        llllIllllll1(position, text);
    }

    /** Obfuscated spelling of onSelected. */
    default void llllIllllll1(int position, String text) {
        onSelected(position, text);
    }
}
