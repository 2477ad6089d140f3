/*
 * Shows a screen for binding an email address and a Google account. It shows each binding masked
 * and lets the user bind or unbind them. setupViews builds the view binding `bd` from the inflated
 * layout. handleIntent pads the title bar, wires one click listener onto three views, then calls
 * refreshBindStatus. refreshBindStatus fetches the binding state from the server into `bindInfo`
 * and redraws both rows. The click handler reads `bindInfo` to choose between starting a bind and
 * offering a removal menu. A Google sign-in started from the click handler returns through
 * onActivityResult under request code 201, is sent to the server with grantAuth, and on success
 * triggers another refresh. Every getBd caller depends on setupViews having run first, because
 * getBd throws while `bd` is unset.
 */
package com.zp.hotchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.llIllll1l_2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.LoginBindEmailXPop;
import com.zp.hotchat.entity.AccountBindInfo;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;

import java.util.List;

import app.account.ChatApi;
import cache.CachePolicy;
import app.callbacks.ActionRunnable;
import app.callbacks.MainThreads;
import app.chat.ActivityResultHandler;
import app.chat.BaseChatActivity;
import app.chat.LoginBindEmailListener;
import app.chat.ResultDispatchHandler;
import app.popup.DebouncedClickListener;
import com.lxj.xpopup.core.PopupConfig;
import databinding.AccountNewBinding;
import app.dispatch.ActionRunnable3;
import app.dispatch.ResultSubscriber;
import kotlin.jvm.internal.Intrinsics;
import config.AppConfigHolder;
import app.net.ApiResultSubscriber;
import scheduler.MainThreadScheduler;
import strings.StringUtils;
import app.util.ToastHelper;
import views.ViewFinder;
import app.user.UserManager;
import util.ListUtils;

public final class AccountNewActivity extends BaseChatActivity {
   
   /**
    * Used as the third-login status when the config or its base section is absent; with 0 the
    * Google bit test fails, so the Google row stays hidden.
    */
   public static final int defaultStatus = 0;
   /**
    * Assigned only in setupViews; read through getBd, which throws if it is still unset.
    */
   public AccountNewBinding bd;
   /**
    * Latest server answer, null until the first fetch returns; the click handler treats null as
    * nothing bound.
    */
   public AccountBindInfo bindInfo;
   
   /**
    * Works in two stages: a synchronous show/hide of the Google row from app config, then an
    * asynchronous server fetch whose result rewrites the texts and colors of both rows.
    */
   public final void refreshBindStatus() {
      // 8 is View.GONE; it switches to 0 (View.VISIBLE) only when the Google bit is set.
      int visibility = 8;
      // 判断绑定能力
      AppConfig appConfig = AppConfigHolder.config;
      int status = defaultStatus;
      if (appConfig != null) {
         AppConfigBase appConfigBase = appConfig.getAppConfigBase();
         if (appConfigBase != null) {
            status = appConfigBase.getThirdLoginStat();
         }
      }
      // Only the lowest bit gates Google: status 3 gives 3 & 1 = 1 and shows the row, status 2
      // gives 0 and hides it.
      boolean isGoogleEnable = ((status & 1) != 0);
      ConstraintLayout lL = getBd().bottomLayout;
      if (isGoogleEnable) {
         visibility = 0;
      }
      // The Google row container and cityText are always given the same visibility.
      lL.setVisibility(visibility);
      getBd().cityText.setVisibility(visibility);
      
      // The shared ChatApi instance is created on first use; onActivityResult uses the same lazy
      // creation.
      if (ChatApi.instance == null) {
         ChatApi.instance = new ChatApi();
      }
      
      ChatApi chatApi = ChatApi.instance;
      Intrinsics.checkNotNull(chatApi);
      // The request is subscribed on CachePolicy.IO, and its answer reaches handleData below,
      // which writes to the views.
      MainThreads.wrap(chatApi.service.getAccountBindInfo().subscribeOn(CachePolicy.IO))
            .subscribe(new ApiResultSubscriber("WF_get_account_bind_info") {
         @Override
         public void handleData(Object obj) {
            // The answer replaces bindInfo even when it is null; in that case neither row is
            // redrawn and the old texts stay.
            AccountNewActivity.this.bindInfo = (AccountBindInfo) obj;
            if (AccountNewActivity.this.bindInfo != null) {
               boolean emptyEmail = false;
               
               // A null or zero-length email counts as unbound and takes the else branch.
               if (AccountNewActivity.this.bindInfo.getEmail() == null || AccountNewActivity.this.bindInfo.getEmail().length() == 0) {
                  emptyEmail = true;
               }
               if (!emptyEmail) {
                  // 显示和email
                  List<String> splitArr = StringUtils.split$default(AccountNewActivity.this.bindInfo.getEmail(), new char[]{'@'}, false, 0, 6);
                  String part1 = (String) ListUtils.getOrNull(splitArr, 0);
                  if (part1 == null) {
                     part1 = "";
                  }
                  String maskedEmail = part1.length() > 3 ? Intrinsics.stringPlus(part1.substring(0, 3), "***") : Intrinsics.stringPlus(part1, "***");
                  String part2 = (String) ListUtils.getOrNull(splitArr, 1);
                  // An absent domain part adds nothing, so no stray '@' appears.
                  AccountNewActivity.this.getBd().nameText.setText(Intrinsics.stringPlus(maskedEmail, part2 == null ? "" : "@" + part2));
                  AccountNewActivity.this.getBd().nameText.setTextColor(AccountNewActivity.this.getResources().getColor(R.color.uo));
               } else {
                  // 未绑定显示
                  AccountNewActivity.this.getBd().nameText.setText(R.string.pc);
                  AccountNewActivity.this.getBd().nameText.setTextColor(AccountNewActivity.this.getResources().getColor(R.color.us));
               }
               // Google counts as bound here only by a non-null google object, not by isGoogleBind
               // as in the click handler.
               boolean hasGoogle = AccountNewActivity.this.bindInfo.getGoogle() != null;
               if (hasGoogle) {
                  // 显示和google
                  String account = AccountNewActivity.this.bindInfo.getGoogle().getAccount();
                  int length = account == null ? 0 : account.length();
                  // Accounts longer than 7 characters show the first 3 characters, "***", and the
                  // last 4 characters. For example, "abcdefghij" (length 10) gives substring(0,3)
                  // "abc" plus substring(6,10) "ghij", which is "abc***ghij". Shorter accounts are
                  // shown whole, and a null account is shown as "".
                  if (length > 7) {
                     String account1 = AccountNewActivity.this.bindInfo.getGoogle().getAccount();
                     Intrinsics.checkNotNull(account1);
                     AccountNewActivity.this.getBd().ageText.setText(Intrinsics.stringPlus(Intrinsics.stringPlus(account1.substring(0, 3), "***"), account1.substring(length - 1 - 3, length)));
                  } else {
                     TextView productText = AccountNewActivity.this.getBd().ageText;
                     String account2 = AccountNewActivity.this.bindInfo.getGoogle().getAccount();
                     productText.setText(account2 == null ? "" : account2);
                  }
                  AccountNewActivity.this.getBd().ageText.setTextColor(AccountNewActivity.this.getResources().getColor(R.color.uo));
               } else {
                  // 未绑定显示
                  TextView productText2 = AccountNewActivity.this.getBd().ageText;
                  productText2.setText(R.string.mi);
                  AccountNewActivity.this.getBd().ageText.setTextColor(AccountNewActivity.this.getResources().getColor(R.color.us));
               }
            }
         }
      });
   }
   
   @Override // app.chat.BaseChatActivity
   public void setupViews() {
      View inflate = getLayoutInflater().inflate(R.layout.ak, (ViewGroup) null, false);
      
      // `id` always holds the id being looked up at that moment, so the exception at the end names
      // the first view that was missing.
      int id = R.id.f3;
      ConstraintLayout linearLayout = (ConstraintLayout) ViewFinder.findView(inflate, R.id.f3);
      if (linearLayout != null) {
         id = R.id.f4;
         ConstraintLayout linearLayout2 = (ConstraintLayout) ViewFinder.findView(inflate, R.id.f4);
         if (linearLayout2 != null) {
            id = R.id.nl;
            ImageView imageView = (ImageView) ViewFinder.findView(inflate, R.id.nl);
            if (imageView != null) {
               id = R.id.oq;
               ImageView imageView2 = (ImageView) ViewFinder.findView(inflate, R.id.oq);
               if (imageView2 != null) {
                  id = R.id.p3;
                  ImageView imageView3 = (ImageView) ViewFinder.findView(inflate, R.id.p3);
                  if (imageView3 != null) {
                     id = R.id.sg;
                     LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(inflate, R.id.sg);
                     if (linearLayout3 != null) {
                        id = R.id.a3o;
                        TextView textView = (TextView) ViewFinder.findView(inflate, R.id.a3o);
                        if (textView != null) {
                           id = R.id.a3p;
                           TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.a3p);
                           if (textView2 != null) {
                              id = R.id.a5c;
                              TextView textView3 = (TextView) ViewFinder.findView(inflate, R.id.a5c);
                              if (textView3 != null) {
                                 id = R.id.a7t;
                                 TextView textView4 = (TextView) ViewFinder.findView(inflate, R.id.a7t);
                                 if (textView4 != null) {
                                    id = R.id.a9y;
                                    TextView textView5 = (TextView) ViewFinder.findView(inflate, R.id.a9y);
                                    if (textView5 != null) {
                                       id = R.id.a_4;
                                       TextView textView6 = (TextView) ViewFinder.findView(inflate, R.id.a_4);
                                       if (textView6 != null) {
                                          // The root view is cast to LinearLayout, and the
                                          // arguments must follow the field order of
                                          // AccountNewBinding's constructor.
                                          this.bd = new AccountNewBinding((LinearLayout) inflate, linearLayout, linearLayout2, imageView, imageView2, imageView3, linearLayout3, textView, textView2, textView3, textView4, textView5, textView6);
                                          setContentView(getBd().root);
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
      // Reached only when a lookup returned null; the message carries that view's resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
   }
   
   // 处理Intent
   @Override // app.chat.BaseChatActivity
   public void handleIntent(Intent intent) {
      // The intent must be non-null, but its extras are not read; the method only prepares the UI
      // and starts the first fetch.
      int statusBarHeight;
      Intrinsics.checkNotNullParameter(intent, "intent");
      LinearLayout titleView = getBd().llTitle;
      Intrinsics.checkNotNullExpressionValue(titleView, "bd.llTitle");
      Context context = titleView.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "view.context");
      // Asks the platform for its status_bar_height dimension; a missing resource gives 0, and
      // then no adjustment is made.
      int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
         statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
      } else {
         statusBarHeight = 0;
      }
      if (statusBarHeight > 0) {
         // Pushes the title content below the status bar by adding the bar height to the top
         // padding.
         titleView.setPaddingRelative(titleView.getPaddingStart(), titleView.getPaddingTop() + statusBarHeight, titleView.getPaddingEnd(), titleView.getPaddingBottom());
         ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
         // Only a fixed positive height is grown, so the added padding does not shrink the
         // content. For example, a height of 48 with a bar of 24 becomes 72. MATCH_PARENT (-1) and
         // WRAP_CONTENT (-2) are left unchanged.
         if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height = statusBarHeight + layoutParams.height;
            titleView.setLayoutParams(layoutParams);
         }
      }
      // A single debounced listener serves all three clickable views and tells them apart by
      // comparing the clicked view with each binding field.
      DebouncedClickListener clickListener = new DebouncedClickListener() {
         @Override
         public void onSingleClick(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            if (Intrinsics.areEqual(AccountNewActivity.this.getBd().topLayout, view)) {
               boolean z = false;
               // 是否已绑定邮箱
               AccountNewActivity accountNewActivity = AccountNewActivity.this;
               AccountBindInfo accountBindInfo8 = accountNewActivity.bindInfo;
               // A null bindInfo, such as before the first fetch returns, makes the row behave as
               // not bound.
               if (accountBindInfo8 != null && (accountBindInfo8.isBindEmail())) {
                  z = true;
               }
               if (!z) {
                  // When the server reports no bound email, the profile email held by UserManager
                  // decides the path: empty opens the bind-email popup, and non-empty shows the
                  // R.string.ng toast instead.
                  String email = UserManager.Companion.getInstance().userInfo.getEmail();
                  boolean z2 = false;
                  
                  if (email == null || email.length() == 0) {
                     z2 = true;
                  }
                  if (z2) {
                     PopupConfig popupConfig = new PopupConfig();
                     // Disables the shadow background and destruction on dismiss;
                     // LoginBindEmailListener, built with this activity, receives the popup
                     // callbacks.
                     popupConfig.hasShadowBg = popupConfig.destroyOnDismiss = Boolean.FALSE;
                     popupConfig.popupCallback = new LoginBindEmailListener(accountNewActivity);
                     BasePopupView loginBindEmailXPop = new LoginBindEmailXPop(accountNewActivity);
                     if (!(loginBindEmailXPop instanceof CenterPopupView) && !(loginBindEmailXPop instanceof BottomPopupView)
                           && !(loginBindEmailXPop instanceof AttachPopupView) && !(loginBindEmailXPop instanceof ImageViewerPopupView)) {
                        boolean isPositionPopup = loginBindEmailXPop instanceof PositionPopupView;
                     }
                     // The config has to be attached before llIllll1II is called on the popup.
                     loginBindEmailXPop.lIllI1l = popupConfig;
                     loginBindEmailXPop.llIllll1II();
                  } else {
                     ToastHelper.INSTANCE.showDefault(R.string.ng);
                  }
               } else {
                  // 显示邮箱操作菜单
                  PopupConfig popupConfig = new PopupConfig();
                  String title = accountNewActivity.getResources().getString(R.string.eg);
                  String[] stringArray = {accountNewActivity.getResources().getString(R.string.w5)};
                  ResultDispatchHandler selectListener = new ResultDispatchHandler(accountNewActivity, 0);
                  BottomListPopupView listPopupView = new BottomListPopupView(accountNewActivity, 0, 0);
                  listPopupView.lIllI11Il = title;
                  listPopupView.lIllI11I = stringArray;
                  listPopupView.lIllI11I1 = null;
                  listPopupView.lIllI111 = -1;
                  listPopupView.lIllI111l = selectListener;
                  listPopupView.lIllI1l = popupConfig;
                  listPopupView.llIllll1II();
               }
            } else if (Intrinsics.areEqual(AccountNewActivity.this.getBd().bottomLayout, view)) {
               // 更改Google账号
               boolean z3 = false;
               AccountNewActivity accountNewActivity4 = AccountNewActivity.this;
               AccountBindInfo accountBindInfo9 = accountNewActivity4.bindInfo;
               // The Google decision uses isGoogleBind, so a null bindInfo leads to starting a new
               // sign-in.
               if (accountBindInfo9 != null && (accountBindInfo9.isGoogleBind())) {
                  z3 = true;
               }
               if (!z3) {
                  // If the application holds no GoogleSignInClient, the click does nothing.
                  GoogleSignInClient googleSignInClient = ChatApplication.companion.getInstance().getGoogleSignInClient();
                  if (googleSignInClient != null) {
                     accountNewActivity4.postWindowRefresh();
                     Intent signInIntent = googleSignInClient.getSignInIntent();
                     Intrinsics.checkNotNullExpressionValue(signInIntent, "it.signInIntent");
                     // Request code 201 is the only code that onActivityResult handles, so the two
                     // values must stay equal.
                     accountNewActivity4.startActivityForResult(signInIntent, 201);
                  }
               } else {
                  AccountBindInfo accountBindInfo10 = accountNewActivity4.bindInfo;
                  boolean z4 = accountBindInfo10 != null && (accountBindInfo10.isFacebookBind());
                  // Removal is offered only when another login method remains. With Google alone
                  // bound the toast R.string.mh is shown and the method returns; with Google plus
                  // email, or Google plus Facebook, the menu opens.
                  if (!z4) {
                     AccountBindInfo accountBindInfo11 = accountNewActivity4.bindInfo;
                     // 没有其他登录方式时不能解绑Google
                     if (!(accountBindInfo11 != null && (accountBindInfo11.isBindEmail()))) {
                        ToastHelper.INSTANCE.showDefault(R.string.mh);
                        return;
                     }
                  }
                  // 显示Google操作菜单
                  PopupConfig popupConfig2 = new PopupConfig();
                  String title2 = accountNewActivity4.getResources().getString(R.string.eg);
                  String[] stringArray2 = {accountNewActivity4.getResources().getString(R.string.zl)};
                  ActivityResultHandler selectListener2 = new ActivityResultHandler(accountNewActivity4, 0);
                  BottomListPopupView listPopupView2 = new BottomListPopupView(accountNewActivity4, 0, 0);
                  listPopupView2.lIllI11Il = title2;
                  listPopupView2.lIllI11I = stringArray2;
                  listPopupView2.lIllI11I1 = null;
                  listPopupView2.lIllI111 = -1;
                  listPopupView2.lIllI111l = selectListener2;
                  listPopupView2.lIllI1l = popupConfig2;
                  listPopupView2.llIllll1II();
               }
            } else if (Intrinsics.areEqual(AccountNewActivity.this.getBd().coverImage, view)) {
               // coverImage acts as a back button.
               AccountNewActivity.this.onBackPressed();
            }
         }
      };
      View[] viewsArr = {getBd().topLayout, getBd().bottomLayout, getBd().coverImage};
      // Null entries are skipped, so only views that exist get the listener.
      for (View view : viewsArr) {
         if (view != null) {
            view.setOnClickListener(clickListener);
         }
      }
      // The first fetch starts only after the listeners are attached; clicks before it answers see
      // bindInfo as null.
      refreshBindStatus();
   }
   
   @Override // android.app.Activity
   public void onActivityResult(int i, int i2, Intent intent) {
      super.onActivityResult(i, i2, intent);
      switch (i) {
         case 201:
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            
            try {
               // getResult throws ApiException when the sign-in failed, and that exception is
               // caught at the end of this case.
               GoogleSignInAccount account = task.getResult(ApiException.class);
               Intrinsics.checkNotNull(account);
               GoogleSignInAccount googleSignInAccount = account;
               // The account id is what is sent to the server as the token, together with the
               // email.
               String idToken = googleSignInAccount.getId();
               String email = googleSignInAccount.getEmail();
               boolean z = false;
               
               if (idToken == null || idToken.length() == 0) {
                  z = true;
               }
               // Both the id and the email must be non-empty; otherwise the user gets the failure
               // toast and no bind request is sent.
               if (z || (email == null || email.length() == 0)) {
                  final String warnStr = "Google sign in failed";
                  if (warnStr.length() != 0) {
                     try {
                        // A single shared Toast is reused: the first failure creates it and later
                        // ones only replace its text, so repeated failures do not stack up.
                        Toast currentToast = ToastHelper.toast;
                        if (currentToast == null) {
                           ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance(), "Google sign in failed", 1);
                        } else {
                           currentToast.setText("Google sign in failed");
                        }
                        Toast shownToast = ToastHelper.toast;
                        if (shownToast != null) {
                           shownToast.show();
                        }
                     } catch (Exception e1) {
                        // 非主线程时转到主线程显示
                        ChatApplication.companion.runOnUiThread(new ActionRunnable("Google sign in failed", 21));
                     }
                  }
                  // Every failure and result path posts a runnable on the decor view with a 300 ms
                  // delay; only the runnable class and kind differ between paths.
                  getWindow().getDecorView().postDelayed(new app.dispatch.ActionRunnable(this, 4), 300L);
                  return;
               }
               if (ChatApi.instance == null) {
                  ChatApi.instance = new ChatApi();
               }
               ChatApi chatApi = ChatApi.instance;
               Intrinsics.checkNotNull(chatApi);
               // Results are observed on the main looper, so handleData and logApiError can touch
               // views and the window directly.
               chatApi.grantAuth(1, idToken, email).observeOn(MainThreadScheduler.create(Looper.getMainLooper())).subscribe(new ApiResultSubscriber("WF_post_account_bind") {
                  @Override
                  public void handleData(Object obj) {
                     // After a successful bind the rows are fetched again before the delayed
                     // runnable fires.
                     refreshBindStatus();
                     getWindow().getDecorView().postDelayed(new ActionRunnable(AccountNewActivity.this, 6), 300L);
                  }
                  
                  @Override
                  public void logApiError(int code, String msg, Object data) {
                     Intrinsics.checkNotNullParameter(msg, "msg");
                     // The error path logs through the base subscriber and posts its runnable, but
                     // it does not refresh the rows.
                     super.logApiError(code, msg, data);
                     getWindow().getDecorView().postDelayed(new ActionRunnable3(AccountNewActivity.this, 7), 300L);
                  }
               });
            } catch (ApiException e) {
               // The exception text is added to the warning logged under the tag "zp_login", while
               // the toast shows only the fixed message.
               final String warnStr2 = Intrinsics.stringPlus("Google sign in failed :", e);
               Intrinsics.checkNotNullParameter(warnStr2, "msg");
               Log.w(Intrinsics.stringPlus("zp_", "login"), warnStr2);
               if (("Google sign in failed".length() == 0 ? 1 : 0) == 0) {
                  try {
                     Toast currentToast = ToastHelper.toast;
                     if (currentToast == null) {
                        ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance(), "Google sign in failed", 1);
                     } else {
                        currentToast.setText("Google sign in failed");
                     }
                     Toast shownToast = ToastHelper.toast;
                     if (shownToast != null) {
                        shownToast.show();
                     }
                  } catch (Exception e1) {
                     llIllll1l_2.lllIlllll1("Google sign in failed", 21, ChatApplication.companion);
                  }
               }
               getWindow().getDecorView().postDelayed(new ResultSubscriber(this, 1), 300L);
            }
            break;
      }
   }
   
   /**
    * The nullable field is exposed as non-null: a read before setupViews assigns `bd` throws
    * UninitializedPropertyAccessException naming "bd", and the following throw is never reached.
    */
   public final AccountNewBinding getBd() {
      AccountNewBinding accountNewBinding = bd;
      if (accountNewBinding != null) {
         return accountNewBinding;
      }
      Intrinsics.throwUninitializedPropertyAccessException("bd");
      throw null;
   }

   /** A Google bind or unbind went through (GoogleSignInCallback): both rows are fetched again. */
   public final void onSignInSuccess() {
      refreshBindStatus();
   }

   /** An email was bound (LoginBindEmailListener, ActionRunnable3 kind 4): both rows are fetched again. */
   public final void refreshViews() {
      refreshBindStatus();
   }
}
