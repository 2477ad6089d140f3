/*
 * Inflates a layout, binds its nine required children into a GiftRankHolder, and then attaches
 * click listeners to four of its text views. setupViews must run before handleIntent, because
 * getBd throws until the holder is stored.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.widget.facetime.GiftCourt;

import app.chat.BaseChatActivity;
import app.chat.SaleOffClickListener;
import app.ui.holder.GiftRankHolder;

import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;

public final class TestActivity extends BaseChatActivity {
    public static final int EMPTY_FLAG = 0;
    public static final int DEFAULT_VALUE = EMPTY_FLAG;
    public GiftRankHolder bd;

    /**
     * Each lookup first records its ID in id, so the first missing child drops through to the
     * throw, which names that resource. The holder is built and set as content only when all nine
     * views are found. The root must be a LinearLayout for the cast.
     */
    @Override
    public void setupViews() {
        View view = getLayoutInflater().inflate(R.layout.bc, null, false);
        int id = R.id.l8;
        GiftCourt giftCourt = (GiftCourt) ViewFinder.findChildViewById(view, R.id.l8);
        if (giftCourt != null) {
            id = R.id.nl;
            ImageView image = (ImageView) ViewFinder.findChildViewById(view, R.id.nl);
            if (image != null) {
                id = R.id.sg;
                LinearLayout row = (LinearLayout) ViewFinder.findChildViewById(view, R.id.sg);
                if (row != null) {
                    id = R.id.a82;
                    TextView firstText = (TextView) ViewFinder.findChildViewById(view, R.id.a82);
                    if (firstText != null) {
                        id = R.id.a9p;
                        TextView secondText = (TextView) ViewFinder.findChildViewById(view, R.id.a9p);
                        if (secondText != null) {
                            id = R.id.a9q;
                            TextView thirdText = (TextView) ViewFinder.findChildViewById(view, R.id.a9q);
                            if (thirdText != null) {
                                id = R.id.a9r;
                                TextView fourthText = (TextView) ViewFinder.findChildViewById(view, R.id.a9r);
                                if (fourthText != null) {
                                    id = R.id.a9y;
                                    TextView fifthText = (TextView) ViewFinder.findChildViewById(view, R.id.a9y);
                                    if (fifthText != null) {
                                        bd = new GiftRankHolder((LinearLayout) view, giftCourt, image, row, firstText,
                                                secondText, thirdText, fourthText, fifthText);
                                        setContentView(getBd().rootLayout);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. For example, a missing row leaves id at R.id.sg, and
        // the message names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Three text views get new listener instances, each built with this activity and an int
     * argument. nameLabel shares the single SaleOffClickListener.INSTANCE.
     */
    @Override
    public void handleIntent(Intent intent) {
        getBd().levelText.setOnClickListener(new com.luck.picture.lib.adapter.ActionClickListener(this, 5));
        getBd().scoreText.setOnClickListener(new com.luck.picture.lib.camera.lllIlllllI1_2(this, 3));
        getBd().rankText.setOnClickListener(new com.luck.picture.lib.camera.view.lllIlllll1_2(this, 5));
        getBd().nameLabel.setOnClickListener(SaleOffClickListener.INSTANCE);
    }

    /**
     * Throws Kotlin's uninitialized-property exception, labelled "bd", when called before
     * setupViews has assigned the holder. The throw null is never reached and only ends the branch
     * for the compiler.
     */
    public final GiftRankHolder getBd() {
        GiftRankHolder bd = this.bd;
        if (bd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return bd;
    }
}
