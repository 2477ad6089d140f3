package com.zp.hotchat;

import static com.zp.hotchat.MomentsTest.openFeed;
import static com.zp.hotchat.MomentsTest.row;
import static com.zp.hotchat.MomentsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.widget.dynamic.DynamicItemView;

import app.account.ApiBase;
import app.account.ChatApi;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Step 8: the moment detail's own buttons (like, follow, report, call, the author's page), reached from a feed row, the feed kept in step. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @After
    public void pause() throws Exception {
        new MomentsTest().pause();
    }

    /** The detail the feed row opens, once its moment has loaded. */
    private static DynamicDetailActivity openDetail(DynamicItemView row) throws Exception {
        tap(row.getMCtxView());
        Intent next = AppTestSupport.nextScreen();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().visible().get();
        assertTrue(AppTestSupport.await(() -> detail.dynamicItem != null));
        return detail;
    }

    /** Like and follow in the detail are sent (each shows once the server has taken it), and the feed row shows them on the way back (LongBooleanIntEvent, LongBooleanEvent208). */
    @Test
    public void likeAndFollowInTheDetailAreSentAndShowOnTheFeedRow() throws Exception {
        DynamicItemView reading = row(openFeed("ken@example.com", "user2002"), "Reading all afternoon");
        DynamicDetailActivity detail = openDetail(reading);
        assertEquals("0", detail.getBinding().likeButton.getText().toString());
        assertEquals(View.VISIBLE, detail.getBinding().followButton.getVisibility());

        tap(detail.getBinding().likeButton);
        assertTrue(AppTestSupport.await(() -> "1".contentEquals(detail.getBinding().likeButton.getText())));
        tap(detail.getBinding().followButton);
        assertTrue(AppTestSupport.await(() -> detail.getBinding().followButton.getVisibility() == View.GONE));
        tap(detail.getBinding().backButton);

        assertTrue(detail.isFinishing());
        assertEquals("1", reading.mTvThumbUp.getText().toString());
        assertEquals(View.GONE, reading.mTvFollow.getVisibility());
        assertEquals(1, ChatApi.getInstance().service.getMomentDetail(ApiBase.params(ApiBase.pair("moment_id",
                String.valueOf(reading.mData.getDid())))).blockingGet().getData().isThumbUp());
    }

    @Test
    public void reportInTheDetailSendsTheChosenReason() throws Exception {
        GiftTest.startSignedIn("tom@example.com", "user2001"); // the reasons come with the app config the splash loads
        DynamicDetailActivity detail = openDetail(row(openFeed("tom@example.com", "user2001"), "Sunset at the pier"));

        MomentsTest.report(detail.getBinding().moreOption, "Fake profile");

        assertTrue(AppTestSupport.await(() -> AppTestSupport.server.state().reports.toString()
                .contains("\"from\":2001,\"to\":1001,\"reason_id\":2")));
    }

    /** The author's call button (the video chat) and photo lead to the call screen and the author's page. */
    @Test
    public void callAndPhotoInTheDetailOpenTheAuthorsCallAndPage() throws Exception {
        DynamicDetailActivity detail = openDetail(row(openFeed("tom@example.com", "user2001"), "Sunset at the pier"));

        tap(detail.getBinding().nameText);
        Intent call = AppTestSupport.nextScreen();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1001", call.getStringExtra("uid"));
        assertEquals("client_moment_detail", call.getStringExtra("source"));

        tap(detail.getBinding().avatarView);
        Intent page = AppTestSupport.nextScreen();
        assertEquals(UserDomainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1001", page.getStringExtra("uid"));
    }
}
