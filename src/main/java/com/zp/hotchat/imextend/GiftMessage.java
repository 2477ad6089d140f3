/*
 * Describes a sent gift as an IM message: id, coin price, title, count, cover and content URL. It
 * is built from a GiftItem plus a count. It is carried as UTF-8 JSON by encode() and the
 * byte-array constructor, or field by field by writeToParcel() and the Parcel constructor. Both
 * paths use the same six fields, and the JSON uses its own key names.
 */
package com.zp.hotchat.imextend;

import android.os.Parcel;
import android.os.Parcelable;

import com.zp.hotchat.entity.GiftItem;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(
   flag = 3,
   value = "RC:GiftMessage"
)
public class GiftMessage extends MessageContent {
   private static final String TAG = "gift_message";
   /**
    * These are the JSON keys. The price travels under "coin" although the field is giftCoin.
    */
   private static final String KEY_GIFT_ID = "gift_id";
   private static final String KEY_COIN = "coin";
   private static final String KEY_TITLE = "title";
   private static final String KEY_COUNT = "count";
   private static final String KEY_COVER = "cover";
   private static final String KEY_CONTENT_URL = "content_url";
   public static final Parcelable.Creator<GiftMessage> CREATOR = new Parcelable.Creator<GiftMessage>() {
      @Override
      public GiftMessage createFromParcel(Parcel parcel) {
         return new GiftMessage(parcel);
      }

      @Override
      public GiftMessage[] newArray(int size) {
         return new GiftMessage[size];
      }
   };
   public String contentUrl;
   public String cover;
   public int count;
   public double giftCoin;
   public int giftId;
   public String title;

   /**
    * The order must mirror writeToParcel(): id, coin, title, count, cover, content URL. The zero
    * and empty defaults set first are all overwritten.
    */
   public GiftMessage(Parcel parcel) {
      this.giftId = 0;
      this.giftCoin = 0.0D;
      this.title = "";
      this.count = 0;
      this.cover = "";
      this.contentUrl = "";
      this.giftId = ParcelUtils.readIntFromParcel(parcel);
      this.giftCoin = ParcelUtils.readDoubleFromParcel(parcel);
      this.title = ParcelUtils.readFromParcel(parcel);
      this.count = ParcelUtils.readIntFromParcel(parcel);
      this.cover = ParcelUtils.readFromParcel(parcel);
      this.contentUrl = ParcelUtils.readFromParcel(parcel);
   }

   /**
    * Copies the price, name, cover and content URL from the item and takes the count separately.
    * Sending three of a gift priced 10 gives giftCoin 10 and count 3, with no total computed. A
    * null item throws on the first getter.
    */
   public GiftMessage(GiftItem item, int count) {
      this.giftId = 0;
      this.giftCoin = 0.0D;
      this.title = "";
      this.count = 0;
      this.cover = "";
      this.contentUrl = "";
      this.giftId = item.getGiftId();
      this.giftCoin = item.getCoin();
      this.title = item.getName();
      this.count = count;
      this.cover = item.getCover();
      this.contentUrl = item.getContentUrl();
   }

   /**
    * Every field starts at zero or empty, so null data or a missing key leaves it there. A
    * JSONException stops parsing at the bad key and is only logged.
    */
   public GiftMessage(byte[] data) {
      this.giftId = 0;
      this.giftCoin = 0.0D;
      this.title = "";
      this.count = 0;
      this.cover = "";
      this.contentUrl = "";
      if (data == null) {
         RLog.e("gift_message", "data is null ");
      } else {
         String json = new String(data, StandardCharsets.UTF_8);

         try {
            JSONObject object = new JSONObject(json);

            if (object.has("gift_id")) {
               this.giftId = object.getInt("gift_id");
            }

            if (object.has("coin")) {
               this.giftCoin = object.getDouble("coin");
            }

            if (object.has("title")) {
               this.title = object.getString("title");
            }

            if (object.has("count")) {
               this.count = object.getInt("count");
            }

            if (object.has("cover")) {
               this.cover = object.getString("cover");
            }

            if (object.has("content_url")) {
               this.contentUrl = object.getString("content_url");
            }
         } catch (JSONException e) {
            StringBuilder message = new StringBuilder("JSONException ");
            message.append(e.getMessage());
            RLog.e("gift_message", message.toString());
         }

      }
   }

   /**
    * Same as the constructor. count is not checked, so zero or negative counts pass through.
    */
   public static GiftMessage obtain(GiftItem item, int count) {
      return new GiftMessage(item, count);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public byte[] encode() {
      // A failed put is logged and skips every later put in this block, so the JSON may hold only
      // the earlier keys.
      JSONObject object = new JSONObject();

      try {
         object.put("gift_id", this.giftId);
         object.put("coin", this.giftCoin);
         object.put("title", this.title);
         object.put("count", this.count);
         object.put("cover", this.cover);
         object.put("content_url", this.contentUrl);
      } catch (JSONException e) {
         StringBuilder message = new StringBuilder("JSONException ");
         message.append(e.getMessage());
         RLog.e("gift_message", message.toString());
      }

      String json;
      try {
         json = object.toString();
      } catch (Exception e) {
         RLog.e("gift_message", "UnsupportedEncodingException ", e);
         return null;
      }

      try {
         // UTF-8 matches the byte-array constructor's decoding.
         byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
         return bytes;
      } catch (Exception e) {
         RLog.e("gift_message", "UnsupportedEncodingException ", e);
         return null;
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The Parcel constructor reads fields in this order, so a new field must go at the same
      // position on both sides.
      ParcelUtils.writeToParcel(parcel, this.giftId);
      ParcelUtils.writeToParcel(parcel, this.giftCoin);
      ParcelUtils.writeToParcel(parcel, this.title);
      ParcelUtils.writeToParcel(parcel, this.count);
      ParcelUtils.writeToParcel(parcel, this.cover);
      ParcelUtils.writeToParcel(parcel, this.contentUrl);
   }
}
