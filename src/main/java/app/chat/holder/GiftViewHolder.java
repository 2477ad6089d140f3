/*
 * Holds a list row and fills it in one of two shapes. A plain TextView gets a two-part
 * "label:value" styled text. A GiftItemWidget gets a styled title, an amount text and a gift
 * picture loaded with Glide. Each bind method checks the row's runtime type first and does nothing
 * if it does not match. The nested decoration gives every row fixed pixel offsets, computed once
 * from screen density.
 */
package app.chat.holder;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.facetime.GiftItemWidget;

import app.session.ColorBlender;
import app.util.ImageLoader;
import text.SpanBuilder;

public final class GiftViewHolder extends RecyclerView.ViewHolder {
   /**
    * itemView and contentView both refer to the same row view, set once in the constructor.
    */
   public final View itemView;
   /** The row view under the name the list adapters use. */
   public final View contentView;

   public GiftViewHolder(@NonNull View itemView) {
      super(itemView);
      this.contentView = itemView;
      this.itemView = itemView;
   }

   /**
    * Acts only when the row is a TextView. Text sizes are 12 dp rounded to the nearest pixel: e.g.
    * at density 2.625, 31.5 + 0.5 = 32.0, so 32 px.
    */
   public final void bindText(String label, int labelColor, String value) {
      if (itemView instanceof TextView) {
         SpanBuilder builder = new SpanBuilder(((TextView) itemView));
         builder.append(label + ":");
         // The label's color and 12 dp size are set right after the label is appended. The value
         // appended next gets the R.color.up color instead.
         builder.textColor = labelColor;
         builder.setFontSize((int) (12 * io.rong.imlib.DisplayMetricsHelper
                                            .getDisplayMetrics(ChatApplication.Companion).density + 0.5f));
         builder.append(value);
         builder.textColor = ColorBlender.getColor(((TextView) itemView)
                                                              .getContext(), R.color.up);
         builder.setFontSize((int) (12 * io.rong.imlib.DisplayMetricsHelper
                                            .getDisplayMetrics(ChatApplication.Companion).density + 0.5f));
         // create() is called once, after both segments and their styles have been given to the
         // builder.
         builder.create();
      }
   }

   public final void bindGift(String title, int titleColor,
                              String amountType, String amount, String imageUrl) {
      // Rows that are not a GiftItemWidget are left untouched.
      if (itemView instanceof GiftItemWidget) {
         GiftItemWidget item = (GiftItemWidget) itemView;
         SpanBuilder builder = new SpanBuilder(item.getBd().titleText);
         builder.append(title + ":");
         builder.textColor = titleColor;
         builder.setFontSize((int) (12 * io.rong.imlib.DisplayMetricsHelper
                                            .getDisplayMetrics(ChatApplication.Companion).density + 0.5f));
         builder.append(amountType);
         builder.textColor = ColorBlender.getColor(item
                                                              .getContext(), R.color.up);
         builder.setFontSize((int) (12 * io.rong.imlib.DisplayMetricsHelper
                                            .getDisplayMetrics(ChatApplication.Companion).density + 0.5f));
         builder.create();
         // The amount is set as plain text, without any span styling.
         item.getBd().amountText.setText(amount);
         // ImageLoader may return null. In that case no image is requested and giftImage is not
         // touched.
         BaseRequestOptions request = ImageLoader.instance
               .buildDrawableRequest(item.getContext(), imageUrl);
         if (request != null) {
            // The same drawable serves as the placeholder while loading and as the error image if
            // the load fails. Each step is null-checked before the chain goes on to into().
            BaseRequestOptions withPlaceholder = (RequestBuilder) request.placeholder(R.drawable.cd);
            if (withPlaceholder != null) {
               RequestBuilder withError = (RequestBuilder) withPlaceholder.error(R.drawable.cd);
               if (withError != null) {
                  withError.into(item.getBd().giftImage);
               }
            }
         }
      }
   }

   /**
    * Offsets are computed once, in the field initializers, and are not recomputed if density
    * changes afterwards.
    */
   public static final class PaddingDecoration extends RecyclerView.ItemDecoration {
      public final int horizontalGap = (int) (0 * io.rong.imlib.DisplayMetricsHelper
            .getDisplayMetrics(ChatApplication.Companion).density + 0.5f);
      /**
       * 2 dp rounded to pixels: e.g. at density 3, 6 + 0.5 = 6.5, truncated to 6 px. Neighbouring
       * rows then end up 12 px apart.
       */
      public final int topGap = (int) (2 * io.rong.imlib.DisplayMetricsHelper
            .getDisplayMetrics(ChatApplication.Companion).density + 0.5f);
      public final int bottomGap = (int) (2 * io.rong.imlib.DisplayMetricsHelper
            .getDisplayMetrics(ChatApplication.Companion).density + 0.5f);

      @Override
      public void getItemOffsets(Rect outRect, View view,
                                 RecyclerView parent, RecyclerView.State state) {
         // The horizontal gap is split evenly between the two sides. With 0 dp, that is 0 px on
         // each side.
         outRect.left = horizontalGap / 2;
         outRect.right = horizontalGap / 2;
         outRect.top = topGap;
         outRect.bottom = bottomGap;
      }
   }
}
