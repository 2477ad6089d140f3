// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the item-select
// listener of the list popups (the library's OnSelectListener). Implementers override one of
// the spellings (onSelected, llllIllllll1, onValueSelected, onResult); each default calls the
// next one round the ring, so a call under any spelling reaches the one that is overridden.
package com.lxj.xpopup.interfaces;

public interface ValueSelectedCallback {
    default void onSelected(int position, String text) {
        llllIllllll1(position, text);
    }

    /** Obfuscated spelling of onSelected. */
    default void llllIllllll1(int position, String text) {
        onValueSelected(position, text);
    }

    /** Spelling used by the profile and chat pickers. */
    default void onValueSelected(int position, String text) {
        onResult(position, text);
    }

    /** Spelling used by the result handlers of the chat pickers. */
    default void onResult(int position, String text) {
        onSelected(position, text);
    }
}
