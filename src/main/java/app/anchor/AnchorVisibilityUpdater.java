/*
 * Posted task that, when run, closes the chat activity's popup if there is one and then chooses
 * between the anchor page's list and its header view. The decision uses the count captured in the
 * constructor.
 */
package app.anchor;

import android.app.Activity;
import android.widget.LinearLayout;

import com.zp.hotchat.widget.user_for_anchor.UserForAnchorPage;

import kotlin.jvm.internal.Intrinsics;

import app.chat.BaseChatActivity;

public final class AnchorVisibilityUpdater implements Runnable {
   public final Activity activity;
   public final int count;
   public final UserForAnchorPage anchorPage;

   @Override
   public final void run() {
      Activity activity = this.activity;
      int count = this.count;
      UserForAnchorPage page = this.anchorPage;
      Intrinsics.checkNotNullParameter(page, "this$0");
      if (activity instanceof BaseChatActivity) {
         ((BaseChatActivity)activity).dismissPopup();
      }

      // A count of 0 or less takes the else branch: recyclerView gets 8 and the header root gets
      // 0. Any positive count swaps those two values.
      if (count > 0) {
         page.getBd().recyclerView.setVisibility(0);
         ((LinearLayout)page.getBd().headerBinding.root).setVisibility(8);
      } else {
         page.getBd().recyclerView.setVisibility(8);
         ((LinearLayout)page.getBd().headerBinding.root).setVisibility(0);
      }

   }

   public AnchorVisibilityUpdater(Activity activity, int count, UserForAnchorPage anchorPage) {
      this.activity = activity;
      this.count = count;
      this.anchorPage = anchorPage;
   }
}
