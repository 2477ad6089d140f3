package com.luck.picture.lib;

import android.view.View;

import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.camera.listener.ClickListener;
import com.luck.picture.lib.camera.view.CaptureLayout;

import java.lang.reflect.Field;

/**
 * Click handlers that the app's merged click lambda (ClickDispatcher kinds 0 and 1) calls as
 * static members of PictureSelector classes. The real AAR classes keep them as private lambdas,
 * so these do what those clicks evidently do, through the listeners the classes were given: a
 * tap on a preview page asks the preview screen to go back (the adapter's only callback,
 * OnCallBackActivity.onActivityBackPressed), and a tap on one of the capture layout's side
 * buttons reports to the layout's left or right click listener.
 */
public final class PictureInternals {
    private PictureInternals() {
    }

    /** A tap on a preview page: the adapter's activity callback is told to go back. */
    public static void previewPageClick(PictureSimpleFragmentAdapter adapter, View view) {
        Object callback = fieldOfType(adapter, PictureSimpleFragmentAdapter.class,
                PictureSimpleFragmentAdapter.OnCallBackActivity.class);
        if (callback != null) {
            ((PictureSimpleFragmentAdapter.OnCallBackActivity) callback).onActivityBackPressed();
        }
    }

    /**
     * A tap on a side button of the capture layout: the right custom icon reports to the right
     * click listener, the return / left icon to the left one. Nothing happens without a listener.
     */
    public static void captureSideClick(CaptureLayout layout, View view) {
        boolean right = view != null && view == fieldNamed(layout, "iv_custom_right");
        Object listener = fieldNamed(layout, right ? "rightClickListener" : "leftClickListener");
        if (listener instanceof ClickListener) {
            ((ClickListener) listener).onClick();
        }
    }

    private static Object fieldOfType(Object owner, Class<?> ownerClass, Class<?> type) {
        for (Field field : ownerClass.getDeclaredFields()) {
            if (field.getType() == type) {
                return read(field, owner);
            }
        }
        return null;
    }

    private static Object fieldNamed(Object owner, String name) {
        try {
            return read(CaptureLayout.class.getDeclaredField(name), owner);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Object read(Field field, Object owner) {
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (IllegalAccessException | RuntimeException e) {
            return null;
        }
    }
}
