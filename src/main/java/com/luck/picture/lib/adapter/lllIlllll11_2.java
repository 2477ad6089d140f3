package com.luck.picture.lib.adapter;

import android.util.DisplayMetrics;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupConfig;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.TextSpanInfo;
import com.zp.hotchat.widget.user_edit.Step2Page;
import com.zp.hotchat.widget.wallet.PaymentSelectionLayout;

import app.country.CountryCodes;
import app.profile.edit.CountryPickCallback;
import app.util.ChatHelper;

/**
 * App click listener (filed under this package by the shrinker; not part of PictureSelector):
 * one class for the click lambdas of several places, told apart by kind. Each place adds its own
 * kind here: 7 = ImageViewerXPop's and 9 = VideoViewerXPop's back view (target: the popup)
 * closes the viewer; 10 = a link of a TextFormatter.applySpans text (target: its TextSpanInfo)
 * opens the link's page; 12 = Step2Page's country row (target: the page) opens the country list
 * with the page's country checked, the choice going to CountryPickCallback; 13 =
 * PaymentSelectionLayout's child click (target: the layout) selects the clicked child. Kinds 4
 * (WebActivity's avatar view) and 8 (LoginChangePwdXPop's first eye icon) are their screens' to
 * add.
 */
public final class lllIlllll11_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public lllIlllll11_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
            case 9:
                ((BasePopupView) target).dismiss();
                break;
            case 10: {
                String url = ((TextSpanInfo) target).getLinkUrl();
                if (url != null && url.length() > 0) {
                    ChatHelper.INSTANCE.openUrl(null, url);
                }
                break;
            }
            case 12: {
                Step2Page page = (Step2Page) target;
                String[] countries = CountryCodes.getCountryNames().toArray(new String[0]);
                int index = CountryCodes.getCountryIndex(page.country);
                DisplayMetrics metrics = page.getResources().getDisplayMetrics();
                PopupConfig popupInfo = new PopupConfig();
                popupInfo.hasStatusBar = true;
                // The list takes at most 60% of the screen height.
                popupInfo.maxHeight = (int) (metrics.heightPixels * 0.6);
                popupInfo.maxWidth = metrics.widthPixels;
                popupInfo.popupElevation = metrics.density * 15.0f;
                BottomListPopupView popup = new BottomListPopupView(page.getContext(), 0, R.layout.hy);
                popup.setStringData(page.getResources().getString(R.string.w7), countries, null);
                popup.setCheckedPosition(index);
                popup.setOnSelectListener(new CountryPickCallback(page));
                popup.popupInfo = popupInfo;
                popup.show();
                break;
            }
            case 13:
                ((PaymentSelectionLayout) target).setSelected(view);
                break;
            default:
                break;
        }
    }
}
