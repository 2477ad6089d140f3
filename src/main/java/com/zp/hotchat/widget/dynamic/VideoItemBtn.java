/*
 * Builds a rounded video thumbnail card with four stacked children: a center-cropped cover, an
 * upload progress mask, a delete icon at the top end and a centered play badge. One shared click
 * listener is wired to the cover and the delete icon. startUpload records a local file and, for a
 * non-zero id, starts an upload whose results arrive through an observer given the main looper.
 * bindRemoteVideo records remote URLs, hides the mask and delete icon, and resizes the card to fit
 * the loaded cover. getContentUrl and getCoverUrl prefer the local value and fall back to the
 * remote one.
 */
package com.zp.hotchat.widget.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.UploadProgress;

import app.util.DensityUtils;
import app.util.ImageLoader;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import app.util.CallbackObserver;
import app.coin.CoinListeners;

import scheduler.MainThreadScheduler;

import io.reactivex.Single;
import io.reactivex.Scheduler;

import app.session.RxExceptions;


import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.transition.Transition;

import app.callbacks.DispatchingCallback;

import app.camera.control.CompletionCallback;

import target.ImageTarget;

import app.dynamic.view.VideoItemClickListener;

import dispatch.UploadSource;

public final class VideoItemBtn extends CardView {
   public ImageView delImage;
   public ImageView itemImage;
   public UploadProgress maskView;
   public ImageView playBtn;
   /**
    * Set through setMAction; no method in this class invokes it directly.
    */
   public ActionListener action;
   /**
    * Starts empty rather than null, because getContentUrl and getCoverUrl call length() on these
    * string fields, so their setters need non-null values.
    */
   public String itemPath = "";
   public int duration;
   public String coverImage = "";
   public String coverRemote = "";
   /**
    * Stays -1 until startUpload or bindRemoteVideo stores an id; startUpload skips the upload only
    * for 0, not for -1.
    */
   public int mediaId = -1;
   public int progress;
   public String remotePath = "";
   /**
    * Read only while bindRemoteVideo builds its request, so it must be set before that call for
    * the cover to be blurred.
    */
   public boolean needVague;
   /**
    * Serves both as View.VISIBLE for the mask and as its starting progress in startUpload.
    */
   public static final int ZERO = 0;

   public VideoItemBtn(final Context context) {
      super(context);
      this.setRadius(DensityUtils.dpToPxFloat(5.0F));
      this.setElevation(0.0F);
      this.setCardBackgroundColor(Color.parseColor("#00FFFFFF"));
      // Wrap-content to start with: the cover's load sizes it, which the feed and the detail bind
      // before they add the card to their media frame.
      this.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
      // The cover is added first, so the mask, delete icon and play badge added after it draw on
      // top of it.
      this.setMItemImage(new ImageView(context));
      this.getMItemImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.addView(this.getMItemImage(), -1, -1);
      UploadProgress uploadProgress = new UploadProgress(context);
      uploadProgress.inflateLayout(uploadProgress.getContext());
      this.setMMaskView(uploadProgress);
      this.addView(this.getMMaskView(), -1, -1);
      this.setMDelImage(new ImageView(context));
      this.getMDelImage().setImageResource(R.drawable.ki);
      FrameLayout.LayoutParams delParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(18.0F), DensityUtils.dpToPx(18.0F));
      delParams.topMargin = DensityUtils.dpToPx(8.0F);
      delParams.setMarginEnd(DensityUtils.dpToPx(8.0F));
      // top | end
      delParams.gravity = 8388661;
      this.getMDelImage().setLayoutParams(delParams);
      this.addView(this.getMDelImage());
      this.setMPlayBtn(new ImageView(context));
      this.getMPlayBtn().setBackgroundResource(R.drawable.cn);
      FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(48.0F), DensityUtils.dpToPx(32.0F));
      // center
      playParams.gravity = 17;
      this.getMPlayBtn().setLayoutParams(playParams);
      this.addView(this.getMPlayBtn());
      // The same listener instance serves the cover and the delete icon; the play badge and mask
      // get no listener here.
      VideoItemClickListener clickListener = new VideoItemClickListener(this);
      View[] clickViews = new View[]{this.getMItemImage(), this.getMDelImage()};
      int index = 0;

      for(int count = clickViews.length; index < count; ++index) {
         View clickView;
         if ((clickView = clickViews[index]) != null) {
            clickView.setOnClickListener(clickListener);
         }
      }

   }

   public final ActionListener getMAction() {
      return this.action;
   }

   public final void setMAction(ActionListener action) {
      this.action = action;
   }

   public final String getMItemPath() {
      return this.itemPath;
   }

   public final void setMItemPath(String itemPath) {
      this.itemPath = itemPath;
   }

   public final int getMDuration() {
      return this.duration;
   }

   public final void setMDuration(int duration) {
      this.duration = duration;
   }

   public final String getMCoverImage() {
      return this.coverImage;
   }

   public final void setMCoverImage(String coverImage) {
      this.coverImage = coverImage;
   }

   public final String getMCoverRemote() {
      return this.coverRemote;
   }

   public final void setMCoverRemote(String coverRemote) {
      this.coverRemote = coverRemote;
   }

   public final int getMMediaId() {
      return this.mediaId;
   }

   public final void setMMediaId(int mediaId) {
      this.mediaId = mediaId;
   }

   public final int getMProgress() {
      return this.progress;
   }

   public final void setMProgress(int progress) {
      this.progress = progress;
   }

   public final ImageView getMDelImage() {
      return this.delImage;
   }

   public final void setMDelImage(ImageView delImage) {
      this.delImage = delImage;
   }

   public final ImageView getMItemImage() {
      return this.itemImage;
   }

   public final void setMItemImage(ImageView itemImage) {
      this.itemImage = itemImage;
   }

   public final UploadProgress getMMaskView() {
      return this.maskView;
   }

   public final void setMMaskView(UploadProgress maskView) {
      this.maskView = maskView;
   }

   public final ImageView getMPlayBtn() {
      return this.playBtn;
   }

   public final void setMPlayBtn(ImageView playBtn) {
      this.playBtn = playBtn;
   }

   public final boolean getNeedVague() {
      return this.needVague;
   }

   public final void setNeedVague(boolean needVague) {
      this.needVague = needVague;
   }

   public final String getMRemotePath() {
      return this.remotePath;
   }

   public final void setMRemotePath(String remotePath) {
      this.remotePath = remotePath;
   }

   /**
    * The id and path are stored even when mid is 0; in that case no mask appears and no upload
    * starts, but getContentUrl still returns path.
    */
   public final void startUpload(int mid, String path) {
      this.mediaId = mid;
      this.itemPath = path;
      if (mid != 0) {
         // The mask is reset to visible at 0 before subscribing, so it never shows progress left
         // over from an earlier upload.
         this.getMMaskView().setVisibility(ZERO);
         this.getMMaskView().setProgress(ZERO);
         UploadSource source = new UploadSource(this, 7);
         // The source is subscribed on the looper of the application's handler, while delivery
         // uses the main-looper scheduler passed to the observer below.
         Single observable = new CoinListeners<>(source).subscribeOn(MainThreadScheduler.from(ChatApplication.Companion.getInstance().handler.getLooper()));
         Scheduler mainScheduler = MainThreadScheduler.from(Looper.getMainLooper());
         // Both callbacks receive this card and the path the upload was started with.
         DispatchingCallback onNext = new DispatchingCallback(this, path, 4);
         CompletionCallback onError = new CompletionCallback(this, path);
         ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onNext, onError);
         try {
            observable.subscribe(new CallbackObserver.CallbackObserverImpl<>(observer, mainScheduler));
         } catch (NullPointerException e) {
            throw e;
         } catch (Throwable e) {
            throw RxExceptions.wrapFailure(e, "subscribeActual failed", e);
         }
      }
   }

   public final void bindRemoteVideo(int id, String url, String coverUrl) {
      this.mediaId = id;
      this.remotePath = url;
      this.coverRemote = coverUrl;
      // 8 is View.GONE, so on remote items the mask and delete icon are hidden and take no space.
      this.getMMaskView().setVisibility(8);
      this.getMDelImage().setVisibility(8);
      RequestBuilder request = ImageLoader.instance.buildBitmapRequest(this.getContext(), coverUrl);
      // When the loader returns null, both the blur and the load are skipped, and the card keeps
      // its current size and image.
      if (request != null) {
         if (this.needVague) {
            request = request.apply(RequestOptions.bitmapTransform(new ImageLoader.BlurTransformation(5, 10)));
         }
      }

      if (request != null) {
         request.into(new ImageTarget() {
            // Until the bitmap arrives, the card takes a 16:9 box and shows drawable hf instead of
            // the passed placeholder. On a 1080 px screen, for example, width is 648 and height is
            // 648 / 16 * 9 = 364.5, truncated to 364.
            @Override
            public void onLoadStarted(Drawable placeholder) {
               // 60% of the screen width, 16:9
               int width = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).widthPixels * 0.6);
               ViewGroup.LayoutParams layoutParams;
               (layoutParams = VideoItemBtn.this.getLayoutParams()).height = (int)((float)width / 16 * 9);
               layoutParams.width = width;
               // The mutated params are passed back because changing their fields alone does not
               // request a new layout.
               VideoItemBtn.this.setLayoutParams(layoutParams);
               VideoItemBtn.this.getMItemImage().setImageResource(R.drawable.hf);
            }

            // Uses the same 60% limit as onLoadStarted, applied to the longer side. On a 1080 px
            // screen, a 1920x1080 bitmap gives width 648 and height 648 / 1920 * 1080 = 364. A
            // 720x1280 bitmap gives height 648 and width 364. A square bitmap takes the else
            // branch, so both sides become 648.
            @Override
            public void onResourceReady(Object resource, Transition transition) {
               Bitmap src = (Bitmap)resource;
               int width;
               int height;
               // the longer side takes 60% of the screen width, the other keeps the aspect ratio
               if (src.getWidth() > src.getHeight()) {
                  width = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).widthPixels * 0.6);
                  height = (int)((float)width / src.getWidth() * src.getHeight());
               } else {
                  height = (int)(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).widthPixels * 0.6);
                  width = (int)((float)height / src.getHeight() * src.getWidth());
               }

               ViewGroup.LayoutParams layoutParams;
               (layoutParams = VideoItemBtn.this.getLayoutParams()).height = height;
               layoutParams.width = width;
               VideoItemBtn.this.setLayoutParams(layoutParams);
               VideoItemBtn.this.getMItemImage().setImageBitmap(src);
            }
         });
      }

   }

   public final ImageView getCoverView() {
      return this.getMItemImage();
   }

   /**
    * An empty itemPath falls back to the remote URL, which itself stays empty if bindRemoteVideo
    * was never called.
    */
   public final String getContentUrl() {
      return this.itemPath.length() > 0 ? this.itemPath : this.remotePath;
   }

   /**
    * coverImage is set only through setMCoverImage; while it is empty, the cover URL stored by
    * bindRemoteVideo is returned.
    */
   public final String getCoverUrl() {
      return this.coverImage.length() > 0 ? this.coverImage : this.coverRemote;
   }

   /**
    * The name DynamicDetailActivity calls bindRemoteVideo by.
    */
   public final void setRemoteMedia(int id, String url, String coverUrl) {
      this.bindRemoteVideo(id, url, coverUrl);
   }

   /**
    * Callback contract that receives the card with its media id and URL; the implementation is
    * held in action.
    */
   public interface ActionListener {
      void onItemClick(VideoItemBtn view, int mediaId, String url);

      void onDelete(VideoItemBtn view, int mediaId, String url);
   }
}
