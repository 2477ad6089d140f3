// Replacement for RongCloud IM (io.rong.message.ImageMessage), written from the app's calls: an
// image. The local image is the content's localPath (getLocalUri), the remote one its mediaUrl
// (getRemoteUri, set when RongIMClient uploads the file to the relay server), and thumUri a
// thumbnail file. JSON {"localUri", "imageUri", "thumUri", "name", "extra", "user", ...}.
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

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private static final String TAG = "ImageMessage";
    private Uri thumUri;

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    protected ImageMessage() {
    }

    public static ImageMessage obtain() {
        return new ImageMessage();
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.setLocalPath(localUri);
        if (localUri != null) {
            message.setName(localUri.getLastPathSegment());
        }
        return message;
    }

    public ImageMessage(byte[] data) {
        if (data == null) {
            RLog.e(TAG, "data is null");
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String local = json.optString("localUri");
            if (local.length() > 0) {
                setLocalPath(Uri.parse(local));
            }
            String remote = json.optString("imageUri");
            if (remote.length() > 0) {
                setMediaUrl(Uri.parse(remote));
            }
            String thumb = json.optString("thumUri");
            if (thumb.length() > 0) {
                thumUri = Uri.parse(thumb);
            }
            if (json.has("name")) {
                setName(json.optString("name"));
            }
            readCommon(json);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public ImageMessage(Parcel in) {
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));
        thumUri = ParcelUtils.readFromParcel(in, Uri.class);
        setName(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public void setLocalUri(Uri localUri) {
        setLocalPath(localUri);
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (getLocalPath() != null) {
                json.put("localUri", getLocalPath().toString());
            }
            if (getMediaUrl() != null) {
                json.put("imageUri", getMediaUrl().toString());
            }
            // RongCloud's ImageMessage sends the thumbnail itself as Base64 image data under
            // content. This stub sends only the thumbnail's URI string under thumUri, so the
            // receiver gets a path and no image data.
            if (thumUri != null) {
                json.put("thumUri", thumUri.toString());
            }
            if (getName() != null) {
                json.put("name", getName());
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
        ParcelUtils.writeToParcel(dest, thumUri);
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }
}
