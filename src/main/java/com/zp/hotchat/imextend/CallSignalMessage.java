/*
 * Signals a step in a call (calling, connecting, chatting, end, or not enough coins) as a small IM
 * message with a type code, a call id and a free-form extra string. encode() and the byte-array
 * constructor round-trip these three fields as UTF-8 JSON. writeToParcel() and the Parcel
 * constructor round-trip them in type, call id, extra order.
 */
package com.zp.hotchat.imextend;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(
   flag = 16,
   value = "RC:CallSignalMessage"
)
public class CallSignalMessage extends MessageContent {
   /**
    * These are the values for mType. 0 is also the default when decoded JSON has no "type" key.
    */
   public static final int TYPE_UNKNOWN = 0;
   public static final int TYPE_CALLING = 1;
   public static final int TYPE_CONNECTING = 2;
   public static final int TYPE_CHATTING = 3;
   public static final int TYPE_END = 99;
   public static final int TYPE_COIN_NOT_ENOUGH = 101;
   private static final String KEY_CALL_ID = "call_id";
   private static final String KEY_EXTRA = "extra";
   private static final String KEY_TYPE = "type";
   private static final String TAG = "custom_message";
   public static final Parcelable.Creator<CallSignalMessage> CREATOR = new Parcelable.Creator<CallSignalMessage>() {
      @Override
      public CallSignalMessage createFromParcel(Parcel parcel) {
         return new CallSignalMessage(parcel);
      }

      @Override
      public CallSignalMessage[] newArray(int size) {
         return new CallSignalMessage[size];
      }
   };
   public long mCallId;
   public String mExtra;
   public int mType;

   /**
    * The default assignments are overwritten at once by the arguments. extra is stored as given,
    * so a null extra stays null.
    */
   public CallSignalMessage(int type, long callId, String extra) {
      this.mType = 0;
      this.mCallId = 0L;
      this.mExtra = "";
      this.mType = type;
      this.mCallId = callId;
      this.mExtra = extra;
   }

   public CallSignalMessage(Parcel parcel) {
      this.mType = 0;
      this.mCallId = 0L;
      this.mExtra = "";
      // The order must match writeToParcel(): int type, long call id, then the extra string.
      this.mType = ParcelUtils.readIntFromParcel(parcel);
      this.mCallId = ParcelUtils.readLongFromParcel(parcel);
      this.mExtra = ParcelUtils.readFromParcel(parcel);
   }

   /**
    * Defaults are set first, so null data, a missing key or a JSONException partway through leaves
    * those fields at 0, 0 and an empty string. Parse errors are logged, not thrown.
    */
   public CallSignalMessage(byte[] data) {
      this.mType = 0;
      this.mCallId = 0L;
      this.mExtra = "";
      if (data == null) {
         RLog.e("custom_message", "data is null ");
      } else {
         String json = new String(data, StandardCharsets.UTF_8);

         try {
            JSONObject object = new JSONObject(json);

            if (object.has("type")) {
               this.mType = object.getInt("type");
            }

            if (object.has("call_id")) {
               this.mCallId = object.getLong("call_id");
            }

            if (object.has("extra")) {
               this.mExtra = object.getString("extra");
            }
         } catch (JSONException e) {
            StringBuilder message = new StringBuilder("JSONException ");
            message.append(e.getMessage());
            RLog.e("custom_message", message.toString());
         }

      }
   }

   public static CallSignalMessage obtain(int type, long callId, String extra) {
      return new CallSignalMessage(type, callId, extra);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public byte[] encode() {
      // A failed put is logged, and encoding continues with the keys already added.
      JSONObject object = new JSONObject();

      try {
         object.put("type", this.mType);
         object.put("call_id", this.mCallId);
         object.put("extra", this.mExtra);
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
         // For example, a message from obtain(TYPE_END, 42, "") encodes to JSON holding type 99,
         // call_id 42 and an empty extra.
         byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
         return bytes;
      } catch (Exception e) {
         RLog.e("custom_message", "UnsupportedEncodingException ", e);
         return null;
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // This is the wire order read back by the Parcel constructor.
      ParcelUtils.writeToParcel(parcel, this.mType);
      ParcelUtils.writeToParcel(parcel, this.mCallId);
      ParcelUtils.writeToParcel(parcel, this.mExtra);
   }
}
