/*
 * Keeps the follow list's switch bar and pages in step with the ViewPager2, reading pages through
 * the activity's getPage and moving the bar through its binding.
 */
package com.zp.hotchat.activity;

import androidx.viewpager2.widget.ViewPager2;

public final class FollowListPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final String[] titles;
    public final FollowListNewActivity activity;

    @Override
    public void onPageSelected(int i) {
        // Visits every slot, so pages not yet shown get created here too; only the selected page
        // gets setSel(true).
        int length = this.activity.pages.length;
        int i2 = 0;
        while (i2 < length) {
            int i3 = i2 + 1;
            this.activity.getPage(i2).setSel(i2 == i);
            i2 = i3;
        }
    }

    public FollowListPageChangeCallback(String[] strArr, FollowListNewActivity followListNewActivity) {
        this.titles = strArr;
        this.activity = followListNewActivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // With 3 titles, position 1 at offset 0.4 moves the bar between tabs 1 and 2, and an
        // offset of 0 settles it on tab 1.
        int length = i % this.titles.length;
        int length2 = (length + 1) % this.titles.length;
        this.activity.getBinding().switchBar.onPageScrolled(length, length2, f);
        if (f == 0.0f) {
            this.activity.getBinding().switchBar.setSelectionAnimEnd(length);
        }
    }
}
