/*
 * Shows a screen that lists notices of one type in a scrolling list under a title bar. setupViews
 * inflates the layout, resolves its four child views and stores them in the binding. handleIntent
 * then uses that binding to wire the back button, pad the title bar below the status bar, create
 * the adapter and start the first load. The load callback can request one more load when a page
 * comes back short, and every time it runs it posts a notice change event on the default EventBus.
 */
package com.zp.hotchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.util.TextFormatter;

import app.chat.BaseChatActivity;

import adapter.NoticesAdapter;

import app.popup.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.chat.holder.NoticeViewHolder;

import event.SystemNoticeChanged;

import app.ui.holder.FeedBinding;

import lambda.LambdaBase;

import functions.Function;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import views.ViewFinder;

public final class AboutMeNoticesActivity extends BaseChatActivity {
   /**
    * Created in handleIntent; getAdapter() throws until then.
    */
   public NoticesAdapter mAdapter;
   /**
    * Set only by setupViews, and only when all four child views are found; getBinding() throws
    * until then.
    */
   public FeedBinding bd;
   public DebouncedClickListener backClickListener;

   @Override
   public void setupViews() {
      // Inflated with no parent and attachToRoot false, so the root stays detached until
      // setContentView attaches it below.
      View root = this.getLayoutInflater().inflate(com.social.kp.pro.R.layout.ai, (ViewGroup)null, false);
      // Tracks the id being looked up so a missing view can be reported by name.
      int missingId = com.social.kp.pro.R.id.nl;
      // Each lookup runs only if the previous one succeeded and updates missingId first, so the
      // exception names the first absent child.
      ImageView cover = (ImageView) ViewFinder.findChildViewById(root, com.social.kp.pro.R.id.nl);
      if (cover != null) {
         missingId = com.social.kp.pro.R.id.sg;
         LinearLayout titleBar = (LinearLayout) ViewFinder.findChildViewById(root, com.social.kp.pro.R.id.sg);
         if (titleBar != null) {
            missingId = com.social.kp.pro.R.id.xj;
            RecyclerView feedList = (RecyclerView) ViewFinder.findChildViewById(root, com.social.kp.pro.R.id.xj);
            if (feedList != null) {
               missingId = com.social.kp.pro.R.id.a9y;
               TextView titleText = (TextView) ViewFinder.findChildViewById(root, com.social.kp.pro.R.id.a9y);
               if (titleText != null) {
                  this.bd = new FeedBinding((ConstraintLayout)root, cover, titleBar, feedList, titleText);
                  this.setContentView(this.getBinding().root);
                  return;
               }
            }
         }
      }

      // Reached only when a lookup returned null; the message ends with the full resource name of
      // that id.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void handleIntent(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      this.getWindow().clearFlags(512);

      DebouncedClickListener clickListener = this.backClickListener = new DebouncedClickListener() {
         @Override
         public void onSingleClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            // Only cover gets this listener, and the check means a click on any other view does
            // nothing.
            if (Intrinsics.areEqual(v, AboutMeNoticesActivity.this.getBinding().cover)) {
               AboutMeNoticesActivity.this.onBackPressed();
            }

         }
      };
      View[] clickableViews = new View[]{this.getBinding().cover};
      int index = 0;

      int count;
      for(count = clickableViews.length; index < count; ++index) {
         View clickable = clickableViews[index];
         if (clickable != null) {
            clickable.setOnClickListener(clickListener);
         }
      }
      View titleBar = this.getBinding().footer;
      Intrinsics.checkNotNullExpressionValue(titleBar, "bd.llTitle");
      Context context = titleBar.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "view.context");
      // Grow the title bar by the status bar height so its content sits below the status bar.
      int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      int statusBarHeight;
      // getIdentifier returns 0 when no such resource exists, which leaves the height at 0 and
      // skips the adjustment below.
      if (identifier > 0) {
         statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
      } else {
         statusBarHeight = 0;
      }

      if (statusBarHeight > 0) {
         titleBar.setPaddingRelative(titleBar.getPaddingStart(), titleBar.getPaddingTop() + statusBarHeight, titleBar.getPaddingEnd(), titleBar.getPaddingBottom());
         ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();

         if (layoutParams != null) {
            int height = layoutParams.height;
            // Only a fixed pixel height grows; MATCH_PARENT and WRAP_CONTENT are negative and stay
            // as they are. For example, a 48px bar with a 24px status bar becomes 72px, matching
            // its extra 24px of top padding.
            if (height > 0) {
               layoutParams.height = height + statusBarHeight;
               titleBar.setLayoutParams(layoutParams);
            }
         }
      }
      // Must exist before getAdapter() is called on the next line.
      this.mAdapter = new NoticesAdapter();
      this.getAdapter().noticeType = 2;
      this.getBinding().titleText.setText((CharSequence)TextFormatter.instance.formatResWithIds(com.social.kp.pro.R.string.y9, (Context)this, com.social.kp.pro.R.string.c1));
      RecyclerView feedList = this.getBinding().feedList;
      Intrinsics.checkNotNullExpressionValue(feedList, "it");

      NoticeViewHolder.setupRecycler(this, feedList);

      feedList.setAdapter(this.getAdapter());
      // Starts the first load with an empty string and true; ListLoadCallback receives the
      // resulting count.
      this.getAdapter().loadData("", true, new AboutMeNoticesActivity.ListLoadCallback());
   }

   /**
    * Throws an uninitialized property exception instead of returning null, so it is only callable
    * after setupViews.
    */
   public final FeedBinding getBinding() {
      FeedBinding binding = this.bd;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bd");
         throw null;
      }

      return binding;
   }

   public final NoticesAdapter getAdapter() {
      NoticesAdapter adapter = this.mAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
         throw null;
      }

      return adapter;
   }


   /** Receives the loaded item count, reloads on a short page and posts a notice change event. */
   final class ListLoadCallback extends LambdaBase implements Function {
      ListLoadCallback() {
         super(1);
      }

      @Override
      public Object invoke(Object count) {
         // A count below pageSize triggers one more load with false and no callback, so this does
         // not recurse. With pageSize 20, a count of 5 loads again and a count of 20 does not.
         if (((Number) count).intValue() < AboutMeNoticesActivity.this.getAdapter().pageSize) {
            AboutMeNoticesActivity.this.getAdapter().loadData("", false, (Function)null);
         }

         Objects.requireNonNull(AboutMeNoticesActivity.this);
         // Posted after every load callback, whether or not another load was requested.
         SystemNoticeChanged event = new SystemNoticeChanged(0, null);
         EventBus.getDefault().post(event);
         return Unit.INSTANCE;
      }
   }
}
