/*
 * Builds a screen with the current user's level, experience and coins, a check-in card and a task
 * list that loads as the user scrolls. setupViews must run first: it inflates the layout, binds
 * every required child into a ProfileCardHolder and fails fast if one is missing, and getBinding
 * throws until that holder is stored. handleIntent then styles the system bars, wires the click
 * and scroll listeners, fills the user section and starts two asynchronous loads, check-in items
 * and tasks, whose results reach callbacks on the main thread. The checkInItems field holds the
 * latest check-in state; updateCheckIn reads it to redraw the card, and the overlay click reads it
 * to decide whether to send a check-in. Task responses are reused from CheckInManager when the
 * last fetch started at most 60 seconds ago.
 */
package com.zp.hotchat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.CheckInItem;
import com.zp.hotchat.entity.CheckInItems;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.TaskItemResp;
import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.task.CheckInGroupWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;

import java.text.DecimalFormat;
import java.util.Date;

import app.net.call.ApiCall;
import cache.CachePolicy;
import app.chat.BaseChatActivity;
import app.chat.CheckInItemsCallback;
import app.chat.CheckInLogCallback;
import app.chat.TaskListCallback;
import app.ui.holder.ProfileCardHolder;
import app.chat.event.BooleanEvent205;
import app.chat.event.Event;
import app.camera.control.ActionDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.popup.DebouncedClickListener;
import app.account.ApiClient;
import scroll.ScrollToBottomListener;
import app.statusbar.StatusBarStyler;
import app.callbacks.MainThreads;
import app.user.CheckInManager;
import app.user.UserManager;
import app.util.DensityUtils;
import views.ViewFinder;

/**
 * 任务中心
 */
public final class TaskCenterActivity extends BaseChatActivity {
    /**
     * Display density times 100, rounded to the nearest int by adding 0.5 before truncating. For
     * example, density 2.75 gives 275.5, which becomes 275. It is computed once from the
     * application context when the activity is constructed.
     */
    public int dpScale = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 100.0F + 0.5F);
    /**
     * Null until setupViews finishes. Read it through getBinding, which fails loudly instead of
     * returning null.
     */
    public ProfileCardHolder binding;

    /**
     * Null means the items have not arrived yet; updateCheckIn then hides the card, and an overlay
     * tap still sends a check-in. When isChecked() returns 1, taps are ignored and the checked
     * marker is shown.
     */
    public CheckInItems checkInItems;
    public boolean initialized;

    /**
     * Inflates the layout and looks up each required child in a fixed order, so 23 views are
     * checked in all. Before each lookup the view's ID is stored in id, so the first lookup that
     * returns null drops out of the nested ifs to the throw, with id naming that view. Only when
     * every lookup succeeds is the holder built and the content view set.
     */
    @Override
    public void setupViews() {
        // Inflated with no parent and attachToRoot false, so the layout's own root is returned.
        // That root must be a FrameLayout for the cast when the holder is built.
        View view = getLayoutInflater().inflate(R.layout.bb, null, false);
        int id = R.id.cg;
        AvatarWidget avatar = (AvatarWidget) ViewFinder.findChildViewById(view, R.id.cg);
        if (avatar != null) {
            id = R.id.en;
            CheckInGroupWidget checkInGroup = (CheckInGroupWidget) ViewFinder.findChildViewById(view, R.id.en);
            if (checkInGroup != null) {
                id = R.id.gu;
                CardView card = (CardView) ViewFinder.findChildViewById(view, R.id.gu);
                if (card != null) {
                    id = R.id.k5;
                    FrameLayout firstFrame = (FrameLayout) ViewFinder.findChildViewById(view, R.id.k5);
                    if (firstFrame != null) {
                        id = R.id.ko;
                        FrameLayout secondFrame = (FrameLayout) ViewFinder.findChildViewById(view, R.id.ko);
                        if (secondFrame != null) {
                            id = R.id.ln;
                            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.ln);
                            if (progressBar != null) {
                                id = R.id.nl;
                                ImageView firstImage = (ImageView) ViewFinder.findChildViewById(view, R.id.nl);
                                if (firstImage != null) {
                                    id = R.id.o6;
                                    ImageView secondImage = (ImageView) ViewFinder.findChildViewById(view, R.id.o6);
                                    if (secondImage != null) {
                                        id = R.id.re;
                                        LinearLayout firstRow = (LinearLayout) ViewFinder.findChildViewById(view,
                                                R.id.re);
                                        if (firstRow != null) {
                                            id = R.id.s2;
                                            LinearLayout secondRow = (LinearLayout) ViewFinder.findChildViewById(view,
                                                    R.id.s2);
                                            if (secondRow != null) {
                                                id = R.id.a0j;
                                                ListenableScrollView scrollView = (ListenableScrollView) ViewFinder.findChildViewById(view,
                                                        R.id.a0j);
                                                if (scrollView != null) {
                                                    id = R.id.a37;
                                                    TextView firstText = (TextView) ViewFinder.findChildViewById(view,
                                                            R.id.a37);
                                                    if (firstText != null) {
                                                        id = R.id.a4a;
                                                        TextView secondText = (TextView) ViewFinder.findChildViewById(view,
                                                                R.id.a4a);
                                                        if (secondText != null) {
                                                            id = R.id.a4b;
                                                            TextView thirdText = (TextView) ViewFinder.findChildViewById(view,
                                                                    R.id.a4b);
                                                            if (thirdText != null) {
                                                                id = R.id.a4y;
                                                                TextView fourthText = (TextView) ViewFinder.findChildViewById(view,
                                                                        R.id.a4y);
                                                                if (fourthText != null) {
                                                                    id = R.id.a4z;
                                                                    TextView fifthText = (TextView) ViewFinder.findChildViewById(view,
                                                                            R.id.a4z);
                                                                    if (fifthText != null) {
                                                                        id = R.id.a50;
                                                                        TextView sixthText = (TextView) ViewFinder.findChildViewById(view,
                                                                                R.id.a50);
                                                                        if (sixthText != null) {
                                                                            id = R.id.a7_;
                                                                            TextView seventhText = (TextView) ViewFinder.findChildViewById(view,
                                                                                    R.id.a7_);
                                                                            if (seventhText != null) {
                                                                                id = R.id.a7e;
                                                                                TextView eighthText = (TextView) ViewFinder.findChildViewById(view,
                                                                                        R.id.a7e);
                                                                                if (eighthText != null) {
                                                                                    id = R.id.a7g;
                                                                                    TextView ninthText = (TextView) ViewFinder.findChildViewById(view,
                                                                                            R.id.a7g);
                                                                                    if (ninthText != null) {
                                                                                        id = R.id.a7j;
                                                                                        TextView tenthText = (TextView) ViewFinder.findChildViewById(view,
                                                                                                R.id.a7j);
                                                                                        if (tenthText != null) {
                                                                                            id = R.id.a8h;
                                                                                            TextView eleventhText = (TextView) ViewFinder.findChildViewById(view,
                                                                                                    R.id.a8h);
                                                                                            if (eleventhText != null) {
                                                                                                id = R.id.a95;
                                                                                                TextView twelfthText = (TextView) ViewFinder.findChildViewById(view,
                                                                                                        R.id.a95);
                                                                                                if (twelfthText != null) {
                                                                                                    // The argument order must match the
                                                                                                    // ProfileCardHolder constructor exactly. Views of
                                                                                                    // the same type, such as the twelve TextViews, would
                                                                                                    // bind to the wrong fields without any compile error
                                                                                                    // if reordered.
                                                                                                    binding = new ProfileCardHolder((FrameLayout) view,
                                                                                                            avatar, checkInGroup, card, firstFrame, secondFrame,
                                                                                                            progressBar, firstImage, secondImage, firstRow, secondRow,
                                                                                                            scrollView, firstText, secondText, thirdText, fourthText,
                                                                                                            fifthText, sixthText, seventhText, eighthText, ninthText,
                                                                                                            tenthText, eleventhText, twelfthText);
                                                                                                    // Returning here is the only way to skip the
                                                                                                    // exception below.
                                                                                                    setContentView(getBinding().rootFrame);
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
        // Reached only when a lookup failed, and id still holds that lookup's ID. For example, a
        // missing ProgressBar leaves id at R.id.ln, and the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Every access goes through getBinding, so this works only after setupViews has stored the
     * holder; otherwise it throws on its first binding access.
     */
    @Override
    public void handleIntent(Intent intent) {
        StatusBarStyler bars = StatusBarStyler.with(this);
        bars.statusBarColor(R.color.r2);
        bars.statusBarDarkFont(false, 0.2F);
        bars.navigationBarDarkIcon(true, 0.2F);
        bars.init();
        // With the screen drawn full-screen, the next two calls push the title frame and the
        // avatar below the status bar by padding and by margin.
        fullScreen = true;
        FrameLayout flTitle = getBinding().contentFrame;
        DensityUtils.addStatusBarPadding(flTitle);
        AvatarWidget awAvatar = getBinding().avatarWidget;
        DensityUtils.addStatusBarMargin(awAvatar);
        // One listener is shared by the back image and the check-in overlay. onSingleClick tells
        // them apart by comparing the clicked view with each binding field.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (Intrinsics.areEqual(v, getBinding().bannerImage)) {
                    onBackPressed();
                } else if (Intrinsics.areEqual(v, getBinding().overlayFrame)) {
                    // A check-in is sent when the items are not loaded yet or isChecked() is
                    // anything other than 1 (for example 0). When it is 1, the tap does nothing.
                    if (TaskCenterActivity.this.checkInItems == null || TaskCenterActivity.this.checkInItems.isChecked() != 1) {
                        CheckInManager.Singleton holder = CheckInManager.holder;
                        ApiCall<CheckInItems> call = holder.getInstance().checkIn();
                        // checkIn() may hand back no call, and then no request is made and nothing
                        // changes on screen.
                        if (call == null) return;
                        TaskCenterActivity target = TaskCenterActivity.this;
                        // The response is moved onto the main thread before CheckInLogCallback
                        // receives it, together with this activity.
                        MainThreads.wrapOnMainThread(call).subscribe(new CheckInLogCallback(target));
                    }
                }
            }
        };
        // Both clickable views get the same listener; a null entry is skipped rather than
        // dereferenced.
        View[] viewArray = {getBinding().bannerImage, getBinding().overlayFrame};
        for (View body : viewArray) {
            if (body == null) continue;
            body.setOnClickListener(listener);
        }
        ListenableScrollView lvList = getBinding().listScroll;
        // Reaching the bottom of the list scroll is reported to a listener that holds this
        // activity.
        ScrollToBottomListener trigger = new ScrollToBottomListener(this);
        lvList.setOnScrollToBottomListener(trigger);
        // 添加用户信息
        updateUserInfo();
        CheckInManager.Singleton companion = CheckInManager.holder;
        TaskCenterActivity target = this;
        // Starts loading the check-in items; the result is delivered on the main thread to
        // CheckInItemsCallback.
        MainThreads.wrapOnMainThread(companion.getInstance().newRequest()).subscribe(new CheckInItemsCallback(target));
        // 获取任务数据
        CheckInManager child = companion.getInstance();
        // The current time in whole seconds, the same unit as CheckInManager.timestamp.
        long currentTime = androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000;
        // More than 60 seconds since the last fetch began forces a new fetch. For example, with
        // timestamp 1000, a current time of 1061 refetches, while 1060 can still reuse the cache.
        boolean intervalDone = ((currentTime - child.timestamp) > 60);
        TaskItemResp cache = child.taskItem;
        final io.reactivex.Single holder2;
        // The cached response is reused only when the window is still open and a cached
        // TaskItemResp exists; a null cache always refetches.
        if (intervalDone == false && cache != null) {
            holder2 = ApiCall.just(cache);
        } else {
            // The timestamp is set when the request starts, not when it succeeds. A failed fetch
            // therefore still opens a new 60-second window, and any older cached response is
            // served during it.
            child.timestamp = new Date().getTime() / 1000;
            // The shared ApiClient is created on first use, and later calls reuse the same
            // instance.
            if (ApiClient.instance == null) {
                ApiClient.instance = new ApiClient();
            }
            ApiClient client = ApiClient.instance;
            // The task list is requested with the default cache policy, and its result is passed
            // through flatMap with an ActionDispatcher bound to the same CheckInManager.
            holder2 = client.api.getTaskList().withCache(CachePolicy.DEFAULT)
                    .flatMap((io.reactivex.functions.Function) new ActionDispatcher(child, 8));
        }
        // Both branches produce a Single, so cached and fresh data reach TaskListCallback the same
        // way, on the main thread.
        MainThreads.wrapOnMainThread(holder2).subscribe(new TaskListCallback(target));
    }

    /**
     * Throws Kotlin's uninitialized-property exception, labelled "bd", when called before
     * setupViews has assigned the holder. The throw null after it is never reached and only ends
     * the branch for the compiler.
     */
    public final ProfileCardHolder getBinding() {
        ProfileCardHolder binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return binding;
    }

    /**
     * The base class handles every event first. A BooleanEvent205 then also refreshes the user
     * section, and other events need nothing more here.
     */
    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        if (event instanceof BooleanEvent205) {
            updateUserInfo();
        }
    }

    /**
     * Hides the check-in card when no items are loaded. Otherwise it shows the card, binds the
     * items to the widget, sets the checked marker and describes the first unchecked item.
     */
    public final void updateCheckIn() {
        CheckInItems mod = this.checkInItems;
        if (mod == null) {
            getBinding().profileCard.setVisibility(View.GONE);
            return;
        } else if (mod != null) {
            FrameLayout cvCheckIn = getBinding().profileCard;
            cvCheckIn.setVisibility(View.VISIBLE);
            CheckInGroupWidget widget = getBinding().checkInWidget;
            widget.bindItems(mod);
            widget.setVisibility(View.VISIBLE);
            // 签到标记
            getBinding().thumbnailImage.setImageResource(mod.isChecked() == 1 ?
                    R.drawable.y9 : R.drawable.y8);
            // 绘制描述
            TextView bottomLeftText = getBinding().descText;
            // The description stays hidden unless an unchecked item is found below.
            bottomLeftText.setVisibility(View.GONE);
            // Holds the first item whose isChecked() is 0. For example, items with states 1, 1, 0,
            // 0 select the third one. A null array, or items where none is 0, leave it null and
            // the text hidden.
            CheckInItem item = null;
            CheckInItem[] items = mod.getItems();
            if (items != null) {
                for (CheckInItem num : items) {
                    if (num.isChecked() == 0) {
                        item = num;
                        break;
                    }
                }
            }
            if (item != null) {
                bottomLeftText.setVisibility(View.VISIBLE);
                // Both branches show the found item's introduction, with null treated as empty.
                // They differ only in the format string: hy when the overall check-in is done, hx
                // otherwise.
                if (mod.isChecked() == 1) {
                    String text = getResources().getString(R.string.hy);
                    String value = item.getIntroduce();
                    bottomLeftText.setText(String.format(text, value != null ? value : ""));
                } else {
                    String text = getResources().getString(R.string.hx);
                    String value = item.getIntroduce();
                    bottomLeftText.setText(String.format(text, value != null ? value : ""));
                }
            }
        }
    }

    /**
     * Fills the user section from UserManager's current userInfo, which must not be null. It runs
     * once in handleIntent and again on each BooleanEvent205.
     */
    @SuppressLint("SetTextI18n")
    public final void updateUserInfo() {
        UserManager.Companion template = UserManager.holder;
        HCUserInfo info = template.getInstance().userInfo;
        // A null avatar or decoration becomes an empty string before it reaches the widget.
        getBinding().avatarWidget.setAvatar(info.getAvatar() != null ? info.getAvatar() : "");
        getBinding().avatarWidget.setAvatarRing(info.getDecoration() != null ? info.getDecoration() : "");
        getBinding().viewsText.setText(info.getNicknameAge());
        // Shows the current level and the next one; for example, level 3 gives "Lv.3" and "Lv.4".
        getBinding().captionLabel.setText(Intrinsics.stringPlus("Lv.", info.getLevel()));
        getBinding().commentsText.setText(Intrinsics.stringPlus("Lv.", (info.getLevel() + 1)));
        UserManager.LevelInfo entity = template.getInstance().getLevelInfo();
        // setProgress with animation exists only from API 24 (N); older versions set the value
        // without animation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            getBinding().loadingBar.setProgress(entity.progress, true);
        } else {
            getBinding().loadingBar.setProgress(entity.progress);
        }
        // Shows experience as current over required, for example "120 / 300".
        getBinding().dateLabel.setText(entity.currentExp + " / " + entity.totalNeedExp);
        // 金币
        String resId = ChatApplication.Companion.getInstance().getResources().getString(R.string.xu);
        double number = info.getCoin();
        // Prints at most two decimals and drops trailing zeros, and FLOOR rounds toward negative
        // infinity. For example, 12.349 prints "12.34", 5.0 prints "5" and -1.235 prints "-1.24".
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(java.math.RoundingMode.FLOOR);
        String text = format.format(number);
        // The label text comes from the application's resources rather than the activity's,
        // followed by ": " and the formatted amount.
        getBinding().likesText.setText(resId + ": " + text);
    }

    public static final int MAX_STATIC_PLACEHOLDER = 0;

    /** The check-in card redrawn after the items loaded or a check-in went through (CheckInItemsCallback, CheckInLogCallback). */
    public final void refreshCheckInView() {
        updateCheckIn();
    }
}
