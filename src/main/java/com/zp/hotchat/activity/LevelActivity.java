/*
 * Shows the current user's level, the progress toward the next level, and a table with one row per
 * configured level and the experience that level needs. setupViews inflates the layout, finds each
 * required child view and stores them in a UserProfileHolder. After that, every other method reads
 * views through getBinding, which throws until the holder exists, so setupViews must run first.
 * handleIntent pushes the back button below the status bar, wires it to back navigation, fills the
 * level table from AppConfigHolder.config, draws the profile and asks UserManager to refresh the
 * user info. refreshProfile copies UserManager's user info and level info into the views, and it
 * runs again whenever a BooleanEvent205 arrives.
 */
package com.zp.hotchat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigLevel;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.level.LevelTable;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

import java.util.ArrayList;
import java.util.Arrays;

import app.user.UserManager;

import app.chat.event.BooleanEvent205;
import app.chat.event.Event;

import kotlin.jvm.internal.Intrinsics;

import app.ui.holder.UserProfileHolder;

import app.chat.BaseChatActivity;

import text.StringFormatter;

import views.ViewFinder;

import config.AppConfigHolder;

import app.popup.DebouncedClickListener;

public final class LevelActivity extends BaseChatActivity {

    /**
     * Holds the views found by setupViews; it stays null until that lookup succeeds in full.
     */
    public UserProfileHolder bd;

    /**
     * Returns the holder, or reports through Intrinsics that the property "bd" was read before it
     * was set. That call throws, so the trailing throw null is never reached.
     */
    public final UserProfileHolder getBinding() {
        UserProfileHolder userProfileHolder = this.bd;
        if (userProfileHolder != null) {
            return userProfileHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    @Override
    public void setupViews() {
        // Inflated without a parent and not attached, so the root view has no parent until
        // setContentView below puts it on screen.
        View view = getLayoutInflater().inflate(R.layout.aw, null, false);
        // i always holds the id being looked up at that moment. Each step sets i before its
        // lookup, so when a lookup returns null, the code after the nested ifs reports exactly
        // that id.
        int i = R.id.cg;
        AvatarWidget avatarWidget = (AvatarWidget) ViewFinder.findChildViewById(view, R.id.cg);
        if (avatarWidget != null) {
            i = R.id.gv;
            CardView cardView = (CardView) ViewFinder.findChildViewById(view, R.id.gv);
            if (cardView != null) {
                i = R.id.l6;
                GenderAgeWidget genderAgeWidget = (GenderAgeWidget) ViewFinder.findChildViewById(view, R.id.l6);
                if (genderAgeWidget != null) {
                    i = R.id.ln;
                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.ln);
                    if (progressBar != null) {
                        i = R.id.nl;
                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.nl);
                        if (imageView != null) {
                            i = R.id.p8;
                            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.p8);
                            if (imageView2 != null) {
                                i = R.id.p9;
                                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, R.id.p9);
                                if (imageView3 != null) {
                                    i = R.id.p_;
                                    ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(view, R.id.p_);
                                    if (imageView4 != null) {
                                        i = R.id.pa;
                                        ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(view, R.id.pa);
                                        if (imageView5 != null) {
                                            i = R.id.pb;
                                            ImageView imageView6 = (ImageView) ViewFinder.findChildViewById(view, R.id.pb);
                                            if (imageView6 != null) {
                                                i = R.id.sx;
                                                LevelTable levelTable = (LevelTable) ViewFinder.findChildViewById(view, R.id.sx);
                                                if (levelTable != null) {
                                                    i = R.id.a4y;
                                                    TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.a4y);
                                                    if (textView != null) {
                                                        i = R.id.a7g;
                                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.a7g);
                                                        if (textView2 != null) {
                                                            i = R.id.a7h;
                                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(view, R.id.a7h);
                                                            if (textView3 != null) {
                                                                i = R.id.a7n;
                                                                TextView textView4 = (TextView) ViewFinder.findChildViewById(view, R.id.a7n);
                                                                if (textView4 != null) {
                                                                    i = R.id.a7o;
                                                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(view, R.id.a7o);
                                                                    if (textView5 != null) {
                                                                        i = R.id.a7p;
                                                                        TextView textView6 = (TextView) ViewFinder.findChildViewById(view, R.id.a7p);
                                                                        if (textView6 != null) {
                                                                            i = R.id.a7q;
                                                                            TextView textView7 = (TextView) ViewFinder.findChildViewById(view, R.id.a7q);
                                                                            if (textView7 != null) {
                                                                                i = R.id.a7r;
                                                                                TextView textView8 = (TextView) ViewFinder.findChildViewById(view, R.id.a7r);
                                                                                if (textView8 != null) {
                                                                                    i = R.id.a8h;
                                                                                    TextView textView9 = (TextView) ViewFinder.findChildViewById(view, R.id.a8h);
                                                                                    if (textView9 != null) {
                                                                                        i = R.id.a9z;
                                                                                        TextView textView10 = (TextView) ViewFinder.findChildViewById(view, R.id.a9z);
                                                                                        if (textView10 != null) {
                                                                                            i = R.id.a_0;
                                                                                            TextView textView11 = (TextView) ViewFinder.findChildViewById(view, R.id.a_0);
                                                                                            if (textView11 != null) {
                                                                                                i = R.id.a_1;
                                                                                                TextView textView12 = (TextView) ViewFinder.findChildViewById(view, R.id.a_1);
                                                                                                if (textView12 != null) {
                                                                                                    i = R.id.a_2;
                                                                                                    TextView textView13 = (TextView) ViewFinder.findChildViewById(view, R.id.a_2);
                                                                                                    if (textView13 != null) {
                                                                                                        i = R.id.a_3;
                                                                                                        TextView textView14 = (TextView) ViewFinder.findChildViewById(view, R.id.a_3);
                                                                                                        if (textView14 != null) {
                                                                                                            i = R.id.a_f;
                                                                                                            TextView textView15 = (TextView) ViewFinder.findChildViewById(view, R.id.a_f);
                                                                                                            if (textView15 != null) {
                                                                                                                i = R.id.aae;
                                                                                                                UserLevelWidget userLevelWidget = (UserLevelWidget) ViewFinder.findChildViewById(view, R.id.aae);
                                                                                                                if (userLevelWidget != null) {
                                                                                                                    i = R.id.aaf;
                                                                                                                    UserLevelWidget userLevelWidget2 = (UserLevelWidget) ViewFinder.findChildViewById(view, R.id.aaf);
                                                                                                                    if (userLevelWidget2 != null) {
                                                                                                                        // Reached only when all 28 lookups returned a view.
                                                                                                                        // The root is cast to ConstraintLayout, so the
                                                                                                                        // layout's root must be of that type or this line
                                                                                                                        // fails with a ClassCastException.
                                                                                                                        this.bd = new UserProfileHolder((ConstraintLayout) view, avatarWidget, cardView, genderAgeWidget, progressBar, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, levelTable, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, userLevelWidget, userLevelWidget2);
                                                                                                                        setContentView(getBinding().rootLayout);
                                                                                                                        return;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if the R.id.l6 lookup fails, i
        // still holds R.id.l6 and the exception message names that resource.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        // The intent is checked for null, but nothing else in this method reads it.
        Intrinsics.checkNotNullParameter(intent, "intent");
        View view = getBinding().ivBack;
        Intrinsics.checkNotNullExpressionValue(view, "bd.ivBack");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Looks up the platform's status bar height by resource name. An identifier of 0 means the
        // lookup found nothing; the height then becomes 0 and the margin is left alone.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int i = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        if (i > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only margin-capable layout params can be shifted; any other kind leaves the button
            // where it is. Each call to handleIntent adds the height to topMargin again.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += i;
                view.setLayoutParams(layoutParams);
            }
        }
        // The listener compares the clicked view with the back button before acting. Because of
        // that check it could be shared by several views, while only the back button triggers back
        // navigation.
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                if (Intrinsics.areEqual(v, LevelActivity.this.getBinding().ivBack)) {
                    LevelActivity.this.onBackPressed();
                }
            }
        };
        // Views to receive the shared listener; any null entry is skipped instead of causing a
        // crash.
        View[] clickViews = {getBinding().ivBack};
        for (View clickView : clickViews) {
            if (clickView == null) {
                continue;
            }
            clickView.setOnClickListener(clickListener);
        }
        // If the config or its level items are null, the table gets no rows, but the profile is
        // still drawn below.
        AppConfig appConfig = AppConfigHolder.config;
        if (appConfig != null) {
            AppConfigLevel[] levelItems = appConfig.getLevelItems();
            if (levelItems != null) {
                // j carries the experience value of the previous level, and each row shows the
                // difference from it. For example, levels with exp 100, 250 and 450 give rows
                // showing 100, 150 and 200.
                long j = 0;
                int i2 = 0;
                for (int length = levelItems.length; i2 < length; length = length) {
                    AppConfigLevel appConfigLevel = levelItems[i2];
                    int i3 = i2 + 1;
                    TextView levelText = new TextView(this);
                    levelText.getPaint().setFakeBoldText(true);
                    // %02d pads the level to two digits, so level 3 becomes "Level.03" and level
                    // 12 stays "Level.12".
                    String format = String.format("Level.%02d", Arrays.copyOf(new Object[]{Integer.valueOf(appConfigLevel.getLevel())}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    levelText.setText(format);
                    UserLevelWidget userLevelWidget = new UserLevelWidget(this, appConfigLevel.getLevel());
                    TextView expText = new TextView(this);
                    String format2 = String.format("%d", Arrays.copyOf(new Object[]{Long.valueOf(appConfigLevel.getExp() - j)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                    expText.setText(format2);
                    // Updated after the text is built, so the next row subtracts this level's
                    // value.
                    j = appConfigLevel.getExp();
                    LevelTable levelTable = getBinding().levelTable;
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The level widget's height is 20dp
                    // converted to pixels and rounded by adding 0.5 and truncating: at density 3.0
                    // this gives 60.5, which becomes 60.
                    View[] viewArr = {LevelTable.wrapCentered(levelText, -2, -2), LevelTable.wrapCentered(userLevelWidget, -2, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 20.0f) + 0.5f)), LevelTable.wrapCentered(expText, -2, -2)};
                    // Rows alternate colours by index: the first row (index 0) uses R.color.r2,
                    // the second R.color.r7, and so on.
                    int colorRes = i2 % 2 == 0 ? R.color.r2 : R.color.r7;
                    int color = getResources().getColor(colorRes);
                    // If the table has no main layout yet, the row is neither created nor
                    // recorded, so mRows and the container never disagree.
                    LinearLayout container = levelTable.getMMainLinearLayout();
                    if (container != null) {
                        View row = levelTable.createRow(viewArr, null, color);
                        levelTable.getMRows().add(row);
                        container.addView(row);
                    }
                    i2 = i3;
                }
            }
        }
        // Draws with whatever UserManager holds now, then requests fresh user info. onReceiveEvent
        // redraws whenever a BooleanEvent205 arrives.
        refreshProfile();
        UserManager.Companion.getInstance().refreshUserInfo();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshProfile() {
        UserManager.Companion companion = UserManager.Companion;
        HCUserInfo hCUserInfo = companion.getInstance().userInfo;
        AvatarWidget avatarWidget = getBinding().avatarWidget;
        String decoration = hCUserInfo.getDecoration();
        // A null decoration or avatar is passed on as an empty string rather than as null.
        String str = "";
        if (decoration == null) {
            decoration = str;
        }
        avatarWidget.setAvatarRing(decoration);
        AvatarWidget avatarWidget2 = getBinding().avatarWidget;
        String avatar = hCUserInfo.getAvatar();
        if (avatar == null) {
            avatar = str;
        }
        avatarWidget2.setAvatar(avatar);
        // The field named ageText receives the nickname. When the nickname is null, the string
        // resource R.string.y3 is shown instead.
        TextView textView = getBinding().ageText;
        String nickname = hCUserInfo.getNickname();
        if (nickname != null) {
            str = nickname;
        } else {
            str = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion, R.string.y3, "context ?: ChatApplicati…esources.getString(resId)");
        }
        textView.setText(str);
        // currentLevelWidget shows the user's level, and vipLevelWidget shows the level above it,
        // matching nextLevelText below.
        getBinding().currentLevelWidget.setLevel(hCUserInfo.getLevel());
        getBinding().vipLevelWidget.setLevel(hCUserInfo.getLevel() + 1);
        getBinding().genderAgeWidget.setGenderAndBirthTime(hCUserInfo.getSex(), hCUserInfo.getBirthdayTs());
        TextView textView2 = getBinding().nameText;
        // Same two-digit padding as the table rows: level 7 shows as "Level.07" and the next-level
        // text as "Level.08".
        String format = String.format("Level.%02d", Arrays.copyOf(new Object[]{hCUserInfo.getLevel()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView2.setText(format);
        TextView textView3 = getBinding().nextLevelText;
        String format2 = String.format("Level.%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hCUserInfo.getLevel() + 1)}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        textView3.setText(format2);
        // The bar's progress comes straight from UserManager's computed level info; this method
        // does no calculation of its own.
        UserManager.LevelInfo levelInfo = companion.getInstance().getLevelInfo();
        // The two-argument, animated setProgress exists only from API 24, so older devices set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= 24) {
            getBinding().progressBar.setProgress(levelInfo.progress, true);
        } else {
            getBinding().progressBar.setProgress(levelInfo.progress);
        }
        // Shows raw experience against the amount needed. For example, currentExp 120 and
        // totalNeedExp 300 show "120 / 300".
        getBinding().locationText.setText(levelInfo.currentExp + " / " + levelInfo.totalNeedExp);
        TextView textView4 = getBinding().distanceText;
        // The remaining experience, here 300 - 120 = 180, is the single argument inserted into the
        // text of R.string.i7.
        Object[] objArr = {levelInfo.totalNeedExp - levelInfo.currentExp};
        String string = getResources().getString(R.string.i7);
        Intrinsics.checkNotNullExpressionValue(string, "context ?: ChatApplicati…esources.getString(resId)");
        ArrayList arrayList = new ArrayList();
        for (Object obj : objArr) {
            arrayList.add(obj);
        }
        Object[] array = Arrays.copyOf(objArr, objArr.length);
        // Formats the remaining experience into the resource text and shows it
        StringFormatter.setFormattedText(array, array.length, string, "format(format, *args)", textView4);
    }

    @Override
    public void onReceiveEvent(Event event) {
        // The base class handles the event first. Only a BooleanEvent205 causes a redraw here, and
        // every other event is left to the base class.
        Intrinsics.checkNotNullParameter(event, "event");
        super.onReceiveEvent(event);
        if (event instanceof BooleanEvent205) {
            refreshProfile();
        }
    }
}
