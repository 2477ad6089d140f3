/*
 * Bundles many small deferred actions into one Runnable: the constructor stores a target, an
 * argument and an action id, and run() switches on the id, casts the two objects to the types that
 * branch expects, and acts on them. The branches cover attaching a listener, detaching camera use
 * cases and closing or releasing a camera, shutting down a camera thread, showing a follow prompt,
 * dismissing a popup, managing RTC event handlers, handing over and consuming purchases, removing
 * a cache entry and reporting a download state to a web page. Branches share no state with each
 * other; each works only on its own target and argument.
 */
package app.dispatch;

import android.app.Activity;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.lxj.xpopup.core.BasePopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.dialog.LoginChangePwdXPop;
import com.zp.hotchat.dialog.UserFollowXPop;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.helper.ViewMarginAnimationHelper;

import app.country.GlobalCache;
import app.country.PrefsStore;
import app.callbacks.CameraHolder;
import app.callbacks.CameraUseCase;
import app.callbacks.LockedExecutor;
import app.callbacks.PreviewUseCase;
import app.camera.control.ActionDispatcher;
import app.camera.control.Camera2Control;
import app.chat.BaseChatActivity;
import app.chat.popup.BillingManager;
import app.billing.VipPurchaseManager;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import config.AppConfigHolder;
import com.android.billingclient.api.BillingResults;
import app.consume.ConsumeCallable;
import app.consume.ConsumeTimeout;
import app.future.FutureUtils;
import app.image2.AgoraEngineManager;
import app.jsbridge.JsBridge;
import app.jsbridge.StringCallbackD;
import com.google.common.util.concurrent.ListenableFuture;
import app.util.ToastHelper;

import io.agora.rtc.IRtcEngineEventHandler;

import idea.CallbackHolder;
import idea.Listener;
import idea.Registry;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Runnable that performs one of several deferred actions, selected by {@code actionId},
 * on the given target with the given argument.
 */
public final class ActionRunnable2 implements Runnable {
   /**
    * Selects the branch in run(); ids 0 to 11 have their own case and every other value falls to
    * the JavaScript download report.
    */
   public final int actionId;
   /**
    * Cast in run() to the type the chosen branch needs, so a target of the wrong type fails there
    * with a ClassCastException.
    */
   public final Object target;
   /**
    * Second operand of the action, cast per branch just like the target.
    */
   public final Object argument;

   public ActionRunnable2(Object target, Object argument, int actionId) {
      this.actionId = actionId;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      int actionId = this.actionId;
      // Never set to true, so each "pendingResult == null ? true : flag" below reduces to
      // "pendingResult == null".
      boolean flag = false;
      switch (actionId) {
         case 0:
            ((CallbackHolder) this.target).setCallback((Listener) this.argument);
            return;
         case 1:
            {
               // Detach the given use cases and close the camera once none are left.
               ViewStateHolders target = (ViewStateHolders) this.target;
               Collection argument = (Collection) this.argument;
               Objects.requireNonNull(target);
               ArrayList detached = new ArrayList<>();
               for (CameraUseCase useCase : (Collection<CameraUseCase>) argument) {
                  // Use cases are keyed by name plus identity hash, so two instances with the same
                  // name stay separate; only those found under that key are removed and detached.
                  if (target.registry.contains(useCase.getName() + useCase.hashCode())) {
                     Registry registry = target.registry;
                     String key = useCase.getName() + useCase.hashCode();
                     registry.entries.remove(key);
                     detached.add(useCase);
                  }
               }
               if (!detached.isEmpty()) {
                  target.log("Use cases [" + TextUtils.join(", ", detached) + "] now DETACHED for camera",
                        null);
                  // One detached preview use case is enough to clear the previous config, so the
                  // loop stops at the first one.
                  for (CameraUseCase useCase : (ArrayList<CameraUseCase>) detached) {
                     if (useCase instanceof PreviewUseCase) {
                        target.camera.previousConfig = null;
                        break;
                     }
                  }
                  target.refreshCameraState();
                  // With no use case left the camera is closed; otherwise only the pipeline is
                  // reset and the camera stays open for the remaining use cases.
                  if (target.registry.getAttachedUseCases().isEmpty()) {
                     target.camera.notifyStateChanged();
                     target.setRunning(false);
                     target.camera.setOpen(false);
                     target.session = new CameraSession();
                     target.log("Closing camera.", null);
                     // Close path by state code: 1 goes to state 1, 2 and 5 go to state 5 and
                     // update the session only if control was active, 3 goes to state 5 and clears
                     // the pending open, anything else is logged and ignored.
                     int code = CameraStateMapper.toCode(target.state);
                     if (code != 1) {
                        if (code != 2) {
                           if (code == 3) {
                              target.setState(5, true);
                              target.setOpenPending(false);
                              return;
                           }
                           if (code != 5) {
                              target.log("close() ignored due to being in state: "
                                    + androidx.fragment.app.llIlllI11.lllIllllII1(target.state),
                                    null);
                              return;
                           }
                        }
                        // Read before setState, because the session update depends on whether
                        // control was active before the state change.
                        boolean wasActive = target.control.isActive();
                        target.setState(5, true);
                        if (wasActive) {
                           ReportHelper.reportState(target.getCurrentCameraId(), null);
                           target.updateSession();
                        }
                        return;
                     }
                     ReportHelper.reportState(target.pendingResult == null ? true : flag, null);
                     target.setState(1, true);
                     return;
                  }
                  target.resetPipeline();
                  target.setRunning(false);
                  if (target.state == 4) {
                     target.refreshStatus();
                  }
                  return;
               }
               return;
            }
         case 2:
            {
               // Release the camera and forward the release result to the request.
               ViewStateHolders target = (ViewStateHolders) this.target;
               // Completed from the release task, not from this branch, so it finishes only when
               // that task does.
               CallbackToFutureAdapter.Completer request = (CallbackToFutureAdapter.Completer) this.argument;
               // Created once and reused by every later release. In state 8 it is made with
               // FutureUtils.immediate(null) instead of a new binding.
               if (target.task == null) {
                  target.task = target.state != 8
                        ? CallbackToFutureAdapter.getFuture(new UserForAnchorBinding(target, 1))
                        : FutureUtils.immediate(null);
               }
               ListenableFuture task = target.task;
               // Codes 0 and 1 always report and update the session, 2, 4, 5 and 6 do so only
               // while control is active, 3 just drops the pending open, and other codes are
               // logged without changing state.
               switch (CameraStateMapper.toCode(target.state)) {
                  case 0:
                  case 1:
                     ReportHelper.reportState(target.pendingResult == null ? true : flag, null);
                     target.setState(7, true);
                     ReportHelper.reportState(target.getCurrentCameraId(), null);
                     target.updateSession();
                     break;
                  case 2:
                  case 4:
                  case 5:
                  case 6:
                     {
                        boolean wasActive = target.control.isActive();
                        target.setState(7, true);
                        if (wasActive) {
                           ReportHelper.reportState(target.getCurrentCameraId(), null);
                           target.updateSession();
                        }
                        break;
                     }
                  case 3:
                     target.setState(7, true);
                     target.setOpenPending(false);
                     break;
                  default:
                     target.log("release() ignored due to being in state: "
                           + androidx.fragment.app.llIlllI11.lllIllllII1(target.state), null);
                     break;
               }
               // Runs even when the release was ignored, so the request still follows the shared
               // task's outcome.
               FutureUtils.propagate(task, request);
               return;
            }
         case 3:
            ((Camera2Control) this.target)
                  .updateOptions((CallbackToFutureAdapter.Completer) this.argument);
            return;
         case 4:
            {
               // Shut down the executor and background thread, then complete the request.
               CameraHolder target = (CameraHolder) this.target;
               CallbackToFutureAdapter.Completer argument = (CallbackToFutureAdapter.Completer) this.argument;
               // Shutdown and completion only happen while a background thread exists.
               if (target.thread != null) {
                  Executor executor = target.executor;
                  if (executor instanceof LockedExecutor) {
                     LockedExecutor locked = (LockedExecutor) executor;
                     Object lock;
                     lock = locked.lock;
                     // The shutdown check runs under the executor's lock, so it cannot interleave
                     // with other code synchronized on the same lock, and calling it again on a
                     // shut-down service does nothing.
                     synchronized (lock) {
                        if (!locked.service.isShutdown()) {
                           locked.service.shutdown();
                        }
                     }
                  }
                  target.thread.quit();
                  argument.set(null);
               }
               return;
            }
         case 5:
            {
               // Show the follow prompt if the user is not followed and it was not shown in the last day.
               ChatActivity target = (ChatActivity) this.target;
               SimpleUserInfo argument = (SimpleUserInfo) this.argument;
               Intrinsics.checkNotNullParameter(target, "this$0");
               Intrinsics.checkNotNullParameter(argument, "$t");
               // 8 is View.GONE; the tip hides whether or not the prompt is shown.
               target.getBinding().tvFollowTip.setVisibility(8);
               int show;
               if (argument.isFollow() != 1) {
                  String key = UserFollowXPop.buildNoticeKey(argument.getUid());
                  // A default of 0 means a prompt never recorded counts as shown at epoch time, so
                  // the elapsed check passes.
                  long lastShown = PrefsStore.instance.getLong2(key, 0L);
                  // Compares whole seconds; 86400 is one day, so lastShown 1000 and now 90000
                  // gives 89000 and the prompt shows.
                  if (new Date().getTime() / 1000 - lastShown > 86400L) {
                     show = 1;
                  } else {
                     show = 0;
                  }
               } else {
                  show = 0;
               }
               if (show != 0) {
                  ViewMarginAnimationHelper.MarginAnimatorCompanion animator = ViewMarginAnimationHelper.Companion;
                  ConstraintLayout followView = target.getBinding().clFollow;
                  Intrinsics.checkNotNullExpressionValue(followView, "bd.clFollow");
                  // Animates the top margin over 500 ms to 56 dp in pixels, rounded by adding 0.5;
                  // at density 2.0 that is 112.5, truncated to 112.
                  animator.animate(followView, "topMargin", 500L, 0, 0,
                        (int) (ChatApplication.companion.getInstance().getResources().getDisplayMetrics().density
                        * 56.0F + 0.5F));
                  // 0 is View.VISIBLE.
                  target.getBinding().clFollow.setVisibility(0);
               }
               return;
            }
         case 6:
            {
               Activity target = (Activity) this.target;
               BasePopupView argument = (LoginChangePwdXPop) this.argument;
               // Throws a NullPointerException on a null popup before anything is dismissed.
               Intrinsics.checkNotNullParameter(argument, "this$0");
               // Only a BaseChatActivity has its own popup dismissed; other activities just get
               // the toast.
               if (target instanceof BaseChatActivity) {
                  ((BaseChatActivity) target).dismissPopup();
               }
               ToastHelper.instance.showDefault(R.string.ms);
               argument.dismiss();
               return;
            }
         case 7:
            {
               // Register the handler unless it is already registered.
               AgoraEngineManager target = (AgoraEngineManager) this.target;
               IRtcEngineEventHandler argument = (IRtcEngineEventHandler) this.argument;
               Intrinsics.checkNotNullParameter(target, "this$0");
               Intrinsics.checkNotNullParameter(argument, "$handler");
               for (WeakReference<IRtcEngineEventHandler> reference : target.listeners) {
                  // Compares with equals on the referent; a cleared reference yields null and
                  // never matches a non-null handler.
                  if (Intrinsics.areEqual(reference.get(), argument)) {
                     return;
                  }
               }
               // Holds the handler weakly, so registering it does not keep it alive.
               target.listeners.add(new WeakReference(argument));
               return;
            }
         case 8:
            {
               AgoraEngineManager target = (AgoraEngineManager) this.target;
               IRtcEngineEventHandler.RtcStats argument = (IRtcEngineEventHandler.RtcStats) this.argument;
               Intrinsics.checkNotNullParameter(target, "this$0");
               for (WeakReference<IRtcEngineEventHandler> reference : target.listeners) {
                  IRtcEngineEventHandler handler = reference.get();
                  // Handlers that were garbage collected leave null referents and are skipped, not
                  // removed.
                  if (handler == null) {
                     continue;
                  }
                  handler.onRtcStats(argument);
               }
               return;
            }
         case 9:
            {
               VipPurchaseManager target = (VipPurchaseManager) this.target;
               List argument = (List) this.argument;
               Intrinsics.checkNotNullParameter(target, "this$0");
               Intrinsics.checkNotNullParameter(argument, "$purchases");
               // Hands the whole list over unchanged; it must not be null.
               target.onPurchasesLoaded(argument);
               return;
            }
         case 10:
            {
               // Consume the purchase through the billing client.
               Purchase purchase = (Purchase) this.target;
               BillingManager manager = (BillingManager) this.argument;
               Intrinsics.checkNotNullParameter(purchase, "$purchase");
               Intrinsics.checkNotNullParameter(manager, "this$0");
               // Receives the consume response for this manager whichever path below produces it.
               ActionDispatcher dispatcher = new ActionDispatcher(manager, 10);
               String token = purchase.getPurchaseToken();
               // A missing token stops the action with an exception before any billing call.
               if (token == null) {
                  throw new IllegalArgumentException("Purchase token must be set");
               }
               ConsumeParams builder = new ConsumeParams();
               builder.purchaseToken = token;
               BillingClient client = manager.billingClient;
               // Without a billing client nothing is consumed and no response is reported.
               if (client != null) {
                  BillingClientImpl impl = (BillingClientImpl) client;
                  BillingResult result;
                  if (!impl.isReady()) {
                     result = BillingResults.NOT_READY;
                  } else {
                     // A non-null Future from lllIlllll11 ends the branch here, leaving the
                     // response to the dispatcher passed into the callable and the timeout.
                     if ((Future) impl.lllIlllll11(new ConsumeCallable(impl, builder, dispatcher), 30000L,
                           new ConsumeTimeout(dispatcher, builder)) != null) {
                        return;
                     }
                     // Reached only when lllIlllll11 returned null; the result from lllIlllll1 is
                     // reported at once.
                     result = impl.lllIlllll1();
                  }
                  // The not-ready result and the lllIlllll1 result both go to the same callback
                  // with the token.
                  dispatcher.onConsumeResponse(result, builder.purchaseToken);
               }
               return;
            }
         case 11:
            {
               GlobalCache target = (GlobalCache) this.target;
               String argument = (String) this.argument;
               Intrinsics.checkNotNullParameter(target, "this$0");
               Intrinsics.checkNotNullParameter(argument, "$key");
               // Removes only the entry for this key; other cached values stay.
               target.cacheMap.remove(argument);
               return;
            }
         // Catches every action id other than 0 to 11, not just one.
         default:
            {
               // Report the download state to the page's JavaScript.
               JsBridge target = (JsBridge) this.target;
               String argument = (String) this.argument;
               Intrinsics.checkNotNullParameter(target, "this$0");
               Intrinsics.checkNotNullParameter(argument, "$state");
               // Backslashes are escaped first so the backslashes added for quotes and line breaks
               // are not doubled again; a'b becomes a\'b inside the single-quoted literal.
               String escaped = argument.replace("\\", "\\\\").replace("'", "\\'")
                     .replace("\n", "\\n").replace("\r", "\\r");
               // The state goes in as one single-quoted string argument, so an unescaped quote or
               // line break would end the literal early.
               target.getWebView().evaluateJavascript("javascript:download_result('" + escaped + "')",
                     new StringCallbackD());
               return;
            }
      }
   }
}
