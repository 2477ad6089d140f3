/*
 * Shows package items as horizontally swiped pages in a ViewPager2, with a thin bar indicator
 * underneath, and reports the selected item to a PackageGroupListener. initViews builds the view
 * tree, either from the darkMode constructor or from onFinishInflate after XML inflation, so
 * darkMode and the content margins must be set before it runs. Page views are kept in
 * packageItemsPages by page position: obtainPageView creates a PackagePageWidget for an empty
 * slot, and the adapter hands that same object back for its position. A page change updates
 * currentPage, slides the indicator bar by one item width per page and forwards the shown page's
 * selection, while item taps on pages pass through PageActionDelegate.
 */
package com.zp.hotchat.widget.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.widget.layout.NestedScrollableHost;

import app.chat.MessageDispatchRunnable;
import app.user.UserManager;

import java.util.ArrayList;

import util.ListUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PackageGroupWidget extends FrameLayout{
   /**
    * Given to every page that obtainPageView creates. The constructors install a
    * PageActionDelegate, so a tap reaches action only when it comes from the current page.
    */
   public PackagePageWidget.OnItemSelectListener pageAction;
   public PackageGroupWidget.PackageGroupListener action;
   public ViewPager2 viewPager;
   public FrameLayout indicator;
   /**
    * The moving bar inside indicator. setSelected sets its start margin to position times
    * indicatorItemWidth.
    */
   public View indicatorItem;
   public Drawable indicatorDrawable;
   public Drawable indicatorItemDrawable;
   /**
    * Pixel sizes computed in the constructors from 12dp and 3dp.
    */
   public int indicatorItemWidth;
   public int indicatorItemHeight;
   /**
    * Page views indexed by page position. They are read with ListUtils.getOrNull and filled by
    * obtainPageView with ArrayList.set, so a slot must already exist before a page can be created
    * for it.
    */
   public ArrayList<PackagePageWidget> packageItemsPages;
   /**
    * The page total the adapter reports and the basis of updateIndicatorWidth. Within this class
    * it changes only through setPageCount, so callers must update it together with
    * packageItemsPages.
    */
   public int pageCount;
   public int pageSize;
   public int currentPage;
   public boolean darkMode;
   public int contentMarginStart;
   public int contentMarginEnd;
   public int contentMarginTop;
   public int contentMarginBottom;
   public static final int INITIAL_PAGE = 0;

   public final PackageGroupWidget.PackageGroupListener getAction() {
      return this.action;
   }

   public final void setAction(PackageGroupWidget.PackageGroupListener action) {
      this.action = action;
   }

   public final int getContentMarginBottom() {
      return this.contentMarginBottom;
   }

   public final void setContentMarginBottom(int contentMarginBottom) {
      this.contentMarginBottom = contentMarginBottom;
   }

   public final int getContentMarginEnd() {
      return this.contentMarginEnd;
   }

   public final void setContentMarginEnd(int contentMarginEnd) {
      this.contentMarginEnd = contentMarginEnd;
   }

   public final int getContentMarginStart() {
      return this.contentMarginStart;
   }

   public final void setContentMarginStart(int contentMarginStart) {
      this.contentMarginStart = contentMarginStart;
   }

   public final int getContentMarginTop() {
      return this.contentMarginTop;
   }

   public final void setContentMarginTop(int contentMarginTop) {
      this.contentMarginTop = contentMarginTop;
   }

   /**
    * Looks up the current page, then that page's selected item widget, then its item. A missing
    * page, or a page with nothing selected, yields null.
    */
   public final PackageItem getCurrentItem() {
      PackagePageWidget page = (PackagePageWidget) ListUtils.getOrNull(this.packageItemsPages, this.currentPage);
      PackageItemWidget selected = page != null ? page.getSelected() : null;
      return selected != null ? selected.getPackageItem() : null;
   }

   public final int getCurrentPage() {
      return this.currentPage;
   }

   public final void setCurrentPage(int currentPage) {
      this.currentPage = currentPage;
   }

   public final boolean getDarkMode() {
      return this.darkMode;
   }

   public final void setDarkMode(boolean darkMode) {
      this.darkMode = darkMode;
   }

   /**
    * Throws Kotlin's UninitializedPropertyAccessException until initViews has created the
    * indicator. getMIndicatorItem and getMViewPager behave the same way.
    */
   public final FrameLayout getMIndicator() {
      FrameLayout indicator = this.indicator;
      if (indicator == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIndicator");
      }

      return indicator;
   }

   public final void setMIndicator(FrameLayout indicator) {
      Intrinsics.checkNotNullParameter(indicator, "<set-?>");
      this.indicator = indicator;
   }

   public final Drawable getMIndicatorDrawable() {
      return this.indicatorDrawable;
   }

   public final void setMIndicatorDrawable(Drawable indicatorDrawable) {
      this.indicatorDrawable = indicatorDrawable;
   }

   public final View getMIndicatorItem() {
      View indicatorItem = this.indicatorItem;
      if (indicatorItem == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIndicatorItem");
      }

      return indicatorItem;
   }

   public final void setMIndicatorItem(View indicatorItem) {
      Intrinsics.checkNotNullParameter(indicatorItem, "<set-?>");
      this.indicatorItem = indicatorItem;
   }

   public final Drawable getMIndicatorItemDrawable() {
      return this.indicatorItemDrawable;
   }

   public final void setMIndicatorItemDrawable(Drawable indicatorItemDrawable) {
      this.indicatorItemDrawable = indicatorItemDrawable;
   }

   public final int getMIndicatorItemHeight() {
      return this.indicatorItemHeight;
   }

   public final void setMIndicatorItemHeight(int indicatorItemHeight) {
      this.indicatorItemHeight = indicatorItemHeight;
   }

   public final int getMIndicatorItemWidth() {
      return this.indicatorItemWidth;
   }

   public final void setMIndicatorItemWidth(int indicatorItemWidth) {
      this.indicatorItemWidth = indicatorItemWidth;
   }

   public final ArrayList<PackagePageWidget> getMPackageItemsPages() {
      return this.packageItemsPages;
   }

   public final void setMPackageItemsPages(ArrayList<PackagePageWidget> packageItemsPages) {
      Intrinsics.checkNotNullParameter(packageItemsPages, "<set-?>");
      this.packageItemsPages = packageItemsPages;
   }

   public final ViewPager2 getMViewPager() {
      ViewPager2 viewPager = this.viewPager;
      if (viewPager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
      }

      return viewPager;
   }

   public final void setMViewPager(ViewPager2 viewPager) {
      Intrinsics.checkNotNullParameter(viewPager, "<set-?>");
      this.viewPager = viewPager;
   }

   public final PackagePageWidget.OnItemSelectListener getPageAction() {
      return this.pageAction;
   }

   public final void setPageAction(PackagePageWidget.OnItemSelectListener pageAction) {
      Intrinsics.checkNotNullParameter(pageAction, "<set-?>");
      this.pageAction = pageAction;
   }

   public final int getPageCount() {
      return this.pageCount;
   }

   public final void setPageCount(int pageCount) {
      this.pageCount = pageCount;
   }

   public final int getPageSize() {
      return this.pageSize;
   }

   public final void setPageSize(int pageSize) {
      this.pageSize = pageSize;
   }

   /**
    * Stretches the indicator track to one item width per page. For example, with 4 pages and a
    * 24px item the track becomes 96px.
    */
   public final void updateIndicatorWidth() {
      int width = this.pageCount * this.indicatorItemWidth;
      ViewGroup.LayoutParams params = this.getMIndicator().getLayoutParams();
      params.width = width;
      // The width was changed on the existing params object without calling setLayoutParams, so
      // requestLayout is needed to remeasure it.
      this.getMIndicator().requestLayout();
   }

   /**
    * Moves the indicator bar under the given page and reports that page's selected item. For
    * example, with a 24px item width, position 3 gives a 72px start margin.
    */
   public final void setSelected(int position) {
      int marginStart = position * this.indicatorItemWidth;
      ViewGroup.LayoutParams params = this.getMIndicatorItem().getLayoutParams();
      // initViews gives the bar FrameLayout.LayoutParams, which extend MarginLayoutParams. The
      // check guards against params of any other type.
      if (params instanceof MarginLayoutParams) {
         ((MarginLayoutParams)params).setMarginStart(marginStart);
         this.getMIndicatorItem().setLayoutParams(params);
      }

      // obtainPageView may create the page at this point. If the page has no selected item widget,
      // the listener receives a null item.
      View view = this.obtainPageView(position);
      if (view instanceof PackagePageWidget) {
         PackageItem item = null;
         PackageItemWidget selected = ((PackagePageWidget)view).getSelected();
         if (selected != null) {
            item = selected.getPackageItem();
         }

         PackageGroupWidget.PackageGroupListener listener = this.getAction();
         if (listener != null) {
            listener.onItemSelected(this, item);
         }
      }

   }

   @SuppressLint("UseCompatLoadingForDrawables")
   public final void initViews(Context context) {
      if (this.darkMode) {
         this.indicatorItemDrawable = context.getResources().getDrawable(R.drawable.f3);
         this.indicatorDrawable = context.getResources().getDrawable(R.drawable.fd);
      } else {
         this.indicatorItemDrawable = context.getResources().getDrawable(R.drawable.f3);
         this.indicatorDrawable = context.getResources().getDrawable(R.drawable.ei);
      }

      // The pager is wrapped in NestedScrollableHost, and that host receives the content margins.
      // The pager itself fills the host (-1 is MATCH_PARENT).
      FrameLayout host = (FrameLayout)(new NestedScrollableHost(context));
      this.setMViewPager(new ViewPager2(context));
      this.getMViewPager().setLayoutParams(new MarginLayoutParams(-1, -1));
      host.addView((View)this.getMViewPager());
      MarginLayoutParams contentParams = new MarginLayoutParams(-1, -1);
      contentParams.setMarginStart(this.contentMarginStart);
      contentParams.setMarginEnd(this.contentMarginEnd);
      contentParams.topMargin = this.contentMarginTop;
      contentParams.bottomMargin = this.contentMarginBottom;
      this.addView((View)host, (ViewGroup.LayoutParams)contentParams);
      this.setMIndicator(new FrameLayout(context));
      Drawable indicatorBackground = this.indicatorDrawable;
      if (indicatorBackground != null) {
         this.getMIndicator().setBackground(indicatorBackground);
      }

      this.setMIndicatorItem(new View(context));
      Drawable indicatorItemBackground = this.indicatorItemDrawable;
      if (indicatorItemBackground != null) {
         this.getMIndicatorItem().setBackground(indicatorItemBackground);
      }

      // The bar is one item wide and sits at the track's start until setSelected moves it.
      LayoutParams indicatorParams = new LayoutParams(this.indicatorItemWidth, this.indicatorItemHeight);
      this.getMIndicator().addView(this.getMIndicatorItem(), (ViewGroup.LayoutParams)indicatorParams);
      // The track also starts one item wide. updateIndicatorWidth widens it to pageCount items.
      indicatorParams = new LayoutParams(this.indicatorItemWidth, this.indicatorItemHeight);
      // bottom | center_horizontal
      indicatorParams.gravity = 81;
      this.addView((View)this.getMIndicator(), (ViewGroup.LayoutParams)indicatorParams);
      this.getMViewPager().setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
         @Override
         public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = PackageGroupWidget.this.obtainPageView(viewType);
            return (RecyclerView.ViewHolder)(new PageViewHolder(view));
         }

         // Using the position as the view type gives every page its own type. RecyclerView then
         // never reuses one page's holder for another position, and onCreateViewHolder receives
         // the position as viewType.
         @Override
         public int getItemViewType(int position) {
            return position;
         }

         @Override
         public int getItemCount() {
            return PackageGroupWidget.this.getPageCount();
         }

         // Binding is empty because each holder already wraps the page object for its position.
         @Override
         public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
         }
      });
      this.getMViewPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
         @Override
         public void onPageSelected(int position) {
            super.onPageSelected(position);
            PackageGroupWidget.this.setCurrentPage(position);
            // setSelected is skipped when no slot exists yet for the selected position.
            if (PackageGroupWidget.this.getMPackageItemsPages().size() > position) {
               PackageGroupWidget.this.setSelected(position);
            }

         }
      });
   }

   /**
    * Returns the cached page for a position, or creates a PackagePageWidget when the slot holds
    * nothing. The new page inherits darkMode and pageAction and is stored back in the slot.
    */
   public final View obtainPageView(int position) {
      View view = (View)ListUtils.getOrNull(this.packageItemsPages, position);
      if (view == null) {
         Context context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "context");
         PackagePageWidget page = new PackagePageWidget(context);
         view = (View)page;
         page.setDarkMode(this.darkMode);
         // ArrayList.set only replaces an existing element. The list must already have at least
         // position+1 entries, for example null placeholders.
         this.packageItemsPages.set(position, page);
         page.setAction(this.pageAction);
         page.setLayoutParams(new LayoutParams(-1, -1));
         // Posts a MessageDispatchRunnable built with this widget, the position and 1 through the
         // UserManager instance, so it runs after this call returns.
         UserManager.companion.getInstance().post((Runnable)(new MessageDispatchRunnable(this, position, 1)));
      }

      return view;
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      this.initViews(context);
   }

   /**
    * Builds the views immediately, using the darkMode argument and the default zero margins.
    */
   public PackageGroupWidget(Context context, boolean darkMode) {
      super(context);
      // dp to px
      this.indicatorItemWidth = (int)(12.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F);
      this.indicatorItemHeight = (int)(3.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F);
      this.packageItemsPages = new ArrayList();
      this.pageSize = 8;
      this.pageAction = new PageActionDelegate(this);
      this.darkMode = darkMode;
      this.initViews(context);
   }

   /**
    * View building is deferred to onFinishInflate. darkMode keeps its default false unless
    * setDarkMode is called before inflation finishes.
    */
   public PackageGroupWidget(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      this.indicatorItemWidth = (int)(12.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F);
      this.indicatorItemHeight = (int)(3.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F);
      this.packageItemsPages = new ArrayList();
      this.pageSize = 8;
      this.pageAction = new PageActionDelegate(this);
   }

   public PackageGroupWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      this.indicatorItemWidth = (int)(12.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F);
      this.indicatorItemHeight = (int)(3.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F);
      this.packageItemsPages = new ArrayList();
      this.pageSize = 8;
      this.pageAction = new PageActionDelegate(this);
   }

   // Forwards a selection only when it comes from the page currently shown
   public static final class PageActionDelegate implements PackagePageWidget.OnItemSelectListener {
      public final PackageGroupWidget owner;

      @Override
      public void onItemSelected(PackagePageWidget page, PackageItem item) {
         // The tapped page is compared with the page at currentPage. If currentPage has no cached
         // page, getOrNull yields null and no non-null page matches.
         if (Intrinsics.areEqual(page, (PackagePageWidget)ListUtils.getOrNull(this.owner.getMPackageItemsPages(), this.owner.getCurrentPage()))) {
            PackageGroupWidget.PackageGroupListener listener = this.owner.getAction();
            if (listener != null) {
               listener.onItemSelected(this.owner, item);
            }
         }

      }

      public PageActionDelegate(PackageGroupWidget owner) {
         this.owner = owner;
      }
   }

   /**
    * Receives selections together with the group that produced them. From setSelected, the item is
    * null when the shown page has nothing selected.
    */
   public interface PackageGroupListener {
      void onItemSelected(PackageGroupWidget widget, PackageItem item);

      void onIndicatorReset();

      void onPageChanged(int page, int total);
   }

   /**
    * A plain holder, because page views come from obtainPageView rather than from inflation.
    */
   public static final class PageViewHolder extends RecyclerView.ViewHolder {
      public PageViewHolder(View itemView) {
         super(itemView);
      }
   }
}
