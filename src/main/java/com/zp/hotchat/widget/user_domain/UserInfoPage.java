/*
 * Builds a scrollable user-details page from an inflated layout and fills a horizontal row with
 * gift-wall items fetched for one user. inflateCtxView inflates the layout, resolves every
 * required child view (throwing when one is absent), groups them into holder objects and stores
 * the combined binding through setBd. getBd reads that binding back and fails if it was never set,
 * so inflateCtxView must run before loadGiftWall or any other getBd caller. loadGiftWall hides the
 * content area, requests the gift wall through a lazily created shared ChatApi, adds one widget
 * per item with a positive count, then shows either the scroll row or the empty-state layout
 * before revealing the content again.
 */
package com.zp.hotchat.widget.user_domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.GiftWall;
import com.zp.hotchat.entity.GiftWallItem;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.label_show.LabelShow;

import app.util.DensityUtils;

import app.net.call.ApiCall;

import app.net.ApiResultSubscriber;

import app.account.ChatApi;

import checks.ParamChecks;


import app.ui.holder.UserImpressionScrollBinding;
import app.ui.holder.StatusBadgeBinding;
import app.ui.holder.BannerHolder;

import app.callbacks.MainThreads;

import views.ViewFinder;

public final class UserInfoPage extends BaseBindPage {

    /**
     * Null until setBd is called from inflateCtxView; read it through getBd so an early access
     * fails with a named error instead of a bare null dereference.
     */
    public UserImpressionScrollBinding binding;

    /**
     * Java requires super(context) first, so the null check on context only runs after the base
     * page has been constructed with it.
     */
    public UserInfoPage(Context context) {
        super(context);
        ParamChecks.checkNotNullParameter(context, "context");
    }

    public final UserImpressionScrollBinding getBd() {
        UserImpressionScrollBinding userImpressionScrollBinding = this.binding;
        if (userImpressionScrollBinding != null) {
            return userImpressionScrollBinding;
        }
        // If the check call does not throw, the throw null after it still ends the method, so
        // getBd never returns null.
        ParamChecks.throwUninitializedProperty("bd");
        throw null;
    }

    @Override
    public void initView(Context context) {
        // Only validates context; all view setup for this page happens in inflateCtxView.
        ParamChecks.checkNotNullParameter(context, "context");
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        ParamChecks.checkNotNullParameter(viewGroup, "container");
        // Inflated with attachToRoot false and then added by hand on the next line, so nc is the
        // inflated root itself and not the container.
        View nc = LayoutInflater.from(getContext()).inflate(R.layout.gh, viewGroup, false);
        viewGroup.addView(nc);
        ConstraintLayout header = (ConstraintLayout) ViewFinder.findView(nc, R.id.fc);
        if (header == null) {
            throw missingView(nc, R.id.fc);
        }
        FrameLayout frame = (FrameLayout) ViewFinder.findView(nc, R.id.kc);
        if (frame == null) {
            throw missingView(nc, R.id.kc);
        }
        // The three grouped blocks below each look up children with their own container as parent,
        // so ids reused across them, such as a7o and a7p, are searched separately under userTag,
        // bannerView and anchorView.
        View userTag = ViewFinder.findView(nc, R.id.n7);
        if (userTag == null) {
            throw missingView(nc, R.id.n7);
        }
        ImageView statusIcon = (ImageView) ViewFinder.findView(userTag, R.id.p2);
        if (statusIcon == null) {
            throw missingView(userTag, R.id.p2);
        }
        TextView statusTitle = (TextView) ViewFinder.findView(userTag, R.id.a7o);
        if (statusTitle == null) {
            throw missingView(userTag, R.id.a7o);
        }
        TextView statusValue = (TextView) ViewFinder.findView(userTag, R.id.a7p);
        if (statusValue == null) {
            throw missingView(userTag, R.id.a7p);
        }
        TextView statusText = (TextView) ViewFinder.findView(userTag, R.id.a93);
        if (statusText == null) {
            throw missingView(userTag, R.id.a93);
        }
        // userTag is cast to ConstraintLayout here; a root of any other type fails with
        // ClassCastException rather than the missing-view exception.
        StatusBadgeBinding statusBadgeBinding = new StatusBadgeBinding((ConstraintLayout) userTag, statusIcon, statusTitle, statusValue, statusText);
        View bannerView = ViewFinder.findView(nc, R.id.n8);
        if (bannerView == null) {
            throw missingView(nc, R.id.n8);
        }
        ImageView bannerIcon = (ImageView) ViewFinder.findView(bannerView, R.id.p4);
        if (bannerIcon == null) {
            throw missingView(bannerView, R.id.p4);
        }
        TextView bannerTitle = (TextView) ViewFinder.findView(bannerView, R.id.a7o);
        if (bannerTitle == null) {
            throw missingView(bannerView, R.id.a7o);
        }
        TextView bannerValue = (TextView) ViewFinder.findView(bannerView, R.id.a7p);
        if (bannerValue == null) {
            throw missingView(bannerView, R.id.a7p);
        }
        TextView bannerText = (TextView) ViewFinder.findView(bannerView, R.id.a94);
        if (bannerText == null) {
            throw missingView(bannerView, R.id.a94);
        }
        BannerHolder bd = new BannerHolder((ConstraintLayout) bannerView, bannerIcon, bannerTitle, bannerValue, bannerText);
        View anchorView = ViewFinder.findView(nc, R.id.n9);
        if (anchorView == null) {
            throw missingView(nc, R.id.n9);
        }
        ImageView anchorIcon = (ImageView) ViewFinder.findView(anchorView, R.id.os);
        if (anchorIcon == null) {
            throw missingView(anchorView, R.id.os);
        }
        TextView anchorTitle = (TextView) ViewFinder.findView(anchorView, R.id.a7o);
        if (anchorTitle == null) {
            throw missingView(anchorView, R.id.a7o);
        }
        TextView anchorValue = (TextView) ViewFinder.findView(anchorView, R.id.a7p);
        if (anchorValue == null) {
            throw missingView(anchorView, R.id.a7p);
        }
        TextView anchorText = (TextView) ViewFinder.findView(anchorView, R.id.a92);
        if (anchorText == null) {
            throw missingView(anchorView, R.id.a92);
        }
        // Same holder type as the banner block, built from the n9 container with os and a92 in
        // place of p4 and a94.
        BannerHolder anchorBinding = new BannerHolder((ConstraintLayout) anchorView, anchorIcon, anchorTitle, anchorValue, anchorText);
        LinearLayout llTagContainer = (LinearLayout) ViewFinder.findView(nc, R.id.rq);
        if (llTagContainer == null) {
            throw missingView(nc, R.id.rq);
        }
        LabelShow labelShow = (LabelShow) ViewFinder.findView(nc, R.id.su);
        if (labelShow == null) {
            throw missingView(nc, R.id.su);
        }
        HorizontalScrollView htl = (HorizontalScrollView) ViewFinder.findView(nc, R.id.a0i);
        if (htl == null) {
            throw missingView(nc, R.id.a0i);
        }
        TextView tvSign = (TextView) ViewFinder.findView(nc, R.id.a3q);
        if (tvSign == null) {
            throw missingView(nc, R.id.a3q);
        }
        TextView tvAge = (TextView) ViewFinder.findView(nc, R.id.a4p);
        if (tvAge == null) {
            throw missingView(nc, R.id.a4p);
        }
        TextView tvRegion = (TextView) ViewFinder.findView(nc, R.id.a4u);
        if (tvRegion == null) {
            throw missingView(nc, R.id.a4u);
        }
        TextView tvProfessional = (TextView) ViewFinder.findView(nc, R.id.a69);
        if (tvProfessional == null) {
            throw missingView(nc, R.id.a69);
        }
        TextView tvSchool = (TextView) ViewFinder.findView(nc, R.id.a6_);
        if (tvSchool == null) {
            throw missingView(nc, R.id.a6_);
        }
        TextView tvHeight = (TextView) ViewFinder.findView(nc, R.id.a6e);
        if (tvHeight == null) {
            throw missingView(nc, R.id.a6e);
        }
        TextView tvWeight = (TextView) ViewFinder.findView(nc, R.id.a6i);
        if (tvWeight == null) {
            throw missingView(nc, R.id.a6i);
        }
        TextView tvBlood = (TextView) ViewFinder.findView(nc, R.id.a6k);
        if (tvBlood == null) {
            throw missingView(nc, R.id.a6k);
        }
        TextView tvInterest = (TextView) ViewFinder.findView(nc, R.id.a80);
        if (tvInterest == null) {
            throw missingView(nc, R.id.a80);
        }
        UserImpressionWidget impressionWidget = (UserImpressionWidget) ViewFinder.findView(nc, R.id.aad);
        if (impressionWidget == null) {
            throw missingView(nc, R.id.aad);
        }

        // The binding is stored only after every lookup above has succeeded, so a missing view
        // leaves the field unset and getBd keeps failing.
        setBd(new UserImpressionScrollBinding((NestedScrollView) nc, header, frame, statusBadgeBinding,bd,anchorBinding,llTagContainer,labelShow,htl,tvSign,tvAge,tvRegion,tvProfessional,tvSchool,tvHeight,tvWeight,tvBlood,tvInterest,impressionWidget));
        NestedScrollView root = getBd().root;
        ParamChecks.checkNotNullExpressionValue(root, "bd.root");
        return root;
    }

    // Exception for a required child view that is absent from the inflated layout.
    private static NullPointerException missingView(View parent, int id) {
        // Resources.getResourceName throws Resources.NotFoundException for an id it does not know,
        // which would replace the intended message.
        String resourceName = parent.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The only writer of binding in this class; inflateCtxView calls it once the whole holder is
     * assembled.
     */
    public final void setBd(UserImpressionScrollBinding userImpressionScrollBinding) {
        ParamChecks.checkNotNullParameter(userImpressionScrollBinding, "<set-?>");
        this.binding = userImpressionScrollBinding;
    }

    public static final int INITIAL_STATE = 0;



    public final void loadGiftWall(final long userId) {
        // Hidden first and shown again only at the end of handleData, so when the result or its
        // item array is null the content area stays hidden.
        getBd().contentLayout.setVisibility(View.GONE);
        // Creates the shared ChatApi on first use and reuses it on later calls.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        ParamChecks.checkNotNull(chatApi);
        ApiCall<BaseResult<GiftWall>> giftWall = MainThreads.toMainThread(chatApi.getGiftWall(userId, 1, 10, 0));

        // The subscriber key repeats the request arguments; for userId 42 it reads
        // WF_get_gift_wall_42_1_10_0.
        giftWall.subscribe(new ApiResultSubscriber<GiftWall>("WF_get_gift_wall_" + userId + "_1_10_0") {
            @Override
            public void handleData(GiftWall result) {
                if (result != null) {
                    GiftWallItem[] wallItems = result.getWallItems();
                    if (wallItems != null) {
                        // Counts widgets actually added, not array positions, so skipped items do
                        // not affect margins or the empty check.
                        int i = 0;
                        for (GiftWallItem giftWallItem : wallItems) {
                            // Items with a count of zero or less are skipped; for counts 0, 3, 5
                            // only the last two get widgets.
                            if (giftWallItem.getNum() > 0) {
                                GiftWallItemWidget giftWallItemWidget = new GiftWallItemWidget(UserInfoPage.this.getContext(), false);
                                Context context = giftWallItemWidget.getContext();
                                ParamChecks.checkNotNullExpressionValue(context, "widget.context");
                                // The widget is assembled here in sequence: its content is
                                // inflated into itself and stored, then initView runs, then
                                // bindItem with the item.
                                giftWallItemWidget.setMCtxView(giftWallItemWidget.inflateCtxView(giftWallItemWidget));
                                giftWallItemWidget.initView(context);
                                giftWallItemWidget.bindItem(giftWallItem);
                                int dpToPx = DensityUtils.dpToPx(64.0f);
                                // Each widget is 64dp wide; -2 is
                                // ViewGroup.LayoutParams.WRAP_CONTENT, so its height follows its
                                // content.
                                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(dpToPx, -2);
                                // The first added widget gets a 16dp start margin and later ones
                                // 12dp. With counts 0, 3, 5 the item with 3 gets 16dp because i is
                                // still 0 when it is added, and the item with 5 gets 12dp.
                                params.setMarginStart(i == 0 ? DensityUtils.dpToPx(16.0f) : DensityUtils.dpToPx(12.0f));
                                params.setMarginEnd(DensityUtils.dpToPx(16.0f));
                                giftWallItemWidget.setLayoutParams(params);
                                i++;
                                UserInfoPage.this.getBd().tagContainer.addView(giftWallItemWidget);
                            }
                        }
                        HorizontalScrollView scroll = UserInfoPage.this.getBd().tagScroll;
                        // i is 0 when the array is empty or every count is zero or less; then the
                        // row is hidden and the empty-state layout shown. Otherwise the reverse
                        // applies.
                        if (i == 0) {
                            scroll.setVisibility(View.GONE);
                            UserInfoPage.this.getBd().emptyState.rootLayout.setVisibility(View.VISIBLE);
                        } else {
                            scroll.setVisibility(View.VISIBLE);
                            UserInfoPage.this.getBd().emptyState.rootLayout.setVisibility(View.GONE);
                        }
                        // Reached only when both result and its item array were non-null, undoing
                        // the hide done before the request.
                        UserInfoPage.this.getBd().contentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
