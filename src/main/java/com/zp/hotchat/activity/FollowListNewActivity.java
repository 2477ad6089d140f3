/*
 * Shows a three-tab follow list: a tab switch bar above a ViewPager2 whose pages are built lazily
 * and cached in pages. setupViews inflates the layout and stores its views in binding, and
 * handleIntent reads binding, so setupViews has to run first. handleIntent turns the "type" extra
 * into a starting tab, then sets up the switch bar, the pager adapter and
 * FollowListPageChangeCallback, and wires the back icon. Tab clicks move the pager, and pager
 * scrolls move the switch bar back.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.follow.FollowUserPagePage;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

import util.SwitchBarHelper;

import util.ArrayHelper;

import kotlin.jvm.internal.Intrinsics;

import app.ui.holder.PagerHolder;

import app.chat.BaseChatActivity;

import app.popup.DebouncedClickListener;

import views.ViewFinder;

public final class FollowListNewActivity extends BaseChatActivity {

    /**
     * Tab index to open first, 0 to 2, set from the intent before the switch bar and pager read
     * it.
     */
    public int selectedIndex = 0;
    /**
     * Page cache indexed by tab; slots stay null until getPage fills them, and its length sets how
     * many pages the page callback updates.
     */
    public BaseBindPage[] pages = new BaseBindPage[]{null, null, null};

    @Override
    public void setupViews() {
        View root = getLayoutInflater().inflate(R.layout.at, null, false);
        // missingId moves forward before each lookup, so if one returns null the exception below
        // names the first view that was absent.
        int missingId = R.id.nl;
        ImageView iconImage = (ImageView) ViewFinder.findChildViewById(root, R.id.nl);
        if (iconImage != null) {
            missingId = R.id.sg;
            LinearLayout tabLayout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sg);
            if (tabLayout != null) {
                missingId = R.id.a2y;
                LKSwitchBar switchBar = (LKSwitchBar) ViewFinder.findChildViewById(root, R.id.a2y);
                if (switchBar != null) {
                    missingId = R.id.aa3;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(root, R.id.aa3);
                    if (titleText != null) {
                        missingId = R.id.abq;
                        ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(root, R.id.abq);
                        if (viewPager != null) {
                            // Assigned directly to the field; getBinding throws until this line
                            // has run.
                            binding = new PagerHolder((LinearLayout) root, iconImage, tabLayout, switchBar, titleText, viewPager, 0);
                            PagerHolder pagerHolder = getBinding();
                            LinearLayout contentRoot;
                            switch (pagerHolder.variant) {
                                case 0:
                                    contentRoot = pagerHolder.root;
                                    break;
                                default:
                                    contentRoot = pagerHolder.root;
                                    break;
                            }
                            setContentView(contentRoot);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        String firstTitle = getResources().getString(R.string.xy);
        Intrinsics.checkNotNullExpressionValue(firstTitle, "context ?: ChatApplicati\u2026esources.getString(resId)");
        String secondTitle = getResources().getString(R.string.wv);
        Intrinsics.checkNotNullExpressionValue(secondTitle, "context ?: ChatApplicati\u2026esources.getString(resId)");
        String thirdTitle = getResources().getString(R.string.ww);
        Intrinsics.checkNotNullExpressionValue(thirdTitle, "context ?: ChatApplicati\u2026esources.getString(resId)");
        String[] TAB_TITLES = new String[]{firstTitle, secondTitle, thirdTitle};

        // Map type to tab index
        String typeStr = intent.getStringExtra("type");
        // A missing extra counts as "0"; a non-numeric one makes parseInt throw
        // NumberFormatException.
        int type = Integer.parseInt(typeStr == null ? "0" : typeStr);

        // Type 2 opens tab 1, type 3 opens tab 2, and any other value opens tab 0, the reverse of
        // the index-to-type map in getPage; for example "3" gives selectedIndex 2, whose page is
        // built with type 3.
        selectedIndex = type == 2 ? 1 : (type == 3 ? 2 : 0);

        LKSwitchBar.OnItemClickListener itemClickListener = new LKSwitchBar.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Tab clicks scroll the pager smoothly, and the switch bar then follows through
                // the page callback's onPageScrolled.
                getBinding().viewPager.setCurrentItem(i, true);
            }
        };
        ViewPager2.OnPageChangeCallback pageChangeCallback = new FollowListPageChangeCallback(TAB_TITLES, this);
        LKSwitchBar lKSwitchBar = getBinding().switchBar;
        int widthPixels = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).widthPixels;
        // 16 dp in pixels, rounded by adding 0.5 before the int cast; at density 2.0 that is 32.5,
        // giving 32.
        int dpToPx = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 16.0f) + 0.5f);
        int textSize = androidx.activity.lllIlllll1I_2.lllIlllllI1(dpToPx, 2, widthPixels, 3);
        LKSwitchBar emptyBar = LKSwitchBar.EMPTY;
        LKSwitchBar emptyBarAgain = LKSwitchBar.EMPTY;
        lKSwitchBar.setSelectMarkLayout(textSize, -1, 0);
        SwitchBarHelper.INSTANCE.setupTabs(lKSwitchBar, TAB_TITLES, 15.0f, textSize, -2);
        // Marks the starting tab on the bar; the pager is moved to the same index further down.
        lKSwitchBar.setSelectionAnimEnd(this.selectedIndex);
        lKSwitchBar.setOnClickListener(itemClickListener);
        ViewPager2 viewPager2 = getBinding().viewPager;
        // Keeps one page on each side alive besides the visible one.
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }

            @Override
            public long getItemId(int i) {
                // Ids equal the position because each position always holds the same page.
                return (long) i;
            }

            @Override
            public int getItemViewType(int i) {
                // With the position as view type, a holder made for one position is never reused
                // at another, so each position gets its own holder from onCreateViewHolder.
                return i;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
                // Nothing to bind, because each page is built and bound once in getPage.
                Intrinsics.checkNotNullParameter(holder, "holder");
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Reuses the cached page for this position and creates it on first use.
                BaseBindPage page = FollowListNewActivity.this.getPage(i);
                ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(-1, -1);
                }
                // ViewPager2 requires its pages to fill the pager, so both sizes are forced to
                // MATCH_PARENT (-1) even when the page already had layout params.
                layoutParams.height = -1;
                layoutParams.width = -1;
                page.setLayoutParams(layoutParams);
                return new FollowListPageViewHolder(page);
            }
        });
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
        // false jumps to the starting tab without animation; this runs after setAdapter so the
        // item exists.
        viewPager2.setCurrentItem(this.selectedIndex, false);
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // Only the back icon gets this listener, and a click closes the screen through
                // onBackPressed.
                if (Intrinsics.areEqual(v, getBinding().iconImage)) {
                    FollowListNewActivity.this.onBackPressed();
                }
            }
        };
        for (View view : new View[]{getBinding().iconImage}) {
            if (view != null) view.setOnClickListener(debouncedClickListener);
        }
    }

    public PagerHolder binding;
    public final PagerHolder getBinding() {
        PagerHolder pagerHolder = this.binding;
        if (pagerHolder != null) {
            return pagerHolder;
        }
        // Reached when handleIntent or a callback uses the binding before setupViews has set it.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    /**
     * synchronized so that each tab's page is created and bound only once, even though both the
     * adapter and FollowListPageChangeCallback ask for pages.
     */
    public final synchronized BaseBindPage getPage(int i) {
        BaseBindPage orNull = ArrayHelper.getOrNull(this.pages, i);
        if (orNull == null) {
            // Tab index i becomes type i + 1 (0 gives 1, 1 gives 2, 2 gives 3), and any other
            // index falls back to 1.
            FollowUserPagePage page = new FollowUserPagePage(this, i == 0 ? 1 : i == 1 ? 2 : i == 2 ? 3 : 1);
            BaseBindWidget.bind(page);
            orNull = page;
            this.pages[i] = orNull;
        }
        return orNull;
    }
}
