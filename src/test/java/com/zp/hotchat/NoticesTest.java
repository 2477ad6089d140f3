/*
 * Drives the messages tab of the main screen against the local backend. It seeds a moment and a
 * comment straight through BackendState, signs in as the moment's owner, and follows the page's
 * fixed rows to the system notices and the comment notices. It replies to the comment in place and
 * checks on the server that the reply landed. open turns a row click into the started activity by
 * reading the next recorded Intent and building its class, find walks a view tree depth first for
 * a widget type, and args pairs strings into request parameters.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.activity.AboutMeNoticesActivity;
import com.zp.hotchat.activity.FollowListNewActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SystemNoticesActivity;
import com.zp.hotchat.dialog.InputSmallXPopup;
import com.zp.hotchat.widget.chat_item.CommentNoticeWidget;

import java.util.HashMap;
import java.util.Map;

import app.main.chat.MainImFragment;
import backend.BackendState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The messages page's fixed rows (system notices; comment notices answered in place) and its follow-list shortcut. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void systemNoticesShowAndACommentNoticeIsAnswered() throws Exception {
        // Lina comments on a moment of Tom's (the backend's notice to Tom).
        BackendState state = AppTestSupport.server.state();
        // Each login returns a JSON object whose token authorizes the direct BackendState calls
        // below; the comment is posted with the second token, so the notice goes to the moment's
        // owner.
        String tom = ChatTest.login("tom@example.com", "user2001").get("token").getAsString();
        String lina = ChatTest.login("lina@example.com", "host1001").get("token").getAsString();
        // The new ids come back inside the result's data object and are needed later to query the
        // replies.
        String moment = state.handle("POST", "/api/v1/moment", args("content", "My trip"), tom)
                .data.getAsJsonObject().get("moment_id").getAsString();
        String comment = state.handle("POST", "/api/v1/moment/comment", args("moment_id", moment, "content", "Nice view!"), lina)
                .data.getAsJsonObject().get("comment_id").getAsString();

        // The UI runs as the moment's owner, the user who receives the comment notice.
        MainActivity main = ChatTest.startAsTom();
        main.getBinding().tabBar.getItemView(MainActivity.PAGE_IM).performClick();
        MainImFragment im = (MainImFragment) main.getFragments().get(MainActivity.PAGE_IM);
        // Row titles are built from string resources instead of literal text, the system row's
        // title being one string formatted with another, so the lookups match the build's strings.
        String team = main.getString(com.social.kp.pro.R.string.y9, main.getString(com.social.kp.pro.R.string.c1));
        String aboutMeTitle = main.getString(com.social.kp.pro.R.string.v0);
        // Waits until the about-me row exists, which means the list has been filled before any row
        // is clicked.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.clickableWith(im.binding.rvList, aboutMeTitle) != null));

        // The system row opens the system notices.
        SystemNoticesActivity system = (SystemNoticesActivity) open(AppTestSupport.clickableWith(im.binding.rvList, team));
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(system.getBinding().recyclerView).contains("Welcome to the app. Be kind and have fun.")));

        // The about-me row opens the comment notices; replying posts an answer to Lina's comment.
        AboutMeNoticesActivity aboutMe = (AboutMeNoticesActivity) open(AppTestSupport.clickableWith(im.binding.rvList, aboutMeTitle));
        RecyclerView notices = aboutMe.getBinding().feedList;
        assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(notices).contains("Nice view!")));
        // Depth-first search for the first CommentNoticeWidget; only one comment was seeded, so
        // there is one such row.
        CommentNoticeWidget row = find(notices, CommentNoticeWidget.class);
        assertNotNull(row);
        View reply = row.getBd().view;
        ChatTest.nextClick();
        reply.performClick();
        // The reply popup is attached to the activity's window, not the list, so it is searched
        // from the decor view.
        InputSmallXPopup popup = find((ViewGroup) aboutMe.getWindow().getDecorView(), InputSmallXPopup.class);
        assertNotNull(popup);
        popup.getMEtInput().setText("Thanks!");
        ChatTest.nextClick();
        popup.getMIvIssue().performClick();
        // The reply is checked on the server by listing the replies of the seeded comment until
        // its text appears.
        assertTrue(AppTestSupport.await(() -> state.handle("GET", "/api/v1/moment/reply", args("comment_id", comment), tom)
                .data.toString().contains("Thanks!")));

        // The page's shortcut opens the follow list.
        ChatTest.nextClick();
        // The page's action icon is the shortcut; the next recorded Intent must target
        // FollowListNewActivity.
        im.binding.ivAction.performClick();
        Intent follows = AppTestSupport.nextScreen();
        assertNotNull(follows);
        assertEquals(FollowListNewActivity.class.getName(), follows.getComponent().getClassName());
    }

    /** Clicks a row of the messages page and starts the screen it opens. */
    private static Activity open(View row) throws Exception {
        ChatTest.nextClick();
        row.performClick();
        // The click only records a start request, and this reads it back; an absent one fails the
        // assertion below.
        Intent intent = AppTestSupport.nextScreen();
        assertNotNull(intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Building with the recorded Intent gives the new activity the row's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Map<String, String> args(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Reads pairs[i] as a key and pairs[i+1] as its value, so args("a","1","b","2") gives
        // {a=1, b=2}; a repeated key keeps its last value, and an odd count throws on the last
        // key.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Depth first in child order, so a match inside an earlier branch wins over a shallower one in
     * a later branch; the group itself is never tested, and null means no descendant matched.
     */
    private static <T> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
