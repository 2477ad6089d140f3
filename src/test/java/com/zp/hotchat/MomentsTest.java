/*
 * Robolectric tests for the moments feature: the feed and its row buttons, the Follow tab,
 * reporting, calls, posting with a photo, my moments with delete, the detail's comments and
 * replies, and the photo and video viewers. Each test signs in through openMain, which builds the
 * splash screen, logs in, builds the main screen and selects a tab. openFeed then waits for the
 * recommended page to fill. Every user action goes through tap, which advances the main looper and
 * waits for DebouncedClickListener.clickInProgress to clear. The @After pause does the same so the
 * next test starts with the guard clear. Rows and comments are found by first scrolling the
 * RecyclerView to the matching data index and then scanning the attached children, because only
 * attached rows have views. MomentDetailTest reuses the static helpers.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.activity.DynamicIssueActivity;
import com.zp.hotchat.activity.DynamicListActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.dialog.ImageViewerXPop;
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.widget.dynamic.ChoseImageWidget;
import com.zp.hotchat.widget.dynamic.DiscoverPage;
import com.zp.hotchat.widget.dynamic.DynamicItemView;
import com.zp.hotchat.widget.dynamic.ImageItemBtn;

import app.account.ApiBase;
import app.account.ChatApi;

import app.chat.viewholder.RepliedUserViewHolder;
import app.main.chat.MeTabFragment;
import app.ui.holder.ScrollableTabHolder;
import app.popup.DebouncedClickListener;
import app.main.chat.MomentTabsFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Step 8: the moments feed, posting, my moments, the detail with comments, the viewers. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    /**
     * Starts the backend once for all tests, so data posted or deleted in one test stays on the
     * server for later ones.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /** The user pauses: the app's tap guard (a flag cleared half a second after a tap) is clear. */
    @After
    public void pause() throws Exception {
        // Advances the main looper's clock by one second so that tasks posted with a delay, such
        // as the one that clears the tap guard, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(AppTestSupport.await(() -> !DebouncedClickListener.clickInProgress));
    }

    /** The app starts signed in as the given user and shows the given tab of its main screen. */
    static MainActivity openMain(String email, String password, int tab) throws Exception {
        // The splash screen goes first. The report tests rely on it loading the app config that
        // carries the report reasons.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs everything the splash posted to the main thread before logging in.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.logIn(email, password);
        // visible() attaches the window, so views are laid out and isShown and child lookups work.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tap(main.getBinding().tabBar.getItemView(tab));
        // The selected tab's fragment is resumed asynchronously, so this waits before returning.
        assertTrue(AppTestSupport.await(() -> main.getFragments().get(tab).isResumed()));
        return main;
    }

    /** The recommended moments of the moments tab, once they are shown. */
    static DiscoverPage openFeed(String email, String password) throws Exception {
        // Tab 1 of the main screen holds the moments fragment, and pageCache index 0 is its
        // recommended page.
        MomentTabsFragment moments = (MomentTabsFragment) openMain(email, password, 1).getFragments().get(1);
        assertTrue(AppTestSupport.await(() -> moments.pageCache.get(0) != null));
        DiscoverPage page = (DiscoverPage) moments.pageCache.get(0);
        // At least three moments in the adapter and at least one attached row, so row() has
        // something to scroll to and find.
        assertTrue(AppTestSupport.await(() -> page.getMAdapter().dataList.size() >= 3 && !rows(page).isEmpty()));
        return page;
    }

    /** A user's tap: the app takes one tap at a time, half a second apart (its cache thread clears the guard). */
    static void tap(View view) throws Exception {
        // Advancing by 500 ms lets a delayed guard-clearing task run. The await covers clearing
        // that happens on another thread.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(AppTestSupport.await(() -> !DebouncedClickListener.clickInProgress));
        // performClick returns true only when a click listener handled the tap, so a tap that
        // nothing handled fails here.
        assertTrue(view.performClick());
    }

    /**
     * Only children currently attached to the RecyclerView are returned. A page whose list is
     * still null gives an empty list.
     */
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

    /** The row of the moment with the given text, the list first scrolled to it as a user would: not every row fits on the screen. */
    static DynamicItemView row(DiscoverPage page, String content) {
        // The first moment whose content matches is scrolled into view. The idle lets the
        // RecyclerView lay out that row before the scan below.
        java.util.List<DynamicItem> data = page.getMAdapter().dataList;
        for (int i = 0; i < data.size(); i++) {
            if (content.equals(data.get(i).getContent())) {
                page.recyclerView.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
        }
        // The scan covers attached rows only and skips rows with no bound data. It returns null if
        // the text is not in the adapter or its row is not attached.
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

        // The like counter is itself the like button.
        tap(reading.mTvThumbUp);

        assertTrue(AppTestSupport.await(() -> "1".contentEquals(reading.mTvThumbUp.getText())));
        // After the wait the row's data object also carries the like, not just its text.
        assertEquals(1, reading.mData.isThumbUp());
    }

    @Test
    public void followOnARowFollowsTheAuthor() throws Exception {
        // Signed in as Ken, the follow button shows on this row. The server check below expects
        // uid 1002 in Ken's followed list afterwards.
        DynamicItemView reading = row(openFeed("ken@example.com", "user2002"), "Reading all afternoon");
        assertEquals(View.VISIBLE, reading.mTvFollow.getVisibility());

        tap(reading.mTvFollow);

        assertTrue(AppTestSupport.await(() -> reading.mTvFollow.getVisibility() == View.GONE));
        // Type "1" asks the service for the users the signed-in user follows.
        com.zp.hotchat.entity.HCUserInfo[] followed = ChatApi.getInstance().service.getFollowedColumns(
                ApiBase.params(ApiBase.pair("type", "1"))).blockingGet().getData();
        assertTrue(java.util.Arrays.stream(followed).anyMatch(u -> u.getUid() == 1002L));
    }

    @Test
    public void theFollowTabListsTheMomentsOfFollowedUsersOnly() throws Exception {
        // Opening the main screen as Tom signs him in, so the publish request below is sent as
        // Tom.
        openMain("tom@example.com", "user2001", 0);
        ChatApi.getInstance().service.publishMoment(ApiBase.params(ApiBase.pair("type", "1"),
                ApiBase.pair("content", "Gym time"))).blockingGet();
        // Switching to Lina after Tom's post, so her Follow tab has Tom's new moment to show.
        MomentTabsFragment moments = (MomentTabsFragment) openMain("lina@example.com", "host1001", 1).getFragments().get(1);
        tap(moments.getBinding().switchBar.getItemView(1)); // Lina follows Tom alone

        assertTrue(AppTestSupport.await(() -> moments.pageCache.get(1) != null && row((DiscoverPage) moments.pageCache.get(1), "Gym time") != null));
        // Every moment on the Follow page must come from uid 2001, so no moments of users Lina
        // does not follow slip in.
        assertTrue(((DiscoverPage) moments.pageCache.get(1)).getMAdapter().dataList.stream().allMatch(m -> m.getUserInfo().getUid() == 2001L));
    }

    @Test
    public void reportOnARowSendsTheChosenReason() throws Exception {
        GiftTest.startSignedIn("tom@example.com", "user2001"); // the reasons come with the app config the splash loads
        DiscoverPage page = openFeed("tom@example.com", "user2001");
        report(row(page, "Reading all afternoon").mIvMoreOption, "Fake profile");

        // The backend records each report. The JSON fragment checks the reporter, the reported
        // author and reason id 2 together.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.server.state().reports.toString()
                .contains("\"from\":2001,\"to\":1002,\"reason_id\":2")));
    }

    /** A user's report: the more button, its report item, then the reason in the list it opens. */
    static void report(View more, String reason) throws Exception {
        // The root is read before the first tap, so the popups that attach to this screen can be
        // searched while they are showing.
        View screen = more.getRootView();
        // The report item is matched by the app's own string, not by a literal, so it follows the
        // app's text.
        String item = more.getContext().getString(R.string.eq);
        tap(more);
        // Each step waits for its option to appear, because the popups show asynchronously.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.clickableWith(screen, item) != null));
        tap(AppTestSupport.clickableWith(screen, item));
        assertTrue(AppTestSupport.await(() -> AppTestSupport.clickableWith(screen, reason) != null));
        tap(AppTestSupport.clickableWith(screen, reason));
    }

    @Test
    public void callOnARowOpensTheCallScreenForTheAuthor() throws Exception {
        DynamicItemView sunset = row(openFeed("tom@example.com", "user2001"), "Sunset at the pier");
        assertEquals(View.VISIBLE, sunset.mIvVideoChatCall.getVisibility());

        tap(sunset.mIvVideoChatCall);

        // The call screen is not started. Only its intent and its uid extra are checked.
        Intent call = AppTestSupport.nextScreen();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1001", call.getStringExtra("uid"));
    }

    /** On a phone-sized screen (the header with its photo leaves room for the comments). */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void detailSendsACommentAndAReplyToAMentionedUser() throws Exception {
        DiscoverPage page = openFeed("tom@example.com", "user2001");
        DynamicItemView sunset = row(page, "Sunset at the pier");
        tap(sunset.getMCtxView());
        Intent next = AppTestSupport.nextScreen();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().visible().get();
        // The existing comment appearing shows that the comment list has loaded before anything is
        // sent.
        assertTrue(AppTestSupport.await(() -> comment(detail, "Where is this?") != null));
        assertEquals("Sunset at the pier", detail.getBinding().contentText.getText().toString());

        detail.getBinding().inputEdit.setText("Lovely light");
        tap(detail.getBinding().sendButton);
        assertTrue(AppTestSupport.await(() -> comment(detail, "Lovely light") != null));
        // The comment count goes to 3 with the new comment, and the feed row behind the detail
        // must show the same number.
        assertEquals("3", detail.getBinding().commentCount.getText().toString());
        assertEquals("3", sunset.mTvComment.getText().toString()); // the feed hears LongIntEvent203

        // Tapping a commenter's name prefills the input with "@Ken: ". The text appended
        // afterwards makes the reply "@Ken: At the pier".
        tap(comment(detail, "Where is this?").nameText);
        assertTrue(AppTestSupport.await(() -> "@Ken: ".contentEquals(detail.getBinding().inputEdit.getText())));
        detail.getBinding().inputEdit.append("At the pier");
        tap(detail.getBinding().sendButton);

        assertTrue(AppTestSupport.await(() -> comment(detail, "At the pier") != null));
        // comment() matches on the text ending, so the check on the "@Ken" prefix shows the row
        // really is the reply.
        assertTrue(comment(detail, "At the pier").replyText.getText().toString().startsWith("@Ken"));
    }

    /** The "more replies" row under a comment with a reply (its arrow has no animation) loads and shows the reply. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void detailMoreRepliesRowShowsTheReplies() throws Exception {
        DiscoverPage page = openFeed("tom@example.com", "user2001");
        DynamicItemView sunset = row(page, "Sunset at the pier");
        // The comments are fetched through the service to get the id of "Beautiful!". The reply is
        // posted before the detail opens, so that comment loads with a reply behind it.
        com.zp.hotchat.entity.CommentInfo[] comments = ChatApi.getInstance().service.getMomentComments(ApiBase.params(
                ApiBase.pair("moment_id", String.valueOf(sunset.mData.getDid())), ApiBase.pair("size", "20"))).blockingGet().getData();
        long beautiful = java.util.Arrays.stream(comments).filter(c -> "Beautiful!".equals(c.getContent())).findFirst().get().getId();
        ChatApi.getInstance().service.replyMoment(ApiBase.params(ApiBase.pair("comment_id", String.valueOf(beautiful)),
                ApiBase.pair("content", "Thanks, it was warm"))).blockingGet();
        tap(sunset.getMCtxView());
        // Tapping the row's content only records the intent. open() builds the detail screen from
        // it.
        DynamicDetailActivity detail = (DynamicDetailActivity) open(DynamicDetailActivity.class);
        // The list settled: no page of comments is loading (the app takes no reply load while one is).
        assertTrue(AppTestSupport.await(() -> moreReplies(detail, "Beautiful!") != null
                && !app.util.CacheStore.instance.isValid("WF_dynamic_commnet_list_" + sunset.mData.getDid())));

        // collapsedGroup is the tappable part of the more-replies row that asks for the replies.
        tap(moreReplies(detail, "Beautiful!").collapsedGroup);

        assertTrue(AppTestSupport.await(() -> comment(detail, "Thanks, it was warm") != null));
    }

    @Test
    public void postingWithAPhotoForVipsPublishesIt() throws Exception {
        MomentTabsFragment moments = (MomentTabsFragment) openMain("tom@example.com", "user2001", 1).getFragments().get(1);
        // backIcon on the moments tab opens the posting screen.
        tap(moments.getBinding().backIcon);
        DynamicIssueActivity issue = (DynamicIssueActivity) open(DynamicIssueActivity.class);
        ((EditText) issue.getBinding().hintText).setText("Morning run");

        // The picker is not run. Its intent is checked, and then the result is handed straight to
        // the static listener the picker would call.
        tap(issue.getMediaAddBtn());
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), AppTestSupport.nextScreen().getComponent().getClassName());
        PictureSelectionConfig.listener.onResult(java.util.Collections.singletonList(photo(issue)));
        ChoseImageWidget images = (ChoseImageWidget) issue.getBinding().imageList;
        // mSelectedUploads empties once the photo is uploaded. Publishing earlier would send the
        // post without its attachment.
        assertTrue(AppTestSupport.await(() -> issue.mSelectedUploads.isEmpty()));

        assertEquals(1, images.countChildrenOfType(ImageItemBtn.class));
        // The title opens a choice. Picking the R.string.wn item makes the title show that text,
        // and the server check below expects the post to have forVip 1.
        tap(issue.getBinding().titleText);
        tap(AccountTest.findText(issue.getWindow().getDecorView(), issue.getString(R.string.wn)));
        assertTrue(AppTestSupport.await(() -> issue.getString(R.string.wn).contentEquals(issue.getBinding().titleText.getText())));
        // linkText sends the post. The screen finishing signals that the server accepted it.
        tap((View) issue.getBinding().linkText);

        assertTrue(AppTestSupport.await(issue::isFinishing));
        // Index 0 is expected to be the newest of user 2001's moments, which is the one just
        // posted.
        DynamicItem posted = ChatApi.getInstance().listDynamics(1, 10, 2001L).blockingGet().getData()[0];
        assertEquals("Morning run", posted.getContent());
        assertEquals(1, posted.getForVip());
        assertEquals(1, posted.getAttachments().length);
    }

    @Test
    public void myMomentsListsMineAndDeletesOne() throws Exception {
        openMain("lina@example.com", "host1001", 0);
        ChatApi.getInstance().service.publishMoment(ApiBase.params(ApiBase.pair("type", "1"),
                ApiBase.pair("content", "Old news"))).blockingGet();
        // The feed is opened and kept so that the check after the delete can show it dropping the
        // moment too.
        DiscoverPage feed = openFeed("lina@example.com", "host1001"); // the feed stays behind, in step through LongEvent
        assertTrue(feed.getMAdapter().dataList.stream().anyMatch(m -> "Old news".equals(m.getContent())));
        // The feed page's context is the main activity that hosts it.
        MainActivity main = (MainActivity) feed.getContext();
        tap(main.getBinding().tabBar.getItemView(3));
        // medalText on the Me tab opens the list of the user's own moments.
        tap(((MeTabFragment) main.getFragments().get(3)).getBinding().medalText);
        DynamicListActivity mine = (DynamicListActivity) open(DynamicListActivity.class);
        RecyclerView list = (RecyclerView) mine.getBinding().pager;
        assertTrue(AppTestSupport.await(() -> mine.getAdapter().dataList.size() >= 3 && list.getChildCount() > 0));
        // The first attached row must be "Old news", the moment just posted, with its delete
        // button visible.
        DynamicItemView old = (DynamicItemView) list.getChildAt(0);
        assertEquals("Old news", old.mData.getContent());
        assertEquals(View.VISIBLE, old.mTvDelete.getVisibility());

        tap(old.mTvDelete);
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(mine.getWindow().getDecorView(), ConfirmXPop.class) != null));
        // The delete happens only after the dialog's confirm button is tapped.
        tap(AppTestSupport.find(mine.getWindow().getDecorView(), ConfirmXPop.class).getMVConfirm());

        // From at least three moments down to two, and the server agrees at the end.
        assertTrue(AppTestSupport.await(() -> mine.getAdapter().dataList.size() == 2));
        assertTrue(feed.getMAdapter().dataList.stream().noneMatch(m -> "Old news".equals(m.getContent())));
        assertEquals(2, ChatApi.getInstance().listDynamics(1, 10, 1001L).blockingGet().getData().length);
    }

    @Test
    public void withoutMomentsMyListLeadsToPostingAndShowsThePost() throws Exception {
        // Ken starts with no moments, so his list shows its empty state with a tab layout.
        MainActivity main = openMain("ken@example.com", "user2002", 3);
        tap(((MeTabFragment) main.getFragments().get(3)).getBinding().infoLayout);
        DynamicListActivity mine = (DynamicListActivity) open(DynamicListActivity.class);
        ScrollableTabHolder empty = (ScrollableTabHolder) mine.getBinding().switchBar;
        assertTrue(AppTestSupport.await(() -> empty.getTabLayout().getVisibility() == View.VISIBLE));

        // tabText in the empty state leads to the posting screen.
        tap(empty.tabText);

        DynamicIssueActivity issue = (DynamicIssueActivity) open(DynamicIssueActivity.class);
        ((EditText) issue.getBinding().hintText).setText("First post");
        tap((View) issue.getBinding().linkText);
        assertTrue(AppTestSupport.await(() -> mine.getAdapter().dataList.size() == 1)); // the list hears DynamicItemEvent
        assertEquals("First post", mine.getAdapter().dataList.get(0).getContent());
    }

    @Test
    public void photosOpenTheImageViewerButVipOnlyPhotosStayBlurredForOthers() throws Exception {
        DiscoverPage page = openFeed("ken@example.com", "user2002");
        DynamicItemView vipOnly = row(page, "New dress");
        // Ken is not entitled to the VIP-only photo, so hasPower is false and its image is marked
        // for blurring.
        assertEquals(View.VISIBLE, vipOnly.mTvVipOnly.getVisibility());
        assertFalse(vipOnly.hasPower);
        assertTrue(vipOnly.getMImageItemBtnList()[0].getNeedVague());

        DynamicItemView sunset = row(page, "Sunset at the pier");
        assertFalse(sunset.getMImageItemBtnList()[0].getNeedVague());
        // Sunset's photo is not blurred, and tapping it opens the image viewer over the feed.
        tap(sunset.getMImageItemBtnList()[0].getMItemImage());
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(page.getRootView(), ImageViewerXPop.class) != null));
        ImageViewerXPop viewer = AppTestSupport.find(page.getRootView(), ImageViewerXPop.class);
        // The expected age is computed from the current year, so the value changes with the clock
        // rather than being fixed in the test.
        assertEquals("Lina, " + (new java.util.Date().getYear() - 96), viewer.mTvNickname.getText().toString());
        tap(viewer.mIvBack);
        // The back button must remove the viewer from the view tree, not just hide it.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(page.getRootView(), ImageViewerXPop.class) == null));
    }

    @Test
    public void aVideoMomentOpensTheVideoViewerAndItsBackClosesIt() throws Exception {
        openMain("lina@example.com", "host1001", 0);
        // Type "4" with an atts JSON array gives a moment with one video attachment that has a
        // cover image and a duration of 5.
        ChatApi.getInstance().service.publishMoment(ApiBase.params(ApiBase.pair("type", "4"), ApiBase.pair("content", "Dance clip"),
                ApiBase.pair("atts", "[{\"url\":\"img/moment_1.png\",\"cover\":\"img/moment_1.png\",\"type\":4,\"duration\":5}]"))).blockingGet();
        DiscoverPage page = openFeed("lina@example.com", "host1001");
        // The newest moment heads the adapter's list.
        assertTrue(AppTestSupport.await(() -> "Dance clip".equals(page.getMAdapter().dataList.get(0).getContent())));
        page.recyclerView.scrollToPosition(0); // the newer moment came in above the first shown row
        assertTrue(AppTestSupport.await(() -> row(page, "Dance clip") != null));
        DynamicItemView clip = row(page, "Dance clip");

        tap(clip.getMVideoItemView().getMItemImage());

        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(page.getRootView(), VideoViewerXPop.class) != null));
        VideoViewerXPop viewer = AppTestSupport.find(page.getRootView(), VideoViewerXPop.class);
        // The viewer must have created its player, and it shows no call button.
        assertNotNull(viewer.mEcpPlayer);
        assertEquals(View.GONE, viewer.mIvVideoChatCall.getVisibility());
        tap(viewer.mIvBack);
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(page.getRootView(), VideoViewerXPop.class) == null));
    }

    /** The screen the app opened next, built from the app's intent. */
    static android.app.Activity open(Class<? extends android.app.Activity> type) throws Exception {
        // Fails if the app opened a different screen. The activity is built from the app's own
        // intent, so its extras are the ones the app set.
        Intent next = AppTestSupport.nextScreen();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    /** A photo as the picker hands it over: a PNG file in the app's files. */
    private static LocalMedia photo(android.content.Context context) throws Exception {
        // A 40×30 ARGB bitmap is written as a PNG into the app's files directory, so the upload
        // reads a real file.
        java.io.File file = new java.io.File(context.getFilesDir(), "run.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // Path and real path both point at the same file.
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        return media;
    }

    /** The shown "more replies" row under the comment with the given text, the list first scrolled to it. */
    private static app.chat.viewholder.CommentViewHolder moreReplies(DynamicDetailActivity detail, String text) {
        // In the adapter's list, a "more replies" entry has id -1 and follows the comment it
        // belongs to. The search starts at 1 so that entry i - 1 always exists.
        RecyclerView list = detail.getBinding().recycler;
        java.util.List<com.zp.hotchat.entity.CommentInfo> data = ((app.adapter.CommentListAdapter) list.getAdapter()).dataList;
        for (int i = 1; i < data.size(); i++) {
            if (data.get(i).getId() == -1L && text.equals(data.get(i - 1).getContent())) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
        }
        // Returns the attached CommentViewHolder whose comment content equals the text exactly, or
        // null if no such row is attached.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof app.chat.viewholder.CommentViewHolder && ((app.chat.viewholder.CommentViewHolder) holder).comment != null
                    && text.equals(((app.chat.viewholder.CommentViewHolder) holder).comment.getContent())) {
                return (app.chat.viewholder.CommentViewHolder) holder;
            }
        }
        return null;
    }

    /** The shown comment row whose text ends with the given text, the list first scrolled to it as a user would: not every comment fits on the screen. */
    private static RepliedUserViewHolder comment(DynamicDetailActivity detail, String text) {
        // Content is matched by its ending because replies carry a mention prefix: "@Ken: At the
        // pier" matches "At the pier".
        RecyclerView list = detail.getBinding().recycler;
        java.util.List<com.zp.hotchat.entity.CommentInfo> data = ((app.adapter.CommentListAdapter) list.getAdapter()).dataList;
        for (int i = 0; i < data.size(); i++) {
            // Entries without content are skipped, so the -1 "more replies" entries cannot throw
            // here.
            if (data.get(i).getContent() != null && data.get(i).getContent().endsWith(text)) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // On the view side the match uses replyText, the shown text, so a row counts as found
            // only once it has been bound.
            if (holder instanceof RepliedUserViewHolder && ((RepliedUserViewHolder) holder).replyText != null
                    && ((RepliedUserViewHolder) holder).replyText.getText().toString().endsWith(text)) {
                return (RepliedUserViewHolder) holder;
            }
        }
        return null;
    }
}
