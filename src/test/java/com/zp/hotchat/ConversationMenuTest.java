/*
 * Signs Tom in, connects Mia as a second IM client and has her write, so a conversation row
 * appears on Tom's messages page. Then three items of that row's swipe menu are tapped in turn,
 * with the conversation, menu labels, tab badge and adapter list checked after each. The
 * conversation is one object taken from the adapter and kept throughout, so its unread count and
 * pinned flag are read live. Rows are found by the text "Hi from Mia", so every helper works only
 * while such a row is laid out.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.widget.lkSwitchBar.ScalableView;

import app.im.ImManager;
import app.main.chat.MainImFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages page's swipe menu of a conversation: pin, mark as read, delete. */
@RunWith(RobolectricTestRunner.class)
public class ConversationMenuTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aConversationIsPinnedReadAndDeletedFromItsSwipeMenu() throws Exception {
        MainActivity main = ChatTest.startAsTom();
        assertTrue(AppTestSupport.await(() -> ImManager.getInstance().isConnected()));
        RongIMClient mia = new RongIMClient();
        mia.connectUser(ChatTest.login("mia@example.com", "host1002").get("rc_token").getAsString(), 5, null);
        assertTrue(AppTestSupport.await(() -> mia.getCurrentUserId() != null));
        main.getBinding().tabBar.getItemView(MainActivity.PAGE_IM).performClick();
        MainImFragment im = (MainImFragment) main.getFragments().get(MainActivity.PAGE_IM);
        mia.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("Hi from Mia")),
                null, null, null);
        // Waiting for the row first ensures the adapter already holds Mia's conversation before it
        // is indexed.
        assertTrue(AppTestSupport.await(() -> row(im, "Hi from Mia") != null));
        // The adapter keeps presetCount preset entries ahead of real conversations; Mia's is the
        // only real one, so it sits right after them, as the size check at the end confirms.
        Conversation conversation = im.adapter.conversations.get(im.adapter.presetCount);
        assertEquals(1, conversation.getUnreadMessageCount());
        // The badge is the second child of the tab item's content view; the casts rely on the tab
        // item being a ScalableView whose content is a ViewGroup.
        TextView badge = (TextView) ((ViewGroup) ((ScalableView) main.getBinding().tabBar.getItemView(MainActivity.PAGE_IM)).getContentView()).getChildAt(1);
        assertTrue(AppTestSupport.await(() -> badge.isShown() && "1".contentEquals(badge.getText())));

        // The menu reads pin, mark as read, delete; each item acts on the row it was swiped from.
        click(im, main.getString(R.string.xd));
        // The tapped item is expected to clear the unread count on the same object and swap its
        // own label for R.string.xc.
        assertTrue(AppTestSupport.await(() -> conversation.getUnreadMessageCount() == 0
                && menuOf(im).contains(main.getString(R.string.xc))));
        assertTrue(AppTestSupport.await(() -> !badge.isShown())); // the tab's badge is counted again
        // Not pinned yet, so the next item's effect shows as isTop turning true.
        assertFalse(conversation.isTop());
        click(im, main.getString(R.string.xf));
        assertTrue(AppTestSupport.await(() -> conversation.isTop() && menuOf(im).contains(main.getString(R.string.xe))));
        // Pinning reorders nothing out: the conversation stays in the adapter's list.
        assertTrue(im.adapter.conversations.contains(conversation));
        // A second message makes the conversation unread again, so the delete step can show the
        // badge clearing along with the row.
        mia.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("Hi from Mia")),
                null, null, null);
        assertTrue(AppTestSupport.await(() -> badge.isShown()));
        click(im, main.getString(R.string.xa));
        assertTrue(AppTestSupport.await(() -> row(im, "Hi from Mia") == null && !badge.isShown()));
        // Only the preset entries remain once the conversation is deleted.
        assertEquals(im.adapter.presetCount, im.adapter.conversations.size());
        mia.disconnect();
    }

    /** The row of the messages page that shows the text, with its swipe menu. */
    private static View row(MainImFragment im, String text) {
        for (int i = 0; i < im.binding.rvList.getChildCount(); i++) {
            View child = im.binding.rvList.getChildAt(i);
            if (MainScreenTest.texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    private static java.util.List<String> menuOf(MainImFragment im) {
        // Child 2 of the row holds the swipe menu; its views exist without a swipe, so their texts
        // can be read directly.
        return MainScreenTest.texts(((ViewGroup) row(im, "Hi from Mia")).getChildAt(2));
    }

    /** Taps the menu item of Mia's row, as after a swipe. */
    private static void click(MainImFragment im, String item) {
        // Searches only the menu container, so a message text in the row cannot match; the item
        // label is the failure message when nothing is found.
        View view = AppTestSupport.clickableWith(((ViewGroup) row(im, "Hi from Mia")).getChildAt(2), item);
        assertNotNull(item, view);
        view.performClick();
    }
}
