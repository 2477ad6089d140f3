/*
 * Shows a user's level as a badge: a background image picked for the level from the app config,
 * with the level number on its right edge, scaled to the view's height. setLevel maps the level to
 * a background key, takes the drawable from the shared drawableCache or creates one (a bundled
 * drawable for "default", otherwise a Glide-loaded bitmap), then calls buildLevelViews, which lays
 * image and text into an inner container sized for a 16dp height. updateScale, run from there and
 * on every height change, scales that container to the real height and widens this view to match.
 */
package com.zp.hotchat.widget.level;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigLevel;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.user.ViewUrlUtils;

import Intrinsics.KotlinIntrinsics;

import session.HashHelper;

import com.bumptech.glide.request.transition.Transition;

import target.ImageTarget;

import app.dispatch.ResultSubscriber;

import app.util.TimeFormatter;

import config.AppConfigHolder;


public final class UserLevelWidget extends FrameLayout {
   public static final UserLevelWidget instance = null;
   /**
    * Shared by every instance and keyed by background name, including "default"; entries are added
    * but never removed in this class, so a background already resolved is reused by every later
    * setLevel.
    */
   public static final Map<String, DrawableData> drawableCache = new LinkedHashMap<>();
   public FrameLayout scaleContainer;
   public TextView levelText;
   public DrawableData levelData;
   public int level;
   /**
    * 16dp in whole pixels, e.g. 16 × 3.0 + 0.5 = 48.5 truncates to 48; the unscaled badge height
    * that scale is measured against.
    */
   public final int originHeight;
   public final int textMarginEnd;
   public float scale;

   public UserLevelWidget(Context context, int level) {
      super(context);
      ChatApplication.Companion companion = ChatApplication.Companion;
      this.originHeight = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 16.0F + 0.5F);
      this.textMarginEnd = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 5.0F + 0.5F);
      this.scale = 1.0F;
      // Starting from -1 makes the following setLevel see a changed level and build the badge.
      this.level = -1;
      this.setLevel(level);
   }

   public UserLevelWidget(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.originHeight = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 16.0F + 0.5F);
      this.textMarginEnd = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 5.0F + 0.5F);
      this.scale = 1.0F;
      this.readAttributes(context, attrs);
   }

   public UserLevelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.originHeight = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 16.0F + 0.5F);
      this.textMarginEnd = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 5.0F + 0.5F);
      this.scale = 1.0F;
      this.readAttributes(context, attrs);
   }

   public final int getOriginHeight() {
      return this.originHeight;
   }

   public final int getTextMarginEnd() {
      return this.textMarginEnd;
   }

   public final void readAttributes(Context context, AttributeSet attrs) {
      TypedArray array = context.obtainStyledAttributes(attrs, TimeFormatter.ATTRS_TINT);
      this.level = array.getInt(0, 1);
      array.recycle();
   }

   @SuppressLint({"UseCompatLoadingForDrawables"})
   public final void setLevel(int newLevel) {
      // A negative level always forces a refresh.
      if (newLevel < 0 || newLevel != this.level) {
         this.level = newLevel;
         // Stays "default" when there is no config, no level items, no item for this level, or
         // that item's background is null or empty; the first matching item ends the search either
         // way.
         String background = "default";
         AppConfig config = AppConfigHolder.config;
         if (config != null) {
            AppConfigLevel[] levelItems = config.getLevelItems();
            if (levelItems != null) {
               for (AppConfigLevel item : levelItems) {
                  if (newLevel == item.getLevel()) {
                     String itemBackground = item.getBackground();
                     if (itemBackground != null && itemBackground.length() != 0) {
                        background = item.getBackground();
                     }
                     break;
                  }
               }
            }
         }

         // Levels that share a background share one DrawableData, which is why the cache is keyed
         // by background rather than by level.
         DrawableData cached = drawableCache.get(background);
         if (cached != null) {
            this.levelData = cached;
         } else {
            if (!KotlinIntrinsics.areEqual(background, "default")) {
               String url = ViewUrlUtils.INSTANCE.buildUrl(background);
               RequestBuilder request = Glide.with(this.getContext()).asBitmap().load(Uri.parse(url));
               // Captured for the async callback: the image is cached under this key regardless,
               // but shown only if the widget still holds the requested level, so after
               // setLevel(5) then setLevel(7) a late level-5 image is cached, not displayed.
               final String cacheKey = background;
               final int requestedLevel = newLevel;
               request.into(new ImageTarget() {
                  @Override
                  public void onResourceReady(Object resource, Transition transition) {
                     Bitmap bitmap = (Bitmap)resource;
                     Resources resources = UserLevelWidget.this.getContext().getResources();
                     BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                     float width = (float)bitmap.getWidth();
                     float height = (float)bitmap.getHeight();
                     DrawableData data = new DrawableData(drawable, width, height);
                     UserLevelWidget owner = UserLevelWidget.instance;
                     UserLevelWidget.drawableCache.put(cacheKey, data);
                     if (UserLevelWidget.this.level == requestedLevel) {
                        UserLevelWidget.this.levelData = data;
                        UserLevelWidget.this.buildLevelViews();
                     }
                  }
               });
               // Returning skips buildLevelViews here; it runs from the Glide callback once the
               // image arrives, and until then the badge built earlier stays in place.
               return;
            }

            Drawable drawable = this.getContext().getResources().getDrawable(com.social.kp.pro.R.drawable.ch);
            // 102×60 is the size used for the default image's aspect ratio, not read from the
            // drawable; at 16dp tall it gives about 27dp wide.
            DrawableData data = new DrawableData(drawable, 102.0F, 60.0F);
            drawableCache.put(background, data);
            this.levelData = data;
         }

         this.buildLevelViews();
      }

   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      // A negative level passes setLevel's check unconditionally, so the badge is rebuilt after
      // inflation; the stored level becomes -1.
      this.setLevel(-1);
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      if (h != oldh) {
         this.updateScale(h);
      }

   }

   /**
    * Does nothing until levelData is set; the container and text view are created on the first
    * call and only restyled afterwards.
    */
   public final void buildLevelViews() {
      DrawableData data = this.levelData;
      if (data != null) {
         if (this.scaleContainer == null) {
            this.scaleContainer = new FrameLayout(this.getContext());
            this.addView(this.scaleContainer);
         }

         FrameLayout container = this.scaleContainer;
         if (container != null) {
            container.setBackground(data.drawable);
            int height = this.getOriginHeight();
            float originHeight = (float)this.getOriginHeight();
            float drawableHeight = data.height;
            // Keeps the image's aspect at the unscaled height, e.g. 48 px tall with a 102×60 image
            // gives 48 / 60 × 102 = 81.6, truncated to 81.
            int width = (int)(originHeight / drawableHeight * data.width);
            ViewGroup.LayoutParams layoutParams;
            if (container.getLayoutParams() != null) {
               // addView attached FrameLayout's default params when the container was created, so
               // this branch is the one normally taken; gravity 17 is CENTER.
               layoutParams = container.getLayoutParams();
               if (layoutParams instanceof FrameLayout.LayoutParams) {
                  ((FrameLayout.LayoutParams)layoutParams).gravity = 17;
               }

               layoutParams.height = height;
               layoutParams.width = width;
            } else {
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height, width);
               params.gravity = 17;
               layoutParams = params;
            }

            container.setLayoutParams(layoutParams);
            if (this.levelText == null) {
               this.levelText = new TextView(this.getContext());
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
               // 21 is CENTER_VERTICAL | RIGHT, placing the number at the badge's right edge inset
               // by textMarginEnd; being inside the container, it scales with the badge.
               params.gravity = 21;
               params.rightMargin = this.getTextMarginEnd();
               container.addView(this.levelText, params);
            }

            TextView text = this.levelText;
            if (text != null) {
               // At least two digits: 7 becomes "07", 123 stays "123", and -1 gives "-1".
               String formatted = String.format("%02d", Arrays.copyOf(new Object[]{this.level}, 1));
               text.setText(formatted);
               text.setTextSize(7.0F);
               text.setTextColor(this.getContext().getResources().getColor(com.social.kp.pro.R.color.up));
               text.getPaint().setFakeBoldText(true);
               text.setIncludeFontPadding(false);
            }

            container = this.scaleContainer;
            if (container != null) {
               // Pivot at the centre of the unscaled size so scaling grows the badge evenly around
               // the middle of this view.
               container.setPivotX((float)width / 2.0F);
            }

            container = this.scaleContainer;
            if (container != null) {
               container.setPivotY((float)height / 2.0F);
            }

            // Before layout getHeight() is 0, which makes the scale 0 until onSizeChanged supplies
            // a real height.
            this.updateScale(this.getHeight());
         }
      }

   }

   // Scales the badge to the view height (capped at 3x) and widens the view to keep the aspect ratio.
   public final void updateScale(int height) {
      DrawableData data = this.levelData;
      if (data != null) {
         float ratio;
         // A zero height gives scale 0, which hides the container and skips the width change
         // below.
         if (height == 0) {
            ratio = 0.0F;
         } else {
            // e.g. originHeight 48 and height 96 give 2.0; height 200 gives about 4.17, clamped to
            // 3.0.
            ratio = (float)height / (float)this.getOriginHeight();
         }

         this.scale = ratio;
         if (this.scale > 3.0F) {
            this.scale = 3.0F;
         }

         FrameLayout container = this.scaleContainer;
         if (container != null) {
            container.setScaleX(this.scale);
         }

         container = this.scaleContainer;
         if (container != null) {
            container.setScaleY(this.scale);
         }

         if (this.scale > 0.0F) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams != null) {
               float viewHeight = (float)height;
               // Uses the full height even when the scale is clamped: height 96 with a 102×60
               // image gives 96 / 60 × 102 = 163.2, truncated to 163.
               int newWidth = (int)(viewHeight / data.height * data.width);
               if (layoutParams.width != newWidth) {
                  layoutParams.width = newWidth;
                  this.post(new ResultSubscriber(this, 18));
               }
            }
         }
      }

   }

   /**
    * Immutable holder of a badge drawable plus the width and height used for its aspect ratio: the
    * bitmap's pixel size for remote images, 102×60 for the default.
    */
   public static final class DrawableData {
      public final Drawable drawable;
      public final float width;
      public final float height;

      public DrawableData(Drawable drawable, float width, float height) {
         this.drawable = drawable;
         this.width = width;
         this.height = height;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof DrawableData) {
               DrawableData data = (DrawableData)other;
               if (KotlinIntrinsics.areEqual(this.drawable, data.drawable) && KotlinIntrinsics.areEqual(this.width, data.width) && KotlinIntrinsics.areEqual(this.height, data.height)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         int hash = this.drawable.hashCode() * 31;
         int combined = HashHelper.mixFloat(this.width, hash, 31);
         return Float.floatToIntBits(this.height) + combined;
      }

      @Override
      public String toString() {
         return androidx.recyclerview.widget.lllIlllllI1_2.lllIlllll11(android.support.v4.media.lllIlllllI1_2.lllIlllll1I("DrawableData(drawable=")
               .append(this.drawable).append(", width=").append(this.width).append(", height="), this.height, ')');
      }
   }
}
