/*
 * Builds the four-page main screen and routes app events to its pages. setupViews inflates the
 * layout, fills tabIcons, tabColors, tabTitles and fragments in page order 0 to 3, adds the tab
 * bar items, and connects the bar, the pager adapter and PageListener. handleIntent reads the
 * "type" extra and reads binding and fragments, so it needs setupViews to have run first.
 * currentTab and currentPage are set together by PageListener and handleIntent, and
 * updateTabTitles colours the titles from currentTab. onReceiveEvent forwards messages, connection
 * state and user-info changes to the page fragments whose views exist.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.luck.picture.lib.CallbackDispatcher;
import com.social.kp.pro.R;
import com.zp.hotchat.widget.layout.NoScrollViewPager;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.chat.BaseChatActivity;
import app.chat.event.BooleanEvent205;
import app.chat.event.EmptyEvent202;
import app.chat.event.BooleanEvent151;
import app.chat.event.Event;
import app.chat.event.LongBooleanEvent208;
import app.chat.event.ReceivedMessageEvent;
import app.chat.event.TextEvent;
import app.coin.CoinListeners;
import app.main.chat.LazyLoadFragment;
import app.main.chat.MainImFragment;
import app.main.chat.MeTabFragment;
import app.main.chat.MomentTabsFragment;
import app.main.chat.RecommendFragment;
import app.popup.TabPageChangeListener;
import app.user.UserManager;
import im.Session;

/**
 * The main screen: four pages (recommend, moments, messages, me) in a pager that the user moves
 * with the bottom tab bar. Each page has its own background picture (tabIcons) and colour
 * (tabColors) behind the pager; PageListener crossfades them while the pager scrolls. The "type"
 * extra (or a deep link) picks the page to show.
 */
public final class MainActivity extends BaseChatActivity {
    /**
     * Used as the first page, as the source of the first background colour, and as the fallback
     * when the "type" extra is missing, not a number, or out of range.
     */
    public static final int DEFAULT_PAGE_INDEX = 0;
    /**
     * Index of MainImFragment in fragments and of the tab that carries the unread badge, so it
     * must match the order of the fragments.add calls.
     */
    public static final int PAGE_IM = 2;

    /** The page the tab bar shows as selected. */
    public int currentTab = DEFAULT_PAGE_INDEX;
    /** The page the pager is asked to show (set from the intent before the pager exists). */
    public int currentPage = DEFAULT_PAGE_INDEX;
    /**
     * Filled in page order, so index i is the background picture of pager position i.
     */
    public final ArrayList<ImageView> tabIcons = new ArrayList<>();
    /**
     * Colours in page order; index DEFAULT_PAGE_INDEX becomes the container's first background.
     */
    public final ArrayList<Integer> tabColors = new ArrayList<>();
    /**
     * One title per tab, recoloured on every selection change by updateTabTitles.
     */
    public final ArrayList<TextView> tabTitles = new ArrayList<>();
    /**
     * The pager adapter returns these same instances, so list index equals pager position;
     * onReceiveEvent relies on that when it casts indexes 0 and 3.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private MainBinding binding;
    /**
     * Created only for the PAGE_IM tab and null until setupViews runs, hence the null check in
     * updateBadge.
     */
    private TextView imBadge;

    /** The views of the main layout. switchBar and tabBar are the one bottom bar. */
    public static final class MainBinding {
        public final LinearLayout root;
        public final FrameLayout container;
        public final NoScrollViewPager viewPager;
        public final LKSwitchBar switchBar;
        public final LKSwitchBar tabBar;

        public MainBinding(LinearLayout root) {
            this.root = root;
            this.container = root.findViewById(R.id.screens_main_container);
            this.viewPager = root.findViewById(R.id.screens_main_pager);
            this.switchBar = root.findViewById(R.id.screens_main_tab_bar);
            // Both fields hold the same LKSwitchBar instance.
            this.tabBar = this.switchBar;
        }
    }

    /** Follows the pager: selection, page visibility, backgrounds (see TabPageChangeListener). */
    public final class PageListener extends TabPageChangeListener {
        public final MainActivity this$0 = MainActivity.this;

        @Override
        public void onPageSelected(int position) {
            // Both fields follow the pager, so a swipe and a tab click leave the same state.
            currentTab = position;
            currentPage = position;
            updateTabTitles();
            // Exactly one LazyLoadFragment, the selected one, is told it is visible; all others
            // are told they are hidden.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof LazyLoadFragment) {
                    ((LazyLoadFragment) fragments.get(i)).onVisibleChanged(i == position);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public final MainBinding getBinding() {
        return binding;
    }

    public final List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void setupViews() {
        binding = new MainBinding((LinearLayout) LayoutInflater.from(this).inflate(R.layout.screens_activity_main, null, false));
        setContentView(binding.root);
        // The order of these four adds fixes which picture belongs to which page.
        tabIcons.add((ImageView) binding.container.findViewById(R.id.screens_main_bg0));
        tabIcons.add((ImageView) binding.container.findViewById(R.id.screens_main_bg1));
        tabIcons.add((ImageView) binding.container.findViewById(R.id.screens_main_bg2));
        tabIcons.add((ImageView) binding.container.findViewById(R.id.screens_main_bg3));
        tabColors.add(ContextCompat.getColor(this, R.color.screens_main_page_recommend));
        tabColors.add(ContextCompat.getColor(this, R.color.screens_main_page_moment));
        tabColors.add(ContextCompat.getColor(this, R.color.screens_main_page_im));
        tabColors.add(ContextCompat.getColor(this, R.color.screens_main_page_me));
        binding.container.setBackgroundColor(tabColors.get(DEFAULT_PAGE_INDEX));

        fragments.add(new RecommendFragment());
        fragments.add(new MomentTabsFragment());
        fragments.add(new MainImFragment());
        fragments.add(new MeTabFragment());

        // Title i becomes tab item i, which maps to pager position i through the click listener.
        int[] titles = {R.string.screens_tab_recommend, R.string.screens_tab_moment, R.string.screens_tab_im, R.string.screens_tab_me};
        for (int i = 0; i < titles.length; i++) {
            FrameLayout item = new FrameLayout(this);
            TextView title = new TextView(this);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            // -2 is WRAP_CONTENT for both width and height.
            item.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            tabTitles.add(title);
            if (i == PAGE_IM) {
                imBadge = new TextView(this);
                imBadge.setTextSize(10f);
                // Opaque white badge text.
                imBadge.setTextColor(0xFFFFFFFF);
                imBadge.setBackgroundColor(ContextCompat.getColor(this, R.color.screens_main_tab_selected));
                imBadge.setVisibility(View.GONE);
                item.addView(imBadge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            }
            binding.tabBar.addItem(item, i, null, null, null, null);
        }
        binding.tabBar.setOnClickListener(new LKSwitchBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View item) {
                // Only the pager is moved here; ViewPager calls onPageSelected when the item
                // changes, and PageListener then updates the tab state and titles.
                binding.viewPager.setCurrentItem(position, true);
            }
        });

        FragmentManager manager = getSupportFragmentManager();
        // A limit equal to the page count keeps every page's fragment alive once created, so the
        // getView checks in onReceiveEvent usually find views.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        binding.viewPager.addOnPageChangeListener(new PageListener());
        // The signed-in user's IM connection (ImManager, set up at the app's start, listens to it).
        new CoinListeners<String>(new CallbackDispatcher(new Session(UserManager.getInstance().getUserInfo().getImToken()), 0))
                .subscribe(imUid -> Log.i("zp_im", "connected " + imUid), error -> Log.e("zp_im", "connect", error));
    }

    @Override
    public void handleIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        int page = DEFAULT_PAGE_INDEX;
        if (type != null) {
            try {
                // Example: "2" gives page 2 (messages), "abc" falls back to 0, and "7" passes
                // parsing but fails the range check below and also becomes 0.
                page = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                page = DEFAULT_PAGE_INDEX;
            }
        }
        // Checked against fragments.size(), which is only 4 after setupViews; with an empty list
        // every value would fall back to the default page.
        if (page < 0 || page >= fragments.size()) {
            page = DEFAULT_PAGE_INDEX;
        }
        currentPage = page;
        currentTab = page;
        // Without animation; the state below is set directly because onPageSelected is not called
        // when the pager is already on this page.
        binding.viewPager.setCurrentItem(page, false);
        binding.tabBar.setSelected(page);
        binding.tabBar.setSelectionAnimEnd(page);
        updateTabTitles();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof LazyLoadFragment) {
                ((LazyLoadFragment) fragment).onVisibleChanged(i == page);
            }
        }
    }

    /**
     * Reads currentTab, so callers set it before calling.
     */
    private void updateTabTitles() {
        for (int i = 0; i < tabTitles.size(); i++) {
            tabTitles.get(i).setTextColor(ContextCompat.getColor(this,
                    i == currentTab ? R.color.screens_main_tab_selected : R.color.screens_main_tab_normal));
        }
    }

    /** Shows the number of unread messages on the messages tab (nothing when 0). */
    public final void updateBadge(int count) {
        if (imBadge == null) {
            return;
        }
        // Example: 0 or a negative count hides the badge, 5 shows "5", and 150 shows "99+".
        if (count <= 0) {
            imBadge.setVisibility(View.GONE);
        } else {
            imBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            imBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // A new message updates its row and the unread count on the messages tab, a closed chat
        // its row; the messages page shows whether the IM client is connected.
        Fragment fragment = fragments.size() > PAGE_IM ? fragments.get(PAGE_IM) : null;
        // Events that arrive before the messages page has a view, or after it is gone, are
        // dropped, not queued.
        if (fragment instanceof MainImFragment && fragment.getView() != null) {
            // A BooleanEvent151 with flag false shows the disconnect bar, and one with flag true
            // hides it.
            if (event instanceof ReceivedMessageEvent) {
                ((MainImFragment) fragment).onMessageReceived(((ReceivedMessageEvent) event).message);
            } else if (event instanceof TextEvent) {
                ((MainImFragment) fragment).refreshConversation(((TextEvent) event).text);
            } else if (event instanceof BooleanEvent151) {
                ((MainImFragment) fragment).updateDisconnectBar(!((BooleanEvent151) event).flag);
            }
        }
        // New user info (a refresh, an edit, a coin change) is drawn again by the recommend and me pages.
        if ((event instanceof BooleanEvent205 || event instanceof EmptyEvent202) && UserManager.getInstance().userInfo != null) {
            // Index 0 is cast to RecommendFragment and index 3 to MeTabFragment, matching the
            // order used in setupViews.
            if (fragments.get(0).getView() != null) {
                ((RecommendFragment) fragments.get(0)).updateUserInfo(UserManager.getInstance().userInfo);
            }
            if (fragments.get(3).getView() != null) {
                ((MeTabFragment) fragments.get(3)).refreshUserInfo();
            }
        }
        // A follow or unfollow moves the user's own follow count (FollowController): the me page shows the counts again.
        if (event instanceof LongBooleanEvent208 && fragments.get(3).getView() != null) {
            ((MeTabFragment) fragments.get(3)).refreshCounts();
        }
    }
}
