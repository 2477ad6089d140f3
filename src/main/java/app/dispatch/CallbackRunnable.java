/*
 * Packs a target object, an argument and a task number so one Runnable class can carry many
 * different deferred actions; run() casts target and argument to the types that number implies and
 * performs that action. The actions cover chat screens (user cache upkeep, toasts, input popups,
 * tab bar dots, an animated warning card, comment loading), camera surface and stream plumbing,
 * lock release and registry cleanup, and registering an engine event handler. The number given to
 * the constructor must match the objects passed, since a mismatch only fails when run() casts
 * them.
 */
package app.dispatch;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.luck.picture.lib.PictureInternals;
import com.luck.picture.lib.PictureSelectorActivity;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.activity.DynamicIssueActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.dialog.InputSmallXPopup;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.helper.ViewMarginAnimationHelper;
import com.zp.hotchat.widget.dynamic.DynamicInputEdit;
import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;
import com.zp.hotchat.widget.lkSwitchBar.ScalableView;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Collection;
import java.util.Objects;

import app.adapter.CommentListAdapter;
import app.image2.AgoraEngineManager;
import app.image2.EngineRefPredicate;
import androidx.core.util.Consumer;
import app.callbacks.ActionRunnable;
import app.callbacks.CameraLog;
import core.StreamRequest;
import core.SurfaceTask;
import impl.RegistryKey;
import impl.TrackedSurface;
import kotlin.jvm.internal.Intrinsics;
import app.util.ToastHelper;
import app.chat.BaseChatActivity;
import app.chat.ChatBarAnimationTask;
import app.chat.DynamicDetailPageHandler;
import app.user.SimpleUserCache;
import util.ItemListSetter;

/**
 * Runs one of several deferred callbacks on a target object, selected by {@link #taskType}.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Object the action works on; its concrete type depends on taskType and is cast inside run().
     */
    public final Object target;
    /**
     * Second input to the action, such as a message, user record, handler or surface; several
     * actions reject a null value with a not-null check.
     */
    public final Object argument;
    /**
     * Values 0 to 13 select a case; any other value, negative included, runs the engine-handler
     * registration in default.
     */
    public final int taskType;

    /**
     * Stores the three inputs without checking them, so a wrong type shows up only when run()
     * casts.
     */
    public CallbackRunnable(Object object, Object object2, int n) {
        this.taskType = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        int n = this.taskType;
        // Loop index for case 13, starting at the first list position.
        int n2 = 0;
        switch (n) {
            default: {
                AgoraEngineManager agoraEngineManager = (AgoraEngineManager)this.target;
                IRtcEngineEventHandler iRtcEngineEventHandler = (IRtcEngineEventHandler)this.argument;
                Intrinsics.checkNotNullParameter(agoraEngineManager, "this$0");
                Intrinsics.checkNotNullParameter(iRtcEngineEventHandler, "$handler");
                // Adds a predicate wrapping the handler to the manager's holder through
                // ItemListSetter.
                ItemListSetter.addListener(agoraEngineManager.holder, new EngineRefPredicate(iRtcEngineEventHandler));
                return;
            }
            case 13: {
                SimpleUserCache simpleUserCache = (SimpleUserCache)this.target;
                SimpleUserInfo simpleUserInfo = (SimpleUserInfo)this.argument;
                SimpleUserCache.Holder holder = SimpleUserCache.holder;
                Intrinsics.checkNotNullParameter(simpleUserCache, "this$0");
                Intrinsics.checkNotNullParameter(simpleUserInfo, "$userInfo");
                // The loading flag is set first and stays set on every exit from this branch.
                simpleUserCache.loading = true;
                int n3 = simpleUserCache.users.size();
                // Linear scan by uid: the first entry with the same uid is replaced in place and
                // the branch returns, so a cached user never grows the list. Example: uids [5, 9]
                // and an incoming uid 9 replace index 1, and the size stays 2.
                for (; n2 < n3; ++n2) {
                    Object object = simpleUserCache.users.get(n2);
                    Intrinsics.checkNotNullExpressionValue(object, "mDataList[idx]");
                    if (((SimpleUserInfo)object).getUid() != simpleUserInfo.getUid()) continue;
                    simpleUserCache.users.set(n2, simpleUserInfo);
                    return;
                }
                // No match means an append; trimming runs only when the size passes 500, so 500
                // entries are left alone and 501 triggers trimToLimit.
                simpleUserCache.users.add(simpleUserInfo);
                if (simpleUserCache.users.size() <= 500) return;
                ItemListSetter.trimToLimit(simpleUserCache.users);
                return;
            }
            case 12: {
                Activity activity = (Activity)this.target;
                String string2 = (String)this.argument;
                Intrinsics.checkNotNullParameter(string2, "$msg");
                // The popup is dismissed even when the message is empty and no toast follows.
                if (activity instanceof BaseChatActivity) {
                    ((BaseChatActivity)activity).dismissPopup();
                }
                if ((string2.length() == 0 ? 1 : 0) != 0) return;
                try {
                    // One shared Toast is reused: it is created on first use with the application
                    // context and long duration (1), and afterwards only its text is replaced
                    // before showing.
                    Toast toast2 = ToastHelper.toast;
                    if (toast2 == null) {
                        ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getInstance(), string2, 1);
                    } else {
                        toast2.setText(string2);
                    }
                    Toast toast3 = ToastHelper.toast;
                    if (toast3 != null) {
                        toast3.show();
                        return;
                    }
                    return;
                }
                catch (Exception exception) {
                    // If making or showing the toast throws, the message goes to the current
                    // activity through an ActionRunnable with task number 21.
                    ChatApplication.Companion.runOnCurrentActivity(new ActionRunnable(string2, 21));
                    return;
                }
            }
            case 11: {
                InputSmallXPopup inputSmallXPopup = (InputSmallXPopup)this.target;
                DynamicInputEdit dynamicInputEdit = (DynamicInputEdit)this.argument;
                int n5 = InputSmallXPopup.defaultFlags;
                Intrinsics.checkNotNullParameter(inputSmallXPopup, "this$0");
                Intrinsics.checkNotNullParameter(dynamicInputEdit, "$it");
                // Builds an emoji popup on the popup's root view bound to the input field, then
                // inserts a mention of the stored mAtUser, passing 0 for both numeric arguments.
                View view = inputSmallXPopup.getRootView();
                inputSmallXPopup.setMEmojiPopup(new com.vanniktech.emoji.EmojiPopup.Builder(view).llllIllllll1(dynamicInputEdit));
                dynamicInputEdit.mentionUser(0L, 0L, inputSmallXPopup.mAtUser);
                return;
            }
            case 10: {
                UserDomainActivity userDomainActivity = (UserDomainActivity)this.target;
                HCUserInfo hCUserInfo = (HCUserInfo)this.argument;
                int n6 = UserDomainActivity.NONE;
                Intrinsics.checkNotNullParameter(userDomainActivity, "this$0");
                Intrinsics.checkNotNullParameter(hCUserInfo, "$it");
                userDomainActivity.showUserInfo(hCUserInfo);
                return;
            }
            case 9: {
                LKSwitchBar lKSwitchBar = (LKSwitchBar)this.target;
                MainActivity mainActivity = (MainActivity)this.argument;
                int n7 = MainActivity.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(lKSwitchBar, "$it");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Finishes the selection animation at the activity's current tab before marking
                // that tab selected.
                lKSwitchBar.setSelectionAnimEnd(mainActivity.currentTab);
                lKSwitchBar.setSelected(mainActivity.currentTab);
                // Item 1, if it is a ScalableView, gets a 10 dp square dot with the bottom bar dot
                // drawable; dp values round to the nearest pixel, e.g. density 2.75 gives 27.5 +
                // 0.5 = 28 px.
                View view = ((LKSwitchBar)mainActivity.getBinding().tabBar).getItemView(1);
                if (view instanceof ScalableView) {
                    ((ScalableView)view).setDotMinSize((int)(ChatApplication.Companion.getInstance().getResources().getDisplayMetrics().density * 10.0f + 0.5f), (int)(ChatApplication.Companion.getInstance().getResources().getDisplayMetrics().density * 10.0f + 0.5f));
                    Drawable drawable = mainActivity.getResources().getDrawable(R.drawable.kv);
                    Intrinsics.checkNotNullExpressionValue(drawable, "resources.getDrawable(R.\u2026ble.layer_bottom_bar_dot)");
                    ((ScalableView)view).setDotDrawable(drawable);
                }
                // Item 2, if it is a ScalableView, gets dot margins of 12 dp and 0 dp; the 0 dp
                // value is 0 px at any density.
                if ((view = ((LKSwitchBar)mainActivity.getBinding().tabBar).getItemView(2)) instanceof ScalableView == false) return;
                ((ScalableView)view).setDotMargin((int)(ChatApplication.Companion.getInstance().getResources().getDisplayMetrics().density * 12.0f + 0.5f), (int)(ChatApplication.Companion.getInstance().getResources().getDisplayMetrics().density * 0.0f + 0.5f));
                return;
            }
            case 8: {
                DynamicIssueActivity dynamicIssueActivity = (DynamicIssueActivity)this.target;
                String string3 = (String)this.argument;
                int n8 = DynamicIssueActivity.NONE;
                Intrinsics.checkNotNullParameter(dynamicIssueActivity, "this$0");
                // Replaces the content field's text with the argument.
                dynamicIssueActivity.getBinding().etContent.setText(string3);
                return;
            }
            case 7: {
                DynamicDetailActivity dynamicDetailActivity = (DynamicDetailActivity)this.target;
                DynamicItem dynamicItem = (DynamicItem)this.argument;
                int n9 = DynamicDetailActivity.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(dynamicDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(dynamicItem, "$data");
                // Points the comment adapter at this moment and its author's uid, using 0 when the
                // item has no user info.
                dynamicDetailActivity.getAdapter().momentId = dynamicItem.getDid();
                CommentListAdapter commentListAdapter = dynamicDetailActivity.getAdapter();
                SimpleUserInfo simpleUserInfo = dynamicItem.getUserInfo();
                long l = simpleUserInfo == null ? 0L : simpleUserInfo.getUid();
                commentListAdapter.currentUid = l;
                // Comments load only while this adapter is the one attached to the list, passing
                // an empty string and true.
                if (!Intrinsics.areEqual(dynamicDetailActivity.getVoiceInput().recyclerView.getAdapter(), dynamicDetailActivity.getAdapter())) return;
                dynamicDetailActivity.getAdapter().loadData("", true, new DynamicDetailPageHandler(dynamicDetailActivity));
                return;
            }
            case 6: {
                ChatActivity chatActivity = (ChatActivity)this.target;
                SimpleUserInfo simpleUserInfo = (SimpleUserInfo)this.argument;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                Intrinsics.checkNotNullParameter(simpleUserInfo, "$t");
                ViewMarginAnimationHelper.Companion helper = ViewMarginAnimationHelper.Companion;
                CardView cvWarning = chatActivity.getBinding().cvWarning;
                Intrinsics.checkNotNullExpressionValue(cvWarning, "bd.cvWarning");
                // Schedules a 500 ms top-margin animation on the warning card with 56 dp as its
                // last value (168 px at density 3), then shows the card; 0 is View.VISIBLE.
                helper.scheduleTask(cvWarning, "topMargin", 500L, 0, 0, (int)(ChatApplication.Companion.getInstance().getResources().getDisplayMetrics().density * 56.0f + 0.5f));
                chatActivity.getBinding().cvWarning.setVisibility(0);
                // Both follow-ups are timed from now: the bar animation at 2.5 s and the user
                // action at 3.5 s, so the second runs one second after the first.
                chatActivity.getBinding().root.postDelayed(new ChatBarAnimationTask(chatActivity, 1), 2500L);
                chatActivity.getBinding().root.postDelayed(new ActionRunnable2(chatActivity, simpleUserInfo, 5), 3500L);
                return;
            }
            case 5: {
                PictureInternals.resetAudio((PictureSelectorActivity)this.target, (String)this.argument);
                return;
            }
            case 4: {
                TrackedSurface trackedSurface = (TrackedSurface)this.target;
                String stackTrace = (String)this.argument;
                boolean debug = TrackedSurface.DEBUG;
                Objects.requireNonNull(trackedSurface);
                try {
                    // Blocks until the surface's termination future completes, then logs with the
                    // active count decremented and the total count.
                    trackedSurface.terminationFuture.get();
                    trackedSurface.logCount("Surface terminated", TrackedSurface.activeCount.decrementAndGet(), TrackedSurface.totalCount.get());
                    return;
                }
                catch (Exception exception) {
                    // Any failure of the future, including interruption, is logged with the
                    // captured stack trace and rethrown as IllegalArgumentException; closed and
                    // useCount are read while holding the surface's lock.
                    CameraLog.error("DeferrableSurface", "Unexpected surface termination for " + trackedSurface + "\nStack Trace:\n" + stackTrace, null);
                    synchronized (trackedSurface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", trackedSurface, Boolean.valueOf(trackedSurface.closed), Integer.valueOf(trackedSurface.useCount)), exception);
                    }
                }
            }
            case 3: {
                Consumer resultConsumer = (Consumer)this.target;
                Surface surface = (Surface)this.argument;
                // Wraps the surface in a SurfaceTask with code 4 and hands it to the consumer.
                resultConsumer.accept(new SurfaceTask(4, surface));
                return;
            }
            case 2: {
                StreamRequest.Listener listener = (StreamRequest.Listener)this.target;
                StreamRequest.Event event = (StreamRequest.Event)this.argument;
                ((androidx.camera.view.llIllllI11_2)listener).llllIllllll1(event);
                return;
            }
            case 1: {
                ViewStateHolders viewStateHolders = (ViewStateHolders)this.target;
                Collection collection = (Collection)this.argument;
                try {
                    // The caller must already hold viewStateHolders.lock; the finally releases it
                    // even if addAll throws.
                    viewStateHolders.addAll(collection);
                }
                finally {
                    viewStateHolders.lock.unlock();
                }
                return;
            }
            case 0: {
                Hashes hashes = (Hashes)this.target;
                RegistryKey key = (RegistryKey)this.argument;
                Hashes.Registry registry = hashes.registry;
                // Drops the key from both sides of the registry so neither keeps an entry for it.
                registry.first.remove(key);
                registry.second.remove(key);
                return;
            }
        }
    }
}
