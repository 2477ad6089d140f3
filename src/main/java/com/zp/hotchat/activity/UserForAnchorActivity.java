/*
 * Builds a three-tab screen where a bar of tab titles and a ViewPager2 stay in step with each
 * other. setupViews inflates the layout, checks each required child view and stores them in
 * binding. handleIntent then reads binding to size the tabs, attach the pager adapter and wire
 * clicks, so it needs setupViews to have run first. Pages are created lazily by getPage and cached
 * in the pages array, which the adapter and UserForAnchorPageChangeCallback both read. Tab taps
 * move the pager, and pager scrolls and selections flow back to the bar and the pages through that
 * callback.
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
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;
import com.zp.hotchat.widget.user_for_anchor.UserForAnchorPage;

import app.chat.BaseChatActivity;
import util.ArrayHelper;
import app.ui.holder.PagerHolder;
import app.popup.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;
import util.SwitchBarHelper;
import views.ViewFinder;

public final class UserForAnchorActivity extends BaseChatActivity {
    /**
     * Null until setupViews stores it; getBinding throws if it is read before then.
     */
    public PagerHolder binding;
    /**
     * One cached page per tab, filled on first use by getPage; its three slots fix which positions
     * are valid.
     */
    public BaseBindPage[] pages = {null, null, null};

    @Override
    public void setupViews() {
        View root = getLayoutInflater().inflate(R.layout.bg, null, false);
        // i is set to each ID just before its lookup, so if a lookup returns null the exception
        // below names that view; for example, a missing R.id.a2y leaves i at a2y.
        int i = R.id.nl;
        ImageView imageView = (ImageView) ViewFinder.findRequiredView(root, R.id.nl);
        if (imageView != null) {
            i = R.id.sg;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findRequiredView(root, R.id.sg);
            if (linearLayout != null) {
                i = R.id.a2y;
                LKSwitchBar lKSwitchBar = (LKSwitchBar) ViewFinder.findRequiredView(root, R.id.a2y);
                if (lKSwitchBar != null) {
                    i = R.id.a9y;
                    TextView textView = (TextView) ViewFinder.findRequiredView(root, R.id.a9y);
                    if (textView != null) {
                        i = R.id.abq;
                        ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findRequiredView(root, R.id.abq);
                        if (viewPager2 != null) {
                            // All five views were found, so they are stored with the root; the
                            // final 1 is the holder's variant, read just below.
                            this.binding = new PagerHolder((LinearLayout) root, imageView, linearLayout, lKSwitchBar, textView, viewPager2, 1);
                            PagerHolder holder = getBinding();
                            LinearLayout contentRoot;
                            switch (holder.variant) {
                                case 0:
                                    contentRoot = holder.rootView;
                                    break;
                                default:
                                    contentRoot = holder.rootView;
                                    break;
                            }
                            setContentView(contentRoot);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID in i into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The three titles fix the tab count, because the adapter's item count and the callback's
        // modulo both use titles.length.
        final String[] titles = {getResources().getString(R.string.v6), getResources().getString(R.string.zw), getResources().getString(R.string.ws)};
        LKSwitchBar lKSwitchBar = getBinding().switchBar;
        int widthPixels = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).widthPixels;
        // tab width from the screen width, a 16dp margin and three tabs
        int segWidth = androidx.activity.lllIlllll1I_2.lllIlllllI1((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density
                * 16.0F + 0.5F), 2, widthPixels, 3);
        LKSwitchBar barCompanion = LKSwitchBar.EMPTY;
        LKSwitchBar barCompanion2 = LKSwitchBar.EMPTY;
        lKSwitchBar.setSelectMarkLayout(segWidth, -1, 0);
        SwitchBarHelper.Companion.setupTabs(lKSwitchBar, titles, 15.0f, segWidth, -2);
        // Starts the bar's selection at index 0, the pager's first page; the callback repeats this
        // call with the current index whenever a scroll comes to rest.
        lKSwitchBar.setSelectionAnimEnd(0);
        // A tap on tab n smooth-scrolls the pager to page n, and the pager's callback then moves
        // the bar, so a tap needs no separate bar update.
        lKSwitchBar.setOnClickListener(new LKSwitchBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                UserForAnchorActivity.this.getBinding().viewPager.setCurrentItem(position, true);
            }
        });
        ViewPager2 viewPager = getBinding().viewPager;
        // Keeps one page on each side of the visible one alive, so neighbouring tabs are not torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return titles.length;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                // Using the position as the view type makes onCreateViewHolder receive the
                // position, so each position gets its own cached page from getPage rather than a
                // holder recycled from another tab.
                return position;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Nothing to bind here, because each page is bound once in getPage when it is
                // created.
                Intrinsics.checkNotNullParameter(holder, "holder");
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                BaseBindPage page = UserForAnchorActivity.this.getPage(viewType);
                ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(-1, -1);
                }
                // ViewPager2 requires its pages to fill it, so both dimensions are forced to
                // MATCH_PARENT (-1) even when the page already had params.
                layoutParams.height = -1;
                layoutParams.width = -1;
                page.setLayoutParams(layoutParams);
                return new UserForAnchorPageHolder(page);
            }
        });
        // The callback gets the titles for its tab count and the activity for its pages and
        // binding.
        viewPager.registerOnPageChangeCallback(new UserForAnchorPageChangeCallback(titles, this));
        DebouncedClickListener click = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                if (Intrinsics.areEqual(v, UserForAnchorActivity.this.getBinding().iconImage)) {
                    UserForAnchorActivity.this.onBackPressed();
                }
            }
        };
        // Only the back icon is wired, and the shared listener compares the clicked view against
        // it.
        for (View view : new View[]{getBinding().iconImage}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
    }

    /**
     * Synchronized so two callers asking for the same empty slot cannot each create a page; a new
     * page is bound before it is cached and returned, so callers never see an unbound page.
     * position must be 0 to 2 to fit the three-slot array.
     */
    public final synchronized BaseBindPage getPage(int position) {
        BaseBindPage page;
        page = (BaseBindPage) ArrayHelper.getOrNull(this.pages, position);
        if (page == null) {
            // positions 0, 1 and 2 show page types 1, 2 and 3
            UserForAnchorPage page2 = new UserForAnchorPage(this, position != 1 ? position != 2 ? 1 : 3 : 2);
            BaseBindWidget.bind(page2);
            page = (BaseBindPage) page2;
            this.pages[position] = page;
        }
        return page;
    }

    /**
     * Throws an uninitialized-property exception naming bd if setupViews has not stored binding
     * yet; throw null only ends the method for Java, since the call before it always throws.
     */
    public final PagerHolder getBinding() {
        PagerHolder pagerHolder = this.binding;
        if (pagerHolder != null) {
            return pagerHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }
}
