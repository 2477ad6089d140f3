/*
 * Renders one feed post (a DynamicItem) as a card with an author header, text, an image grid or a
 * single audio or video attachment, and action buttons, and routes taps on the card to navigation,
 * calls, likes, follows, reports or deletion. initViews has to run first: it builds the reusable
 * media widgets, the nine image buttons and one shared debounced click listener, then looks up the
 * child views and attaches that listener. The getters for those members throw if they are read
 * earlier. Callers set mData and hasPower and then call updateMedia to fill the media frame.
 * hasPower decides whether media shows blurred and whether media taps open viewers or only log a
 * tracking event, and a subscription kept in mDp is disposed when the view leaves the window.
 */
package com.zp.hotchat.widget.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.BaseWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

import java.util.Objects;

import app.user.UserManager;

import app.util.ChatHelper;
import app.util.DensityUtils;
import app.util.TimeFormatter;

import app.dynamic.view.AcceptAllViewsPredicate;
import app.dynamic.view.DynamicDeleteConfirm;

import io.reactivex.disposables.Disposable;

import util.ItemListSetter;
import util.ArrayHelper;
import util.MapFactory;

import pair.KeyValuePair;

import app.country.GlobalCache;
import app.country.GlobalCacheWriteTask;

import app.popup.DebouncedClickListener;

import app.chat.popup.ReportPopup;
import app.chat.popup.FollowController;
import app.chat.popup.ThumbUpController;

import com.lxj.xpopup.core.PopupConfig;

import kotlin.jvm.internal.Intrinsics;

import app.session.EventLogger;

import app.callbacks.ActionRunnable2;

/**
 * getLayoutId and initViews override BaseWidget hooks, and the card's child views are found
 * through the inherited findChildView and getMCtxView.
 */
public final class DynamicItemView extends BaseWidget {

   public final static int DEFAULT_STATE = 0;

   /**
    * Subscription held by the card; onDetachedFromWindow disposes it and resets the field to null,
    * so assigning it through setMDp hands its lifetime to this view.
    */
   public Disposable mDp;

   /**
    * Post currently bound to the card; it may be null, and the click handlers check it (or its
    * user info) before use, falling back to 0 or null where they cannot return early.
    */
   @Nullable
   public DynamicItem mData;

   public boolean mIsMine;

   /**
    * References to the card's child views, filled by findChildView in initViews; each may be null
    * if the layout lacks the id, so the code below reaches them through null checks.
    */
   public ShapedImageView mSivAvatar;

   public ImageView mIVOnlineState;

   public TextView mTvNickname;

   public TextView mTvIssueTime;

   public TextView mTvVipOnly;
   public GenderAgeWidget mGenderAndAge;

   public ImageView mIvVideoChatCall;

   public TextView mTvTextContent;

   /**
    * Host frame that updateMedia empties and refills with one media widget, or hides when there is
    * nothing to show.
    */
   public FrameLayout mFlMediaContent;

   public LinearLayout mLlLocation;

   public TextView mTvLocation;

   public ImageView mIvLocationIcon;

   public TextView mTvThumbUp;

   public TextView mTvComment;

   public ImageView mTvFollow;

   public ImageView mIvMoreOption;

   public TextView mTvDelete;

   /**
    * When false, media widgets are told to blur (setNeedVague(!hasPower)) and taps on media only
    * log trackRecommendClick instead of opening a viewer.
    */
   public boolean hasPower;

   /**
    * One debounced listener shared by all tappable child views; it tells them apart by comparing
    * the clicked view against each field in turn.
    */
   public DebouncedClickListener mOnClickListener;

   /**
    * Grid container reused across binds for image posts; updateMedia clears it and reinserts image
    * buttons for each post.
    */
   public ChoseImageWidget mChoseImageWidget;

   /**
    * Single video widget reused for every video post; updateMedia rebinds it and swaps it into the
    * media frame.
    */
   public VideoItemBtn mVideoItemView;

   /**
    * Single audio widget reused for every audio post, rebound by updateMedia.
    */
   public AudioItemBtn mVoiceItemView;

   /**
    * Pool of nine image buttons created once in initViews; updateMedia hands the button at index i
    * to attachment i.
    */
   public ImageItemBtn[] mImageItemBtnList;

   /**
    * Second trigger for a video call alongside mIvVideoChatCall; initViews does not look it up, so
    * it only becomes clickable if setMTvVideoCall supplies it before initViews attaches the
    * listener.
    */
   public TextView mTvVideoCall;

   /**
    * Listeners installed on the media widgets in initViews; their getters throw if read before
    * that.
    */
   public ImageItemBtn.ItemActionListener mImageItemAction;

   public VideoItemBtn.ActionListener mVideoItemAction;

   public AudioItemBtn.ActionListener mAudioItemAction;

   @Override
   public int getLayoutId() {
      return R.layout.dp;
   }

   public DynamicItemView(@NonNull Context context) {
      super(context);
   }

   /**
    * Logs a click event with the author's uid as "from-uid" and a fixed source tag. The uid falls
    * back to 0 when no post or author is bound, so an empty card logs from-uid "0". The media
    * listeners call this whenever hasPower is false.
    */
   public static final void trackRecommendClick(final DynamicItemView dynamicItemView) {
      SimpleUserInfo userInfo;
      DynamicItem mData = dynamicItemView.mData;
      long uid = (mData == null || (userInfo = mData.getUserInfo()) == null) ? 0L : userInfo.getUid();
      KeyValuePair[] keyValuePairs = new KeyValuePair[2];
      keyValuePairs[0] = new KeyValuePair<>("from-uid", String.valueOf(uid));
      keyValuePairs[1] = new KeyValuePair<>("source", "client_tab_main_recommend");
      EventLogger.logEvent(MapFactory.mapOf(keyValuePairs));
   }

   /**
    * Fills mFlMediaContent by media type: 2 lays out images in the grid, 3 shows the first
    * attachment as audio, and 4 shows the first as video. Any other type, or a null or empty
    * array, clears and hides the frame. In each shown case the other two media widgets are set
    * GONE before the chosen one is added, so a reused card does not keep leftovers from its
    * previous post.
    */
   public final void updateMedia(int mediaType, @Nullable final AttachmentItem[] attachments) {
      if (attachments == null || attachments.length == 0) {
         FrameLayout frameLayout12 = this.mFlMediaContent;
         if (frameLayout12 != null) {
            frameLayout12.removeAllViews();
         }
         FrameLayout frameLayout13 = this.mFlMediaContent;
         if (frameLayout13 != null) {
            frameLayout13.setVisibility(8);
         }
         return;
      }
      // Ends up holding the video cover, or stays empty when the cover is null.
      String str = "";
      switch (mediaType) {
         case 2:
            ChoseImageWidget choseImageWidget = getMChoseImageWidget();
            // Clears both the attached views and the widget's own child list, so the pooled
            // buttons handed out below are no longer registered from the previous bind.
            choseImageWidget.removeAllViews();
            ItemListSetter.removeAll(choseImageWidget.mChildList, AcceptAllViewsPredicate.INSTANCE);
            // Grid sizing depends on the count. One image is a single 228dp square; two or four
            // images use two columns of 111dp, so four form a 2x2 block; every other count uses
            // three columns of 111dp. Sizes are dp times screen density, so density 3 gives 684px
            // for the single image and 333px for a grid cell.
            if (attachments.length == 1) {
               getMChoseImageWidget().setMItemSize(new SizeF(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 228.0f, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 228.0f));
               getMChoseImageWidget().setMColNumber(1);
            } else if (attachments.length == 2 || attachments.length == 4) {
               getMChoseImageWidget().setMItemSize(new SizeF(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0f, 111.0f * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density));
               getMChoseImageWidget().setMColNumber(2);
            } else {
               getMChoseImageWidget().setMItemSize(new SizeF(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0f, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0f));
               getMChoseImageWidget().setMColNumber(3);
            }
            int i = 0;
            // Attachment i reuses button i from the pool. The null check skips any index for which
            // the lookup returns no button, and the pool holds nine.
            for (AttachmentItem attachment : attachments) {
               int i2 = i + 1;
               final ImageItemBtn imageItemBtn = ArrayHelper.getOrNull(getMImageItemBtnList(), i);
               if (imageItemBtn != null) {
                  // Blur is reapplied on every bind because the same buttons serve posts viewed
                  // with different hasPower values.
                  imageItemBtn.setNeedVague(!getHasPower());
                  String url = attachment.getUrl();
                  // A missing URL is passed on as an empty string rather than null.
                  if (url == null) {
                     url = "";
                  }
                  imageItemBtn.loadImage(i, url);
                  getMChoseImageWidget().insertChild(imageItemBtn, i);
               }
               i = i2;
            }
            getMChoseImageWidget().setVisibility(0);
            getMVoiceItemView().setVisibility(8);
            getMVideoItemView().setVisibility(8);
            FrameLayout frameLayout = this.mFlMediaContent;
            if (frameLayout != null) {
               frameLayout.removeAllViews();
            }
            FrameLayout frameLayout2 = this.mFlMediaContent;
            if (frameLayout2 != null) {
               // The grid spans the frame's width (-1, MATCH_PARENT) and wraps its height (-2,
               // WRAP_CONTENT).
               frameLayout2.addView(getMChoseImageWidget(), -1, -2);
            }
            FrameLayout frameLayout3 = this.mFlMediaContent;
            if (frameLayout3 != null) {
               frameLayout3.setVisibility(0);
               return;
            }
            return;
         case 3:
            // Only the first attachment is used. If firstOrNull yields null, the method returns
            // without touching the frame.
            AttachmentItem audioItem = ArrayHelper.firstOrNull(attachments);
            if (audioItem == null) {
               return;
            }
            String playUrl = audioItem.getUrl();
            if (playUrl == null) {
               playUrl = "";
            }
            getMVoiceItemView().setNeedVague(!getHasPower());
            // The attachment's duration is narrowed to int before it goes to the audio widget,
            // which gets the URL and that value.
            getMVoiceItemView().setRemoteMedia(1, playUrl, (int) audioItem.getDuration());
            getMChoseImageWidget().setVisibility(8);
            getMVoiceItemView().setVisibility(0);
            getMVideoItemView().setVisibility(8);
            FrameLayout frameLayout4 = getMFlMediaContent();
            if (frameLayout4 != null) {
               frameLayout4.removeAllViews();
            }
            FrameLayout frameLayout5 = getMFlMediaContent();
            if (frameLayout5 != null) {
               frameLayout5.addView(getMVoiceItemView());
            }
            FrameLayout frameLayout6 = getMFlMediaContent();
            if (frameLayout6 != null) {
               frameLayout6.setVisibility(0);
               return;
            }
            return;
         case 4:
            // As with audio, only the first attachment counts; its URL and cover both default to
            // empty strings when null.
            AttachmentItem videoItem = ArrayHelper.firstOrNull(attachments);
            if (videoItem == null) {
               return;
            }
            String playUrl2 = videoItem.getUrl();
            String string = playUrl2 == null ? "" : playUrl2;
            String cover = videoItem.getCover();
            if (cover != null) {
               str = cover;
            }
            getMVideoItemView().setNeedVague(!getHasPower());
            getMVideoItemView().bindRemoteVideo(1, string, str);
            getMChoseImageWidget().setVisibility(8);
            getMVoiceItemView().setVisibility(8);
            getMVideoItemView().setVisibility(0);
            FrameLayout frameLayout7 = getMFlMediaContent();
            if (frameLayout7 != null) {
               frameLayout7.removeAllViews();
            }
            FrameLayout frameLayout8 = getMFlMediaContent();
            if (frameLayout8 != null) {
               frameLayout8.addView(getMVideoItemView());
            }
            FrameLayout frameLayout9 = getMFlMediaContent();
            if (frameLayout9 != null) {
               frameLayout9.setVisibility(0);
               return;
            }
            return;
         default:
            // Unknown media types are treated like an empty attachment list: the frame is cleared
            // and set GONE.
            FrameLayout frameLayout10 = this.mFlMediaContent;
            if (frameLayout10 != null) {
               frameLayout10.removeAllViews();
            }
            FrameLayout frameLayout11 = this.mFlMediaContent;
            if (frameLayout11 != null) {
               frameLayout11.setVisibility(8);
               return;
            }
            return;
      }
   }

   @Override
   public void initViews(@NonNull Context context) {
      // Forces the card to span the parent's width and wrap its height, and reuses existing params
      // so their type is kept when present.
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      if (layoutParams == null) {
         layoutParams = new FrameLayout.LayoutParams(-1, -2);
      } else {
         layoutParams.width = -1;
         layoutParams.height = -2;
      }
      setLayoutParams(layoutParams);
      setMOnClickListener(new DebouncedClickListener() {
         @Override
         public void onSingleClick(View v) {
            SimpleUserInfo userInfo;
            // Tapping the card body, the text or the comment count opens the detail page for the
            // bound post.
            if (Intrinsics.areEqual(v, DynamicItemView.this.getMCtxView()) ? true : Intrinsics.areEqual(v, DynamicItemView.this.getMTvTextContent()) ? true : Intrinsics.areEqual(v, DynamicItemView.this.getMTvComment())) {
               DynamicItem mData = DynamicItemView.this.getMData();
               if (mData == null) {
                  return;
               }
               ChatApplication.Companion companion = ChatApplication.Companion;
               // Navigation starts from the app's current foreground activity rather than from
               // this view's context, and the tap is dropped when there is none.
               Activity activity = companion.getInstance().currentActivity;
               if (activity == null) {
                  return;
               }
               Intent intent = new Intent(activity, DynamicDetailActivity.class);
               GlobalCache globalCache;
               // Creates the process-wide GlobalCache lazily under its lock, so two threads cannot
               // each make an instance.
               synchronized (GlobalCache.LOCK) {
                  if (GlobalCache.instance == null) {
                     GlobalCache.instance = new GlobalCache();
                  }
                  globalCache = GlobalCache.instance;
                  Intrinsics.checkNotNull(globalCache);
               }
               // Hand the item over to the detail page through the shared cache
               String cacheName = DynamicItem.Companion.getCacheName(mData.getDid());
               Intrinsics.checkNotNullParameter(cacheName, "key");
               // The write is posted to the cache's handler rather than done inline, and a second
               // task for the same key is scheduled 1000 ms later. The post id also goes in the
               // intent as a string under "did".
               globalCache.handler.post(new GlobalCacheWriteTask(globalCache, cacheName, mData));
               globalCache.handler.postDelayed(new ActionRunnable2(globalCache, cacheName, 13), 1000L);
               intent.putExtra("did", String.valueOf(mData.getDid()));
               activity.startActivity(intent);
               // Uses the same enter and exit animation pair as the profile navigation below.
               activity.overridePendingTransition(R.anim.al, R.anim.m);
               return;
            }
            if (Intrinsics.areEqual(v, DynamicItemView.this.getMIvVideoChatCall()) ? true : Intrinsics.areEqual(v, DynamicItemView.this.getMTvVideoCall())) {
               DynamicItem mData2 = DynamicItemView.this.getMData();
               if (mData2 == null || (userInfo = mData2.getUserInfo()) == null) {
                  return;
               }
               // Starts a video call to the author tagged with the "widget_moment_item" source;
               // null IM id, background and video fields are replaced with empty strings.
               ChatHelper.INSTANCE.startVideoCall(null, userInfo.getUid(), userInfo.getImUid() == null ? "" : userInfo.getImUid(), 1, userInfo.getBackground() == null ? "" : userInfo.getBackground(), userInfo.getVideo() == null ? "" : userInfo.getVideo(), 0L, "widget_moment_item");
               return;
            }
            if (Intrinsics.areEqual(v, DynamicItemView.this.getMTvThumbUp())) {
               DynamicItem mData3 = DynamicItemView.this.getMData();
               if (mData3 == null) {
                  return;
               }
               // A new controller is created for each tap and is given the thumb-up view together
               // with the bound post.
               new ThumbUpController(DynamicItemView.this.getMTvThumbUp(), mData3).toggleThumbUp(null);
               return;
            }
            if (Intrinsics.areEqual(v, DynamicItemView.this.getMTvFollow())) {
               DynamicItem mData4 = DynamicItemView.this.getMData();
               if (mData4 == null) {
                  return;
               }
               SimpleUserInfo userInfo2 = mData4.getUserInfo();
               if (userInfo2 == null) {
                  return;
               }
               // The follow toggle is built for each tap from the follow icon and the author, and
               // it is run with the tapped view's context.
               FollowController followController = new FollowController(DynamicItemView.this.getMTvFollow(), userInfo2);
               Context context2 = v.getContext();
               Intrinsics.checkNotNullExpressionValue(context2, "v.context");
               followController.toggleFollow(context2, null);
               return;
            }
            // The report menu is anchored to the more-option icon, so the handler needs that view
            // as well as an author to report.
            if (Intrinsics.areEqual(v, DynamicItemView.this.getMIvMoreOption())) {
               ImageView mIvMoreOption = DynamicItemView.this.getMIvMoreOption();
               if (mIvMoreOption == null) {
                  return;
               }
               DynamicItemView dynamicItemView = DynamicItemView.this;
               DynamicItem mData5 = dynamicItemView.getMData();
               if (mData5 == null) {
                  return;
               }
               SimpleUserInfo userInfo3 = mData5.getUserInfo();
               if (userInfo3 == null) {
                  return;
               }
               ReportPopup reportPopup = new ReportPopup(userInfo3.getUid());
               Context context3 = dynamicItemView.getContext();
               Intrinsics.checkNotNullExpressionValue(context3, "this@DynamicItemView.context");
               reportPopup.showAttachMenu(context3, mIvMoreOption);
               return;
            }
            if (Intrinsics.areEqual(v, DynamicItemView.this.getMSivAvatar())) {
               DynamicItem mData6 = DynamicItemView.this.getMData();
               if (mData6 == null) {
                  return;
               }
               SimpleUserInfo userInfo4 = mData6.getUserInfo();
               // Tapping your own avatar does nothing; only other authors' profiles open, with the
               // uid passed as a string and the source tag "widget_moment_item".
               if (userInfo4 == null || userInfo4.getUid() == UserManager.Companion.getInstance().getUid()) {
                  return;
               }
               long uid = userInfo4.getUid();
               ChatApplication.Companion companion2 = ChatApplication.Companion;
               Activity activity2 = companion2.getInstance().currentActivity;
               if (activity2 == null) {
                  return;
               }
               Intent intent = new Intent(activity2, UserDomainActivity.class);
               intent.putExtra("uid", String.valueOf(uid));
               intent.putExtra("source", "widget_moment_item");
               activity2.startActivity(intent);
               activity2.overridePendingTransition(R.anim.al, R.anim.m);
               return;
            }
            // Deletion goes through a confirmation popup filled from two string resources.
            // DynamicDeleteConfirm is built from the post and passed to the popup. The config
            // turns off blur, dark theme and full screen, and lets an outside tap dismiss the
            // popup.
            if (Intrinsics.areEqual(v, DynamicItemView.this.getMTvDelete())) {
               DynamicItemView dynamicItemView2 = DynamicItemView.this;
               DynamicItem mData7 = dynamicItemView2.mData;
               if (mData7 == null) {
                  return;
               }
               Context context4 = dynamicItemView2.getContext();
               Intrinsics.checkNotNullExpressionValue(context4, "this.context");
               DynamicDeleteConfirm dialog = new DynamicDeleteConfirm(mData7);
               String resource = context4.getResources().getString(R.string.y8);
               Intrinsics.checkNotNullExpressionValue(resource, "context ?: ChatApplicati\u2026esources.getString(resId)");
               String resource2 = context4.getResources().getString(R.string.n8);
               Intrinsics.checkNotNullExpressionValue(resource2, "context ?: ChatApplicati\u2026esources.getString(resId)");
               PopupConfig popupConfig = new PopupConfig();
               Boolean disabled = Boolean.FALSE;
               popupConfig.blurShadow = disabled;
               popupConfig.touchOutsideDismiss = Boolean.TRUE;
               popupConfig.darkTheme = disabled;
               popupConfig.fullScreen = disabled;
               BasePopupView confirmXPop = new ConfirmXPop(context4, resource, resource2, dialog, "", "");
               confirmXPop.popupInfo = popupConfig;
               confirmXPop.show();
            }
         }
      });
      // Default grid of 111dp cells in three columns; updateMedia resizes it for each post.
      setMChoseImageWidget(new ChoseImageWidget(context, new SizeF(DensityUtils.dp2px(111.0f), DensityUtils.dp2px(111.0f)), 3));
      setMVideoItemView(new VideoItemBtn(context));
      setMVoiceItemView(new AudioItemBtn(context, 0, 0, 0.0f, 14));
      // Nine buttons, each built with a 5dp value; this count caps how many images updateMedia can
      // place.
      setMImageItemBtnList(new ImageItemBtn[]{
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f)),
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f)),
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f)),
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f)),
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f)),
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f)),
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f)),
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f)),
              new ImageItemBtn(context, DensityUtils.dp2px(5.0f))
      });
      setMImageItemAction(new ImageItemBtn.ItemActionListener() {
         @Override
         public void onItemClick(@NonNull ImageItemBtn view, int position, @NonNull String path) {
            SimpleUserInfo userInfo;
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(path, "path");
            // Without hasPower an image tap only logs the tracking event, and no viewer opens.
            if (!DynamicItemView.this.getHasPower()) {
               DynamicItemView.trackRecommendClick(DynamicItemView.this);
               return;
            }
            DynamicItem mData = DynamicItemView.this.getMData();
            if (mData == null) {
               userInfo = null;
            } else {
               userInfo = mData.getUserInfo();
            }
            if (userInfo != null) {
               // Before the viewer opens, the author's title is overwritten with the post's
               // relative creation time. createAt is in seconds and is multiplied by 1000, so 60
               // becomes 60000 ms, and a missing post uses 0. This changes the user info object
               // held by the post itself.
               TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
               DynamicItem mData2 = DynamicItemView.this.getMData();
               userInfo.setTitle(timeFormatter.formatRelativeTime((mData2 == null ? 0L : mData2.getCreateAt()) * 1000, 0));
            }
            ChoseImageWidget choseImageWidget = DynamicItemView.this.getMChoseImageWidget();
            DynamicItem mData3 = DynamicItemView.this.getMData();
            // The viewer gets the tapped button plus the author info, which is null when no post
            // is bound.
            choseImageWidget.showImageViewer(view, mData3 != null ? mData3.getUserInfo() : null);
         }

         @Override
         public void onDeleteClick(@NonNull ImageItemBtn view, int position, @NonNull String path) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(path, "path");
         }
      });
      // Every pooled button shares the one image listener, so the listener learns which image was
      // tapped only from its arguments.
      for (ImageItemBtn imageItemBtn : getMImageItemBtnList()) {
         imageItemBtn.setMAction(getMImageItemAction());
      }
      setMVideoItemAction(new VideoItemBtn.ActionListener() {
         @Override
         public void onItemClick(@NonNull VideoItemBtn view, int position, @NonNull String path) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(path, "path");
            // Video taps follow the same gate: without hasPower they are only logged.
            if (!DynamicItemView.this.getHasPower()) {
               DynamicItemView.trackRecommendClick(DynamicItemView.this);
               return;
            }
            DynamicItemView.this.getContext();
            PopupConfig conf = new PopupConfig();
            Objects.requireNonNull(conf);
            Context context2 = DynamicItemView.this.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "this@DynamicItemView.context");
            ImageView coverView = view.getCoverView();
            // Rebuilds a minimal attachment from what the video widget currently holds: its
            // content and cover URLs, id -1, and zero for the other numeric fields.
            AttachmentItem item = new AttachmentItem(-1L, view.getContentUrl(), view.getCoverUrl(), 0, 0L, 0, 0, 0L, 248, null);
            DynamicItem mData = DynamicItemView.this.getMData();
            // The viewer opens from the widget's cover image and receives the author info, or null
            // when no post is bound.
            BasePopupView popupView = VideoViewerXPop.create(context2, coverView, item, mData == null ? null : mData.getUserInfo());
            if (popupView instanceof CenterPopupView || popupView instanceof BottomPopupView
                    || popupView instanceof AttachPopupView || popupView instanceof ImageViewerPopupView
                    || popupView instanceof PositionPopupView) {
               Objects.requireNonNull(conf);
            }
            popupView.popupInfo = conf;
            popupView.show();
         }

         @Override
         public void onDelete(@NonNull VideoItemBtn view, int position, @NonNull String path) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(path, "path");
         }
      });
      getMVideoItemView().setMAction(getMVideoItemAction());
      setMAudioItemAction(new AudioItemBtn.ActionListener() {
         @Override
         public void onClick(int position, @NonNull String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            // For audio, a tap without hasPower is only logged; with hasPower this listener takes
            // no action.
            if (!DynamicItemView.this.getHasPower()) {
               DynamicItemView.trackRecommendClick(DynamicItemView.this);
            }
         }

         @Override
         public void onDelete(int position, @NonNull String path) {
            Intrinsics.checkNotNullParameter(path, "path");
         }
      });
      getMVoiceItemView().setMAction(getMAudioItemAction());
      // Child lookups come after the listener and media widgets are created, and the loop at the
      // end depends on the listener already being set.
      this.mSivAvatar = (ShapedImageView) findChildView(R.id.yp);
      this.mIVOnlineState = (ImageView) findChildView(R.id.pr);
      this.mTvNickname = (TextView) findChildView(R.id.a7h);
      this.mTvIssueTime = (TextView) findChildView(R.id.a6s);
      this.mGenderAndAge = (GenderAgeWidget) findChildView(R.id.l6);
      this.mIvVideoChatCall = (ImageView) findChildView(R.id.qd);
      this.mTvTextContent = (TextView) findChildView(R.id.a9t);
      this.mFlMediaContent = (FrameLayout) findChildView(R.id.kg);
      this.mLlLocation = (LinearLayout) findChildView(R.id.ry);
      this.mTvLocation = (TextView) findChildView(R.id.a6y);
      this.mIvLocationIcon = (ImageView) findChildView(R.id.pl);
      this.mTvThumbUp = (TextView) findChildView(R.id.a9u);
      this.mTvComment = (TextView) findChildView(R.id.a4k);
      this.mTvFollow = (ImageView) findChildView(R.id.a5r);
      this.mIvMoreOption = (ImageView) findChildView(R.id.po);
      this.mTvDelete = (TextView) findChildView(R.id.a53);
      this.mTvVipOnly = (TextView) findChildView(R.id.a_v);
      DebouncedClickListener mOnClickListener = getMOnClickListener();
      // Attaches the shared listener to each tappable view and skips any that were not found or
      // never set.
      for (View view : new View[]{getMCtxView(), this.mSivAvatar, this.mTvNickname, this.mIvVideoChatCall, this.mTvTextContent, this.mLlLocation, this.mTvThumbUp, this.mTvComment, this.mTvFollow, this.mIvMoreOption, this.mTvDelete, this.mTvVideoCall}) {
         if (view != null) {
            view.setOnClickListener(mOnClickListener);
         }
      }
   }

   @Nullable
   public final DynamicItem getMData() {
      return this.mData;
   }

   /**
    * Getters for members assigned in initViews throw an uninitialized-property exception instead
    * of returning null when they are read too early.
    */
   public final AudioItemBtn.ActionListener getMAudioItemAction() {
      AudioItemBtn.ActionListener actionListener = this.mAudioItemAction;
      if (actionListener != null) {
         return actionListener;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mAudioItemAction");
      throw null;
   }

   public final ChoseImageWidget getMChoseImageWidget() {
      ChoseImageWidget choseImageWidget = this.mChoseImageWidget;
      if (choseImageWidget != null) {
         return choseImageWidget;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mChoseImageWidget");
      throw null;
   }

   /**
    * Plain accessor; this field may be null, and only onDetachedFromWindow disposes what it holds.
    */
   public final Disposable getMDp() {
      return this.mDp;
   }

   public final FrameLayout getMFlMediaContent() {
      return this.mFlMediaContent;
   }

   public final GenderAgeWidget getMGenderAndAge() {
      return this.mGenderAndAge;
   }

   public final ImageView getMIVOnlineState() {
      return this.mIVOnlineState;
   }

   public final ImageItemBtn.ItemActionListener getMImageItemAction() {
      ImageItemBtn.ItemActionListener itemActionListener = this.mImageItemAction;
      if (itemActionListener != null) {
         return itemActionListener;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mImageItemAction");
      throw null;
   }

   public final ImageItemBtn[] getMImageItemBtnList() {
      ImageItemBtn[] imageItemBtnArr = this.mImageItemBtnList;
      if (imageItemBtnArr != null) {
         return imageItemBtnArr;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mImageItemBtnList");
      throw null;
   }

   public final boolean getMIsMine() {
      return this.mIsMine;
   }

   public final ImageView getMIvLocationIcon() {
      return this.mIvLocationIcon;
   }

   public final ImageView getMIvMoreOption() {
      return this.mIvMoreOption;
   }

   public final ImageView getMIvVideoChatCall() {
      return this.mIvVideoChatCall;
   }

   public final LinearLayout getMLlLocation() {
      return this.mLlLocation;
   }

   public final DebouncedClickListener getMOnClickListener() {
      DebouncedClickListener clickListener = this.mOnClickListener;
      if (clickListener != null) {
         return clickListener;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mOnClickListener");
      throw null;
   }

   public final ShapedImageView getMSivAvatar() {
      return this.mSivAvatar;
   }

   public final TextView getMTvComment() {
      return this.mTvComment;
   }

   public final TextView getMTvDelete() {
      return this.mTvDelete;
   }

   public final ImageView getMTvFollow() {
      return this.mTvFollow;
   }

   public final TextView getMTvIssueTime() {
      return this.mTvIssueTime;
   }

   public final TextView getMTvLocation() {
      return this.mTvLocation;
   }

   public final TextView getMTvNickname() {
      return this.mTvNickname;
   }

   public final TextView getMTvTextContent() {
      return this.mTvTextContent;
   }

   public final TextView getMTvThumbUp() {
      return this.mTvThumbUp;
   }

   public final TextView getMTvVideoCall() {
      return this.mTvVideoCall;
   }

   public final TextView getMTvVipOnly() {
      return this.mTvVipOnly;
   }

   public final VideoItemBtn.ActionListener getMVideoItemAction() {
      VideoItemBtn.ActionListener actionListener = this.mVideoItemAction;
      if (actionListener != null) {
         return actionListener;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mVideoItemAction");
      throw null;
   }

   public final VideoItemBtn getMVideoItemView() {
      VideoItemBtn videoItemBtn = this.mVideoItemView;
      if (videoItemBtn != null) {
         return videoItemBtn;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mVideoItemView");
      throw null;
   }

   public final AudioItemBtn getMVoiceItemView() {
      AudioItemBtn audioItemBtn = this.mVoiceItemView;
      if (audioItemBtn != null) {
         return audioItemBtn;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mVoiceItemView");
      throw null;
   }

   public final boolean getHasPower() {
      return this.hasPower;
   }

   /**
    * Updates the online indicator only when userId matches the bound post's author, so updates for
    * other users are ignored. States 1 and 2 each pick their own drawable, and any other value
    * picks a third.
    */
   public final void updateOnlineState(long userId, int onlineState) {
      DynamicItem dynamicItem = this.mData;
      boolean z = false;
      if (dynamicItem != null) {
         SimpleUserInfo simpleUserInfo = dynamicItem.getUserInfo();
         if (simpleUserInfo != null && simpleUserInfo.getUid() == userId) {
            z = true;
         }
      }
      if (z) {
         ImageView imageView = this.mIVOnlineState;
         if (imageView != null) {
            imageView.setImageResource(onlineState == 1 ? R.drawable.dr : onlineState == 2 ? R.drawable.es : R.drawable.dq);
         }
      }
   }

   @Override
   public void onDetachedFromWindow() {
      // Disposes the held subscription on detach and clears the field, so a second detach finds
      // nothing to dispose and a new subscription can be set after re-attach.
      super.onDetachedFromWindow();
      Disposable disposable = this.mDp;
      if (disposable != null) {
         disposable.dispose();
      }
      this.mDp = null;
   }

   public final void setHasPower(boolean z) {
      this.hasPower = z;
   }

   /**
    * Setters for the initViews-assigned members reject null through a parameter check, which keeps
    * the getters' non-null guarantee.
    */
   public final void setMAudioItemAction(AudioItemBtn.ActionListener actionListener) {
      Intrinsics.checkNotNullParameter(actionListener, "<set-?>");
      this.mAudioItemAction = actionListener;
   }

   public final void setMChoseImageWidget(ChoseImageWidget choseImageWidget) {
      Intrinsics.checkNotNullParameter(choseImageWidget, "<set-?>");
      this.mChoseImageWidget = choseImageWidget;
   }

   /**
    * Only stores the post; nothing is redrawn here, so the media frame changes only when
    * updateMedia is called.
    */
   public final void setMData(@Nullable DynamicItem dynamicItem) {
      this.mData = dynamicItem;
   }

   /**
    * Replacing mDp here does not dispose the previous subscription; disposal happens only in
    * onDetachedFromWindow.
    */
   public final void setMDp(Disposable disposable) {
      this.mDp = disposable;
   }

   public final void setMFlMediaContent(FrameLayout frameLayout) {
      this.mFlMediaContent = frameLayout;
   }

   public final void setMGenderAndAge(GenderAgeWidget genderAgeWidget) {
      this.mGenderAndAge = genderAgeWidget;
   }

   public final void setMIVOnlineState(ImageView imageView) {
      this.mIVOnlineState = imageView;
   }

   public final void setMImageItemAction(ImageItemBtn.ItemActionListener itemActionListener) {
      Intrinsics.checkNotNullParameter(itemActionListener, "<set-?>");
      this.mImageItemAction = itemActionListener;
   }

   public final void setMImageItemBtnList(ImageItemBtn[] imageItemBtnArr) {
      Intrinsics.checkNotNullParameter(imageItemBtnArr, "<set-?>");
      this.mImageItemBtnList = imageItemBtnArr;
   }

   public final void setMIsMine(boolean z) {
      this.mIsMine = z;
   }

   public final void setMIvLocationIcon(ImageView imageView) {
      this.mIvLocationIcon = imageView;
   }

   public final void setMIvMoreOption(ImageView imageView) {
      this.mIvMoreOption = imageView;
   }

   public final void setMIvVideoChatCall(ImageView imageView) {
      this.mIvVideoChatCall = imageView;
   }

   public final void setMLlLocation(LinearLayout linearLayout) {
      this.mLlLocation = linearLayout;
   }

   public final void setMOnClickListener(DebouncedClickListener debouncedClickListener) {
      Intrinsics.checkNotNullParameter(debouncedClickListener, "<set-?>");
      this.mOnClickListener = debouncedClickListener;
   }

   public final void setMSivAvatar(ShapedImageView shapedImageView) {
      this.mSivAvatar = shapedImageView;
   }

   public final void setMTvComment(TextView textView) {
      this.mTvComment = textView;
   }

   public final void setMTvDelete(TextView textView) {
      this.mTvDelete = textView;
   }

   public final void setMTvFollow(ImageView imageView) {
      this.mTvFollow = imageView;
   }

   public final void setMTvIssueTime(TextView textView) {
      this.mTvIssueTime = textView;
   }

   public final void setMTvLocation(TextView textView) {
      this.mTvLocation = textView;
   }

   public final void setMTvNickname(TextView textView) {
      this.mTvNickname = textView;
   }

   public final void setMTvTextContent(TextView textView) {
      this.mTvTextContent = textView;
   }

   public final void setMTvThumbUp(TextView textView) {
      this.mTvThumbUp = textView;
   }

   /**
    * Must be called before initViews attaches listeners if this view is to respond to taps.
    */
   public final void setMTvVideoCall(TextView textView) {
      this.mTvVideoCall = textView;
   }

   public final void setMTvVipOnly(TextView textView) {
      this.mTvVipOnly = textView;
   }

   public final void setMVideoItemAction(VideoItemBtn.ActionListener actionListener) {
      Intrinsics.checkNotNullParameter(actionListener, "<set-?>");
      this.mVideoItemAction = actionListener;
   }

   public final void setMVideoItemView(VideoItemBtn videoItemBtn) {
      Intrinsics.checkNotNullParameter(videoItemBtn, "<set-?>");
      this.mVideoItemView = videoItemBtn;
   }

   /**
    * Swapping the audio widget here does not move the action listener; initViews set that only on
    * the widget present at the time.
    */
   public final void setMVoiceItemView(AudioItemBtn audioItemBtn) {
      Intrinsics.checkNotNullParameter(audioItemBtn, "<set-?>");
      this.mVoiceItemView = audioItemBtn;
   }
}
