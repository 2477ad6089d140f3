/*
 * Video message content that keeps a local file URI, a thumbnail URI and their remote URL
 * counterparts; its tag registers it with KotVideoMessageHandler. The string constructor sets only
 * the two local URIs, and the remote and thumbnail URLs start empty until the setters fill them.
 * All four values pass through Parcel in a fixed order. encode() returns an empty array, so none
 * of them appear in the encoded bytes.
 */
package com.zp.hotchat.imextend;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.message.MediaMessageContent;

@MessageTag(
   flag = 3,
   messageHandler = KotVideoMessageHandler.class,
   value = "RC:KotVideoMessage"
)
public final class KotVideoMessage1 extends MediaMessageContent {
   private static final String KEY_COVER_URL = "cover_url";
   private static final String KEY_REMOTE_URL = "remote_url";
   /**
    * Parcelable lookup reads the public static CREATOR field, and here that field holds an
    * instance of the nested class of the same name.
    */
   public static final KotVideoMessage1.CREATOR CREATOR = new KotVideoMessage1.CREATOR();
   private Uri mLocalPath;
   private String mRemoteUrl = "";
   private Uri mThumbPath;
   private String mThumbUrl = "";

   /**
    * Reads the local URI, thumbnail URI, remote URL and thumbnail URL, the order writeToParcel()
    * uses.
    */
   public KotVideoMessage1(Parcel parcel) {
      super();
      this.mLocalPath = ParcelUtils.readFromParcel(parcel, Uri.class);
      this.mThumbPath = ParcelUtils.readFromParcel(parcel, Uri.class);
      String url = ParcelUtils.readFromParcel(parcel);
      this.mRemoteUrl = url;
      url = ParcelUtils.readFromParcel(parcel);
      this.mThumbUrl = url;
   }

   public KotVideoMessage1(String localFile, String thumbPath) {
      super();
      this.mLocalPath = Uri.parse("file://" + localFile);
      this.mThumbPath = Uri.parse("file://" + thumbPath);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public byte[] encode() {
      return new byte[0];
   }

   @Override
   public Uri getLocalPath() {
      return this.mLocalPath;
   }

   public final Uri getMLocalPath() {
      return this.mLocalPath;
   }

   public final String getMRemoteUrl() {
      return this.mRemoteUrl;
   }

   public final Uri getMThumbPath() {
      return this.mThumbPath;
   }

   public final String getMThumbUrl() {
      return this.mThumbUrl;
   }

   public final void setMLocalPath(Uri mLocalPath) {
      this.mLocalPath = mLocalPath;
   }

   public final void setMRemoteUrl(String mRemoteUrl) {
      this.mRemoteUrl = mRemoteUrl;
   }

   public final void setMThumbPath(Uri mThumbPath) {
      this.mThumbPath = mThumbPath;
   }

   public final void setMThumbUrl(String mThumbUrl) {
      this.mThumbUrl = mThumbUrl;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      ParcelUtils.writeToParcel(parcel, this.mLocalPath);
      ParcelUtils.writeToParcel(parcel, this.mThumbPath);
      ParcelUtils.writeToParcel(parcel, this.mRemoteUrl);
      ParcelUtils.writeToParcel(parcel, this.mThumbUrl);
   }

   public static final class CREATOR implements Parcelable.Creator<KotVideoMessage1> {
      private CREATOR() {
      }

      @Override
      public KotVideoMessage1 createFromParcel(Parcel parcel) {
         return new KotVideoMessage1(parcel);
      }

      @Override
      public KotVideoMessage1[] newArray(int size) {
         return new KotVideoMessage1[size];
      }
   }
}
