/*
 * Carries one call record as IM message content: caller uid, call id, audio or video type,
 * channel, token, coin amount, cover and video strings. It is serialized two ways. encode() and
 * the byte-array constructor round-trip the eight fields as a UTF-8 JSON object. writeToParcel()
 * and the Parcel constructor round-trip the same fields in a fixed order. isEnd() and isSender()
 * are read-only checks.
 */
package com.zp.hotchat.imextend;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag's value string is the object name the IM SDK uses to pick this class when decoding an
 * incoming payload.
 */
@MessageTag(
   flag = 3,
   value = "RC:CallMessage"
)
public class CallMessage extends MessageContent {
   public static final int ETYPE_BUSY = 4;
   public static final int ETYPE_HUNGUP = 1;
   public static final int ETYPE_NORMAL = 99;
   public static final int ETYPE_OFFLINE = 3;
   public static final int ETYPE_TIME_OUT = 2;
   public static final int ETYPE_UNKNOWN = 0;
   public static final String KEY_CALL_ID = "call_id";
   public static final String KEY_CHANNEL = "channel";
   public static final String KEY_COIN = "coin";
   public static final String KEY_COVER = "cover";
   public static final String KEY_DURATION = "duration";
   public static final String KEY_END_TYPE = "end_type";
   public static final String KEY_HUNG_UP_USER = "hung_up_user";
   public static final String KEY_STATUS = "status";
   public static final String KEY_TOKEN = "token";
   public static final String KEY_TYPE = "type";
   public static final String KEY_UID = "uid";
   public static final String KEY_VIDEO = "video";
   /**
    * These are call states. STATE_ENDED (3) is the value isEnd() looks for, as text, under the
    * "status" key.
    */
   public static final int STATE_CALLING = 1;
   public static final int STATE_CHATTING = 2;
   public static final int STATE_ENDED = 3;
   private static final String TAG = "vm";
   /**
    * mType holds one of these. Its default of 1 makes a new message a video call unless it is set
    * otherwise.
    */
   public static final int TYPE_AUDIO_CALL = 2;
   public static final int TYPE_VIDEO_CALL = 1;
   public static final Parcelable.Creator<CallMessage> CREATOR = new Parcelable.Creator<CallMessage>() {
      @Override
      public CallMessage createFromParcel(Parcel parcel) {
         return new CallMessage(parcel);
      }

      @Override
      public CallMessage[] newArray(int size) {
         return new CallMessage[size];
      }
   };
   /**
    * These defaults stay for any key absent from decoded JSON, so a payload without "coin" yields
    * 20.0.
    */
   public long mCallId = 0L;
   public double mCoin = 20.0D;
   public String mChannel = "";
   public String mCover = "";
   public String mToken = "";
   public int mType = 1;
   /**
    * This field is boxed, unlike mCallId; isSender() unboxes it for the comparison.
    */
   public Long mUid = 0L;
   public String mVideo = "";

   public CallMessage() {
   }

   public CallMessage(long uid, long callId, int type, String channel, String token, double coin, String cover, String video) {
      this.mUid = uid;
      this.mCallId = callId;
      this.mType = type;
      this.mChannel = channel;
      this.mToken = token;
      this.mCoin = coin;
      this.mCover = cover;
      this.mVideo = video;
   }

   /**
    * Reads in the exact order writeToParcel() writes: callId, type, channel, token, coin, uid,
    * cover, video. Reordering either side shifts every later field.
    */
   public CallMessage(Parcel parcel) {
      this.mCallId = ParcelUtils.readLongFromParcel(parcel);
      this.mType = ParcelUtils.readIntFromParcel(parcel);
      this.mChannel = ParcelUtils.readFromParcel(parcel);
      this.mToken = ParcelUtils.readFromParcel(parcel);
      this.mCoin = ParcelUtils.readDoubleFromParcel(parcel);
      this.mUid = ParcelUtils.readLongFromParcel(parcel);
      this.mCover = ParcelUtils.readFromParcel(parcel);
      this.mVideo = ParcelUtils.readFromParcel(parcel);
   }

   /**
    * Each key is optional and read only if present. A JSONException is logged and swallowed, so
    * fields read before the failing key keep their parsed values and the rest keep their defaults.
    * Null data leaves every field at its default.
    */
   public CallMessage(byte[] data) {
      if (data == null) {
         RLog.e("vm", "data is null ");
      } else {
         String json = new String(data, StandardCharsets.UTF_8);

         try {
            JSONObject object = new JSONObject(json);

            if (object.has("call_id")) {
               this.mCallId = object.getLong("call_id");
            }

            if (object.has("type")) {
               this.mType = object.getInt("type");
            }

            if (object.has("channel")) {
               this.mChannel = object.getString("channel");
            }

            if (object.has("token")) {
               this.mToken = object.getString("token");
            }

            if (object.has("coin")) {
               this.mCoin = object.getDouble("coin");
            }

            if (object.has("uid")) {
               this.mUid = object.getLong("uid");
            }

            if (object.has("cover")) {
               this.mCover = object.getString("cover");
            }

            if (object.has("video")) {
               this.mVideo = object.getString("video");
            }
         } catch (JSONException e) {
            StringBuilder message = new StringBuilder("JSONException ");
            message.append(e.getMessage());
            RLog.e("vm", message.toString());
         }

      }
   }

   public static CallMessage obtain(long uid, long callId, int type, String channel, String token, double coin, String cover, String video) {
      return new CallMessage(uid, callId, type, channel, token, coin, cover, video);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public byte[] encode() {
      // A failed put is only logged, and the object is still serialized with the keys already
      // added. A null string field is dropped by put, and decoding then keeps that field's
      // default.
      JSONObject object = new JSONObject();

      try {
         object.put("call_id", this.mCallId);
         object.put("type", this.mType);
         object.put("channel", this.mChannel);
         object.put("token", this.mToken);
         object.put("coin", this.mCoin);
         object.put("uid", this.mUid);
         object.put("cover", this.mCover);
         object.put("video", this.mVideo);
      } catch (JSONException e) {
         StringBuilder message = new StringBuilder("JSONException ");
         message.append(e.getMessage());
         RLog.e("vm", message.toString());
      }

      String json;
      try {
         json = object.toString();
      } catch (Exception e) {
         RLog.e("vm", "UnsupportedEncodingException ", e);
         return null;
      }

      try {
         // UTF-8 matches the charset the byte-array constructor decodes with.
         byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
         return bytes;
      } catch (Exception e) {
         RLog.e("vm", "UnsupportedEncodingException ", e);
         return null;
      }
   }

   /**
    * Looks only at the given map, not at this message's fields. {"status":"3"} gives true;
    * {"status":"2"}, a map without "status", or a null map gives false.
    */
   public Boolean isEnd(Map<String, String> map) {
      if (map == null) {
         return false;
      } else {
         return "3".equals(map.get("status"));
      }
   }

   /**
    * True when uid is mUid, the caller's uid.
    */
   public Boolean isSender(long uid) {
      return this.mUid == uid;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // This is the wire order the Parcel constructor relies on.
      ParcelUtils.writeToParcel(parcel, this.mCallId);
      ParcelUtils.writeToParcel(parcel, this.mType);
      ParcelUtils.writeToParcel(parcel, this.mChannel);
      ParcelUtils.writeToParcel(parcel, this.mToken);
      ParcelUtils.writeToParcel(parcel, this.mCoin);
      ParcelUtils.writeToParcel(parcel, this.mUid);
      ParcelUtils.writeToParcel(parcel, this.mCover);
      ParcelUtils.writeToParcel(parcel, this.mVideo);
   }
}
