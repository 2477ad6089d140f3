/*
 * Drives a host account's tools screen by screen through the running app, against the test backend
 * that is started once for the class. Each test reaches the workbench from the Me tab through
 * workbench(), then follows one of its rows into a tool screen. It checks the figures shown there
 * against the seeded data or against the backend, read back through ChatApi's service. Withdrawal
 * tests check both the balance the backend holds and what the screens show, and tapRow picks rows
 * of list popups by their text.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.impl.BottomListPopupView;
import com.zp.hotchat.activity.GreetSettingActivity;
import com.zp.hotchat.activity.MyCallDetailsActivity;
import com.zp.hotchat.activity.MyCallsActivity;
import com.zp.hotchat.activity.MyIncomeActivity;
import com.zp.hotchat.activity.OnlineDurationActivity;
import com.zp.hotchat.activity.UserForAnchorActivity;
import com.zp.hotchat.activity.WithdrawListActivity;
import com.zp.hotchat.activity.WorkbenchActivity;
import com.zp.hotchat.dialog.WithdrawPointXPop;
import com.zp.hotchat.entity.VideoCallTimesItem;
import com.zp.hotchat.widget.user_for_anchor.UserForAnchorPage;

import java.time.YearMonth;
import java.time.ZoneOffset;

import app.account.ChatApi;
import app.popup.DebouncedClickListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Step 11: a host's tools, reached from the Me tab, with figures the backend computes. */
@RunWith(RobolectricTestRunner.class)
public class HostToolsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /** Lina, a host, starts the app and opens her workbench from the Me tab. */
    private static WorkbenchActivity workbench() throws Exception {
        // Logs in as the seeded host through TaskTest.meTab and taps the wallet row, which opens
        // the workbench screen.
        TaskTest.click(TaskTest.meTab("lina@example.com", "host1001").getBinding().walletRow);
        WorkbenchActivity workbench = TaskTest.open(WorkbenchActivity.class);
        // The screen fills in after its data arrives, so callers wait until workbenchItem is set
        // before reading any figure.
        assertTrue(AppTestSupport.await(() -> workbench.workbenchItem != null));
        return workbench;
    }

    private static MyCallsActivity myCalls() throws Exception {
        // The workbench's hintText opens the calls screen; waiting for at least one row means the
        // month's days have loaded.
        TaskTest.click(workbench().getBinding().hintText);
        MyCallsActivity calls = TaskTest.open(MyCallsActivity.class);
        assertTrue(AppTestSupport.await(() -> calls.adapter.dataList.size() > 0));
        return calls;
    }

    @Test
    public void workbenchShowsTheHostsFigures() throws Exception {
        WorkbenchActivity workbench = workbench();

        // 320.0 is the host's seeded point balance, the same 320 that the over-balance toast names
        // further down.
        assertEquals("320.0", workbench.getBinding().subCaptionText.getText().toString());
        assertEquals(String.valueOf(workbench.workbenchItem.getVideoCallNum()),
                workbench.getBinding().footnoteText.getText().toString());
        // Before any state change, linkText shows the string yb.
        assertEquals(workbench.getString(com.social.kp.pro.R.string.yb), workbench.getBinding().linkText.getText().toString());
    }

    @Test
    public void theOnlineStatePopupSetsTheState() throws Exception {
        WorkbenchActivity workbench = workbench();

        // The right icon opens a bottom list popup; the row with string ya is expected to set
        // state 3, both in the screen's item and on the backend.
        TaskTest.click(workbench.getBinding().rightIcon);
        BottomListPopupView popup = AppTestSupport.find(workbench.getWindow().getDecorView(), BottomListPopupView.class);
        assertNotNull(popup);
        tapRow(popup, workbench.getString(com.social.kp.pro.R.string.ya));

        assertTrue(AppTestSupport.await(() -> workbench.workbenchItem.getState() == 3));
        assertEquals(workbench.getString(com.social.kp.pro.R.string.ya), workbench.getBinding().linkText.getText().toString());
        // Reading the workbench from the backend confirms the change was sent, not only shown.
        assertEquals(3, ChatApi.getInstance().service.getWorkbench().blockingGet().getData().getState());
    }

    @Test
    public void incomeShowsTheMonthsIncomeFromCalls() throws Exception {
        TaskTest.click(workbench().getBinding().amountText);
        // The expected 210.00 follows from the seeded calls: 5 + 2 = 7 minutes at 60 coins is 420
        // coins, halved to 210 points.
        MyIncomeActivity income = TaskTest.open(MyIncomeActivity.class);

        // seeded calls: 5 min and 2 min at 60 coins, half of the coins as points
        assertTrue(AppTestSupport.await(() -> "210.00".contentEquals(((TextView) income.getBinding().totalText).getText())));
    }

    @Test
    public void withdrawingTakesThePointsAndTheListShowsIt() throws Exception {
        // the user info is read again on the app's user thread
        AccountTest.reviveUserThread();
        TaskTest.click(workbench().getBinding().amountText);
        MyIncomeActivity income = TaskTest.open(MyIncomeActivity.class);

        // Typing 100 in the popup and clicking its hintText submits the withdrawal.
        TaskTest.click((TextView) income.getBinding().withdrawButton);
        WithdrawPointXPop popup = AppTestSupport.find(income.getWindow().getDecorView(), WithdrawPointXPop.class);
        popup.getBd().input.setText("100");
        TaskTest.click(popup.getBd().hintText);

        // The seeded 320 points less the 100 withdrawn leave 220 on the backend.
        assertTrue(AppTestSupport.await(() -> ChatApi.getInstance().service.getWorkbench().blockingGet().getData().getPoint() == 220.0));
        // the balance shown follows once the user info is read again
        assertTrue(AppTestSupport.await(() -> "220".contentEquals(income.getBinding().pointText.getText())));
        TaskTest.click((TextView) income.getBinding().withdrawRecordButton);
        WithdrawListActivity list = TaskTest.open(WithdrawListActivity.class);
        // the month's header row, then the record
        assertTrue(AppTestSupport.await(() -> list.adapter.dataList.size() == 2));
        // Index 1 skips the month header row at index 0.
        assertEquals(100.0, list.adapter.dataList.get(1).getPoint(), 0.001);
    }

    @Test
    public void withdrawingMoreThanTheBalanceSaysSoAndSendsNothing() throws Exception {
        TaskTest.click(workbench().getBinding().amountText);
        MyIncomeActivity income = TaskTest.open(MyIncomeActivity.class);

        TaskTest.click((TextView) income.getBinding().withdrawButton);
        WithdrawPointXPop popup = AppTestSupport.find(income.getWindow().getDecorView(), WithdrawPointXPop.class);
        popup.getBd().input.setText("100000");
        // 100000 is above the 320-point balance, so the popup shows a toast instead of sending.
        TaskTest.click(popup.getBd().hintText);

        assertEquals("You only have 320 points", ShadowToast.getTextOfLatestToast());
        popup.getBd().input.setText("50");
        // 50 is within the balance but below the minimum of 100.
        TaskTest.click(popup.getBd().hintText);
        // below the seeded minimum
        assertEquals("The minimum withdrawal is 100 points", ShadowToast.getTextOfLatestToast());
        // Neither rejected amount reached the backend, so the balance is still 320.
        assertEquals(320.0, ChatApi.getInstance().service.getWorkbench().blockingGet().getData().getPoint(), 0.001);
    }

    @Test
    public void withdrawingADotSendsNothing() throws Exception {
        TaskTest.click(workbench().getBinding().amountText);
        MyIncomeActivity income = TaskTest.open(MyIncomeActivity.class);
        // The balance is read before the attempt, so the check holds whatever earlier tests in the
        // class left.
        double before = ChatApi.getInstance().service.getWorkbench().blockingGet().getData().getPoint();

        TaskTest.click((TextView) income.getBinding().withdrawButton);
        WithdrawPointXPop popup = AppTestSupport.find(income.getWindow().getDecorView(), WithdrawPointXPop.class);
        popup.getBd().input.setText(".");
        TaskTest.click(popup.getBd().hintText);

        // Waits until the click's handling has ended; this await's result is not checked, and the
        // assertions below decide the test.
        AppTestSupport.await(() -> !DebouncedClickListener.clickInProgress);
        // A lone dot is no amount: the popup stays open and the backend balance equals the earlier
        // reading.
        assertFalse(popup.isDismiss());
        assertEquals(before, ChatApi.getInstance().service.getWorkbench().blockingGet().getData().getPoint(), 0.001);
    }

    @Test
    public void onlineTimeShowsTheMonthsOnlineTime() throws Exception {
        TaskTest.click(workbench().getBinding().rateText);
        OnlineDurationActivity online = TaskTest.open(OnlineDurationActivity.class);

        // 600 seconds is ten minutes; the adapter's total must reach at least that.
        assertTrue(AppTestSupport.await(() -> online.durationAdapter.totalSeconds >= 600));
    }

    @Test
    public void myCallsCountsTheAnsweredCallsOfEachDay() throws Exception {
        MyCallsActivity calls = myCalls();

        int total = 0;
        // Sums the answered calls of every day of the month; the two seeded calls give 2.
        for (VideoCallTimesItem day : calls.adapter.dataList) {
            total += day.getTimes();
        }
        assertEquals(2, total);
    }

    @Test
    public void aDayOfMyCallsOpensItsCalls() throws Exception {
        MyCallsActivity calls = myCalls();
        int row = 0;
        // Skips days without calls to reach the first row whose details are not empty.
        while (calls.adapter.dataList.get(row).getTimes() == 0) {
            row++;
        }
        // Measuring and laying out the list in a 1000 x 10000 px box binds rows far down the
        // month, so findViewHolderForAdapterPosition finds a holder for that row instead of null.
        calls.getBinding().commentList.measure(0, 0);
        calls.getBinding().commentList.layout(0, 0, 1000, 10000);
        TaskTest.click(calls.getBinding().commentList.findViewHolderForAdapterPosition(row).itemView);

        MyCallDetailsActivity details = TaskTest.open(MyCallDetailsActivity.class);
        // Both seeded calls fall on that day, so its detail list holds two entries.
        assertTrue(AppTestSupport.await(() -> details.adapter.dataList.size() == 2));
    }

    @Test
    public void theMonthPickerLoadsAnotherMonth() throws Exception {
        MyCallsActivity calls = myCalls();

        // The title opens the month picker popup.
        TaskTest.click(calls.getBinding().titleText);
        BottomListPopupView popup = AppTestSupport.find(calls.getWindow().getDecorView(), BottomListPopupView.class);
        // Taps the row showing the popup's second lIllI11I text, which the check below expects to
        // load the previous month.
        tapRow(popup, popup.lIllI11I[1]);

        // The previous month in UTC; its day count is the expected row count, e.g. 30 rows for a
        // 30-day month.
        YearMonth last = YearMonth.now(ZoneOffset.UTC).minusMonths(1);
        assertTrue(AppTestSupport.await(() -> calls.adapter.month == last.getMonthValue()
                && calls.adapter.dataList.size() == last.lengthOfMonth()));
        // The first day of the previous month shows no calls.
        assertEquals(0, calls.adapter.dataList.get(0).getTimes());
    }

    @Test
    public void greetSettingsAreLoadedAndSaved() throws Exception {
        TaskTest.click(workbench().getBinding().footerLayout);
        GreetSettingActivity greet = TaskTest.open(GreetSettingActivity.class);
        // Waits for the saved settings to load; the await's result is not asserted.
        AppTestSupport.await(() -> greet.getAnchorSetting() != null);

        greet.getBd().bioInput.setText("Welcome, I am online");
        // Clicking label saves the typed online greeting, which the backend then returns.
        TaskTest.click(greet.getBd().label);

        assertTrue(AppTestSupport.await(() -> "Welcome, I am online".equals(
                ChatApi.getInstance().service.getAnchorSetting().blockingGet().getData().getOnlineGreet())));
    }

    @Test
    public void usersForTheHostListsTheOnlineUsers() throws Exception {
        // payloadE is cast to View for the click; it opens the screen of users for the host.
        TaskTest.click((View) workbench().getBinding().payloadE);
        UserForAnchorActivity users = TaskTest.open(UserForAnchorActivity.class);

        // Page 0 is the page of online users.
        UserForAnchorPage online = (UserForAnchorPage) users.getPage(0);
        assertTrue(AppTestSupport.await(() -> online.adapter.dataList.size() > 0));
        // The seeded user account is listed first.
        assertEquals("Tom", online.adapter.dataList.get(0).getNickname());
    }

    /** Taps the row of a list popup that shows this text. */
    private static void tapRow(View popup, String text) {
        // Finds the TextView showing exactly this text anywhere under the popup.
        View row = AppTestSupport.find(popup, TextView.class, t -> text.contentEquals(t.getText()));
        // The text view itself may have no listener, so the loop climbs its parents to the first
        // view that has one, the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

}
