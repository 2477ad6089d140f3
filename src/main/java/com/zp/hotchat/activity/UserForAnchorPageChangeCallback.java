/*
 * Keeps the tab bar and the cached pages in step with the ViewPager2: scroll progress moves the
 * bar's marker, and a selection marks one page as selected. It reads the activity's binding and
 * pages, so it must be registered only after setupViews has run.
 */
package com.zp.hotchat.activity;

import androidx.viewpager2.widget.ViewPager2;

public final class UserForAnchorPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final String[] titles;
    public final UserForAnchorActivity activity;

    @Override
    public void onPageSelected(int position) {
        int length = activity.pages.length;
        int next;
        for (int index = 0; index < length; index = next) {
            next = index + 1;
            // Each pass goes through getPage, so any page not yet made is created; for position 2,
            // pages 0 and 1 get false and page 2 gets true.
            activity.getPage(index).setSel(index == position);
        }
    }

    public UserForAnchorPageChangeCallback(String[] titles, UserForAnchorActivity activity) {
        super();
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        String[] titles = this.titles;
        int current = position % titles.length;
        // With three titles, position 2 gives current 2 and following 0, so the marker's target
        // wraps to the first tab.
        int following = (current + 1) % titles.length;
        activity.getBinding().switchBar.onPageScrolled(current, following, positionOffset);
        if (positionOffset == 0.0F) {
            activity.getBinding().switchBar.setSelectionAnimEnd(current);
        }
    }
}
