/*
 * Switch-bar listener laid out as a FrameLayout. onSelectionsChanged keeps the two arrays it is
 * given, getItemWidth reports 0, and the selection and progress callbacks end by raising an
 * uninitialised-property exception.
 */
package com.zp.hotchat.widget.lkSwitchBar;

import android.widget.FrameLayout;

import app.switchbar.SwitchItemListener;

import kotlin.jvm.internal.Intrinsics;

public final class ColorfulSelectionMark extends FrameLayout implements SwitchItemListener {
    public Integer[] leftPositions;
    public Integer[] rightPositions;

    public int getItemWidth() {
        return 0;
    }

    @Override
    public void onSelectionsChanged(Integer[] positions, Integer[] tabWidth) {
        // Plain assignment keeps references to the caller's arrays, so later changes the caller
        // makes to them show up here.
        leftPositions = positions;
        rightPositions = tabWidth;
    }

    @Override
    public void onItemSelected(int position, int offset) {
        // The selection mark view is never initialised, so this always fails.
        Intrinsics.throwUninitializedPropertyAccessException("mSelMark");
        throw null;
    }

    @Override
    public void onItemProgress(int position, int positionOffsetPixels, float positionOffset) {
        // This always fails the same way onItemSelected does.
        Intrinsics.throwUninitializedPropertyAccessException("mSelMark");
        throw null;
    }

    protected ColorfulSelectionMark() {
        super(null);
    }
}
