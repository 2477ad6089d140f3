package com.luck.picture.lib.adapter;

import android.view.View;

import com.zp.hotchat.entity.TextSpanInfo;

import app.util.ChatHelper;

/**
 * App click listener (filed under this package by the shrinker; not part of PictureSelector):
 * one class for the click lambdas of several places, told apart by kind. Each place adds its own
 * kind here: 10 = a link of a TextFormatter.applySpans text (target: its TextSpanInfo) opens the
 * link's page. Kinds 4 (WebActivity's avatar view) and 8 (LoginChangePwdXPop's first eye icon)
 * are their screens' to add.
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
            case 10: {
                String url = ((TextSpanInfo) target).getLinkUrl();
                if (url != null && url.length() > 0) {
                    ChatHelper.INSTANCE.openUrl(null, url);
                }
                break;
            }
            default:
                break;
        }
    }
}
