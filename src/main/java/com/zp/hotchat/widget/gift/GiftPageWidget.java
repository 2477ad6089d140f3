/*
 * Lays out up to eight gift cells on one page in a grid of four per row and tracks which one is
 * selected. setGifts copies the given gifts and, for each index, reuses or creates a
 * GiftItemWidget in mGiftItemWidgetArray, binds the gift to it, and asks SvgaCache to watch the
 * gift's content when it is not cached. When nothing is selected yet, the first bound cell becomes
 * selected; clicks move the selection and report the new gift to the GiftSelectListener. Cells are
 * positioned from mItemWidth, mItemHeight and mSpaceH, and mItemWidth must be positive when a cell
 * is created for it to be added as a child.
 */
package com.zp.hotchat.widget.gift;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.luck.picture.lib.camera.view.lllIlllll1_2;
import com.luck.picture.lib.lllIlllll11_2;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.GiftItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.user.SvgaCache;

import util.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.ActionRunnable3;

import app.dispatch.TaskRunnable;

public final class GiftPageWidget extends FrameLayout {
    /**
     * Notified with the gift whenever selection moves to a different cell; may be null.
     */
    public GiftSelectListener action;
    public boolean darkMode;
    /**
     * Row height in pixels, 120 dp rounded at construction; cells are placed one full row apart.
     */
    public int mItemHeight;
    /**
     * Cell width in pixels. It starts at 0 and must be set through setMItemWidth, otherwise new
     * cells are kept in the map but never added as children.
     */
    public int mItemWidth;
    /**
     * Currently selected cell. It stays null until setGifts binds its first cell or a click picks
     * one.
     */
    public GiftItemWidget mSelectedView;
    public final View.OnClickListener onClickListener;
    public ArrayList<GiftItem> mGiftItemArray = new ArrayList<>();
    /**
     * Cells keyed by page index, iterated in creation order. Later setGifts calls reuse these
     * entries instead of rebuilding them.
     */
    public Map<Integer, GiftItemWidget> mGiftItemWidgetArray = new LinkedHashMap<>();
    /**
     * Horizontal offset in pixels added to every cell's start margin, 5 dp rounded.
     */
    public int mSpaceH;
    public static final int DEFAULT_INDEX = 0;

    public interface GiftSelectListener {
        void onGiftSelected(GiftPageWidget giftPageWidget, GiftItem giftItem);
    }

    public GiftPageWidget(Context context) {
        super(context);
        ChatApplication.Companion companion = ChatApplication.INSTANCE;
        // Rounds dp to pixels: at density 2.0, 120 dp gives 240.5, truncated to 240, and 5 dp
        // gives 10.5, truncated to 10.
        this.mItemHeight = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 120.0f) + 0.5f);
        this.mSpaceH = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 5.0f) + 0.5f);
        this.onClickListener = new com.luck.picture.lib.camera.view.lllIlllll1I_2(this, 6);
        // Posted to run later on the UI thread. Only this constructor posts it; onFinishInflate
        // posts it for views inflated from XML.
        post(new ActionRunnable3(this, 18));
    }

    public static void onClickListener$lambda$0(GiftPageWidget giftPageWidget, View view) {
        // Every cell is updated, so only the clicked one shows the selected background, even when
        // it was already selected.
        for (GiftItemWidget giftItemWidget : giftPageWidget.mGiftItemWidgetArray.values()) {
            giftItemWidget.setSelected(Intrinsics.areEqual(giftItemWidget, view));
        }
        // A re-click on the current cell, or a click from a view that is not a cell, stops here
        // without notifying the listener.
        if (Intrinsics.areEqual(giftPageWidget.mSelectedView, view) || !(view instanceof GiftItemWidget)) {
            return;
        }
        giftPageWidget.mSelectedView = (GiftItemWidget) view;
        GiftSelectListener giftSelectListener = giftPageWidget.action;
        if (giftSelectListener != null) {
            giftSelectListener.onGiftSelected(giftPageWidget, ((GiftItemWidget) view).getMGiftItem());
        }
    }

    // Four items per row
    public final Point calcItemPosition(int position) {
        // Example: position 5 with mItemWidth 200 and mSpaceH 10 gives column 1 and row 1, so the
        // cell starts at x 210 and y mItemHeight.
        int column = position % 4;
        int row = position / 4;
        return new Point(column * this.mItemWidth + this.mSpaceH, row * this.mItemHeight);
    }

    public final GiftSelectListener getAction() {
        return this.action;
    }

    public final boolean getDarkMode() {
        return this.darkMode;
    }

    public final ArrayList<GiftItem> getMGiftItemArray() {
        return this.mGiftItemArray;
    }

    public final Map<Integer, GiftItemWidget> getMGiftItemWidgetArray() {
        return this.mGiftItemWidgetArray;
    }

    public final int getMItemHeight() {
        return this.mItemHeight;
    }

    public final int getMItemWidth() {
        return this.mItemWidth;
    }

    public final GiftItemWidget getMSelectedView() {
        return this.mSelectedView;
    }

    public final int getMSpaceH() {
        return this.mSpaceH;
    }

    public final View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }

    public final GiftItemWidget getSelected() {
        return this.mSelectedView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views inflated from XML use the two- and three-argument constructors, which do not post
        // this task, so it is posted here instead.
        post(new ActionRunnable3(this, 18));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setAction(GiftSelectListener giftSelectListener) {
        this.action = giftSelectListener;
    }

    public final void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Replaces the stored gift list, then binds cells index by index. The loop returns early at
     * index 8 or at the first null entry.
     */
    public final void setGifts(GiftItem[] giftItemList) {
        this.mGiftItemArray.clear();
        for (GiftItem giftItem : giftItemList) {
            this.mGiftItemArray.add(giftItem);
        }
        int size = this.mGiftItemArray.size();
        int index = 0;
        while (index < size) {
            int nextIndex = index + 1;
            GiftItem item;
            // At most eight gifts per page
            if (index >= 8 || (item = ListUtils.getOrNull(this.mGiftItemArray, index)) == null) {
                return;
            }
            GiftItemWidget giftItemWidget = this.mGiftItemWidgetArray.get(Integer.valueOf(index));
            // Each index gets its cell built only once: inflated, then initialised, then given the
            // shared click listener. This order matters because initView needs the binding that
            // inflateCtxView sets.
            if (giftItemWidget == null) {
                Context context = getContext();
                giftItemWidget = new GiftItemWidget(context, this.darkMode);
                Context widgetContext = giftItemWidget.getContext();
                giftItemWidget.setMCtxView(giftItemWidget.inflateCtxView(giftItemWidget));
                giftItemWidget.initView(widgetContext);
                giftItemWidget.setOnClickListener(this.onClickListener);
                // Without a known width, the cell is stored in the map but not added to this
                // layout.
                if (this.mItemWidth > 0) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.mItemWidth, -2);
                    // Gravity.TOP | Gravity.START
                    layoutParams.gravity = 8388659;
                    Point pointCalcItemPosition = calcItemPosition(index);
                    layoutParams.setMarginStart(pointCalcItemPosition.x);
                    layoutParams.topMargin = pointCalcItemPosition.y;
                    addView(giftItemWidget, layoutParams);
                }
                this.mGiftItemWidgetArray.put(Integer.valueOf(index), giftItemWidget);
            }
            // Assigned directly on the field, after which a task carrying the gift is posted on
            // the cell.
            giftItemWidget.mGiftItem = item;
            giftItemWidget.post(new TaskRunnable(giftItemWidget, item, 9));
            GiftItem mGiftItem = giftItemWidget.mGiftItem;
            if (mGiftItem != null) {
                String contentUrl = mGiftItem.getContentUrl();
                if (contentUrl != null) {
                    // Fetch the gift content into the cache when it is missing
                    SvgaCache.Companion companion = SvgaCache.INSTANCE;
                    if (!companion.getInstance().isCached(contentUrl)) {
                        companion.getInstance().watchProgress(contentUrl);
                    }
                }
            }
            // Auto-selects the first bound cell only when nothing is selected yet. A later
            // setGifts therefore keeps the earlier selected cell and fires no callback.
            if (this.mSelectedView == null) {
                this.mSelectedView = giftItemWidget;
                giftItemWidget.setSelected(true);
                GiftSelectListener giftSelectListener = this.action;
                if (giftSelectListener != null) {
                    giftSelectListener.onGiftSelected(this, item);
                }
            }
            index = nextIndex;
        }
    }

    public final void setMGiftItemArray(ArrayList<GiftItem> arrayList) {
        this.mGiftItemArray = arrayList;
    }

    public final void setMGiftItemWidgetArray(Map<Integer, GiftItemWidget> map) {
        this.mGiftItemWidgetArray = map;
    }

    public final void setMItemHeight(int height) {
        this.mItemHeight = height;
    }

    public final void setMItemWidth(int width) {
        this.mItemWidth = width;
    }

    public final void setMSelectedView(GiftItemWidget giftItemWidget) {
        this.mSelectedView = giftItemWidget;
    }

    public final void setMSpaceH(int space) {
        this.mSpaceH = space;
    }

    public GiftPageWidget(Context context, AttributeSet attributeSet) {
        // Computes the same dp sizes as the one-argument constructor but posts no task.
        super(context, attributeSet);
        this.mItemHeight = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.INSTANCE).density * 120.0f) + 0.5f);
        this.mSpaceH = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.INSTANCE).density * 5.0f) + 0.5f);
        this.onClickListener = new lllIlllll1_2(this, 8);
    }

    public GiftPageWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mItemHeight = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.INSTANCE).density * 120.0f) + 0.5f);
        this.mSpaceH = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.INSTANCE).density * 5.0f) + 0.5f);
        this.onClickListener = new lllIlllll11_2(this, 8);
    }
}
