/*
 * Packs a target object, an argument and an integer kind into a Runnable, so that many small
 * deferred actions can travel through a single class to a handler or executor. run() switches on
 * kind, casts target and argument to the types that branch expects, and performs one action: UI
 * updates, camera callbacks, cache maintenance or a JavaScript call. The instance keeps no state
 * between runs beyond its three final fields. Kinds without their own branch, including 12, all
 * fall through to the JavaScript bridge in the default branch.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView$llllIllllll1;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.dialog.InputSimpleXPop;
import com.zp.hotchat.dialog.LoginForgotPwdXPop;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.dynamic.DynamicInputEdit;
import com.zp.hotchat.widget.layout.NoScrollViewPager;
import com.zp.hotchat.widget.user_domain.TextCardWidget;
import com.zp.hotchat.widget.user_domain.UserImpressionWidget;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import app.main.chat.RecommendFragment;
import camera.PhotoCapture;
import com.zp.hotchat.entity.HCUserInfo;
import core.StateHolder;

/**
 * 专门用于进行任务的分发
 */

public final class DispatchTask implements Runnable {
    public final int kind;// 种类
    /**
     * Its runtime type must match what the branch for kind casts it to, or run() throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Cast in run() the same way as target, so a mismatched pair fails only when the task runs,
     * not when it is built.
     */
    public final Object argument;

    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Every branch ends in break, so exactly one action runs per call.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RecommendFragment homeFragment = (RecommendFragment) this.target;
                HCUserInfo userInfo = (HCUserInfo) this.argument;
                homeFragment.updateUserInfo(userInfo);
                break;
            }
            case 1: {
                // The state source is passed to the callback as is; requireNonNull below makes a
                // null target fail here rather than inside the callback.
                cameracore.StateSource stateSource = (cameracore.StateSource) target;
                observer.StateObserver.Callback achieveAdapter = (observer.StateObserver.Callback) argument;

                Objects.requireNonNull(stateSource);

                achieveAdapter.onState(stateSource);
                break;
            }
            case 2: {
                // Wraps the saved image's Uri in a result object and hands it to the callback held
                // by the saver's listener.
                final PhotoCapture.SaveResult outcome =
                        new PhotoCapture.SaveResult((Uri) argument);
                ((PhotoCapture.SaveListener) ((camera.PhotoSaver) target).listener)
                        .val$callback.onImageSaved(outcome);
                break;
            }
            case 3: {
                observer.StateObserver.Callback h = (observer.StateObserver.Callback) argument;
                StateHolder.Listener holderListener = (StateHolder.Listener) target;
                h.onState(holderListener.this$0);
                break;
            }
            case 4: {
                ((androidx.core.util.Consumer) target).accept(new core.SurfaceTask(3, (Surface) argument));
                break;
            }
            case 5: {
                PreviewView$llllIllllll1 surfaceProvider = (PreviewView$llllIllllll1) target;
                core.StreamRequest request = (core.StreamRequest) argument;
                ((PreviewView$llllIllllll1) surfaceProvider.this$0.lIllI1l11).llllIllllll1(request);
                break;
            }
            case 6: {
                final androidx.camera.view.llIllll1II_2 impl =
                        (androidx.camera.view.llIllll1II_2) target;
                final core.StreamRequest request = (core.StreamRequest) argument;
                final core.StreamRequest currentSurfaceRequest =
                        impl.lllIllllIl1;
                // Only clear the state if it still belongs to this request
                if (currentSurfaceRequest != null
                        && currentSurfaceRequest == request) {
                    impl.lllIllllIl1 = null;
                    impl.lllIlllll11 = null;
                }
                // This release runs whether or not the request matched, so a pending listener is
                // always released and its field cleared.
                if (impl.lllIllllI1I != null) {
                    ((androidx.camera.view.lllIllllI1I_2) impl.lllIllllI1I).llllIllllll1();
                    impl.lllIllllI1I = null;
                }
                break;
            }
            case 7: {
                final ProfileInstallerInitializer installer = (ProfileInstallerInitializer) target;
                final Context appContext = (Context) argument;

                Objects.requireNonNull(installer);

                final Handler handler;
                // From API 28 on, createAsync gives a handler whose messages are not held back by
                // sync barriers; older versions use a plain main-looper handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }

                final int maxDelayMs = 1000;
                // nextInt(1000) gives 0 to 999, so the delay falls between 5000 and 5999 ms; a
                // draw of 250, for example, yields 5250 ms.
                final int delayMs =
                        new Random().nextInt(Math.max(maxDelayMs, 1)) + 5000;

                handler.postDelayed(new UiTaskRunnable(appContext, 6), delayMs);

                break;
            }
            case 8: {
                NoScrollViewPager viewPager = (NoScrollViewPager) target;
                MainActivity mainActivity = (MainActivity) argument;
                // Passing false jumps straight to the stored page without a scroll animation.
                viewPager.setCurrentItem(mainActivity.currentPage, false);
                break;
            }
            case 9: {
                app.adapter.MessageListAdapter adapter = (app.adapter.MessageListAdapter) target;
                io.rong.imlib.model.Message chatMessage = (io.rong.imlib.model.Message) argument;
                // The message is inserted at the head of the list before notifying position 0, so
                // the adapter's data and the notification agree.
                adapter.dataList.add(0, chatMessage);
                adapter.notifyItemInserted(0);
                break;
            }
            case 10: {
                EditText input = (EditText) target;
                InputSimpleXPop inputXPop = (InputSimpleXPop) argument;
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.setText(inputXPop.inputed);
                // Places the cursor after the restored text; this relies on inputed being
                // non-null.
                input.setSelection(inputXPop.inputed.length());

                View rootView = inputXPop.getRootView();
                // The emoji popup is built against the dialog's root view and bound to this input.
                inputXPop.setMEmojiPopup((new com.vanniktech.emoji.EmojiPopup
                        .Builder(rootView)).llllIllllll1(input));
                break;
            }
            case 11: {
                Activity activity = (Activity) target;
                LoginForgotPwdXPop pwdXPop = (LoginForgotPwdXPop) argument;
                if (activity instanceof base.BaseActivity) {
                    ((base.BaseActivity) activity).dismissLoading();
                }

                // Stores the request time in whole seconds since the epoch, for example
                // 1700000000123 ms becomes 1700000000.
                app.country.PrefsStore.INSTANCE.putLong("last_captcha_request", (new Date().getTime()) / 1000);
                pwdXPop.resumeCaptchaCountdown();
                break;
            }
            case 13: {
                app.user.SimpleUserCache userFriendsFragment =
                        (app.user.SimpleUserCache) target;
                SimpleUserInfo userInfo = (SimpleUserInfo) argument;
                // Marks the cache as changed before the event is posted.
                userFriendsFragment.dirty = true;
                app.bus.EventHub.getDefault().post(
                        new app.chat.event.LongIntEvent207(
                                userInfo.getUid(),
                                userInfo.getAStatus()));

                boolean isAdd = true;
                int size = userFriendsFragment.users.size();
                // Linear scan by uid; the first match gets its status updated and the scan stops,
                // so a user already present is never added twice.
                for (int i = 0; i<size; i++) {
                    if (userFriendsFragment.users.get(i)
                            .getUid() == userInfo.getUid()) {
                        isAdd = false;
                        userFriendsFragment.users.get(i)
                                .setAStatus(userInfo.getAStatus());
                        break;
                    }
                }

                if (isAdd) {
                    userFriendsFragment.users.add(userInfo);
                    // Caps the cache at 500 entries by dropping the first, oldest-added user once
                    // the 501st is appended.
                    if (userFriendsFragment.users.size() > 500)
                        kotlin.collections.CollectionsKt.removeFirst(userFriendsFragment.users);
                }
                break;
            }
            case 14: {
                DynamicInputEdit dynamicInputEdit = (DynamicInputEdit) target;
                SpannableString inputSpan = (SpannableString) argument;
                dynamicInputEdit.setText(inputSpan);
                break;
            }
            case 15: {
                final UserImpressionWidget target = (UserImpressionWidget) this.target;
                final String[] titles = (String[]) this.argument;

                // Usable row width excludes horizontal padding, so a 400 px widget with 16 px
                // padding on each side gives 368.
                final int maxLineWidth =
                        (target.getWidth() - target.getPaddingStart()) - target.getPaddingEnd();

                // Both the views and the tracked card list are emptied, so the rebuild below
                // starts with no leftover cards.
                target.removeAllViews();
                kotlin.collections.CollectionsKt.removeAll
                        (target.tagViews, card -> true);
                target.currentLines = 0;

                // Converts 8 dp to pixels with rounding, e.g. density 2.0 gives 16.5, truncated to
                // 16.
                final int margin = (int) (
                        8 * ChatApplication.Companion.getInstance().getResources().getDisplayMetrics().density + 0.5f);

                if (!(titles.length == 0)) {
                    int usedWidth = 0;

                    LinearLayout rowWrapper = target.createRow();

                    // The shuffle seed is the widget's seed times a counter that grows with each reshuffle
                    long counter = 1;
                    long seed = target.userSeed * counter;

                    List<UserImpressionWidget.ColorTeam> shuffleColor =
                            kotlin.collections.CollectionsKt
                                    .toMutableList(
                                            kotlin.collections.CollectionsKt.shuffled
                                                    (UserImpressionWidget.colorTeams,
                                                            new kotlin.random.XorWowRandom(
                                                                    (int)seed,
                                                                    (int)(seed>>32))));

                    for (String text : titles) {
                        // Each title consumes one color; when the shuffled list runs out, a fresh
                        // shuffle with the next counter value refills it, so colors repeat only
                        // after every team is used.
                        if (shuffleColor.isEmpty()) {
                            counter += 1;
                            seed = target.userSeed * counter;
                            shuffleColor =
                                    kotlin.collections.CollectionsKt
                                            .toMutableList(
                                                    kotlin.collections.CollectionsKt.shuffled
                                                            (UserImpressionWidget.colorTeams,
                                                                    new kotlin.random.XorWowRandom(
                                                                            (int) seed,
                                                                            (int) (seed>>32))));
                        }
                        final UserImpressionWidget.ColorTeam color =
                                (UserImpressionWidget.ColorTeam) kotlin.collections.CollectionsKt
                                        .removeFirst(shuffleColor);

                        // 创建圆角drawable
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setColor(color.bgColor);
                        drawable.setCornerRadius
                                (99
                                        * ChatApplication
                                        .Companion
                                        .getInstance().getResources().getDisplayMetrics().density);

                        final TextCardWidget card = new TextCardWidget(target.getContext(),
                                        text, 12F,
                                        maxLineWidth,
                                        color.textColor,
                                        drawable);

                        card.applyLayout(target.getContext());

                        card.setOnClickListener(new com.luck.picture.lib.lllIlllll1l_2
                                (target, text, 1));

                        // Wraps when the card would overflow. With a 300 px width and 16 px
                        // margin, cards of 120 px give used widths 136, then 272, and a third card
                        // (272+120>300) starts a new row.
                        if (usedWidth + card.getMWidth() > maxLineWidth) {
                            target.addView(rowWrapper);
                            rowWrapper = target.createRow();
                            usedWidth = 0;
                            // Once the finished rows reach maxLines the loop stops; the card just
                            // built is never added, and neither is any later title.
                            if (target.maxLines <= target.getChildCount()) break;
                        }

                        // The margin is counted after each card, but the overflow check above
                        // omits the trailing margin of the card being tested.
                        usedWidth += card.getMWidth() + margin;

                        rowWrapper.addView(card);

                        target.tagViews.add(card);
                    }
                    // A partial last row is added only if it holds cards and the line limit still
                    // has room; after the break above usedWidth is 0, so nothing more is added.
                    if (usedWidth > 0)
                        if (target.getChildCount() < target.maxLines)
                            target.addView(rowWrapper);
                }
                break;
            }
            default: {
                // Reached for every kind without its own branch; the argument is treated as a
                // string result for the page.
                app.jsbridge.JsBridge target = (app.jsbridge.JsBridge) this.target;
                String state = (String) this.argument;
                // The state is wrapped in single quotes and passed to download_result in the
                // page's JavaScript.
                target.getWebView().evaluateJavascript("javascript:download_result(" + "'"
                                + state +
                                "'"  + ")",
                        new app.jsbridge2.EvaluateJsCallback());
                break;
            }
        }
    }
}
