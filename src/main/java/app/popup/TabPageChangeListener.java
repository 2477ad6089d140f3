/*
 * Drives MainActivity's tab header from ViewPager scroll callbacks. When scrolling settles on a
 * new page, it moves the switch bar selection, tells each lazy fragment whether it is visible,
 * shows only that page's background image and sets the container colour. While scrolling, it
 * cross-fades the two neighbouring images and blends their colours. It assumes this object is a
 * MainActivity.PageListener.
 */
package app.popup;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

import app.session.ColorBlender;

import app.main.chat.LazyLoadFragment;

public abstract class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Index of the last settled page; it starts at 0, so settling on page 0 first does not trigger
     * an update.
     */
    public int lastPosition;
    /**
     * Offset from the previous callback; 0 means settled, or that no scroll frame has been seen
     * yet.
     */
    public float lastOffset;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滚动停止：位置变化时更新选中状态、顶部背景图和背景色
        if (positionOffset == 0.0F) {
            // Resetting to 0 makes the first frame of the next drag take the record-only path
            // below.
            lastOffset = 0.0F;
            if (position != lastPosition) {
                lastPosition = position;
                // The cast throws ClassCastException for any subclass other than
                // MainActivity.PageListener.
                final MainActivity.PageListener listener = (MainActivity.PageListener) this;
                ((LKSwitchBar) listener.this$0.getBinding().switchBar).setSelectionAnimEnd(position);

                int fragmentsNum2 = listener.this$0.getFragments().size();
                for(int idx = 0; idx < fragmentsNum2; ++idx) {
                    Object item = listener.this$0.getFragments().get(idx);
                    Fragment fragment = (Fragment)item;
                    // Only LazyLoadFragment pages are notified; idx == position is true for
                    // exactly one of them.
                    if (fragment instanceof LazyLoadFragment) {
                        ((LazyLoadFragment)fragment).onVisibleChanged(idx == position);
                    }
                }

                int bgNum2 = listener.this$0.tabIcons.size();
                for(int i = 0; i < bgNum2; ++i) {
                    Object icon = listener.this$0.tabIcons.get(i);
                    ImageView bg = (ImageView)icon;
                    int n;
                    if (i == position) {
                        // Alpha is restored to 1 because a drag may have left the selected image
                        // partly faded.
                        bg.setAlpha(1.0F);
                        n = 0;
                    } else {
                        // 8 is View.GONE and 0 is View.VISIBLE.
                        n = 8;
                    }
                    bg.setVisibility(n);
                }

                // tabColors must hold an entry for every page index.
                Object color = listener.this$0.tabColors.get(position);
                final int endColor = ((Number)color).intValue();
                ((FrameLayout)listener.this$0.getBinding().container).setBackgroundColor(endColor);
            }
        } else {
            // 上次偏移量为零时只记录本次偏移量
            if (lastOffset == 0.0F) {
                // The first frame of a drag only stores the offset; visuals update from the next
                // frame on.
                lastOffset = positionOffset;
                return;
            }
            final int direction = Float.compare(lastOffset, positionOffset);
            lastOffset = positionOffset;

            // ViewPager reports the left-hand page plus an offset toward the right, so tabIcons
            // and tabColors must also have an entry at position + 1.
            int nextPos = position + 1;
            // 滚动过程中的动画效果
            MainActivity.PageListener pageListener = (MainActivity.PageListener) this;
            ((LKSwitchBar) pageListener.this$0.getBinding().switchBar).onPageScrolled(position, nextPos, positionOffset);
            final MainActivity mainActivity = pageListener.this$0;
            Object befIconItem = mainActivity.tabIcons.get(position);
            final ImageView befIcon = (ImageView)befIconItem;
            Object nextIconItem = mainActivity.tabIcons.get(nextPos);
            final ImageView nextIcon = (ImageView)nextIconItem;
            befIcon.setVisibility(0);
            nextIcon.setVisibility(0);
            // At offset 0.3 the current image shows at alpha 0.7 and the next one at 0.3.
            befIcon.setAlpha(1.0F - positionOffset);
            nextIcon.setAlpha(positionOffset);

            Object befColorItem = mainActivity.tabColors.get(position);
            final int befColor = ((Number)befColorItem).intValue();
            Object nextColorItem = mainActivity.tabColors.get(nextPos);
            final int nextColor = ((Number)nextColorItem).intValue();
            // When both pages share a colour, the container keeps the colour it already has and no
            // blend is computed.
            if (befColor != nextColor) {
                final int blendedColor = ColorBlender.blend(befColor, nextColor, positionOffset);
                ((FrameLayout)pageListener.this$0.getBinding().container).setBackgroundColor(blendedColor);
            }
        }
    }

}
