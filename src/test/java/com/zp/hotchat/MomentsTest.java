package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.widget.dynamic.DiscoverPage;
import com.zp.hotchat.widget.dynamic.DynamicItemView;

import app.chat.viewholder.RepliedUserViewHolder;
import app.main.chat.MomentTabsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Step 8: the moments feed, posting, my moments, the detail with comments, the viewers. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /** The app starts signed in as the given user and its moments tab is shown. */
    private static DiscoverPage openFeed(String email, String password) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.logIn(email, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tap(main.getBinding().tabBar.getItemView(1));
        MomentTabsFragment moments = (MomentTabsFragment) main.getFragments().get(1);
        assertTrue(AppTestSupport.await(() -> moments.pageCache.get(0) != null));
        DiscoverPage page = (DiscoverPage) moments.pageCache.get(0);
        assertTrue(AppTestSupport.await(() -> rows(page).size() >= 3));
        return page;
    }

    /** A user's tap: the app takes one tap at a time, half a second apart. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(view.performClick());
    }

    private static java.util.List<DynamicItemView> rows(DiscoverPage page) {
        java.util.List<DynamicItemView> rows = new java.util.ArrayList<>();
        RecyclerView list = page.recyclerView;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof DynamicItemView) {
                rows.add((DynamicItemView) list.getChildAt(i));
            }
        }
        return rows;
    }

    private static DynamicItemView row(DiscoverPage page, String content) {
        for (DynamicItemView row : rows(page)) {
            if (row.mData != null && content.equals(row.mData.getContent())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void feedShowsTheMomentsAndALikeIsSent() throws Exception {
        DiscoverPage page = openFeed("tom@example.com", "user2001");
        DynamicItemView reading = row(page, "Reading all afternoon");
        assertNotNull(reading);
        assertEquals("Reading all afternoon", reading.mTvTextContent.getText().toString());
        assertEquals("0", reading.mTvThumbUp.getText().toString());

        tap(reading.mTvThumbUp);

        assertTrue(AppTestSupport.await(() -> "1".contentEquals(reading.mTvThumbUp.getText())));
        assertEquals(1, reading.mData.isThumbUp());
    }

    /** On a phone-sized screen (the header with its photo leaves room for the comments). */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void detailSendsACommentAndAReplyToAMentionedUser() throws Exception {
        DiscoverPage page = openFeed("tom@example.com", "user2001");
        tap(row(page, "Sunset at the pier").getMCtxView());
        Intent next = AppTestSupport.nextScreen();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().visible().get();
        assertTrue(AppTestSupport.await(() -> comment(detail, "Where is this?") != null));
        assertEquals("Sunset at the pier", detail.getBinding().contentText.getText().toString());

        detail.getBinding().inputEdit.setText("Lovely light");
        tap(detail.getBinding().sendButton);
        assertTrue(AppTestSupport.await(() -> comment(detail, "Lovely light") != null));
        assertEquals("3", detail.getBinding().commentCount.getText().toString());

        tap(comment(detail, "Where is this?").nameText);
        assertTrue(AppTestSupport.await(() -> "@Ken: ".contentEquals(detail.getBinding().inputEdit.getText())));
        detail.getBinding().inputEdit.append("At the pier");
        tap(detail.getBinding().sendButton);

        assertTrue(AppTestSupport.await(() -> comment(detail, "At the pier") != null));
        assertTrue(comment(detail, "At the pier").replyText.getText().toString().startsWith("@Ken"));
    }

    /** The shown comment row whose text ends with the given text. */
    private static RepliedUserViewHolder comment(DynamicDetailActivity detail, String text) {
        RecyclerView list = detail.getBinding().recycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof RepliedUserViewHolder && ((RepliedUserViewHolder) holder).replyText != null
                    && ((RepliedUserViewHolder) holder).replyText.getText().toString().endsWith(text)) {
                return (RepliedUserViewHolder) holder;
            }
        }
        return null;
    }
}
