/*
 * Shows one user's profile in a header, a two-tab row and a two-page pager. handleIntent reads the
 * extras, builds the pages and tabs, and wires the tab row, the pager, the follow button and the
 * more menu. It then shows the user, either straight from the JSON extra or after reload() fetches
 * it from the server. showUserInfo is the single point that fills the header and hands the user to
 * both pages, and it keeps bindInfo and uid in step. The lists pages and tabs are index-aligned:
 * position 0 is the profile, position 1 the moments.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.user_domain.UserDynamicsPage;
import com.zp.hotchat.widget.user_domain.UserInfoPage;
import userpage.GiftClickListener;

import java.util.ArrayList;
import java.util.List;

import app.account.ChatApi;
import app.country.CountryCodes;
import app.ui.holder.UserImpressionScrollBinding;
import userpage.GiftClickListener;
import app.chat.ActivityResultHandler;
import app.chat.BaseChatActivity;
import app.chat.MessageUpdateTask;
import app.chat.popup.FollowController;
import app.net.ApiResultSubscriber;
import app.popup.DebouncedClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A user's home page: header with the name and the follow button, a tab row (profile, moments)
 * over a pager of the two pages, and a bottom bar. Started with the extras uid (a number as
 * text), source (where it was opened from) and, when the caller has it, user_info (the user as
 * JSON: the edit screen's preview of unsaved changes), which is shown as it is; otherwise the
 * page loads the user from the server (reload()).
 */
public final class UserDomainActivity extends BaseChatActivity {
    public static final int DEFAULT_FLAG = 0;
    public static final int NONE = 0;

    /** The views of the page (layout screens2_activity_user_domain). */
    public static final class Binding {
        public final FrameLayout root;
        public final LinearLayout header;
        public final TextView title;
        public final LinearLayout followButton;
        public final ImageView followIcon;
        public final TextView followHint;
        public final RecyclerView recyclerView;
        public final ViewPager2 viewPager;
        public final FrameLayout footer;
        public final LinearLayout llBottom;

        /**
         * The inflated root must be a FrameLayout, or the cast throws ClassCastException; every
         * other view is looked up by id inside it.
         */
        Binding(View view) {
            root = (FrameLayout) view;
            header = view.findViewById(R.id.screens2_domain_header);
            title = view.findViewById(R.id.screens2_domain_title);
            followButton = view.findViewById(R.id.screens2_domain_follow);
            followIcon = view.findViewById(R.id.screens2_domain_follow_icon);
            followHint = view.findViewById(R.id.screens2_domain_follow_hint);
            recyclerView = view.findViewById(R.id.screens2_domain_tabs);
            viewPager = view.findViewById(R.id.screens2_domain_pager);
            footer = view.findViewById(R.id.screens2_domain_footer);
            llBottom = view.findViewById(R.id.screens2_domain_bottom);
        }
    }

    /** A tab of the tab row: its position in the pager and its title. */
    public static final class Tab {
        public final int index;
        public final String title;

        public Tab(int index, String title) {
            this.index = index;
            this.title = title;
        }
    }

    /** The tab row: the selected tab (selectedPosition) is drawn in the accent colour. */
    public final class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Each tab is a plain TextView made in code, so every tab shares one view type and needs
         * no layout file.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // Converts 12 dp to pixels, rounded to the nearest pixel. At density 2.75, 12 × 2.75 +
            // 0.5 = 33.5, which truncates to 33 px; the top and bottom padding is half that, 16
            // px.
            int pad = (int) (parent.getResources().getDisplayMetrics().density * 12 + 0.5f);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            text.setTextSize(16);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Tab tab = tabs.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText(tab.title);
            // Only the row at selectedPosition gets the accent colour, so a change of selection
            // shows only after the rows are rebound.
            text.setTextColor(position == selectedPosition ? getResources().getColor(R.color.screens2_accent) : Color.GRAY);
            // A new listener is set on every bind, because recycled views can carry a different
            // tab.
            text.setOnClickListener(new UserDomainTabClickListener(UserDomainActivity.this, tab));
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    public Binding bd;
    public final List<Tab> tabs = new ArrayList<>();
    public final List<BaseBindPage> pages = new ArrayList<>();
    public SelectionAdapter adapter;
    /**
     * Starts at 0, the first tab. The page-change callback compares against it before acting.
     */
    public int selectedPosition;
    /**
     * Stays null until a user has been shown, and the follow button ignores taps while it is null.
     */
    public HCUserInfo bindInfo;
    /**
     * A value of 0 means no user is known, and reload() then does nothing.
     */
    public long uid;
    public String source = "";
    public int headerHeight;
    public int bottomHeight;

    public Binding getBinding() {
        return bd;
    }

    public Binding binding() {
        return bd;
    }

    @Override
    public void setupViews() {
        View root = getLayoutInflater().inflate(R.layout.screens2_activity_user_domain, null, false);
        bd = new Binding(root);
        setContentView(root);
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {
        String uidText = intent.getStringExtra("uid");
        String sourceText = intent.getStringExtra("source");
        source = sourceText == null ? "" : sourceText;
        String userJson = intent.getStringExtra("user_info");
        HCUserInfo passed = null;
        // An empty or missing user_info skips parsing, so the page falls back to the uid extra.
        if (!TextUtils.isEmpty(userJson)) {
            passed = new Gson().fromJson(userJson, HCUserInfo.class);
        }
        // A passed user's own uid wins over the uid extra.
        if (passed != null) {
            uid = passed.getUid();
        } else if (uidText != null && TextUtils.isDigitsOnly(uidText) && uidText.length() > 0) {
            uid = Long.parseLong(uidText);
        }

        // Pages made in code inflate their views through bind(), as BaseBindWidget says.
        UserInfoPage infoPage = (UserInfoPage) BaseBindWidget.bind(new UserInfoPage(this));
        UserDynamicsPage dynamicsPage = (UserDynamicsPage) BaseBindWidget.bind(new UserDynamicsPage(this));
        // The order of adds fixes the pager positions and must match the tab indices below: info
        // at 0, moments at 1.
        pages.add(infoPage);
        pages.add(dynamicsPage);
        for (BaseBindPage page : pages) {
            page.setSource(source);
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tabs.add(new Tab(0, getString(R.string.screens2_domain_tab_info)));
        tabs.add(new Tab(1, getString(R.string.screens2_domain_tab_moments)));

        adapter = new SelectionAdapter();
        bd.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bd.recyclerView.setAdapter(adapter);
        // getItemViewType returns the position, so each position gets its own holder around its
        // single, already existing page view. Nothing is bound per position, because the pages are
        // filled by showUserInfo.
        bd.viewPager.setAdapter(new RecyclerView.Adapter<UserDomainViewHolder>() {
            @NonNull
            @Override
            public UserDomainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BaseBindPage page = pages.get(viewType);
                // A view can have only one parent, so a page still attached to an older holder is
                // detached before it is wrapped again.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                return new UserDomainViewHolder(page);
            }

            @Override
            public void onBindViewHolder(@NonNull UserDomainViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        bd.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pages.size(); i++) {
                    // Exactly one page, the one now on screen, is marked selected.
                    pages.get(i).setSel(i == position);
                }
                // The task runs only on a real change and receives both the new position and the
                // previous selectedPosition.
                if (position != selectedPosition) {
                    new MessageUpdateTask(UserDomainActivity.this, position, adapter, selectedPosition).run();
                }
            }
        });
        bd.followButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                // The user is read at tap time, so the follow action works on the latest shown
                // user.
                HCUserInfo info = bindInfo;
                if (info != null) {
                    new FollowController(v, info.toSimple()).toggleFollow(UserDomainActivity.this,
                            new UserDomainFollowListener(info, UserDomainActivity.this));
                }
            }
        });
        // The more button's menu: choice 0 reloads the page, the other reports the user.
        findViewById(R.id.screens2_domain_more).setOnClickListener(v -> new XPopup.Builder(this).asBottomList(null, new String[]{
                getString(R.string.screens2_domain_refresh), getString(R.string.eq)}, new ActivityResultHandler(this, 1)).show());
        // Posted so that the heights are read after the first layout pass; read any earlier,
        // getHeight() would return 0.
        bd.header.post(() -> {
            headerHeight = bd.header.getHeight();
            bottomHeight = bd.footer.getHeight();
        });
        // A user passed by the caller is shown as is, and no server request is made for it.
        if (passed != null) {
            showUserInfo(passed);
        } else {
            reload();
        }
    }

    /** Loads the user from the server and shows it. */
    public void reload() {
        // Without a uid there is nothing to ask for.
        if (uid == 0L) {
            return;
        }
        // Creates the shared API instance on first use.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi.instance.getUserInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultSubscriber<HCUserInfo>("WF_user_domain_" + uid) {
                    @Override
                    public void handleData(HCUserInfo data) {
                        // A null answer leaves whatever the page already shows.
                        if (data != null) {
                            showUserInfo(data);
                        }
                    }
                });
    }

    /** Shows the user: name, follow state, and hands the user to the pages. */
    public void showUserInfo(HCUserInfo info) {
        bindInfo = info;
        uid = info.getUid();
        bd.title.setText(info.getNickname());
        // Only the value 1 counts as followed; any other value shows the follow hint and the other
        // icon.
        boolean followed = info.isFollow() == 1;
        bd.followHint.setVisibility(followed ? View.GONE : View.VISIBLE);
        bd.followIcon.setImageResource(followed ? R.drawable.c_ : R.drawable.jg);
        for (BaseBindPage page : pages) {
            if (page instanceof UserInfoPage) {
                UserInfoPage infoPage = (UserInfoPage) page;
                // The profile texts are set, and one gift listener serves both the gift wall entry
                // and the send button.
                showProfileTexts(infoPage.getBd(), info);
                GiftClickListener gifts = new GiftClickListener(infoPage, info);
                infoPage.getBd().giftWallEntry.setOnClickListener(gifts);
                infoPage.getBd().giftBar.sendGiftButton.setOnClickListener(gifts);
                infoPage.loadGiftWall(info.getUid());
            } else if (page instanceof UserDynamicsPage) {
                ((UserDynamicsPage) page).setMUid(info.getUid());
                page.needsLoad = true;
            }
        }
    }

    /** The info page's texts, under the names the page gives them: tvSign, tvAge, tvRegion, tvHeight, tvInterest. */
    private static void showProfileTexts(UserImpressionScrollBinding bd, HCUserInfo info) {
        bd.nameText.setText(info.getSignature());
        bd.impressionText.setText(String.valueOf(info.getAge()));
        // A null country is passed on as "" to the country-name lookup.
        bd.ageText.setText(CountryCodes.getCountryName(info.getCountry() == null ? "" : info.getCountry()));
        // A height of 170, for example, shows as "170 cm".
        bd.heightText.setText(info.getHeight() + " cm");
        bd.introText.setText(info.getInterests());
    }
}
