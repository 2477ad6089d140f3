/*
 * Lays out child views in a fixed grid of equal square-ish cells and animates them between cells
 * when a child is inserted or removed. Cell offsets come from positionOf, which uses mItemSize,
 * mColNumber and mInterval, and children are placed by writing start and top margins into their
 * FrameLayout params. insertChild and removeChild shift the later children one cell and queue
 * AnimationItems. The ReactiveTimer then calls AnimationTicker every 20 ms, which steps each item,
 * drops finished ones and stops the timer once the list is empty. showImageViewer gathers the
 * source paths of the ImageItemBtn children and opens a full-screen viewer starting at the tapped
 * one.
 */
package com.zp.hotchat.widget.dynamic;

import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.ImageViewerXPop;
import com.zp.hotchat.entity.SimpleUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.lxj.xpopup.interfaces.SrcViewUpdater;
import com.lxj.xpopup.core.PopupConfig;
import app.util.ReactiveTimer;
import app.util.TickListener;

public final class ChoseImageWidget extends FrameLayout {

  public static final int DEFAULT_INDEX;

  /**
   * Grid order of the managed children, kept apart from the ViewGroup's own child list; an entry's
   * index is the cell it sits in, so every insert or remove must keep this list and addView or
   * removeView in step.
   */
  public ArrayList<View> mChildList;
  public int mMaxItems = 9;
  public SizeF mItemSize = new SizeF(0, 0);
  public int mColNumber = 1;
  /**
   * Gap between cells in both directions: two density-independent pixels in pixels, so 4 px at
   * density 2.
   */
  public float mInterval = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 2.0F;
  /**
   * Moves still in progress; it is read and pruned by AnimationTicker on each tick and appended to
   * by scheduleAnimation.
   */
  public final List<AnimationItem> mAnimationList;
  /**
   * Last measured width; onMeasure recomputes cell size only when the width differs from this
   * value.
   */
  public int mWidth;
  public TickListener onTime;
  public ReactiveTimer mTimerCallback;

  /**
   * clickIndex counts only ImageItemBtn children, so it is the tapped image's index in
   * srcPathList. For example, with children [image, image, add-button, image], tapping the last
   * one gives index 2.
   */
  public final void showImageViewer(View clickView, SimpleUserInfo simpleUserInfo) {
    int clickIndex = -1;
    ImageItemBtn startView = null;
    ArrayList srcPathList = new ArrayList();

    for (View view : this.mChildList) {
      if (view instanceof ImageItemBtn) {
        if (Objects.equals(view, clickView)) {
          clickIndex = srcPathList.size();
          startView = (ImageItemBtn) view;
        }

        srcPathList.add(((ImageItemBtn) view).getSourcePath());
      }
    }

    if (!srcPathList.isEmpty()) {
      PopupConfig config = new PopupConfig();
      Context context = this.getContext();
      ImageView view = startView.getContentView();
      // When the viewer pages to a position, finds the child whose source path matches that page
      // so the viewer has the right on-screen view to return to; if two children share a path, the
      // first one wins.
      SrcViewUpdater updater = new SrcViewUpdater() {
        @Override
        public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
          for (View child : ChoseImageWidget.this.getMChildList()) {
            if (!(child instanceof ImageItemBtn)) {
              continue;
            }

            ImageItemBtn item = (ImageItemBtn) child;
            // Positions outside the list yield null, and null matches only a child whose source
            // path is also null.
            Object shownPath = position >= 0 && position < srcPathList.size() ? srcPathList.get(position) : null;
            if (Objects.equals(item.getSourcePath(), shownPath)) {
              popupView.llIll1I11I(item.getContentView(), popupView.lIllI111l);
              popupView.llIllll111();
              break;
            }
          }
        }
      };
      ImageViewerXPop xpop = new ImageViewerXPop(context, null);
      xpop.mSimpleUserInfo = simpleUserInfo;
      // Passes the tapped image's content view with its index, then the full path list and a
      // Glide-based loader below, before the popup is shown by the last call.
      xpop.llIll1I11I(view, clickIndex);
      xpop.lIllI11Il = srcPathList;
      xpop.lIll1llI = false;
      xpop.llIll1llll = false;
      xpop.lIll1ll = false;
      xpop.lIll1llI1 = context.getResources().getColor(R.color.ri);
      xpop.lIllI11I1 = updater;
      xpop.lIllI11I = new ImageViewerXPop.GlideImageLoader();
      if (!((Object) xpop instanceof CenterPopupView) && !((Object) xpop instanceof BottomPopupView)) {
        boolean isAttachPopup = (Object) xpop instanceof AttachPopupView;
      }

      Objects.requireNonNull(config);
      xpop.lIllI1l = config;
      xpop.llIllll1II();
    }
  }

  public final int getMWidth() {
    return this.mWidth;
  }

  public final void setMWidth(int mWidth) {
    this.mWidth = mWidth;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Cell size is recomputed only when the measured width changes, not on every measure pass.
    if (this.mWidth != this.getMeasuredWidth()) {
      this.mWidth = this.getMeasuredWidth();
      float dim;
      // With one column the configured width is kept. Otherwise the content width is split evenly
      // after the gaps. For example, 1000 px with no padding, 3 columns and a 4 px gap gives (1000
      // − 8) / 3 ≈ 330.7 px.
      if (this.mColNumber == 1) {
        dim = this.mItemSize.getWidth();
      } else {
        float contentWidth = this.mWidth - this.getPaddingStart() - this.getPaddingEnd();
        dim = (contentWidth - (this.mColNumber - 1) * this.mInterval) / this.mColNumber;
      }

      // Cells only ever shrink to fit, and always become square. If the computed size is not
      // smaller than the current width, nothing is resized or moved.
      if (dim < this.mItemSize.getWidth()) {
        this.mItemSize = new SizeF(dim, dim);
        int count = this.mChildList.size();

        for (int i = 0; i < count; ++i) {
          View view = this.mChildList.get(i);
          PointF pos = this.positionOf(i);
          ViewGroup.LayoutParams p = view.getLayoutParams();
          if (p instanceof FrameLayout.LayoutParams) {
            p.width = (int) this.mItemSize.getWidth();
            p.height = (int) this.mItemSize.getHeight();
            ((FrameLayout.LayoutParams) p).setMarginStart((int) pos.x);
            ((FrameLayout.LayoutParams) p).topMargin = (int) pos.y;
            view.setLayoutParams(p);
          }
        }
      }
    }

  }

  // Top-left offset of the grid cell at the given index.
  public final PointF positionOf(int idx) {
    // mColNumber must be non-zero, or the division throws. With 3 columns, index 4 gives row 1,
    // column 1, so the offset is (width + gap, height + gap).
    int row = idx / this.mColNumber;
    int col = idx % this.mColNumber;
    float x = col <= 0 ? 0.0F : this.mInterval * col;
    float y = row > 0 ? this.mInterval * row : 0.0F;
    return new PointF(this.mItemSize.getWidth() * col + x, this.mItemSize.getHeight() * row + y);
  }

  public final void moveTo(View view, PointF point) {
    String src = point.toString();
    // Hands the point's text to the tagged output in chunks of at most 1024 characters.
    int end;
    for (int start = 0; start < src.length(); start = end) {
      int segLen = src.length() - start;
      if (segLen > 1024) {
        segLen = 1024;
      }

      String tag = "zp_" + "move";
      end = segLen + start;
      androidx.fragment.app.MiscHelpers.logSubstring(src, start, end,
              "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
    }

    // Only FrameLayout params carry the margins used for placement; a view with other params keeps
    // its position.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params instanceof FrameLayout.LayoutParams) {
      ((FrameLayout.LayoutParams) params).setMarginStart((int) point.x);
      ((FrameLayout.LayoutParams) params).topMargin = (int) point.y;
      view.setLayoutParams(params);
    }

  }

  /**
   * Returns the grid index by equality, or -1 when the view is not managed.
   */
  public final int indexInChildList(View view) {
    int count = this.mChildList.size();

    for (int i = 0; i < count; ++i) {
      if (Objects.equals(this.mChildList.get(i), view)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Counts exact class matches only; instances of a subclass of the given type are not counted.
   */
  public final int countChildrenOfType(Class<?> type) {
    int count = 0;

    for (View elem : this.mChildList) {
      if (Objects.equals(elem.getClass(), type)) {
        ++count;
      }
    }

    return count;
  }

  /**
   * The new view is added to the layout at the current cell size before the later children are
   * shifted. The shifting uses their old indices, so each one animates from cell i to cell i + 1.
   */
  public final void insertChild(View view, int idx) {
    this.addView(view, (int) this.mItemSize.getWidth(), (int) this.mItemSize.getHeight());
    int count = this.mChildList.size();

    for (int i = idx; i < count; ++i) {
      // The test uses the insert index, not i, so when idx + 1 reaches mMaxItems, every shifted
      // child is hidden instead of moved.
      if (idx + 1 >= this.mMaxItems) {
        this.mChildList.get(i).setVisibility(View.GONE);
      } else {
        this.mChildList.get(i).setVisibility(View.VISIBLE);
        this.scheduleAnimation(this.mChildList.get(i), this.positionOf(i), this.positionOf(i + 1));
      }
    }

    // Inserting into the list only after the loop keeps the loop's indices pointing at the
    // children's old cells. The new view jumps straight to its cell without animating.
    this.mChildList.add(idx, view);
    this.moveTo(view, this.positionOf(idx));
  }

  /**
   * Marks the first queued move of this view as finished. That move is then discarded on the next
   * tick without being stepped again, so it cannot reposition a detached view.
   */
  public final void removeChild(View view) {
    for (AnimationItem item : this.mAnimationList) {
      if (Objects.equals(item.view, view)) {
        item.elapsed = Long.MAX_VALUE;
        break;
      }
    }

    int removedIndex = this.indexInChildList(view);
    if (removedIndex >= 0) {
      int count = this.mChildList.size();

      for (int i = removedIndex + 1; i < count; ++i) {
        // Each child after the removed one animates from cell i back to cell i − 1. All of them
        // are hidden instead when removedIndex − 1 is at least mMaxItems.
        if (removedIndex - 1 >= this.mMaxItems) {
          this.mChildList.get(i).setVisibility(View.GONE);
        } else {
          this.mChildList.get(i).setVisibility(View.VISIBLE);
          this.scheduleAnimation(this.mChildList.get(i), this.positionOf(i), this.positionOf(i - 1));
        }
      }
    }

    // An unmanaged view has removedIndex -1, skips the shift and is still passed to removeView.
    this.mChildList.remove(view);
    this.removeView(view);
  }

  public final void scheduleAnimation(View view, PointF from, PointF to) {
    // A move whose start and end are equal is not queued, so no tick is spent on it.
    if (from.x == to.x && from.y == to.y) {
      return;
    }

    // Each move lasts 200 ms, which at the 20 ms tick is about ten steps.
    this.mAnimationList.add(new AnimationItem(view, from, to, 200L));
    this.mTimerCallback.start();
  }

  public final ArrayList<View> getMChildList() {
    return this.mChildList;
  }

  public final void setMChildList(ArrayList<View> mChildList) {
    this.mChildList = mChildList;
  }

  public final int getMMaxItems() {
    return this.mMaxItems;
  }

  public final void setMMaxItems(int mMaxItems) {
    this.mMaxItems = mMaxItems;
  }

  public final SizeF getMItemSize() {
    return this.mItemSize;
  }

  public final void setMItemSize(SizeF mItemSize) {
    this.mItemSize = mItemSize;
  }

  public final int getMColNumber() {
    return this.mColNumber;
  }

  public final void setMColNumber(int mColNumber) {
    this.mColNumber = mColNumber;
  }

  public final float getMInterval() {
    return this.mInterval;
  }

  public final void setMInterval(float mInterval) {
    this.mInterval = mInterval;
  }

  public final List<AnimationItem> getMAnimationList() {
    return this.mAnimationList;
  }

  public final TickListener getOnTime() {
    return this.onTime;
  }

  public final void setOnTime(TickListener onTime) {
    this.onTime = onTime;
  }

  public final ReactiveTimer getMTimerCallback() {
    return this.mTimerCallback;
  }

  public final void setMTimerCallback(ReactiveTimer mTimerCallback) {
    this.mTimerCallback = mTimerCallback;
  }

  /**
   * The attribute-based constructors keep the default one column and zero cell size until the
   * setters are called.
   */
  public ChoseImageWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mChildList = new ArrayList<>();
    this.mAnimationList = new ArrayList<>();
    TickListener ticker = new AnimationTicker(this);
    this.onTime = ticker;
    // The timer ticks every 20 ms and drives AnimationTicker on the main looper (it moves views);
    // the interval runs on the cache thread.
    this.mTimerCallback = new ReactiveTimer(20L, ticker, Looper.getMainLooper(), ChatApplication.Companion.getInstance().cacheThread.getLooper());
  }

  public ChoseImageWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.mChildList = new ArrayList<>();
    this.mAnimationList = new ArrayList<>();
    TickListener ticker = new AnimationTicker(this);
    this.onTime = ticker;
    this.mTimerCallback = new ReactiveTimer(20L, ticker, Looper.getMainLooper(), ChatApplication.Companion.getInstance().cacheThread.getLooper());
  }

  /**
   * Column count and cell size are applied after the timer is built, overriding the defaults.
   */
  public ChoseImageWidget(Context context, SizeF itemSize, int colNum) {
    super(context);
    this.mChildList = new ArrayList<>();
    this.mAnimationList = new ArrayList<>();
    TickListener ticker = new AnimationTicker(this);
    this.onTime = ticker;
    this.mTimerCallback = new ReactiveTimer(20L, ticker, Looper.getMainLooper(), ChatApplication.Companion.getInstance().cacheThread.getLooper());
    this.mColNumber = colNum;
    this.mItemSize = itemSize;
  }

  // A running move of a child view from startPoint to endPoint.
  public static final class AnimationItem {
    /**
     * Milliseconds advanced so far, capped at duration by the ticker. A value at or past duration
     * means the move is finished.
     */
    public long elapsed;
    public final View view;
    public final PointF startPoint;
    public final PointF endPoint;
    public final long duration;

    public AnimationItem(View view, PointF startPoint, PointF endPoint, long duration) {
      this.view = view;
      this.startPoint = startPoint;
      this.endPoint = endPoint;
      this.duration = duration;
    }

    @Override
    public String toString() {
      return "AnimationItem(view=" + this.view + ", startPoint=" + this.startPoint + ", endPoint=" + this.endPoint + ", duration=" + this.duration + ')';
    }

    /**
     * Equality and hash use the view, both points and duration but not elapsed, so advancing a
     * move does not change its hash.
     */
    @Override
    public int hashCode() {
      int result = this.view.hashCode() * 31;
      result = (this.startPoint.hashCode() + result) * 31;
      result = (this.endPoint.hashCode() + result) * 31;
      return result + (int) (this.duration ^ this.duration >>> 32);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (!(o instanceof AnimationItem)) {
        return false;
      }

      AnimationItem other = (AnimationItem) o;
      if (!Objects.equals(this.view, other.view)) {
        return false;
      }

      if (!Objects.equals(this.startPoint, other.startPoint)) {
        return false;
      }

      if (!Objects.equals(this.endPoint, other.endPoint)) {
        return false;
      }

      return this.duration == other.duration;
    }
  }

  public static final class AnimationTicker implements TickListener {
    public final ChoseImageWidget widget;

    public AnimationTicker(ChoseImageWidget widget) {
      this.widget = widget;
    }

    @Override
    public void onTick(long timestamp, long deltaMillis) {
      // Finished items are removed through the iterator, which avoids a
      // ConcurrentModificationException while the list is being walked.
      Iterator<AnimationItem> iterator = this.widget.getMAnimationList().iterator();
      while (iterator.hasNext()) {
        if (this.advance(iterator.next(), deltaMillis)) {
          iterator.remove();
        }
      }

      // The timer stops as soon as no moves remain, and scheduleAnimation starts it again.
      if (this.widget.getMAnimationList().isEmpty()) {
        this.widget.getMTimerCallback().stop();
      }

    }

    // Moves the item's view one step along its path; returns true once the item has finished.
    private boolean advance(AnimationItem it, long delta) {
      long elapsed = it.elapsed;
      long duration = it.duration;
      boolean running;
      // An item already at or past its duration is reported finished without moving its view. This
      // is how removeChild's Long.MAX_VALUE takes effect.
      if (elapsed >= duration) {
        running = false;
      } else {
        it.elapsed = elapsed + delta;
        if (it.elapsed > duration) {
          it.elapsed = duration;
        }

        running = true;
      }

      if (running) {
        // Linear interpolation. For example, 60 ms into a 200 ms move from (0,0) to (100,0) gives
        // a ratio of 0.3 and a point of (30,0). The last step lands exactly on the end point
        // because elapsed is clamped.
        float ratio = (float) it.elapsed / duration;
        PointF start = it.startPoint;
        PointF end = it.endPoint;
        PointF point = new PointF((end.x - start.x) * ratio + start.x, (end.y - start.y) * ratio + start.y);
        int defaultIndex = ChoseImageWidget.DEFAULT_INDEX;
        this.widget.moveTo(it.view, point);
      }

      return !running;
    }
  }

  static {
    DEFAULT_INDEX = 0;
  }
}
