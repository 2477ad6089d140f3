/*
 * Bottom popup from layout i8 with a commit button and a bind-email text view filled with styled
 * spans. llIllll1 finds both views and gives the commit button a listener built from lllIlllll1_2
 * with argument 7. If the email view exists, it shows it and applies spans parsed from JSON. That
 * JSON is resource t3 formatted with a deep link to the router's path for AccountNewActivity.
 * llIllll1 and llIllll1Il each also pass a fixed literal to MiscHelpers.logSubstring.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.MiscHelpers;

import com.luck.picture.lib.camera.view.lllIlllll1_2;
import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.AccountNewActivity;
import com.zp.hotchat.entity.TextSpanInfo;

import java.util.Arrays;
import java.util.Objects;

import app.user.DeepLinkRouter;
import app.user.UserManager;

import app.util.TextFormatter;

import com.google.gson.Gson;

public final class PayVipXPop extends BottomPopupView {
    public TextView mTvBindEmail;
    public TextView mTvCommit;

    @Override
    public int getImplLayoutId() {
        return R.layout.i8;
    }

    public PayVipXPop(Context context) {
        super(context);
    }

    @Override
    public void llIllll1() {
        // Walks the string in chunks of at most 1024 characters
        int i = 0;
        // With the 10-character literal, the first pass has length 10 and end 10, so the loop runs
        // once over [0, 10); the 1024 cap only matters for longer strings.
        while (i < 10) {
            int length = 10 - i;
            int end = i + (length > 1024 ? 1024 : length);
            String tag = "zp_" + "test";
            MiscHelpers.logSubstring("9999999999", i, end, "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
            i = end;
        }
        mTvCommit = (TextView) findViewById(R.id.a4m);
        mTvBindEmail = (TextView) findViewById(R.id.a7s);

        // Each view is null-checked, so a layout missing either id just skips that setup.
        if (mTvCommit != null) {
            mTvCommit.setOnClickListener(new lllIlllll1_2(this, 7));
        }

        if (mTvBindEmail != null) {
            // Throws if UserManager returns no instance; the instance is otherwise unused.
            Objects.requireNonNull(UserManager.Companion.getInstance());
            mTvBindEmail.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            TextFormatter instance = TextFormatter.instance;
            String stringById = instance.getStringById(R.string.t3, null);
            // The resource is a format pattern whose single placeholder receives the deep link
            // (scheme prefix plus router path), and the result must be a JSON array of
            // TextSpanInfo.
            String spanJson = String.format(stringById, Arrays.copyOf(new Object[]{"kokopeli://com.social.kp.pro/" + DeepLinkRouter.provider.getInstance().pathFor(AccountNewActivity.class)}, 1));
            // Malformed JSON makes Gson throw here, before any span is applied.
            Object fromJson = gson.fromJson(spanJson, TextSpanInfo[].class);
            instance.applySpans((TextSpanInfo[]) fromJson, mTvBindEmail);
        }
    }

    public final TextView getMTvCommit() {
        return mTvCommit;
    }

    public final void setMTvCommit(TextView textView) {
        mTvCommit = textView;
    }

    public final TextView getMTvBindEmail() {
        return mTvBindEmail;
    }

    public final void setMTvBindEmail(TextView textView) {
        mTvBindEmail = textView;
    }

    @Override
    public void llIllll1Il() {
        // Walks the string in chunks of at most 1024 characters
        int i = 0;
        // The same single pass over [0, 10) as in llIllll1, with a different 10-character literal.
        while (i < 10) {
            int length = 10 - i;
            int end = i + (length > 1024 ? 1024 : length);
            String tag = "zp_" + "test";
            MiscHelpers.logSubstring("1010101010", i, end, "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
            i = end;
        }
    }
}
