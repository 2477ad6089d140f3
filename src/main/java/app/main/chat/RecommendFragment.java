/*
 * Home tab fragment that shows three pages, built from PeopleRecomPage, PeopleFollowPage and
 * PeopleNearbyPage, in a ViewPager2 under an LKSwitchBar, with a header showing VIP state and
 * coins. createRootView binds the layout into HomeTabsBinding; initViews then sizes the tabs,
 * installs an adapter that creates each page once and keeps it in pageCache, and keeps the switch
 * bar in step with pager scrolling. selectedIndex records the current page, and onPageSelected and
 * onVisibleChanged use it so that only that page is marked with setSel(true), and no page is
 * marked while the fragment is hidden.
 */
package app.main.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.llIlllI11;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import views.ViewFinder;
import util.MapFactory;
import app.ui.holder.HomeTabsBinding;
import app.session.EventLogger;
import pair.KeyValuePair;
import app.popup.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.user.UserManager;
import app.util.DensityUtils;
import util.SwitchBarHelper;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.BasePage;
import com.zp.hotchat.widget.BaseWidget;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;
import com.zp.hotchat.widget.recommend.PeopleFollowPage;
import com.zp.hotchat.widget.recommend.PeopleNearbyPage;
import com.zp.hotchat.widget.recommend.PeopleRecomPage;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public final class RecommendFragment extends LazyLoadFragment {
    /**
     * Pages keyed by position, which is also the view type. An entry outlives its ViewHolder, so a
     * recreated holder reuses the same page; initViews clears the map.
     */
    public final HashMap<Integer, BasePage> pageCache;
    /**
     * Last position reported by onPageSelected; it starts at 0, matching setCurrentItem(0).
     */
    public int selectedIndex;
    /**
     * Its length sets the adapter's item count, the tab width and the offscreen limit.
     */
    public final String[] tabTitles;
    public HomeTabsBinding binding;

    public RecommendFragment() {
        super();
        this.setPageName("client_tab_main_recommend");
        this.tabTitles = new String[]{
                androidx.appcompat.widget.StringResourceHelper.getString(
                        ChatApplication.Companion,
                        R.string.el,
                        "context ?: ChatApplicati\u2026esources.getString(resId)"),
                androidx.appcompat.widget.StringResourceHelper.getString(
                        ChatApplication.Companion,
                        R.string.dc,
                        "context ?: ChatApplicati\u2026esources.getString(resId)"),
                androidx.appcompat.widget.StringResourceHelper.getString(
                        ChatApplication.Companion,
                        R.string.eb,
                        "context ?: ChatApplicati\u2026esources.getString(resId)")
        };
        this.pageCache = new HashMap<>();
    }

    /**
     * Throws instead of returning null when called before createRootView has set binding; every
     * view access in this class goes through it.
     */
    public final HomeTabsBinding getBinding() {
        HomeTabsBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return binding;
    }

    public final void updateUserInfo(final HCUserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");

        ImageView searchIcon = getBinding().searchIcon;
        int n;
        if (userInfo.isVip()) {
            n = R.drawable.ox;
        } else {
            n = R.drawable.ow;
        }
        searchIcon.setImageResource(n);

        TextView textView = getBinding().titleText;
        // 24dp converted to pixels and rounded to the nearest value by adding 0.5 before
        // truncating: at density 1.33, 31.92 + 0.5 = 32.42 gives 32 px.
        final Size iconSize = new Size(
                (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 24.0f + 0.5f),
                (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 24.0f + 0.5f)
        );
        if (textView != null) {
            Drawable value = llIlllI11.lllIlllll1(textView, R.drawable.c6, "img");
            // Bounds must be set by hand because setCompoundDrawablesRelative, unlike the
            // WithIntrinsicBounds variant, draws with the drawable's current bounds.
            value.setBounds(0, 0, iconSize.getWidth(), iconSize.getHeight());
            textView.setCompoundDrawablesRelative(value, null, null, null);
        }

        getBinding().titleText.setVisibility(
                (userInfo.isVip() || userInfo.getCoin() != 0) ? 0 : 4);
        final TextView number = getBinding().titleText;

        double coin = userInfo.getCoin();
        // "0.##" keeps at most two decimals and FLOOR cuts off the rest: 12.349 shows as "12.34"
        // and 5.0 shows as "5".
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        String format = decimalFormat.format(coin);
        Intrinsics.checkNotNullExpressionValue(format, "format.format(number)");
        number.setText(format);
    }

    @Override
    public void initViews() {
        final FrameLayout flTitle = getBinding().tabContainer;
        Intrinsics.checkNotNullExpressionValue(flTitle, "bd.flTitle");
        DensityUtils.fitStatusBar(flTitle);
        final LKSwitchBar switchBar = getBinding().switchBar;
        // Each tab gets an equal share of the screen width minus 16dp on each side: on a 1080 px
        // screen at density 3, (1080 - 48 * 2) / 3 = 328 px.
        final int n2 =
                (DensityUtils.getScreenWidth() -
                        DensityUtils.dp2px(16.0f) * 2) / this.tabTitles.length;
        switchBar.setSelectMarkLayout(n2, -1, 0);
        SwitchBarHelper.INSTANCE.addTabs(switchBar, this.tabTitles, 15.0f, n2, -2);
        // Places the selection mark on tab 0, matching the pager's first item.
        switchBar.setSelectionAnimEnd(0);
        switchBar.setOnClickListener(new LKSwitchBar.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // A tab click only moves the pager, with smooth scrolling; the switch bar follows
                // through the page callbacks below.
                getBinding().pager.setCurrentItem(i, true);
            }
        });

        // Detach cached pages from any previous parent before rebuilding the adapter
        for (final Map.Entry<Integer, BasePage> entry : pageCache.entrySet()) {
            // Removes every cached page from the parent that still holds it before the cache is
            // dropped, so no old page stays attached under the rebuilt adapter.
            final ViewGroup vp = (ViewGroup) entry.getValue().getParent();
            if (vp == null) {
                continue;
            }
            vp.removeView(entry.getValue());
        }

        // With the cache empty, onCreateViewHolder builds every page again for this view
        // hierarchy.
        pageCache.clear();

        getBinding().pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return tabTitles.length;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                // There is nothing to bind: each page is fully set up in onCreateViewHolder and
                // keeps its own state.
                Intrinsics.checkNotNullParameter(viewHolder, "holder");
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public int getItemViewType(int i) {
                // Using the position as the view type gives each position its own type, so the i
                // passed to onCreateViewHolder is the page index and holders are never reused
                // across positions.
                return i;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                RecommendFragment recommendfragment = RecommendFragment.this;
                BasePage basePage = recommendfragment.pageCache.get(i);
                if (basePage == null) {
                    // Index 0 gets PeopleRecomPage, 1 gets PeopleFollowPage and 2 gets
                    // PeopleNearbyPage; any other index falls back to a PeopleRecomPage whose
                    // second page key is empty.
                    if (i == 0) {
                        Context context = recommendfragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "this.requireContext()");
                        basePage = new PeopleRecomPage(context);
                        BaseWidget.bind(basePage);
                        basePage.setPageInfo("client_tab_recommend", "client_tab_main_recommend");
                    } else {
                        String str2;
                        String str3;
                        if (i == 1) {
                            Context context = recommendfragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "this.requireContext()");
                            basePage = new PeopleFollowPage(context);
                            BaseWidget.bind(basePage);
                            str2 = "client_tab_follow";
                            str3 = "client_tab_main_recommend";
                        } else if (i == 2) {
                            Context context = recommendfragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "this.requireContext()");
                            basePage = new PeopleNearbyPage(context);
                            BaseWidget.bind(basePage);
                            str2 = "client_tab_nearby";
                            str3 = "client_tab_main_recommend";
                        } else {
                            Context context = recommendfragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "this.requireContext()");
                            basePage = new PeopleRecomPage(context);
                            BaseWidget.bind(basePage);
                            str2 = "client_tab_recommend";
                            str3 = "";
                        }
                        basePage.setPageInfo(str2, str3);
                    }

                    // A new page starts selected only if it sits at selectedIndex, so a page
                    // created after the user has moved elsewhere is not marked.
                    basePage.setSel(i == recommendfragment.selectedIndex);
                    recommendfragment.pageCache.put(i, basePage);
                } else {
                    // A cached page may still sit in an earlier holder's parent, and a view with a
                    // parent cannot be added again, so it is detached first.
                    ViewGroup parent2 = (ViewGroup) basePage.getParent();
                    if (parent2 != null) {
                        parent2.removeView(basePage);
                    }
                }
                ViewGroup.LayoutParams lp = basePage.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(-1, -1);
                }
                // ViewPager2 requires every page to fill it with MATCH_PARENT (-1) in both
                // directions and throws otherwise, so params that already exist are forced to -1
                // as well.
                lp.height = -1;
                lp.width = -1;
                basePage.setLayoutParams(lp);
                return new PageViewHolder(basePage);
            }
        });

        ViewPager2 viewPager2 = getBinding().pager;
        // A limit of length - 1 = 2 keeps all three pages within range of any current page.
        viewPager2.setOffscreenPageLimit(this.tabTitles.length - 1);
        viewPager2.setCurrentItem(0);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int i2, float f, int i3) {
                String[] titles = tabTitles;
                // The modulo keeps the index in range and the next index wraps, so position 2
                // pairs with 0; halfway from page 0 to page 1 the bar receives (0, 1, 0.5).
                i2 %= titles.length;
                getBinding().switchBar.onPageScrolled(
                        i2,
                        (i2 + 1) % titles.length,
                        f);
                // An offset of 0 means the pager has settled on i2, so the selection animation is
                // finished there.
                if (f == 0.0f) {
                    getBinding().switchBar.setSelectionAnimEnd(i2);
                }
            }

            @Override
            public void onPageSelected(int i) {
                selectedIndex = i;
                for (Integer next : pageCache.keySet()) {
                    BasePage basePage = pageCache.get(next);
                    if (basePage == null) {
                        continue;
                    }
                    // Only the page at i gets setSel(true); every other cached page is cleared.
                    basePage.setSel(next != null && next.intValue() == i);
                }
            }
        });
        // Needs binding, which createRootView sets before onCreateView calls initViews.
        updateUserInfo(UserManager.Companion.getInstance().userInfo);

        // One listener serves both header views and tells them apart by identity; it only logs an
        // event, with from-uid "0" and this tab's source key in both cases.
        final DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intrinsics.checkNotNullParameter(view, "v");
                if (Intrinsics.areEqual(
                        view,
                        getBinding().searchIcon)) {
                    EventLogger.logVipEntry(
                            MapFactory.mapOf(
                                    new KeyValuePair<>("from-uid", "0"),
                                    new KeyValuePair<>("source", "client_tab_main_recommend")));
                } else if (Intrinsics.areEqual(
                        view,
                        getBinding().titleText)) {
                    EventLogger.onRechargeClick(
                            MapFactory.mapOf(
                                    new KeyValuePair<>("from-uid", "0"),
                                    new KeyValuePair<>("source", "client_tab_main_recommend")));
                }
            }
        };
        final View[] views = {getBinding().searchIcon, getBinding().titleText};
        for (final View o : views) {
            if (o == null) {
                continue;
            }
            o.setOnClickListener(clickListener);
        }
    }

    @Override
    public ViewGroup createRootView(ViewGroup parent) {
        // attachToRoot is false because the caller of onCreateView attaches the returned root
        // itself.
        View view = getInflater().inflate(R.layout.da, parent, false);
        // Tracks the id being looked up so a missing view can be reported by name
        int id = R.id.ko;
        // Each required child is looked up in turn; the first one that is missing leaves its id in
        // id and falls through to the exception below.
        FrameLayout flTitle = (FrameLayout) ViewFinder.findChildViewById(view, R.id.ko);
        if (flTitle != null) {
            id = R.id.pn;
            ImageView searchIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.pn);
            if (searchIcon != null) {
                id = R.id.qf;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.qf);
                if (imageView != null) {
                    id = R.id.a2y;
                    LKSwitchBar switchBar = (LKSwitchBar) ViewFinder.findChildViewById(view, R.id.a2y);
                    if (switchBar != null) {
                        id = R.id.a43;
                        TextView titleText = (TextView) ViewFinder.findChildViewById(view, R.id.a43);
                        if (titleText != null) {
                            id = R.id.abq;
                            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(view, R.id.abq);
                            if (pager != null) {
                                // The inflated root is cast to LinearLayout and stored as
                                // rootLayout, which is the view returned.
                                binding = new HomeTabsBinding((LinearLayout) view, flTitle, searchIcon, imageView,
                                        switchBar, titleText, pager);
                                LinearLayout root = getBinding().rootLayout;
                                Intrinsics.checkNotNullExpressionValue(root, "bd.root");
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName puts the full resource name of
        // that id into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // super runs first, so the visibility event is reported before the page selection changes.
        super.onVisibleChanged(visible);
        // While hidden, no page is marked selected; on becoming visible, only the page at
        // selectedIndex is marked again, the same rule onPageSelected applies.
        if (!visible) {
            for (Map.Entry<Integer, BasePage> entry : this.pageCache.entrySet()) {
                entry.getValue().setSel(false);
            }
        } else {
            for (Integer key : this.pageCache.keySet()) {
                final BasePage page = this.pageCache.get(key);
                if (page == null) {
                    continue;
                }
                page.setSel(key != null && key.intValue() == this.selectedIndex);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
