/*
 * Runs a screen for editing a grid of at most nine photos and hands the result back to the caller
 * when it closes. setupViews builds the binding, and handleIntent then creates the add button and
 * fills the grid, either from JSON attachments passed in the intent or from the current user's
 * banners; it finishes at once when the intent names another user. Taps on the add button or on an
 * item open the gallery or the camera picker. MediaResultCallback then compresses each picked
 * image, appends it or replaces an item, and starts an upload recorded in pendingCallbacks under
 * the item's media id. While any upload is recorded, new picks are refused, and finish turns the
 * remote paths of the grid items into JSON strings for the caller.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.llIllll1l_2;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.PhotoOptionXPop;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.dynamic.ChoseImageWidget;
import com.zp.hotchat.widget.dynamic.ImageItemBtn;
import com.zp.hotchat.widget.dynamic.MediaAddBtn;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.chat.BaseChatActivity;
import app.chat.PhotoUploadErrorHandler;
import util.ItemListSetter;
import app.ui.holder.VoiceChatBinding;
import app.dispatch.DispatchRunnable2;
import compress.ImageCompressor;
import kotlin.jvm.internal.Intrinsics;
import json.JsonParser;
import app.popup.DebouncedClickListener;
import com.lxj.xpopup.core.PopupConfig;
import app.dynamic.view.NotViewPredicate;
import scheduler.MainThreadScheduler;
import text.StringExt;
import app.account.FileUploadApi;
import app.user.GlideImageEngine;
import app.user.UserManager;
import app.util.CryptoUtils;
import app.util.PictureStyles;
import app.util.ToastHelper;
import views.ViewFinder;
import viewgroup.ViewChildren;

public final class EditPhotoWallActivity extends BaseChatActivity {
   /**
    * Routes clicks from the two views registered in handleIntent. The add button opens the gallery
    * in append mode (initialIndex), and the divider view triggers the normal back handling.
    */
   public final DebouncedClickListener clickListener = new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
         Intrinsics.checkNotNullParameter(v, "v");
         if (Intrinsics.areEqual(EditPhotoWallActivity.this.getMediaAddBtn(), v)) {
            EditPhotoWallActivity.this.pickPhotos(EditPhotoWallActivity.initialIndex);
         } else if (Intrinsics.areEqual(EditPhotoWallActivity.this.getBinding().divider, v)) {
            EditPhotoWallActivity.this.onBackPressed();
         }

      }
   };
   /**
    * Created in handleIntent rather than in setupViews, so it is only reachable through
    * getMediaAddBtn after handleIntent has run.
    */
   public MediaAddBtn mediaAddBtn;
   /**
    * Keyed by the media id of each grid item whose upload was started. While it is non-empty,
    * warnIfBusy blocks new picks, and the option popup of a listed item opens with editing
    * disabled.
    */
   public final HashMap<Integer, FileUploadApi.UploadRequest> pendingCallbacks = new HashMap<>();
   /**
    * Set by every add, replace or delete path. finish only builds and returns photo_list when it
    * is true.
    */
   public boolean modified;
   /**
    * Reused buffer: cleared before the banners load and again in finish, where it is refilled with
    * one JSON string per uploaded image.
    */
   public ArrayList<String> photoList = new ArrayList<>();
   /**
    * Always pre-incremented before use, so the first id handed out is 1 and no item ever gets id
    * 0. That keeps 0 free to mean "append" in the pick callbacks.
    */
   public int nextMediaId;
   public VoiceChatBinding binding;
   /**
    * Passed as the position to mean "add a new item" rather than "replace the item with this media
    * id"; it is safe because media ids start at 1.
    */
   public static final int initialIndex;
   /**
    * Shared by every ImageItemBtn in the grid. The delete icon removes an item straight away,
    * while a tap opens the option popup. The position argument is compared against media ids
    * throughout.
    */
   public final ImageItemBtn.ItemActionListener itemListener = new ImageItemBtn.ItemActionListener() {
      @Override
      public void onDeleteClick(ImageItemBtn view, int position, String path) {
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(path, "path");
         EditPhotoWallActivity.this.removeMediaItem(position, path);
      }

      @Override
      public void onItemClick(ImageItemBtn view, int position, String path) {
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(path, "path");
         EditPhotoWallActivity activity = EditPhotoWallActivity.this;
         Intrinsics.checkNotNullParameter(activity, "context");
         // Carries the item's media id (as position) and path, so camera, gallery, preview and
         // delete all act on this one item.
         PhotoOptionAction action = EditPhotoWallActivity.this.new PhotoOptionAction(position, path);
         // Items that are still uploading cannot be replaced.
         boolean canEdit = !EditPhotoWallActivity.this.pendingCallbacks.keySet().contains(position);
         PhotoOptionXPop pop = new PhotoOptionXPop(activity);
         pop.setMAction(action);
         pop.setCanEdit(canEdit);
         // A fresh config with autoDismiss on is given to each popup instance before it is shown.
         PopupConfig config = new PopupConfig();
         config.autoDismiss = Boolean.TRUE;
         boolean isCenterPopup = (Object) pop instanceof CenterPopupView;
         pop.lIllI1l = config;
         pop.llIllll1II();
      }
   };

   // Shows a toast and returns true while uploads are still running.
   public final boolean warnIfBusy(boolean show) {
      // The return value depends only on pending uploads; show only decides whether the toast is
      // also displayed.
      if (!this.pendingCallbacks.isEmpty()) {
         if (show) {
            String message = this.getResources().getString(R.string.hb);
            Intrinsics.checkNotNullExpressionValue(message, "context ?: ChatApplicati\u2026esources.getString(resId)");
            // An empty message skips the toast entirely, but the method still reports busy.
            if (message.length() != 0) {
               try {
                  // ToastHelper.toast is shared: it is created once and later only has its text
                  // replaced, so repeated warnings update the one toast instead of stacking new
                  // ones.
                  Toast toast = ToastHelper.toast;
                  if (toast == null) {
                     ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getInstance(), message, 1);
                  } else {
                     toast.setText(message);
                  }

                  Toast shownToast = ToastHelper.toast;
                  if (shownToast != null) {
                     shownToast.show();
                  }
               } catch (Exception e) {
                  // Any exception while building or showing the toast hands the message to this
                  // call instead of propagating.
                  llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
               }
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * position is either initialIndex to append, or the media id of the item to replace. A busy
    * grid shows the warning and does nothing else.
    */
   public final void pickPhotos(int position) {
      if (this.warnIfBusy(true)) {
         return;
      }

      // Appending to a grid that already holds 9 images shows a toast instead of opening the
      // picker; replacements skip this check.
      if (position == initialIndex && this.getBinding().imagePicker.countChildrenOfType(ImageItemBtn.class) >= 9) {
         ChatApplication.Companion companion = ChatApplication.Companion;
         String message = androidx.appcompat.widget.StringResourceHelper.getString(companion, R.string.px,
                 "context ?: ChatApplicati\u2026esources.getString(resId)");
         if (message.length() != 0) {
            try {
               Toast toast = ToastHelper.toast;
               if (toast == null) {
                  ToastHelper.toast = Toast.makeText(companion.getInstance(), message, 1);
               } else {
                  toast.setText(message);
               }

               Toast shownToast = ToastHelper.toast;
               if (shownToast != null) {
                  shownToast.show();
               }
            } catch (Exception e) {
               llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
            }
         }

      } else {
         int mimeType = PictureMimeType.ofImage();
         // The picker only allows as many selections as there are free slots. For example, with 6
         // images it allows 3. A replacement allows one.
         int maxCount = position != initialIndex ? 1 : 9 - this.getBinding().imagePicker.countChildrenOfType(ImageItemBtn.class);
         // The gallery opens with the camera entry turned off and at least one selection required.
         // The same position travels into MediaResultCallback, so the result knows whether it
         // appends or replaces.
         PictureSelector.create(this).openGallery(mimeType).setPictureUIStyle(PictureStyles.uiStyle(this)).isUseCustomCamera(true).loadImageEngine(GlideImageEngine.getInstance()).maxVideoSelectNum(1).maxSelectNum(maxCount).minSelectNum(1).imageSpanCount(3).setOutputCameraPath(UserManager.Companion.getInstance().getMediaDir()).isCamera(false).isMaxSelectEnabledMask(true).isOriginalImageControl(true).minimumCompressSize(200).forResult(this.new MediaResultCallback(position));
      }
   }

   @Override
   public void setupViews() {
      // Builds the binding by hand. Before each lookup, missingId is set to the id about to be
      // searched, so the exception below names the first view that is missing; for example, a
      // layout without R.id.nl fails with that id's resource name.
      View view = this.getLayoutInflater().inflate(R.layout.ap, null, false);
      int missingId = R.id.f1;
      ChoseImageWidget imagePicker = (ChoseImageWidget) ViewFinder.findChildViewById(view, R.id.f1);
      if (imagePicker != null) {
         missingId = R.id.nl;
         View divider = ViewFinder.findChildViewById(view, R.id.nl);
         if (divider != null) {
            missingId = R.id.a9y;
            TextView title = (TextView) ViewFinder.findChildViewById(view, R.id.a9y);
            if (title != null) {
               missingId = R.id.acd;
               LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.acd);
               if (layout != null) {
                  // The binding is only assigned when all four views exist; getBinding throws
                  // until this line has run.
                  this.binding = new VoiceChatBinding((LinearLayout) view, imagePicker, divider, title, layout);
                  this.setContentView(this.getBinding().root);
                  return;
               }
            }
         }
      }

      // Reached only when one of the four lookups returned null.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void handleIntent(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      String uid = intent.getStringExtra("uid");
      ArrayList<String> attJsonList = intent.getStringArrayListExtra("attachment-list");
      this.getWindow().clearFlags(512);
      // Must happen before anything calls getMediaAddBtn, including the click registration below.
      this.mediaAddBtn = new MediaAddBtn(this);
      this.getMediaAddBtn().setBackgroundResource(R.drawable.ec);
      FrameLayout pickerFrame = this.getBinding().imagePicker;
      // Used as the loop index over the user's banners further down.
      int bannerIndex = 0;
      pickerFrame.setVisibility(0);
      ChoseImageWidget imagePicker = this.getBinding().imagePicker;
      imagePicker.setMColNumber(4);
      // Four columns, with square cells of 111 density-independent units converted to pixels. For
      // example, at density 2.0 each cell is 222 by 222 pixels.
      imagePicker.setMItemSize(new SizeF(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0F, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 111.0F));
      imagePicker.post(new DispatchRunnable2(this, imagePicker, 10));
      DebouncedClickListener listener = this.clickListener;
      View[] views = new View[] {this.getMediaAddBtn(), this.getBinding().divider};
      Intrinsics.checkNotNullParameter(listener, "listener");
      int length = views.length;

      // Null entries are skipped, so the listener is only attached to views that exist.
      for (int i = 0; i < length; ++i) {
         View view = views[i];
         if (view != null) {
            view.setOnClickListener(listener);
         }
      }

      // A non-empty attachment list takes precedence over the uid: the grid is filled from it and
      // the uid is never looked at.
      if (attJsonList != null && !attJsonList.isEmpty()) {
         Intrinsics.checkNotNullParameter(attJsonList, "attJsonList");
         try {
            JsonParser parser = new JsonParser();
            // Each entry is parsed as an AttachmentItem. Entries without a URL are skipped, and
            // once 9 images are present the rest are ignored. One parse failure stops the loop,
            // and the error is logged under the tag "zp_photo wall".
            for (String json : attJsonList) {
               AttachmentItem item = parser.fromJson(json, AttachmentItem.class);
               int count = this.getBinding().imagePicker.countChildrenOfType(ImageItemBtn.class);
               if (count < 9) {
                  String url = item.getUrl();
                  if (url == null) {
                     continue;
                  }
                  ImageItemBtn btn = new ImageItemBtn(this, ChatApplication.Companion.getInstance().getResources().getDisplayMetrics().density * 5.0F);
                  btn.setMAction(this.itemListener);
                  // Each loaded image takes the next media id, so the first three entries get ids
                  // 1, 2 and 3.
                  btn.loadImage(++this.nextMediaId, url);
                  // Inserting at the current image count keeps the images in the order they appear
                  // in the source.
                  this.getBinding().imagePicker.insertChild(btn, count);
               }
            }
         } catch (Exception e) {
            String message = e.getMessage();
            Log.e(Intrinsics.stringPlus("zp_", "photo wall"), message == null ? "" : message);
         }
      } else {
         // A null or empty uid counts as the current user. A non-numeric uid makes parseLong throw
         // NumberFormatException, and a numeric uid of another user skips to finish below.
         if (uid == null || uid.length() == 0 || Long.parseLong(uid) == UserManager.Companion.getInstance().getUid()) {
            HCUserInfo user = UserManager.Companion.getInstance().userInfo;
            Intrinsics.checkNotNullParameter(user, "user");
            this.photoList.clear();
            ChoseImageWidget picker = this.getBinding().imagePicker;
            MediaAddBtn keeper = this.getMediaAddBtn();
            int keeperIndex = picker.indexInChildList(keeper);

            // Sets elapsed to Long.MAX_VALUE on the first animation entry that does not belong to
            // the add button, then stops looking.
            for (ChoseImageWidget.AnimationItem item : picker.mAnimationList) {
               if (!Intrinsics.areEqual(item.view, keeper)) {
                  item.elapsed = Long.MAX_VALUE;
                  break;
               }
            }

            // Clear everything except the add button, then move it to the first slot.
            ItemListSetter.removeIf(picker.mChildList, new NotViewPredicate(keeper));
            Iterator<View> iterator = ((ViewChildren.ChildrenIterable) ViewChildren.children(picker)).iterator();
            while (true) {
               Iterator<View> childIterator = iterator;
               if (!childIterator.hasNext()) {
                  break;
               }
               View child = (View) childIterator.next();
               if (!Intrinsics.areEqual(child, keeper)) {
                  picker.removeView(child);
               }
            }

            // No animation runs when the add button is already at index 0.
            if (keeperIndex > 0) {
               picker.scheduleAnimation(keeper, picker.positionOf(keeperIndex), picker.positionOf(0));
            }

            AttachmentItem[] banners = user.getBanners();
            // With no banners, the grid is left with only the add button.
            if (banners == null) {
               return;
            }
            int bannerCount = banners.length;

            while (bannerIndex < bannerCount) {
               AttachmentItem banner = banners[bannerIndex];
               bannerIndex++;
               int count = this.getBinding().imagePicker.countChildrenOfType(ImageItemBtn.class);
               // Same nine-image cap and URL check as the attachment branch; each banner added
               // takes the next media id.
               if (count < 9) {
                  String url = banner.getUrl();
                  if (url == null) {
                     continue;
                  }
                  ImageItemBtn btn = new ImageItemBtn(this, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 5.0F);
                  btn.setMAction(this.itemListener);
                  btn.loadImage(++this.nextMediaId, url);
                  this.getBinding().imagePicker.insertChild(btn, count);
               }
            }

            return;
         }

         // Reached only for a numeric uid that differs from the current user's, so the screen
         // closes with is_modify false.
         this.finish();
      }

   }

   @Override
   public void finish() {
      // The launching intent is reused as the result, with the new extras added to it.
      Intent intent = this.getIntent();
      Bundle bundle = new Bundle();
      bundle.putBoolean("is_modify", this.modified);
      // photo_list is only attached after a change, so a caller that sees is_modify false gets no
      // list.
      if (this.modified) {
         this.photoList.clear();
         JsonParser parser = new JsonParser();
         // Walks the grid in display order and skips the add button and any item whose remote path
         // is still empty. Each kept item becomes an AttachmentItem of type 2, the same type given
         // to images elsewhere in this class.
         for (View view : this.getBinding().imagePicker.getMChildList()) {
            if (view instanceof ImageItemBtn) {
               ImageItemBtn btn = (ImageItemBtn) view;
               if (btn.getMRemotePath().length() > 0) {
                  AttachmentItem item = new AttachmentItem(0L, btn.getMRemotePath(), null, 2, 0L, 0, 0, 0L, 240, null);
                  String json = parser.toJson(item);
                  if (json == null) {
                     json = "";
                  }
                  this.photoList.add(json);
               }
            }
         }

         bundle.putStringArrayList("photo_list", this.photoList);
      }

      intent.putExtras(bundle);
      // Result code 1 is used whether or not anything changed.
      this.setResult(1, intent);
      super.finish();
   }

   // Cancels the pending upload of the given media item and forgets it.
   public final void runAndRemoveCallback(int mediaId) {
      // HashMap keys are unique, so at most one request is cancelled.
      for (Map.Entry<Integer, FileUploadApi.UploadRequest> entry : this.pendingCallbacks.entrySet()) {
         if (entry.getKey().intValue() == mediaId) {
            entry.getValue().cancel();
         }
      }

      // Removing an id that has no pending upload does nothing, which lets removeMediaItem call
      // this for any item.
      this.pendingCallbacks.remove(Integer.valueOf(mediaId));
   }

   /**
    * mediaId is the item's media id, not its index in the grid. The flag is set even if no item
    * matches. Only the first matching view is removed, and then its pending upload, if any, is
    * cancelled.
    */
   public final void removeMediaItem(int mediaId, String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      this.modified = true;
      for (View view : this.getBinding().imagePicker.getMChildList()) {
         if (view instanceof ImageItemBtn && ((ImageItemBtn) view).getMMediaId() == mediaId) {
            this.getBinding().imagePicker.removeChild(view);
            break;
         }
      }

      this.runAndRemoveCallback(mediaId);
   }

   /**
    * Throws until handleIntent has created the button.
    */
   public final MediaAddBtn getMediaAddBtn() {
      MediaAddBtn btn = this.mediaAddBtn;
      if (btn == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMediaAddBtn");
         throw null;
      }

      return btn;
   }

   /**
    * Throws until setupViews has built the binding, so setupViews has to run before handleIntent
    * or any click handler.
    */
   public final VoiceChatBinding getBinding() {
      VoiceChatBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bd");
         throw null;
      }

      return current;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   static {
      initialIndex = 0;
   }

   /**
    * Handles the files returned by the gallery or the camera for one target: position 0 appends
    * new items, and any other value is the media id of the item whose image is replaced. For each
    * usable file it compresses images, updates the grid and starts an upload that is recorded in
    * pendingCallbacks.
    */
   public final class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {
      public final int position;

      @Override
      public void onResult(List<LocalMedia> result) {
         // The image count is read once, before the loop, and is then advanced by hand for each
         // accepted file.
         int count = EditPhotoWallActivity.this.getBinding().imagePicker.countChildrenOfType(ImageItemBtn.class);
         if (result == null) {
            return;
         }

         for (LocalMedia media : result) {
            if (media == null) {
               continue;
            }
            String path;
            // Picks the file to use. A cropped, uncompressed file uses the crop path. Any other
            // uncompressed file uses the real path, because the second half of the condition is
            // always true once isCompressed is false. A compressed file uses the compress path,
            // even when it was also cropped. If the chosen path is empty, the plain path is used,
            // and files with no path at all are skipped.
            if (media.isCut() && !media.isCompressed()) {
               path = media.getCutPath();
            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
               path = media.getRealPath();
            } else {
               path = media.getCompressPath();
            }

            if (path == null || path.length() == 0) {
               path = media.getPath();
            }

            if (path == null || path.length() == 0) {
               continue;
            }

            int type = PictureMimeType.isHasVideo(media.getMimeType()) ? 4 : 2;
            // When the grid already holds images, a video ends the whole result, and appending
            // stops once the count reaches 9. For example, with 8 images and two appended picks,
            // the first raises count to 9 and the second returns. With an empty grid these checks
            // are skipped and count stays 0.
            if (count != 0) {
               if (type != 2) {
                  return;
               }
               if (count >= 9 && this.position == 0) {
                  return;
               }
               ++count;
            }

            File file = new File(path);
            // Images are re-encoded as JPEG at quality 100 and bounded to 1080 by 1920. The output
            // goes into a cache folder under the app's external files directory, named after the
            // source file with "compress" appended. Videos keep the original file.
            if (type == 2) {
               EditPhotoWallActivity activity = EditPhotoWallActivity.this;
               ImageCompressor compressor = new ImageCompressor(activity, null);
               compressor.maxWidth = 1080.0F;
               compressor.maxHeight = 1920.0F;
               compressor.quality = 100;
               StringBuilder builder = new StringBuilder();
               File externalFilesDir = ChatApplication.Companion.getInstance().getExternalFilesDir(null);
               String absolutePath;
               if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
                  absolutePath = "";
               }

               String separator = File.separator;
               Intrinsics.checkNotNullExpressionValue(separator, "separator");
               // Ensures exactly one separator between the base directory and the cache part,
               // whether or not the path already ends with one.
               if (!StringExt.endsWith(absolutePath, separator, false)) {
                  absolutePath = Intrinsics.stringPlus(absolutePath, separator);
               }

               llIllll1l_2.lllIlllll1I(builder, absolutePath, "", "cache");
               compressor.targetDir = builder.append(File.separator).toString();
               compressor.targetName = Intrinsics.stringPlus(file.getName(), "compress");
               compressor.format = Bitmap.CompressFormat.JPEG;
               file = compressor.compress(file);
            }

            int targetId = this.position;
            int newMediaId = -1;
            // Replacement: the matching item shows the new file under a fresh id, and the old id's
            // upload is cancelled. For example, replacing item 3 when nextMediaId is 7 makes the
            // item id 8, cancels any upload for 3, and the upload below is registered under 8. If
            // no item has id 3, newMediaId stays -1 and nothing is uploaded.
            if (targetId != 0) {
               // Replace the image of an existing item.
               EditPhotoWallActivity activity = EditPhotoWallActivity.this;
               String filePath = Intrinsics.stringPlus("file://", file.getAbsolutePath());
               Intrinsics.checkNotNullParameter(filePath, "path");
               activity.modified = true;
               for (View view : activity.getBinding().imagePicker.getMChildList()) {
                  if (!(view instanceof ImageItemBtn)) {
                     continue;
                  }
                  ImageItemBtn btn = (ImageItemBtn) view;
                  if (btn.getMMediaId() == targetId) {
                     btn.showUploading(++activity.nextMediaId, filePath, false);
                     newMediaId = activity.nextMediaId;
                     break;
                  }
               }

               activity.runAndRemoveCallback(targetId);
            } else {
               // Append a new item.
               EditPhotoWallActivity activity = EditPhotoWallActivity.this;
               String filePath = Intrinsics.stringPlus("file://", file.getAbsolutePath());
               Intrinsics.checkNotNullParameter(filePath, "path");
               activity.modified = true;
               int pickerCount = activity.getBinding().imagePicker.countChildrenOfType(ImageItemBtn.class);
               // The cap is checked again against the live grid, because earlier files in this
               // same result may already have filled it.
               if (pickerCount < 9) {
                  ImageItemBtn btn = new ImageItemBtn(activity, io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 5.0F);
                  btn.setMAction(activity.itemListener);
                  btn.showUploading(++activity.nextMediaId, filePath, false);
                  newMediaId = activity.nextMediaId;
                  activity.getBinding().imagePicker.insertChild(btn, pickerCount);
               } else {
                  newMediaId = -1;
               }
            }

            // An upload starts only when an item now holds newMediaId. The request is stored
            // before it starts, so warnIfBusy already reports busy while it runs. Its callbacks
            // are delivered on the main looper, and errors go to PhotoUploadErrorHandler.
            if (newMediaId >= 0) {
               EditPhotoWallActivity activity = EditPhotoWallActivity.this;
               String absolutePath = file.getAbsolutePath();
               Intrinsics.checkNotNullExpressionValue(absolutePath, "compressPath.absolutePath");
               File uploadFile = new File(absolutePath);
               CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
               // The file's MD5 is sent together with its path and the new media id.
               String md5 = CryptoUtils.md5File(uploadFile);
               FileUploadApi.UploadRequest request = new FileUploadApi.UploadRequest(2, md5, absolutePath, newMediaId);
               activity.pendingCallbacks.put(newMediaId, request);
               request.upload(new PhotoUploadErrorHandler(activity), MainThreadScheduler.of(Looper.getMainLooper()));
            }
         }

      }

      @Override
      public void onCancel() {
      }

      public MediaResultCallback(int position) {
         this.position = position;
      }
   }

   /**
    * Actions offered by the option popup for one grid item. position is the item's media id and
    * path is its image path, both fixed when the popup opens.
    */
   public final class PhotoOptionAction implements com.zp.hotchat.dialog.PhotoOptionXPop.PhotoOptionAction {
      public final int position;
      public final String path;

      @Override
      public void onCamera() {
         EditPhotoWallActivity activity = EditPhotoWallActivity.this;
         int position = this.position;
         // Applies the same busy check and nine-image cap as pickPhotos, with its own message
         // string. It opens the camera in selection mode 1 with preview enabled, and the result
         // goes through MediaResultCallback for this item.
         if (!activity.warnIfBusy(true)) {
            int mimeType = PictureMimeType.ofImage();
            if (position == initialIndex && activity.getBinding().imagePicker.countChildrenOfType(ImageItemBtn.class) >= 9) {
               ChatApplication.Companion companion = ChatApplication.Companion;
               String message = androidx.appcompat.widget.StringResourceHelper.getString(companion, R.string.nf,
                       "context ?: ChatApplicati\u2026esources.getString(resId)");
               if (message.length() != 0) {
                  try {
                     Toast toast = ToastHelper.toast;
                     if (toast == null) {
                        ToastHelper.toast = Toast.makeText(companion.getInstance(), message, 1);
                     } else {
                        toast.setText(message);
                     }

                     Toast shownToast = ToastHelper.toast;
                     if (shownToast != null) {
                        shownToast.show();
                     }
                  } catch (Exception e) {
                     llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
                  }
               }
            } else {
               PictureSelector.create(activity).openCamera(mimeType).theme(R.style.a44).setPictureUIStyle(PictureStyles.uiStyle(activity)).setPictureStyle(PictureStyles.pictureStyle(activity)).setPictureCropStyle(PictureStyles.cropStyle(activity)).imageEngine(GlideImageEngine.getInstance()).isUseCustomCamera(true).minSelectNum(1).setOutputCameraPath(UserManager.Companion.getInstance().getMediaDir()).selectionMode(1).isPreviewImage(true).isPreviewVideo(true).minimumCompressSize(200).forResult(activity.new MediaResultCallback(position));
            }
         }
      }

      @Override
      public void onGallery() {
         // The gallery path reuses pickPhotos, so the busy check and the single-selection limit
         // for replacements apply.
         EditPhotoWallActivity.this.pickPhotos(this.position);
      }

      @Override
      public void onPreview() {
         EditPhotoWallActivity activity = EditPhotoWallActivity.this;
         int position = this.position;
         // Searches for the first ImageItemBtn whose media id equals position; view is null when
         // none matches, and then nothing is shown.
         Iterator<View> iterator = activity.getBinding().imagePicker.getMChildList().iterator();
         View view;
         do {
            if (!iterator.hasNext()) {
               view = null;
               break;
            }
            view = iterator.next();
         } while (!(view instanceof ImageItemBtn) || ((ImageItemBtn) view).getMMediaId() != position);

         if (view != null) {
            activity.getBinding().imagePicker.showImageViewer(view, null);
         }

      }

      @Override
      public void onDelete() {
         // Takes the same route as the item's delete icon: the item is removed and its pending
         // upload is cancelled.
         EditPhotoWallActivity.this.removeMediaItem(this.position, this.path);
      }

      @Override
      public void onCancel() {
      }

      public PhotoOptionAction(int position, String path) {
         this.position = position;
         this.path = path;
      }
   }

   /** The add button of the photo grid (getMediaAddBtn) under the name DispatchRunnable2 uses. */
   public final MediaAddBtn getAddButton() {
      // Throws like getMediaAddBtn when called before handleIntent has created the button.
      return getMediaAddBtn();
   }
}
