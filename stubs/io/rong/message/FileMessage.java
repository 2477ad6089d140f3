// Replacement for RongCloud IM (io.rong.message.FileMessage), written from the app's calls: a file
// (localPath, mediaUrl once uploaded, name) with its size and type. The app only tells it apart
// from other contents. JSON {"localPath", "remoteUrl", "name", "size", "type", ...}.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class FileMessage extends MediaMessageContent {
    private static final String TAG = "FileMessage";
    /**
     * The real FileMessage offers getSize and getType; this stub keeps size and type with no
     * getters.
     */
    private long size;
    private String type;

    public static final Parcelable.Creator<FileMessage> CREATOR = new Parcelable.Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source);
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };

    public FileMessage(byte[] data) {
        if (data == null) {
            RLog.e(TAG, "data is null");
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readMedia(json);
            size = json.optLong("size");
            type = json.optString("type");
            readCommon(json);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public FileMessage(Parcel in) {
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        setName(ParcelUtils.readFromParcel(in));
        size = ParcelUtils.readLongFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // The download address goes under remoteUrl (putMedia), and readMedia reads only that
            // key. RongCloud's FileMessage names this key fileUrl, so file JSON from the real
            // format gets no mediaUrl in this stub.
            putMedia(json);
            json.put("size", size);
            if (type != null) {
                json.put("type", type);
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
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, size);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
