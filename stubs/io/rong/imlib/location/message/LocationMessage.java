// Replacement for RongCloud IM (io.rong.imlib.location.message.LocationMessage), written from the
// app's calls: a shared location (latitude, longitude, place name). The app only tells it apart
// from other contents. JSON {"latitude", "longitude", "poi", "extra", "user", ...}.
package io.rong.imlib.location.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike RongCloud's LocationMessage, which also carries a map thumbnail image and its URI and
 * offers an obtain factory, this stub keeps only latitude, longitude, poi and the common extra and
 * user fields in both its JSON and its Parcel form.
 */
@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private static final String TAG = "LocationMessage";
    private double latitude;
    private double longitude;
    private String poi;

    public static final Parcelable.Creator<LocationMessage> CREATOR = new Parcelable.Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source);
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };

    public LocationMessage(byte[] data) {
        if (data == null) {
            RLog.e(TAG, "data is null");
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            latitude = json.optDouble("latitude", 0.0D);
            longitude = json.optDouble("longitude", 0.0D);
            poi = json.optString("poi");
            readCommon(json);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public LocationMessage(Parcel in) {
        latitude = ParcelUtils.readDoubleFromParcel(in);
        longitude = ParcelUtils.readDoubleFromParcel(in);
        poi = ParcelUtils.readFromParcel(in);
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            if (poi != null) {
                json.put("poi", poi);
            }
            putCommon(json);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, latitude);
        ParcelUtils.writeToParcel(dest, longitude);
        ParcelUtils.writeToParcel(dest, poi);
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
