/*
 * Renders one package entry as a cell. It inflates a layout into a GiftPanelBinding, styles the
 * cell for light or dark mode, draws a background while selected and binds a PackageItem.
 * inflateCtxView creates the binding and initView reads it through getBd, which throws until the
 * binding exists, so inflation must come first. bindItem stores the item, hands gift rendering to
 * a posted GiftBindRunnable and starts SvgaCache progress watching for gift content that is not
 * yet cached. PackageGroupWidget reads the stored item back through getPackageItem when it reports
 * a selection.
 */
package com.zp.hotchat.widget.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.llIlllI11;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.entity.PackageItem;
import com.zp.hotchat.widget.BaseBindWidget;

import app.ui.holder.GiftPanelBinding;
import app.user.SvgaCache;
import idea.GiftBindRunnable;

import views.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

public final class PackageItemWidget extends BaseBindWidget {
   public PackageItem packageItem;
   public GiftPanelBinding binding;
   /**
    * Fixed at construction. initView uses it to choose text colors and the selected background.
    */
   public final boolean darkMode;
   public int nameTextColor;
   public int priceTextColor;
   /**
    * The drawable resource that setSelected applies. The constructor sets the light-mode resource,
    * and initView sets it again according to darkMode.
    */
   public int selectedBgRes;
   public static final int DEFAULT_BG_RES = 0;

   public final PackageItem getPackageItem() {
      return this.packageItem;
   }

   public final void setPackageItem(PackageItem packageItem) {
      this.packageItem = packageItem;
   }

   /**
    * Throws Kotlin's UninitializedPropertyAccessException until inflateCtxView has stored a
    * binding.
    */
   public final GiftPanelBinding getBd() {
      GiftPanelBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bd");
      }

      return binding;
   }

   public final void setBd(GiftPanelBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "<set-?>");
      this.binding = binding;
   }

   public final int getNameTextColor() {
      return this.nameTextColor;
   }

   public final void setNameTextColor(int nameTextColor) {
      this.nameTextColor = nameTextColor;
   }

   public final int getPriceTextColor() {
      return this.priceTextColor;
   }

   public final void setPriceTextColor(int priceTextColor) {
      this.priceTextColor = priceTextColor;
   }

   public final int getSelectedBgRes() {
      return this.selectedBgRes;
   }

   public final void setSelectedBgRes(int selectedBgRes) {
      this.selectedBgRes = selectedBgRes;
   }

   @Override
   public void initView(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (this.darkMode) {
         this.nameTextColor = context.getResources().getColor(R.color.wi);
         this.priceTextColor = context.getResources().getColor(R.color.wg);
         this.selectedBgRes = R.drawable.fd;
      } else {
         this.nameTextColor = context.getResources().getColor(R.color.uo);
         this.priceTextColor = context.getResources().getColor(R.color.us);
         this.selectedBgRes = R.drawable.ei;
      }

      this.getBd().giftPriceText.setTextColor(this.nameTextColor);
      this.getBd().giftCountText.setTextColor(this.priceTextColor);
      TextView countText = this.getBd().giftCountText;
      // 9dp square icon
      Size iconSize = new Size((int)(9.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F), (int)(9.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F));
      if (countText != null) {
         // The icon is loaded for the count text and placed at its end side.
         Drawable icon = llIlllI11.lllIlllll1((TextView)countText, R.drawable.c6, "img");
         // setCompoundDrawablesRelative draws the drawable at its current bounds, so without
         // setBounds the icon would have no size.
         icon.setBounds(0, 0, iconSize.getWidth(), iconSize.getHeight());
         countText.setCompoundDrawablesRelative((Drawable)null, (Drawable)null, icon, (Drawable)null);
      }

      this.getBd().giftPriceText.setText((CharSequence)"");
      this.getBd().giftCountText.setText((CharSequence)"0");
      this.getBd().giftIcon3.setImageResource(R.drawable.cd);
      this.getBd().giftIcon1.setVisibility(8);
      this.getBd().giftIcon1.setVisibility(0);
      this.getBd().giftIcon4.setVisibility(8);
      ViewGroup.LayoutParams params = this.getBd().rootLayout.getLayoutParams();
      if (params != null) {
         params.width = -1;
         // A fixed 120dp height, for example (int)(240 + 0.5) = 240px at density 2, with width
         // MATCH_PARENT.
         params.height = (int)(120.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F);
         this.getBd().rootLayout.setLayoutParams(params);
      }

   }

   @Override
   public void setSelected(boolean selected) {
      super.setSelected(selected);
      if (selected) {
         this.setBackgroundResource(this.selectedBgRes);
      } else {
         this.setBackground((Drawable)null);
      }

   }

   @Override
   public ViewGroup inflateCtxView(ViewGroup container) {
      Intrinsics.checkNotNullParameter(container, "container");
      View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dw, container, false);
      container.addView(view);
      int missingId = R.id.ob;
      ImageView icon1 = (ImageView)ViewFinder.find(view, R.id.ob);
      if (icon1 != null) {
         missingId = R.id.oc;
         ImageView icon2 = (ImageView)ViewFinder.find(view, R.id.oc);
         if (icon2 != null) {
            missingId = R.id.p2;
            ImageView icon3 = (ImageView)ViewFinder.find(view, R.id.p2);
            if (icon3 != null) {
               missingId = R.id.pm;
               ImageView icon4 = (ImageView)ViewFinder.find(view, R.id.pm);
               if (icon4 != null) {
                  missingId = R.id.a4t;
                  TextView text1 = (TextView)ViewFinder.find(view, R.id.a4t);
                  if (text1 != null) {
                     missingId = R.id.a66;
                     TextView text2 = (TextView)ViewFinder.find(view, R.id.a66);
                     if (text2 != null) {
                        missingId = R.id.a68;
                        TextView text3 = (TextView)ViewFinder.find(view, R.id.a68);
                        if (text3 != null) {
                           this.setBd(new GiftPanelBinding((ConstraintLayout)view, icon1, icon2, icon3, icon4, text1, text2, text3));
                           ConstraintLayout root = this.getBd().rootLayout;
                           Intrinsics.checkNotNullExpressionValue(root, "bd.root");
                           return (ViewGroup)root;
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * item must be non-null. Without a gift, only the item is stored and nothing is rendered.
    */
   public final void bindItem(PackageItem item) {
      this.packageItem = item;
      GiftItem gift = item.getGift();
      if (gift == null) {
         return;
      }

      // GiftBindRunnable runs later on this view's message queue, after bindItem returns.
      this.post((Runnable)(new GiftBindRunnable(this, item, gift, 1)));
      // packageItem was just set to item, so this reads back the same gift to find its content
      // URL.
      PackageItem current = this.packageItem;
      if (current != null) {
         gift = current.getGift();
         if (gift != null) {
            String contentUrl = gift.getContentUrl();
            if (contentUrl != null) {
               SvgaCache.Companion companion = SvgaCache.companion;
               SvgaCache cache = companion.getInstance();
               // Progress watching starts only for content that SvgaCache does not yet hold.
               if (!cache.isCached(contentUrl)) {
                  companion.getInstance().watchProgress(contentUrl);
               }
            }
         }
      }
   }

   public PackageItemWidget(Context context, boolean darkMode) {
      super(context);
      this.darkMode = darkMode;
      this.selectedBgRes = R.drawable.ei;
   }

}
