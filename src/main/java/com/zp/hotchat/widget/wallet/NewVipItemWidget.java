/*
 * Shows one VIP plan as a card in a dark or light theme. inflateCtxView inflates the card layout
 * and keeps eight of its views as the binding. initView loads the theme's two backgrounds and four
 * text colours into fields and applies the unselected look. bind fills the plan texts from an
 * AppConfigVipItem and then applies the selection state. setSelected reads the fields initView
 * fills, so the order must be inflateCtxView, then initView, then bind or setSelected; earlier
 * calls throw UninitializedPropertyAccessException. The theme is fixed at construction because
 * darkMode is final.
 */
package com.zp.hotchat.widget.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.llIlllI11;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfigVipItem;
import com.zp.hotchat.widget.BaseBindWidget;

import java.util.Arrays;

import app.ui.holder.ProfileHeaderBinding;

import io.rong.imlib.DisplayMetricsHelper;

import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;

public final class NewVipItemWidget extends BaseBindWidget {
    public ProfileHeaderBinding bd;
    /**
     * Chooses which resources initView loads and whether setSelected shows the divider; changing
     * the theme needs a new widget.
     */
    public final boolean darkMode;
    public AppConfigVipItem mData;
    /**
     * Both backgrounds stay null until initView; setSelected and bind check them and throw rather
     * than draw nothing.
     */
    public Drawable selectedBackground;
    public Drawable unselectedBackground;
    /**
     * The four colours are 0, fully transparent, until initView sets them.
     */
    public int unselectedTitleColor;
    public int unselectedSubColor;
    public int selectedTitleColor;
    public int selectedSubColor;

    /**
     * Bits of flags other than 2 have no effect: flags 2 or 3 force dark mode, while flags 0 or 1
     * keep the darkMode argument.
     */
    public NewVipItemWidget(Context mContext, boolean darkMode, int flags) {
        super(mContext);
        // bit 2 of flags means darkMode was not given and defaults to true
        if ((flags & 2) != 0) {
            darkMode = true;
        }

        this.darkMode = darkMode;
    }

    public final ProfileHeaderBinding getBd() {
        ProfileHeaderBinding bd = this.bd;
        if (bd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }

        return bd;
    }

    public final void setBd(ProfileHeaderBinding bd) {
        Intrinsics.checkNotNullParameter(bd, "<set-?>");
        this.bd = bd;
    }

    /**
     * Takes darkMode as given, with no flags to override it.
     */
    public NewVipItemWidget(Context context, boolean darkMode) {
        super(context);
        this.darkMode = darkMode;
    }

    public final boolean getDarkMode() {
        return this.darkMode;
    }

    public final AppConfigVipItem getMData() {
        return this.mData;
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup mContainerView) {
        Intrinsics.checkNotNullParameter(mContainerView, "container");
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.dz, mContainerView, false);
        mContainerView.addView(rootView);

        // i tracks the id being looked up so a missing view can be reported by name
        int i = R.id.a54;
        // Each lookup runs only if the one before found its view; the first null jumps to the
        // error at the end with i naming that id.
        TextView signText = (TextView) ViewFinder.findView(rootView, i);
        if (signText != null) {
            i = R.id.a57;
            TextView ageText = (TextView) ViewFinder.findView(rootView, i);
            if (ageText != null) {
                i = R.id.a5n;
                TextView followText = (TextView) ViewFinder.findView(rootView, i);
                if (followText != null) {
                    i = R.id.a6u;
                    TextView lightText = (TextView) ViewFinder.findView(rootView, i);
                    if (lightText != null) {
                        i = R.id.a8e;
                        TextView nameText = (TextView) ViewFinder.findView(rootView, i);
                        if (nameText != null) {
                            i = R.id.a9c;
                            TextView fansText = (TextView) ViewFinder.findView(rootView, i);
                            if (fansText != null) {
                                i = R.id.aat;
                                View coverView = ViewFinder.findView(rootView, i);
                                if (coverView != null) {
                                    i = R.id.aaz;
                                    View dividerView = ViewFinder.findView(rootView, i);
                                    if (dividerView != null) {
                                        // Views are passed in lookup order; the root cast needs
                                        // the layout's root element to be a ConstraintLayout.
                                        ProfileHeaderBinding binding = new ProfileHeaderBinding((ConstraintLayout) rootView, signText, ageText, followText, lightText, nameText, fansText, coverView, dividerView);
                                        this.setBd(binding);
                                        ConstraintLayout root = this.getBd().rootLayout;
                                        Intrinsics.checkNotNullExpressionValue(root, "bd.root");
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void initView(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "context");
        // In dark mode both title colours share one resource and only the sub colours differ; in
        // light mode each state uses one colour for both title and sub text.
        if (darkMode) {
            selectedTitleColor = mContext.getResources().getColor(R.color.up);
            selectedSubColor = mContext.getResources().getColor(R.color.wg);
            unselectedTitleColor = mContext.getResources().getColor(R.color.up);
            unselectedSubColor = mContext.getResources().getColor(R.color.wf);
            // The one-argument Resources.getDrawable loads without the context theme, which the
            // SuppressLint on this method covers.
            Drawable via = mContext.getResources().getDrawable(R.drawable.l4);
            Intrinsics.checkNotNullExpressionValue(via, "context.resources.getDra….layer_selected_vip_item)");
            selectedBackground = via;
            Drawable unselected = mContext.getResources().getDrawable(R.drawable.l9);
            Intrinsics.checkNotNullExpressionValue(unselected, "context.resources.getDra…ayer_unselected_vip_item)");
            unselectedBackground = unselected;
        } else {
            selectedTitleColor = mContext.getResources().getColor(R.color.uo);
            selectedSubColor = mContext.getResources().getColor(R.color.uo);
            unselectedTitleColor = mContext.getResources().getColor(R.color.us);
            unselectedSubColor = mContext.getResources().getColor(R.color.us);
            Drawable via = mContext.getResources().getDrawable(R.drawable.l5);
            Intrinsics.checkNotNullExpressionValue(via, "context.resources.getDra…_selected_vip_item_light)");
            selectedBackground = via;
            Drawable unselected = mContext.getResources().getDrawable(R.drawable.l_);
            Intrinsics.checkNotNullExpressionValue(unselected, "context.resources.getDra…nselected_vip_item_light)");
            unselectedBackground = unselected;
        }

        // The unselected look is applied at once, so a card already shows it before any bind.
        View coverView = this.getBd().coverView;
        if (unselectedBackground == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUnSelectedBackground");
            throw null;
        }
        coverView.setBackground(unselectedBackground);
        this.getBd().signText.setTextColor(unselectedTitleColor);
        this.getBd().ageText.setTextColor(unselectedSubColor);
        this.getBd().followText.setTextColor(unselectedTitleColor);
        this.getBd().fansText.setTextColor(unselectedSubColor);
        // cityText, held here as lightText, gets its icon at the end of the text, while the coin
        // card puts its icon at the start.
        TextView lightText = this.getBd().cityText;
        // 10dp square icon
        Size size = new Size((int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 10.0F + 0.5F),
                (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 10.0F + 0.5F));
        // The size above is 10dp in pixels with rounding: at density 3.0, 3 * 10 + 0.5 = 30.5,
        // truncated to 30 px per side.
        if (lightText != null) {
            Drawable drawable = llIlllI11.lllIlllll1(lightText, R.drawable.c6, "img");
            drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
            lightText.setCompoundDrawablesRelative(null, null, drawable, null);
        }
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG
        this.getBd().fansText.getPaint().setFlags(this.getBd().fansText.getPaint().getFlags() | 16);
    }


    /**
     * bean must be non-null. Each optional text below is hidden with GONE when null or empty, so
     * the card collapses around missing fields.
     */
    public final void bind(AppConfigVipItem bean, boolean selected) {
        this.mData = bean;
        // String concatenation prints a null name or subtitle as the text null.
        this.getBd().signText.setText(bean.getName() + " " + bean.getSubTitle());
        this.getBd().ageText.setText(bean.getDiscount());
        TextView followText = this.getBd().followText;
        String price = null;
        String showPrice = bean.getShowPrice();
        // Price text falls back in order: showPrice, then unit, then price with two decimals. For
        // example, an empty showPrice, a null unit and a price of 9.9 give 9.90; the format uses
        // the default locale, so the separator can be a comma.
        boolean isEmpty = showPrice == null || showPrice.length() == 0;
        if (isEmpty) {
            // Only null falls through, so an empty unit still wins and leaves the price text
            // blank.
            price = bean.getUnit();
            if (price == null) {
                String formatted = String.format("%.2f", Arrays.copyOf(new Object[]{bean.getPrice()}, 1));
                Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
                price = "" + formatted;
            }
        } else {
            price = bean.getShowPrice();
        }

        followText.setText(price);
        String extraCoin = bean.getExtraCoin();
        isEmpty = extraCoin == null || extraCoin.length() == 0;
        if (isEmpty) {
            this.getBd().cityText.setVisibility(View.GONE);
        } else {
            this.getBd().cityText.setVisibility(View.VISIBLE);
            this.getBd().cityText.setText(bean.getExtraCoin());
        }

        String desc = bean.getDesc();
        isEmpty = desc == null || desc.length() == 0;
        if (isEmpty) {
            this.getBd().nameText.setVisibility(View.GONE);
        } else {
            this.getBd().nameText.setVisibility(View.VISIBLE);
            this.getBd().nameText.setText(bean.getDesc());
        }

        // The original price goes into the text that initView struck through.
        String showRightCoin = bean.getOriginalPrice();
        isEmpty = showRightCoin == null || showRightCoin.length() == 0;
        if (isEmpty) {
            this.getBd().fansText.setVisibility(View.GONE);
        } else {
            this.getBd().fansText.setVisibility(View.VISIBLE);
            this.getBd().fansText.setText(bean.getOriginalPrice());
        }

        // setSelected already applies the matching background, and the lines below set the same
        // drawable again, so both places must stay in step.
        if (!selected) {
            this.setSelected(false);
            View coverView = this.getBd().coverView;
            if (unselectedBackground == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mUnSelectedBackground");
                throw null;
            }
            coverView.setBackground(unselectedBackground);
        } else {
            this.setSelected(true);
            View coverView = this.getBd().coverView;
            if (selectedBackground == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSelectedBackground");
                throw null;
            }
            coverView.setBackground(selectedBackground);
        }
    }

    public final void setMData(AppConfigVipItem mData) {
        this.mData = mData;
    }

    @Override
    public void setSelected(boolean selected) {
        // Besides the background, four texts are recoloured; cityText and nameText keep their
        // layout colours.
        super.setSelected(selected);
        if (selected) {
            View coverView = this.getBd().coverView;
            if (selectedBackground == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSelectedBackground");
                throw null;
            }
            coverView.setBackground(selectedBackground);
            this.getBd().signText.setTextColor(selectedTitleColor);
            this.getBd().ageText.setTextColor(selectedSubColor);
            this.getBd().followText.setTextColor(selectedTitleColor);
            this.getBd().fansText.setTextColor(selectedSubColor);
            // The early return skips the divider, so in dark mode this method never shows it, and
            // the unselected branch still hides it.
            if (darkMode) {
                return;
            }

            this.getBd().dividerView.setVisibility(View.VISIBLE);
        } else {
            View coverView = this.getBd().coverView;
            if (unselectedBackground == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mUnSelectedBackground");
                throw null;
            }
            coverView.setBackground(unselectedBackground);
            this.getBd().signText.setTextColor(unselectedTitleColor);
            this.getBd().ageText.setTextColor(unselectedSubColor);
            this.getBd().followText.setTextColor(unselectedTitleColor);
            this.getBd().fansText.setTextColor(unselectedSubColor);
            this.getBd().dividerView.setVisibility(View.GONE);
        }

    }
}
