/*
 * Shows a two-tab bill screen whose switch bar and ViewPager2 are kept in step, one tab for
 * recharge records and one for consumption records. setupViews inflates the layout and stores the
 * binding, and handleIntent reads every view through getBinding, which throws until that binding
 * exists. handleIntent picks the starting tab from the "type" extra, sizes and fills the tabs, and
 * installs an adapter that creates each page once and caches it in pages. Scroll callbacks move
 * the bar's mark, and page selection updates each cached page's selected flag.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StringResourceHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;
import com.zp.hotchat.widget.wallet.BillConsumePage;
import com.zp.hotchat.widget.wallet.BillRechargePage;

import java.util.ArrayList;

import app.chat.BaseChatActivity;
import app.popup.DebouncedClickListener;
import kotlin.collections.CollectionsKt;
import app.ui.holder.SwitchBarBinding;
import Intrinsics.KotlinIntrinsics;
import util.ListUtils;
import util.SwitchBarHelper;
import views.ViewFinder;

public final class BillActivity extends BaseChatActivity {
    /**
     * Starting tab, 0 or 1, set in handleIntent; a page created later is marked selected only if
     * its index matches this.
     */
    public int selectedIndex;
    public SwitchBarBinding binding;

    /**
     * Its length drives the tab count, the adapter's item count, the tab width divisor and the
     * modulo in onPageScrolled.
     */
    public String[] titles = new String[]{
            StringResourceHelper.getString(ChatApplication.Companion, R.string.yu,"context ?: ChatApplicati\u2026esources.getString(resId)"),
            StringResourceHelper.getString(ChatApplication.Companion,R.string.wf, "context ?: ChatApplicati\u2026esources.getString(resId)")
    };
    /**
     * One null slot per tab, filled lazily by onCreateViewHolder; it must have as many slots as
     * titles, since pages.set(i) on a missing slot would throw.
     */
    public ArrayList<BaseBindPage> pages = CollectionsKt.arrayListOf(new BaseBindPage[]{null, null});

    @Override
    public void handleIntent(Intent intent) {
        KotlinIntrinsics.checkNotNullParameter(intent, "intent");

        // A missing extra falls back to "0"; a non-numeric value makes parseInt throw
        // NumberFormatException.
        String type = intent.getStringExtra("type");
        if(type == null){
            type = "0";
        }
        int targetPage = Integer.parseInt(type);
        // Only 1 picks the second tab; any other number, such as 5 or -1, falls back to tab 0.
        if(targetPage == 1){
            selectedIndex = 1;
        }else{
            selectedIndex = 0;
        }
        LKSwitchBar bar2 = (LKSwitchBar) getBinding().switchBar;
        // Tab width: screen width minus 16dp margin on each side, split evenly among the titles
        int width = (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).widthPixels
                - (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 16.0F + 0.5F) * 2)
                / titles.length;
        // The mark is one tab wide; e.g. a 1080px screen at density 3 gives a 48px margin per side
        // and (1080 - 96) / 2 = 492px per tab.
        bar2.setSelectMarkLayout(width, -1, 0);
        SwitchBarHelper.INSTANCE.addTabs(bar2, titles, 15.0f, width, -2);
        bar2.setSelectionAnimEnd(selectedIndex);
        // A tap only moves the pager with animation; the bar's mark follows through the
        // page-change callback registered below.
        bar2.setOnClickListener(new LKSwitchBar.OnItemClickListener(){
            @Override
            public void onItemClick(int index, View button) {
                KotlinIntrinsics.checkNotNullParameter(button, "view");
                ViewPager2 dVp2 = (ViewPager2) getBinding().pager;
                dVp2.setCurrentItem(index, true);
            }
        });
        ViewPager2 dVp2 = (ViewPager2) getBinding().pager;
        // With two pages and a limit of 1, the neighbour page stays attached, so both cached pages
        // remain alive.
        dVp2.setOffscreenPageLimit(1);
        RecyclerView.Adapter<RecyclerView.ViewHolder> pagerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder> (){
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                KotlinIntrinsics.checkNotNullParameter(viewGroup,"parent");
                // A cached page is reused, so each page view is built only once and keeps its
                // state.
                BaseBindPage baseBindPage = ListUtils.getOrNull(pages, i);
                if(baseBindPage == null) {
                    if(i == 0) {
                        baseBindPage = new BillRechargePage(BillActivity.this);
                    } else if(i == 1) {
                        baseBindPage = new BillConsumePage(BillActivity.this);
                    } else {
                        // Only reached for indexes above 1, which the item count of titles.length
                        // does not produce while there are two titles.
                        baseBindPage = new BillRechargePage(BillActivity.this);
                    }

                    BaseBindWidget.bind(baseBindPage);
                    // The initial selected flag is set here; later changes come only from
                    // onPageSelected.
                    baseBindPage.setSel(i == selectedIndex);
                    pages.set(i, baseBindPage);
                }
                ViewGroup.LayoutParams p = baseBindPage.getLayoutParams();
                if(p == null) {
                    p = new ViewGroup.LayoutParams(-1, -1);
                }
                // ViewPager2 pages must fill the pager, so both dimensions are forced to
                // match_parent (-1), reusing existing params when present.
                p.height = -1;
                p.width = -1;
                baseBindPage.setLayoutParams(p);
                return new RecyclerView.ViewHolder(baseBindPage) {

                };
            }

            @Override
            public int getItemViewType(int i) {
                // Using the position as view type gives each page its own type, so a holder built
                // for one position is never recycled into the other.
                return i;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                // Nothing to bind, because each page's content comes with the view made in
                // onCreateViewHolder.
                KotlinIntrinsics.checkNotNullParameter(viewHolder, "holder");
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }
        };
        dVp2.setAdapter(pagerAdapter);
        dVp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){

            public void onPageScrolled(int i, float v, int i1) {
                // The modulo keeps indexes inside the tab range; at position 1 of 2, nextPage is
                // (1 + 1) % 2 = 0. An offset of exactly 0 means the scroll has settled, so the
                // mark is snapped to that tab.
                int currentPage = i % titles.length;
                int nextPage = (currentPage + 1) % titles.length;
                float progress = v;
                boolean isAnimFinish = progress == 0;
                LKSwitchBar bar = (LKSwitchBar) getBinding().switchBar;
                bar.onPageScrolled(currentPage, nextPage, progress);
                if(isAnimFinish) {
                    bar.setSelectionAnimEnd(currentPage);
                }
            }

            public void onPageSelected(int position) {
                int i = 0;
                // Slots still null belong to pages not yet created; they receive their flag when
                // onCreateViewHolder builds them.
                for(int count = pages.size(); i < count; ++i) {
                    BaseBindPage page = pages.get(i);
                    if(page != null) {
                        page.setSel(i == position);
                    }
                }

            }
        });
        getBinding().icon.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onSingleClick(View v) {
                KotlinIntrinsics.checkNotNullParameter(v, "v");
                BillActivity.this.onBackPressed();
            }
        });
        // Jumps to the starting tab without animation, after the adapter and callback are in
        // place.
        dVp2.setCurrentItem(selectedIndex, false);
    }

    @Override
    public void setupViews() {
        // Each required view is looked up in turn, and id always holds the last id tried, so the
        // exception below names the first missing view; e.g. a missing switch bar reports
        // R.id.a2y.
        View view = getLayoutInflater().inflate(R.layout.am, null, false);

        int id = R.id.nl;
        ImageView imageView = (ImageView) ViewFinder.findView(view, id);
        if (imageView != null) {
            id = R.id.sg;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, id);
            if (linearLayout != null) {
                id = R.id.a2y;
                LKSwitchBar switchBar = (LKSwitchBar) ViewFinder.findView(view, id);
                if (switchBar != null) {
                    id = R.id.a9y;
                    TextView titleView = (TextView) ViewFinder.findView(view, id);
                    if (titleView != null) {
                        id = R.id.abq;
                        ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findView(view, id);
                        if (viewPager2 != null) {
                            binding = new SwitchBarBinding((LinearLayout) view, imageView, linearLayout, switchBar, titleView, viewPager2);
                            LinearLayout root;
                            switch (getBinding().mode) {
                                case 0:
                                    root = getBinding().rootView;
                                    break;
                                default:
                                    root = getBinding().rootView;
                                    break;
                            }
                            setContentView(root);
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Throws until setupViews has stored the binding.
     */
    public final SwitchBarBinding getBinding() {
        SwitchBarBinding current = binding;
        if (current == null) {
            KotlinIntrinsics.throwUninitialized("bd");
            throw null;
        }
        return current;
    }
}
