/*
 * Builds a two-tab screen whose `ViewPager2` pages and `LKSwitchBar` tabs stay in step.
 * `createRootView` must run before `initViews`, because it fills `bd`, which `getBinding`
 * requires. `initViews` wires the pager adapter, which creates each tab's `DiscoverPage` once and
 * caches it by position. It also wires the scroll and selection callbacks that drive the switch
 * bar and each page's selected state. Tapping a tab scrolls the pager, and the back icon opens
 * `DynamicIssueActivity` with custom animations.
 */
package app.main.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.StringResourceHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.DynamicIssueActivity;
import com.zp.hotchat.widget.BasePage;
import com.zp.hotchat.widget.BaseWidget;
import com.zp.hotchat.widget.dynamic.DiscoverPage;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

import java.util.HashMap;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import navigation.ActivityNavigator;
import app.popup.DebouncedClickListener;
import app.ui.holder.HomeSwitchBinding;
import app.util.DensityUtils;
import util.SwitchBarHelper;
import views.ViewFinder;

public final class MomentTabsFragment extends LazyLoadFragment {
    /**
     * The title count sets the page count, the offscreen limit and the modulo used when mapping
     * scroll positions to tabs.
     */
    public final String[] tabTitles;
    public HomeSwitchBinding bd;
    /**
     * Starts at 0 and is updated on every page selection; pages created later read it to decide
     * their initial selected state.
     */
    public int selectedIndex;
    /**
     * Keyed by view type, which equals the position, so each tab's page is built once and reused
     * if its holder is recreated.
     */
    public final HashMap<Integer, BasePage> pageCache;
    /**
     * Only reacts to clicks on the back icon; other views passed in are ignored.
     */
    public final DebouncedClickListener tabClickListener;

    public MomentTabsFragment() {
        setPageName("client_tab_main_moment");
        String s1 = StringResourceHelper.getString(ChatApplication.companion, R.string.d8, "context ?: ChatApplicati…esources.getString(resId)");
        String s2 = StringResourceHelper.getString(ChatApplication.companion, R.string.dc, "context ?: ChatApplicati…esources.getString(resId)");
        this.tabTitles = new String[]{s1, s2};
        this.pageCache = new HashMap<>();
        this.tabClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                if (Intrinsics.areEqual(v, MomentTabsFragment.this.getBinding().backIcon)) {
                    Activity parentActivity = MomentTabsFragment.this.getActivity();
                    if (parentActivity == null) {
                        // Not attached: fall back to the app's current foreground activity
                        parentActivity = ChatApplication.companion.getInstance().currentActivity;
                    }
                    if (parentActivity == null) return;
                    // Starts the activity with the two animation resources as enter and exit
                    // transitions.
                    ActivityNavigator.startWithAnim(parentActivity, DynamicIssueActivity.class, R.anim.ak, R.anim.m);
                }
            }
        };
    }

    @Override
    public void initViews() {
        LinearLayout titleRow = getBinding().tabRow;
        Intrinsics.checkNotNullExpressionValue(titleRow, "bd.llTitle");
        DensityUtils.applyStatusBarPadding(titleRow);
        ViewPager2 pager = getBinding().pager;
        RecyclerView.Adapter<RecyclerView.ViewHolder> pageAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return MomentTabsFragment.this.tabTitles.length;
            }

            @Override
            public int getItemViewType(int position) {
                // Giving every position its own view type stops `RecyclerView` from recycling one
                // tab's holder into another, and lets the type serve as the cache key.
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                HashMap<Integer, BasePage> cache = MomentTabsFragment.this.pageCache;
                BasePage page = cache.get(viewType);
                if (page == null) {
                    BasePage createdPage;
                    String pageName;
                    String pageKey;
                    // Type 0 builds a `DiscoverPage` in mode 0 named "recommend", and type 1
                    // builds mode 1 named "follow". Any other type also gets mode 0 but an empty
                    // page key; with two titles only 0 and 1 occur.
                    if (viewType == 0) {
                        Context requireContext = MomentTabsFragment.this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "this.requireContext()");
                        createdPage = new DiscoverPage(requireContext, 0);
                        BaseWidget.bind(createdPage);
                        pageName = "client_tab_moment_recommend";
                        pageKey = "client_tab_main_moment";
                    } else if (viewType != 1) {
                        Context requireContext2 = MomentTabsFragment.this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext2, "this.requireContext()");
                        createdPage = new DiscoverPage(requireContext2, 0);
                        BaseWidget.bind(createdPage);
                        pageName = "client_tab_moment_recommend";
                        pageKey = "";
                    } else {
                        Context requireContext3 = MomentTabsFragment.this.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext3, "this.requireContext()");
                        createdPage = new DiscoverPage(requireContext3, 1);
                        BaseWidget.bind(createdPage);
                        pageName = "client_tab_follow";
                        pageKey = "client_tab_main_moment";
                    }
                    createdPage.setPageInfo(pageName, pageKey);
                    // Only the page matching the currently selected index starts selected.
                    createdPage.setSel(viewType == MomentTabsFragment.this.selectedIndex);
                    cache.put(viewType, createdPage);
                    page = createdPage;
                } else {
                    // A cached page may still be attached to a previous holder
                    ViewGroup pageParent = (ViewGroup) page.getParent();
                    // A view can have only one parent, so a reused page must be detached from its
                    // old holder before a new holder adopts it.
                    if (pageParent != null) {
                        pageParent.removeView(page);
                    }
                }

                ViewGroup.LayoutParams params = page.getLayoutParams();
                if (params == null) {
                    // Both dimensions are forced to -1 (`MATCH_PARENT`) because `ViewPager2`
                    // rejects pages that do not fill it.
                    params = new ViewGroup.LayoutParams(-1, -1);
                }
                params.height = -1;
                params.width = -1;
                page.setLayoutParams(params);
                return new PageViewHolder(page);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Nothing is bound here because each holder's page is fixed at creation by its
                // view type.
                Intrinsics.checkNotNullParameter(holder, "holder");
            }

            @Override
            public long getItemId(int position) {
                return (long) position;
            }
        };
        pager.setAdapter(pageAdapter);
        // With two titles the limit is 1, so both pages stay attached while the other is shown.
        getBinding().pager.setOffscreenPageLimit(this.tabTitles.length - 1);
        ViewPager2 pager2 = getBinding().pager;
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int length = MomentTabsFragment.this.tabTitles.length;
                // For example, position 1 with offset 0.3 gives current 1 and next (1+1)%2 = 0, so
                // the bar animates from tab 1 toward tab 0.
                int current = position % length;
                int next = (current + 1) % length;
                MomentTabsFragment.this.getBinding().switchBar.onPageScrolled(current, next, positionOffset);
                // An offset of exactly 0 means the scroll has settled, so the bar snaps to the
                // final tab.
                if (positionOffset == 0.0f) {
                    MomentTabsFragment.this.getBinding().switchBar.setSelectionAnimEnd(current);
                }
            }

            @Override
            public void onPageSelected(int position) {
                MomentTabsFragment.this.selectedIndex = position;
                // Only pages already in the cache are updated; pages created later pick up
                // `selectedIndex` in `onCreateViewHolder`.
                Set<Integer> keys = MomentTabsFragment.this.pageCache.keySet();
                for (Integer key : keys) {
                    BasePage page = MomentTabsFragment.this.pageCache.get(key);
                    if (page == null) continue;
                    // Marks exactly one cached page as selected, the one whose key equals the new
                    // position.
                    page.setSel(key != null && key == position);
                }
            }
        });
        LKSwitchBar switchBar = getBinding().switchBar;
        Intrinsics.checkNotNullExpressionValue(switchBar, "it");
        // Sets up the bar with the tab titles, 18f, 0 and a 10dp value, passing null for the last
        // two options.
        SwitchBarHelper.INSTANCE.configure(switchBar, this.tabTitles, 18.0f, 0, DensityUtils.dp(10.0f), null, null);
        // Aligns the bar with `selectedIndex` before any scroll callback fires.
        switchBar.setSelectionAnimEnd(this.selectedIndex);
        LKSwitchBar lKSwitchBar = getBinding().switchBar;
        lKSwitchBar.setOnClickListener(new LKSwitchBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Smooth-scrolls the pager; the page-change callback then updates the bar and the
                // pages' selected state.
                MomentTabsFragment.this.getBinding().pager.setCurrentItem(position, true);
            }
        });
        getBinding().backIcon.setOnClickListener(this.tabClickListener);
    }

    @Override
    public ViewGroup createRootView(ViewGroup parent) {
        // Inflated without attaching to `parent`. Each required view is then looked up in turn,
        // and the first missing one throws with its resource name.
        View view = getInflater().inflate(R.layout.d5, parent, false);
        ImageView backIcon = (ImageView) ViewFinder.findView(view, R.id.pj);
        if (backIcon != null) {
            LinearLayout tabRow = (LinearLayout) ViewFinder.findView(view, R.id.sg);
            if (tabRow != null) {
                LKSwitchBar switchBar = (LKSwitchBar) ViewFinder.findView(view, R.id.a2y);
                if (switchBar != null) {
                    ViewPager2 pager = (ViewPager2) ViewFinder.findView(view, R.id.abq);
                    if (pager != null) {
                        // Storing the binding here is what makes later `getBinding` calls succeed.
                        this.bd = new HomeSwitchBinding((ConstraintLayout) view, backIcon, tabRow, switchBar, pager);
                        ConstraintLayout rootLayout = getBinding().rootLayout;
                        Intrinsics.checkNotNullExpressionValue(rootLayout, "bd.root");
                        return rootLayout;
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.abq)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.a2y)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.sg)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pj)));
    }

    public final HomeSwitchBinding getBinding() {
        HomeSwitchBinding binding = this.bd;
        if (binding == null) {
            // Throws when called before `createRootView` has stored the binding; the `throw null`
            // only satisfies the compiler's return check.
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return binding;
    }
}
