/*
 * Wraps an application-defined message for the IM SDK as an integer type plus a content string.
 * The two fields travel as UTF-8 JSON through encode() and the byte-array constructor, and as type
 * then content through the Parcel pair. getEntity() turns them into a CustomMessageEntity and
 * caches the result on the instance.
 */
package com.zp.hotchat.imextend;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import app.chat.entity.CustomMessageEntity;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(
   flag = 16,
   value = "RC:CustomMessage"
)
public class CustomMessage extends MessageContent {
   private static final String TAG = "custom_message";
   private static final String KEY_CONTENT = "content";
   private static final String KEY_TYPE = "type";
   public static final Parcelable.Creator<CustomMessage> CREATOR = new Parcelable.Creator<CustomMessage>() {
      @Override
      public CustomMessage createFromParcel(Parcel parcel) {
         return new CustomMessage(parcel);
      }

      @Override
      public CustomMessage[] newArray(int size) {
         return new CustomMessage[size];
      }
   };
   /**
    * This cache is filled by getEntity(). It is neither encoded nor parcelled, so a decoded or
    * unparcelled copy starts with it null.
    */
   private CustomMessageEntity mEntity;
   public String mContent;
   public int mType;

   /**
    * 100 is the fallback type, and here the argument replaces it straight away.
    */
   public CustomMessage(int type, String content) {
      this.mType = 100;
      this.mContent = "";
      this.mEntity = null;
      this.mType = type;
      this.mContent = content;
   }

   public CustomMessage(Parcel parcel) {
      this.mType = 100;
      this.mContent = "";
      this.mEntity = null;
      this.mType = ParcelUtils.readIntFromParcel(parcel);
      this.mContent = ParcelUtils.readFromParcel(parcel);
   }

   /**
    * With null data or no "type" key, the type stays 100 and the content stays empty. A malformed
    * payload is logged and keeps whatever was parsed before the error.
    */
   public CustomMessage(byte[] data) {
      this.mType = 100;
      this.mContent = "";
      this.mEntity = null;
      if (data == null) {
         RLog.e("custom_message", "data is null ");
      } else {
         String json = new String(data, StandardCharsets.UTF_8);

         try {
            JSONObject object = new JSONObject(json);

            if (object.has("type")) {
               this.mType = object.getInt("type");
            }

            if (object.has("content")) {
               this.mContent = object.getString("content");
            }
         } catch (JSONException e) {
            StringBuilder message = new StringBuilder("JSONException ");
            message.append(e.getMessage());
            RLog.e("custom_message", message.toString());
         }

      }
   }

   public static CustomMessage obtain(int type, String content) {
      return new CustomMessage(type, content);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public byte[] encode() {
      // A failed put is only logged. A null mContent makes put drop the key, and decoding then
      // keeps the empty default.
      JSONObject object = new JSONObject();

      try {
         object.put("type", this.mType);
         object.put("content", this.mContent);
      } catch (JSONException e) {
         StringBuilder message = new StringBuilder("JSONException ");
         message.append(e.getMessage());
         RLog.e("custom_message", message.toString());
      }

      String json;
      try {
         json = object.toString();
      } catch (Exception e) {
         RLog.e("custom_message", "UnsupportedEncodingException ", e);
         return null;
      }

      try {
         byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
         return bytes;
      } catch (Exception e) {
         RLog.e("custom_message", "UnsupportedEncodingException ", e);
         return null;
      }
   }

   // Lazily builds the entity from the current type and content.
   public synchronized CustomMessageEntity getEntity() {
      // The entity is built once from the values present at the first call, so later changes to
      // mType or mContent are not reflected in it. The synchronized modifier keeps two threads
      // from building separate entities.
      if (this.mEntity == null) {
         this.mEntity = new CustomMessageEntity(0L, this.mType, this.mContent);
      }

      return this.mEntity;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Only type and content are written, in the order the Parcel constructor reads them.
      ParcelUtils.writeToParcel(parcel, this.mType);
      ParcelUtils.writeToParcel(parcel, this.mContent);
   }
}
