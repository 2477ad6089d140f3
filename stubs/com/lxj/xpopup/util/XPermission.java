// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the app only uses the
// result callback of the library's permission helper.
package com.lxj.xpopup.util;

public final class XPermission {
    private XPermission() {
    }

    /** Told whether the requested permissions were granted. */
    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}
