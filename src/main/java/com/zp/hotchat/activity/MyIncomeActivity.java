/*
 * Shows the user's point income for a chosen month, split across three category tabs, along with
 * the point balance and entries to withdraw or view withdrawal records. setupViews inflates the
 * layout and stores every required view in bd, and getBinding guards that field. handleIntent
 * reads the binding to wire one debounced click listener, the list and the month header, so it
 * needs setupViews to have run first. The selected month, year and tab all live on the shared
 * adapter, and both month and tab changes reach loadIncomeList, which loads the list and then
 * shows the adapter's total. An EmptyEvent202 re-reads and redisplays the balance.
 */
package com.zp.hotchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import views.ViewFinder;

import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.WithdrawPointXPop;
import com.zp.hotchat.entity.WorkbenchItem;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.user.UserManager;

import app.util.ToastHelper;

import text.StringFormatter;

import app.common.IncomeViewBinding;

import navigation.ActivityNavigator;

import app.chat.event.Event;
import app.chat.event.EmptyEvent202;

import databinding.B3Binding;

import app.adapter.IncomeAdapter;
import app.adapter.LinearListHolder;

import app.chat.BaseChatActivity;
import app.chat.IncomeListRefresher;

import app.popup.DebouncedClickListener;

import app.chat.popup.MonthPickerPopup;

import com.lxj.xpopup.core.PopupConfig;

import text.MainHandler;

/**
 * 我的收益
 */
public final class MyIncomeActivity extends BaseChatActivity {
    /** 页面布局绑定 */
    public B3Binding bd;

    /** 收益列表适配器 */
    public final IncomeAdapter adapter = new IncomeAdapter();

    // ==================== 入参 ====================

    /** 工作台配置项 */
    public WorkbenchItem workbench;

    /** 初始化视图 */
    @Override
    public void setupViews() {
        // Inflated without a parent. The root is later cast to LinearLayout for the binding, so
        // the layout's root must be one.
        View root = getLayoutInflater().inflate(com.social.kp.pro.R.layout.b3, null, false);
        // Holds the id of the latest lookup, so the exception after the labelled block names the
        // exact view that was missing.
        int id;
        // 任一必需控件缺失时跳出，按缺失的 id 抛出异常
        missing:
        {
            id = com.social.kp.pro.R.id.lv;
            // Each lookup is checked only for null. A view of the wrong type fails at the cast
            // with ClassCastException instead.
            Guideline guideline = (Guideline) ViewFinder.findChildViewById(root, id);
            if (guideline == null) break missing;
            id = com.social.kp.pro.R.id.n6;
            View reloadRoot = ViewFinder.findChildViewById(root, id);
            if (reloadRoot == null) break missing;
            // Looked up inside reloadRoot, not root. A missing reload text throws here with its
            // own id instead of breaking out of the block.
            TextView reloadText = (TextView) ViewFinder.findChildViewById(reloadRoot, com.social.kp.pro.R.id.a8o);
            if (reloadText == null) {
                String resourceName = reloadRoot.getResources().getResourceName(com.social.kp.pro.R.id.a8o);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            IncomeViewBinding reloadBinding = new IncomeViewBinding((LinearLayout) reloadRoot, reloadText, 6);
            id = com.social.kp.pro.R.id.nj;
            ImageView imageNj = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imageNj == null) break missing;
            id = com.social.kp.pro.R.id.nl;
            ImageView imageNl = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imageNl == null) break missing;
            id = com.social.kp.pro.R.id.sg;
            FrameLayout frameSg = (FrameLayout) ViewFinder.findChildViewById(root, id);
            if (frameSg == null) break missing;
            id = com.social.kp.pro.R.id.xj;
            RecyclerView listXj = (RecyclerView) ViewFinder.findChildViewById(root, id);
            if (listXj == null) break missing;
            id = com.social.kp.pro.R.id.a46;
            TextView textA46 = (TextView) ViewFinder.findChildViewById(root, id);
            if (textA46 == null) break missing;
            id = com.social.kp.pro.R.id.a47;
            TextView textA47 = (TextView) ViewFinder.findChildViewById(root, id);
            if (textA47 == null) break missing;
            id = com.social.kp.pro.R.id.a75;
            TextView textA75 = (TextView) ViewFinder.findChildViewById(root, id);
            if (textA75 == null) break missing;
            id = com.social.kp.pro.R.id.a8y;
            TextView textA8y = (TextView) ViewFinder.findChildViewById(root, id);
            if (textA8y == null) break missing;
            id = com.social.kp.pro.R.id.a8z;
            TextView textA8z = (TextView) ViewFinder.findChildViewById(root, id);
            if (textA8z == null) break missing;
            id = com.social.kp.pro.R.id.a90;
            TextView textA90 = (TextView) ViewFinder.findChildViewById(root, id);
            if (textA90 == null) break missing;
            id = com.social.kp.pro.R.id.a9y;
            TextView textA9y = (TextView) ViewFinder.findChildViewById(root, id);
            if (textA9y == null) break missing;
            id = com.social.kp.pro.R.id.a_b;
            TextView textAb = (TextView) ViewFinder.findChildViewById(root, id);
            if (textAb == null) break missing;
            id = com.social.kp.pro.R.id.a_c;
            TextView textAc = (TextView) ViewFinder.findChildViewById(root, id);
            if (textAc == null) break missing;
            id = com.social.kp.pro.R.id.aa5;
            TextView textAa5 = (TextView) ViewFinder.findChildViewById(root, id);
            if (textAa5 == null) break missing;
            id = com.social.kp.pro.R.id.aa6;
            TextView textAa6 = (TextView) ViewFinder.findChildViewById(root, id);
            if (textAa6 == null) break missing;
            // Arguments must follow the B3Binding constructor order. Once bd is assigned,
            // getBinding stops throwing.
            bd = new B3Binding((LinearLayout) root, guideline, reloadBinding, imageNj, imageNl, frameSg,
                    listXj, textA46, textA47, textA75, textA8y, textA8z, textA90, textA9y, textAb, textAc,
                    textAa5, textAa6);
            // Runs only after bd is set, because getBinding would throw before that.
            setContentView(getBinding().getRoot());
            return;
        }
        // Reached only through a break. For example, if nj is missing, id still holds nj and the
        // message names that resource.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public void handleIntent(Intent intent) {
        // An absent extra gives null, and Gson returns null for null input, so both that case and
        // a parse exception end up at the null check below.
        String wbJson = intent.getStringExtra("workbench");
        try {
            workbench = new Gson().fromJson(wbJson, WorkbenchItem.class);
        } catch (Exception e) {
            // 解析失败时由下方的空值判断处理
        }

        // Without a usable item the screen toasts and closes. Returning here leaves all listeners
        // and the list unset.
        if (workbench == null) {
            ToastHelper.INSTANCE.showDefault(com.social.kp.pro.R.string.h9); finish(); return;
        }

        // One listener serves every clickable view and picks the branch by comparing view
        // identity.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override public void onSingleClick(View v) {
                // The label and the selector both open the picker. A chosen month goes through
                // updateMonthHeader, which does its own reload.
                if (v == getBinding().monthText || v == getBinding().monthSelector) {
                    new MonthPickerPopup(MyIncomeActivity.this)
                            .showMonthPicker(new MonthPickerPopup.MonthSelectListener() {
                                @Override public void onMonthSelected(int selectedMonth, int selectedYear) {
                                    updateMonthHeader(selectedMonth, selectedYear);
                                }
                            });
                    // Returns early so the shared loadIncomeList call at the end does not run a
                    // second time.
                    return;
                } else if (v == getBinding().backButton) {
                    MyIncomeActivity.this.onBackPressed();
                    return;
                } else if (v == (TextView) ((IncomeViewBinding) getBinding().reloadView).text) {
                    // 重新加载
                } else if (v == (TextView) getBinding().withdrawButton) {
                    // Re-checks workbench inside the click, where it is null-checked again before
                    // use.
                    WorkbenchItem item = workbench;
                    if (item == null) return;
                    // Shadow background and the color resource are put on a config, which is
                    // assigned to the popup before it is shown.
                    PopupConfig config = new PopupConfig();
                    config.hasShadowBg = Boolean.TRUE;
                    config.bgColor = MyIncomeActivity.this.getResources().getColor(com.social.kp.pro.R.color.r2);
                    BasePopupView pop = new WithdrawPointXPop(MyIncomeActivity.this, item);
                    boolean isCenterPopup = pop instanceof CenterPopupView;
                    pop.lIllI1l = config;
                    pop.llIllll1II();
                    return;
                } else if (v == (TextView) getBinding().withdrawRecordButton) {
                    // 提现列表
                    Activity act = MyIncomeActivity.this != null ? (Activity) MyIncomeActivity.this
                            : ChatApplication.Companion.getInstance().currentActivity;
                    if (act == null) return;
                    // Opens the withdrawal list with the given enter and exit animations.
                    ActivityNavigator.start(act, WithdrawListActivity.class, com.social.kp.pro.R.anim.al,
                            com.social.kp.pro.R.anim.m);
                    return;
                } else if (v == (TextView) getBinding().firstTab) {
                    // Tapping the tab that is already active does nothing. The tabs map to subType
                    // 0, 2 and 3; no tab sets 1.
                    if (adapter.subType == 0) return;
                    adapter.subType = 0;
                    // The highlight is updated before the reload, so the tab changes even while
                    // loading.
                    highlightTab(0);
                } else if (v == (TextView) getBinding().secondTab) {
                    if (adapter.subType == 2) return;
                    adapter.subType = 2;
                    highlightTab(2);
                } else if (v == (TextView) getBinding().thirdTab) {
                    if (adapter.subType == 3) return;
                    adapter.subType = 3;
                    highlightTab(3);
                } else return;

                // Reached by the reload text and by a tab that actually changed. Other branches
                // return earlier.
                loadIncomeList();
            }
        };

        getBinding().backButton.setOnClickListener(listener);
        getBinding().monthText.setOnClickListener(listener);
        getBinding().monthSelector.setOnClickListener(listener);
        ((TextView) ((IncomeViewBinding) getBinding().reloadView).text).setOnClickListener(listener);
        ((TextView) getBinding().withdrawButton).setOnClickListener(listener);
        ((TextView) getBinding().withdrawRecordButton).setOnClickListener(listener);
        ((TextView) getBinding().firstTab).setOnClickListener(listener);
        ((TextView) getBinding().secondTab).setOnClickListener(listener);
        ((TextView) getBinding().thirdTab).setOnClickListener(listener);

        RecyclerView list = (RecyclerView) getBinding().recyclerView;
        LinearListHolder.setupRecyclerView(this, list);
        list.setAdapter(adapter);

        // Month names are indexed by month minus one. getOrNull turns an out-of-range index into
        // null, which becomes an empty name.
        String[] months = getResources().getStringArray(com.social.kp.pro.R.array.c);
        Intrinsics.checkNotNullExpressionValue(months, "context.resources.getStringArray(R.array.mouths)");
        // Dividing by 1000 and multiplying back drops the milliseconds. Date.getYear counts from
        // 1900 and getMonth from 0, so getMonth 2 gives month 3 and array index 2.
        long now = androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000;
        Date date = new Date(now * 1000);
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        String selectString = ArraysKt.getOrNull(months, month - 1);
        // The label is built as name, " · ", year; a missing name leaves only " · " and the year.
        MonthPickerPopup.MonthSelection ms = new MonthPickerPopup.MonthSelection(
                month, year, (selectString == null ? "" : selectString) + " · " + year);
        getBinding().monthText.setText(ms.getSelectString());
        // Rewrites the same label, stores the month and year on the adapter and triggers the first
        // load.
        updateMonthHeader(ms.getMouth(), ms.getYear());

        double num = UserManager.Companion.getInstance().userInfo.getPoint();
        // "0.##" with FLOOR cuts instead of rounding: 12.349 shows "12.34", 12.999 shows "12.99"
        // and 5.0 shows "5".
        DecimalFormat jm = new DecimalFormat("0.##");
        jm.setRoundingMode(RoundingMode.FLOOR);
        String formatted = jm.format(num);
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(number)");
        getBinding().pointText.setText(formatted);
    }

    @Override public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Only this event type refreshes the balance, using the same truncating format as
        // handleIntent.
        if (event instanceof EmptyEvent202) {
            double freshNum = UserManager.Companion.getInstance().userInfo.getPoint();
            DecimalFormat freshFormat = new DecimalFormat("0.##");
            freshFormat.setRoundingMode(RoundingMode.FLOOR);
            String freshFormatted = freshFormat.format(freshNum);
            Intrinsics.checkNotNullExpressionValue(freshFormatted, "format.format(number)");
            getBinding().pointText.setText(freshFormatted);
        }
    }

    /**
     * Throws if called before setupViews assigns bd. The throw null is never reached because the
     * Kotlin helper throws first.
     */
    public final B3Binding getBinding() {
        B3Binding binding = this.bd;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return binding;
    }

    /**
     * idx uses the adapter's subType values 0, 2 and 3. The matching tab gets the selected color,
     * bold text and background, and the others get the alternate ones; any other idx leaves none
     * selected.
     */
    public final void highlightTab(int idx) {
        TextView firstTab = (TextView) getBinding().firstTab;
        firstTab.setTextColor(getResources().getColor(idx == 0 ? com.social.kp.pro.R.color.rw : com.social.kp.pro.R.color.us));
        ((TextView) getBinding().firstTab).getPaint().setFakeBoldText(idx == 0);
        ((TextView) getBinding().firstTab).setBackgroundResource(idx == 0 ? com.social.kp.pro.R.drawable.f2 : com.social.kp.pro.R.drawable.ee);
        TextView secondTab = (TextView) getBinding().secondTab;
        secondTab.setTextColor(getResources().getColor(idx == 2 ? com.social.kp.pro.R.color.rw : com.social.kp.pro.R.color.us));
        ((TextView) getBinding().secondTab).getPaint().setFakeBoldText(idx == 2);
        ((TextView) getBinding().secondTab).setBackgroundResource(idx == 2 ? com.social.kp.pro.R.drawable.f2 : com.social.kp.pro.R.drawable.ee);
        TextView thirdTab = (TextView) getBinding().thirdTab;
        thirdTab.setTextColor(getResources().getColor(idx == 3 ? com.social.kp.pro.R.color.rw : com.social.kp.pro.R.color.us));
        ((TextView) getBinding().thirdTab).getPaint().setFakeBoldText(idx == 3);
        ((TextView) getBinding().thirdTab).setBackgroundResource(idx == 3 ? com.social.kp.pro.R.drawable.f2 : com.social.kp.pro.R.drawable.ee);
    }

    public final void updateMonthHeader(int mo, int yr) {
        ((RecyclerView) getBinding().recyclerView).setVisibility(8);
        TextView monthText = getBinding().monthText;
        String[] monthNames = getResources().getStringArray(com.social.kp.pro.R.array.c);
        Intrinsics.checkNotNullExpressionValue(monthNames, "context.resources.getStringArray(R.array.mouths)");
        StringBuilder builder = new StringBuilder();
        // A month outside 1 to 12 gives no name, so mo 13 yields " · " followed by the year.
        String monthName = ArraysKt.getOrNull(monthNames, mo - 1);
        String labelText = builder.append(monthName == null ? "" : monthName).append(" · ").append(yr).toString();
        monthText.setText(labelText);
        // Before the adapter is attached, only the label changes. After that, the month and year
        // are stored and a load follows.
        if (Intrinsics.areEqual(((RecyclerView) getBinding().recyclerView).getAdapter(), adapter)) {
            adapter.month = mo;
            adapter.year = yr;
            loadIncomeList();
        }
    }

    public final void loadIncomeList() {
        postWindowRefresh();

        // The adapter calls this once loading is done, passing a Number whose int value is taken
        // as the count.
        final class PointBalanceCallback extends Lambda implements Function1 {
            PointBalanceCallback() {
                super(1);
            }

            @Override public Object invoke(Object v) {
                int total = ((Number) v).intValue();
                TextView totalView = (TextView) MyIncomeActivity.this.getBinding().totalText;
                // The text shows adapter.total with two decimals, not the callback value; a total
                // of 12.5 reads "12.50".
                StringFormatter.formatInto(new Object[]{MyIncomeActivity.this.adapter.total}, 1, "%.2f",
                        "format(format, *args)", totalView);
                MyIncomeActivity activity = MyIncomeActivity.this;
                IncomeListRefresher refresher = new IncomeListRefresher(total, activity);
                // The refresher gets the count and the activity and runs on the main handler 300
                // ms later.
                MainHandler.HANDLER.postDelayed(refresher, 300L);
                return Unit.INSTANCE;
            }
        }

        // Reloads with the adapter's current month, year and subType. The result is handled only
        // inside the callback.
        adapter.loadData("", true, new PointBalanceCallback());
    }
}
