// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the shared animation
// duration and the Builder that makes list popups from a title, items and a select listener.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.PopupConfig;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;

public class XPopup {
    /** Length of the show and dismiss animations, in milliseconds. */
    public static int animationDuration = 300;

    private XPopup() {
    }

    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static void setAnimationDuration(int duration) {
        if (duration >= 0) {
            animationDuration = duration;
        }
    }

    /**
     * Collects the settings of the next popup. The callers reach the settings through three
     * field names (config, params, popupConfig): all three are the same object.
     */
    public static class Builder {
        public final Context context;
        public final PopupConfig config = new PopupConfig();
        public final PopupConfig params = config;
        public final PopupConfig popupConfig = config;

        public Builder(Context context) {
            this.context = context;
        }

        /** A bottom list of items with a title; the listener gets the picked row. Not shown yet. */
        public BottomListPopupView asBottomList(CharSequence title, String[] items, ValueSelectedCallback listener) {
            BottomListPopupView popupView = new BottomListPopupView(context, 0, 0);
            popupView.setStringData(title == null ? null : title.toString(), items, null);
            popupView.setOnSelectListener(listener);
            popupView.popupInfo = config;
            return popupView;
        }

        public BottomListPopupView asList(CharSequence title, String[] items, ValueSelectedCallback listener) {
            return asBottomList(title, items, listener);
        }

        public BottomListPopupView show(CharSequence title, String[] items, ValueSelectedCallback listener) {
            return asBottomList(title, items, listener);
        }

        public BottomListPopupView createListPopup(CharSequence title, String[] items, ValueSelectedCallback listener) {
            return asBottomList(title, items, listener);
        }
    }
}
