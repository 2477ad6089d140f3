/*
 * Exercises the wallet, VIP and coin purchase sheets and the bills screen on the main screen,
 * signed in as uid 2001 and rebuilt for each test. A purchase is started from the me tab, the
 * recommend header or a deep link, and a payment method is picked by its numeric type. The test
 * then checks the pending item, the order state, and that the coin balance and VIP end stay as
 * they were. awaitPopup polls the window for a popup class, and me reads the user back from the
 * server, so balances come from the backend rather than from the screen.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zp.hotchat.activity.BillActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.WebActivity;
import com.zp.hotchat.dialog.AccountCenterXPopup;
import com.zp.hotchat.dialog.CoinRechargeXPop;
import com.zp.hotchat.dialog.PPThirdXPopup;
import com.zp.hotchat.dialog.VipCenterXPopup;
import com.zp.hotchat.dialog.VipRechargeXPop;
import com.zp.hotchat.dialog.VipSaleXPop;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;
import com.zp.hotchat.widget.payment.PPSelectionWidget;
import com.zp.hotchat.widget.payment.VIPPSelectionLightWidget;
import com.zp.hotchat.widget.wallet.AccountCenterPage;
import com.zp.hotchat.widget.wallet.BillConsumePage;
import com.zp.hotchat.widget.wallet.BillRechargePage;
import com.zp.hotchat.widget.wallet.NewCoinItemWidget;
import com.zp.hotchat.widget.wallet.NewCoinPaymentPage;
import com.zp.hotchat.widget.wallet.NewVipItemWidget;
import com.zp.hotchat.widget.wallet.NewVipPaymentPage;
import com.zp.hotchat.widget.wallet.VipCenterPage;

import app.account.ApiBase;
import app.account.ChatApi;
import app.billing.PayOrderState;
import app.billing.PaymentManager;
import app.main.chat.MeTabFragment;
import app.main.chat.RecommendFragment;
import app.user.DeepLinkRouter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Step 9: the wallet, VIP and coin purchases (which end unpaid through the stand-ins), bills. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        // Both calls run before MainActivity is built, so the activity is created already signed
        // in.
        GiftTest.newStart();
        GiftTest.startSignedIn("tom@example.com", "user2001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work that setup posted, so tabs and fragments exist before a
        // test clicks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MeTabFragment meTab() throws Exception {
        // Tab index 3 is the me tab; waiting for resume makes its views and binding usable.
        GiftTest.click(main.getBinding().tabBar.getItemView(3));
        MeTabFragment me = (MeTabFragment) main.getFragments().get(3);
        assertTrue(AppTestSupport.await(me::isResumed));
        return me;
    }

    private <T extends View> T awaitPopup(Class<T> type) throws Exception {
        // A one-slot array lets the lambda keep the view it found, since a lambda can capture only
        // effectively final locals.
        Object[] found = new Object[1];
        assertTrue(AppTestSupport.await(() -> (found[0] = AppTestSupport.find(main.getWindow().getDecorView(), type)) != null));
        return type.cast(found[0]);
    }

    /** Chooses the payment method of the given type in a page's row of methods. */
    private static void choosePayment(ViewGroup methods, int ppType) {
        for (int i = 0; i < methods.getChildCount(); i++) {
            View widget = methods.getChildAt(i);
            // A methods row holds one of two widget classes; any other child fails the cast with
            // ClassCastException.
            PPType type = widget instanceof PPSelectionWidget ? ((PPSelectionWidget) widget).getPpItem()
                    : ((VIPPSelectionLightWidget) widget).ppItem;
            if (type.getPpType() == ppType) {
                GiftTest.click(widget);
                return;
            }
        }
        // Reached only when no child has the type; otherwise the loop stops at the first match.
        throw new AssertionError("no payment method " + ppType);
    }

    private static HCUserInfo me() {
        // A fresh server read each call, so coin and VIP values reflect the backend after the
        // purchase attempt.
        return ChatApi.getInstance().getUserInfo(2001L).blockingGet().getData();
    }

    @Test
    public void theWalletFromTheMeTabEndsUnpaidThroughGooglePlay() throws Exception {
        GiftTest.click(AppTestSupport.clickableWith(meTab().getView(), "Coins"));
        AccountCenterXPopup pop = awaitPopup(AccountCenterXPopup.class);
        AccountCenterPage page = (AccountCenterPage) pop.getContentView();
        // Waits for the three payment rows to load before the default selection and method are
        // read.
        assertTrue(AppTestSupport.await(() -> page.getBd().paymentLayout.getChildCount() == 3));
        assertTrue(page.getBd().paymentLayout.getSelectView() instanceof NewCoinItemWidget);
        assertEquals(1, page.getSelectedPP().getPpType());

        GiftTest.click(page.getBd().submitText);
        shadowOf(Looper.getMainLooper()).idle();

        // After the unpaid end the page's item id is back to 0, and the server still reports a
        // balance of 500.
        assertEquals(0, page.getPayItemId());
        assertEquals(500.0, me().getCoin(), 0.0);
    }

    @Test
    public void vipFromTheRecommendHeaderEndsUnpaidThroughStripe() throws Exception {
        // Read before the attempt, so the VIP end can be compared afterwards.
        long vipEnd = me().getVipInfo().getEndedAt();
        GiftTest.click(((RecommendFragment) main.getFragments().get(0)).getBinding().searchIcon);
        VipRechargeXPop pop = awaitPopup(VipRechargeXPop.class);
        NewVipPaymentPage page = (NewVipPaymentPage) pop.getContentView();
        assertTrue(AppTestSupport.await(() -> page.getBd().paymentLayout.getSelectView() instanceof NewVipItemWidget));
        choosePayment(page.getBd().llPaymentSelection, 4);

        GiftTest.click(page.getBd().hintText);

        // Right after the click the selected VIP item's id, 101, is pending; the await then sees
        // it cleared to 0 once the attempt ends.
        assertEquals(101, PaymentManager.Companion.getInstance().getPendingItemId());
        assertTrue(AppTestSupport.await(() -> PaymentManager.Companion.getInstance().getPendingItemId() == 0));
        assertEquals(vipEnd, me().getVipInfo().getEndedAt());
    }

    @Test
    public void closingTheVipSheetAfterAnUnpaidStartOffersTheSale() throws Exception {
        GiftTest.click(meTab().getBinding().heightText);
        VipRechargeXPop pop = awaitPopup(VipRechargeXPop.class);
        NewVipPaymentPage page = (NewVipPaymentPage) pop.getContentView();
        assertTrue(AppTestSupport.await(() -> page.getBd().paymentLayout.getSelectView() instanceof NewVipItemWidget));
        choosePayment(page.getBd().llPaymentSelection, 4);
        GiftTest.click(page.getBd().hintText);
        assertTrue(AppTestSupport.await(() -> PaymentManager.Companion.getInstance().getPendingItemId() == 0));

        // Dismissing the sheet after the unpaid attempt is what brings up the sale popup that is
        // checked next.
        pop.dismiss();

        VipSaleXPop sale = awaitPopup(VipSaleXPop.class);
        assertTrue(sale.getBd().root.isShown());
        // The sale popup's id text begins with the signed-in user's nickname.
        assertTrue(sale.getBd().idText.getText().toString().startsWith("Tom"));
    }

    @Test
    public void coinsFromTheRecommendHeaderEndUnpaidThroughTheH5PayPage() throws Exception {
        GiftTest.click(((RecommendFragment) main.getFragments().get(0)).getBinding().titleText);
        CoinRechargeXPop pop = awaitPopup(CoinRechargeXPop.class);
        NewCoinPaymentPage page = pop.getContentView();
        assertTrue(AppTestSupport.await(() -> page.getBd().paymentLayout.getSelectView() instanceof NewCoinItemWidget));
        // Method type 2 leads to the PPThirdXPopup page instead of paying in the sheet.
        choosePayment(page.getBd().llPaymentSelection, 2);
        GiftTest.click(page.getBd().hintText);
        PPThirdXPopup third = awaitPopup(PPThirdXPopup.class);

        // the pay page's script asks the app to pay the item it shows
        third.getJsInterface().postMessage("{\"funcName\":\"pay\",\"data\":{\"item_id\":\"202\",\"pp_type\":\"2\"},\"callbackId\":\"c1\"}");
        Intent web = AppTestSupport.nextScreen();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The extra is the string "true", not a boolean.
        assertEquals("true", web.getStringExtra("for_h5_pay"));
        PayOrderState state = PayOrderState.Companion.getInstance();
        // PayOrderState is a shared singleton that the pay call fills; the web URL must end with
        // its order number.
        String orderNo = state.orderNo;
        assertTrue(web.getStringExtra("url").endsWith("pay/" + orderNo));
        // Finishing the WebActivity without paying is what lets the order state move on.
        Robolectric.buildActivity(WebActivity.class, web).setup().get().finish();

        // The client state reaches 2 while the server still reports status 0 for the order and an
        // unchanged balance.
        assertTrue(AppTestSupport.await(() -> state.status == 2));
        assertEquals(0, ChatApi.getInstance().getPayResult(orderNo).blockingGet().getData().getStatus());
        assertEquals(500.0, me().getCoin(), 0.0);
    }

    @Test
    public void theWalletDeepLinkOpensTheVipCenter() throws Exception {
        // A custom-scheme wallet URI routed with the main screen as context; this one opens the
        // VIP center page.
        DeepLinkRouter.getInstance().navigate(Uri.parse("kokopeli://com.social.kp.pro/popup-wallet?type=0&from-uid=0&source=test"), main);

        VipCenterXPopup pop = awaitPopup(VipCenterXPopup.class);
        assertTrue(pop.getContentView() instanceof VipCenterPage);
    }

    /** Runs last in the class's method order (it spends and buys coins): a gift, and a coin purchase that a payment notice marks paid. */
    @Test
    public void theBillsFromTheMeTabListWhatWasSpent() throws Exception {
        // Sends two of gift 1 to uid 1001, so the consume bill has one entry.
        ChatApi.getInstance().service.sendGift(ApiBase.buildBody(ApiBase.param("to_user_id", "1001"),
                ApiBase.param("gift_id", "1"), ApiBase.param("gift_num", "2"), ApiBase.param("type", "1"))).blockingGet();
        // Creates an order for item 202 with method type 2 and marks it paid on the server
        // directly, so a recharge bill exists without going through the pay page.
        String orderNo = ChatApi.getInstance().service.payThirdParty(ApiBase.buildBody(ApiBase.param("item_id", "202"),
                ApiBase.param("pp_type", "2"))).blockingGet().getData().getOrderNo();
        assertTrue(AppTestSupport.server.state().markOrderPaid(orderNo));
        GiftTest.click(meTab().getBinding().idText);
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(BillActivity.class.getName(), intent.getComponent().getClassName());

        BillActivity bills = Robolectric.buildActivity(BillActivity.class, intent).setup().get();

        // The consume page at index 1 is awaited first, until its list shows the gift's "20".
        assertTrue(AppTestSupport.await(() -> bills.pages.get(1) instanceof BillConsumePage
                && MainScreenTest.texts(((BillConsumePage) bills.pages.get(1)).getBd().recyclerView).contains("20")));
        // Exactly one consume entry: the gift sent above.
        assertEquals(1, ((BillConsumePage) bills.pages.get(1)).adapter.dataList.size());
        // Switching to tab 0 loads the recharge page, which must list the paid order as "600
        // coins".
        GiftTest.click(((LKSwitchBar) bills.getBinding().switchBar).getItemView(0));
        assertTrue(AppTestSupport.await(() -> bills.pages.get(0) instanceof BillRechargePage
                && MainScreenTest.texts(((BillRechargePage) bills.pages.get(0)).getBd().recyclerView).contains("600 coins")));
    }
}
