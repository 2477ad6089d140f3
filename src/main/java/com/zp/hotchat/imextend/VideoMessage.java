/*
 * Defines a video chat message registered with the IM library under the tag "RC:VideoMessage".
 * Beside the fields inherited from MediaMessageContent, it holds local and remote thumbnail URIs,
 * duration, size and a last-error code. The obtain factories build it from a local file, a content
 * URI or two remote URLs. encode and the byte-array constructor convert it to and from UTF-8 JSON
 * by matching keys, while writeToParcel and the Parcel constructor pass it between Android
 * components by matching field order. getThumb and getMedia prefer a local file that still exists
 * and otherwise fall back to the remote URI.
 */
package com.zp.hotchat.imextend;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.FileInfo;
import io.rong.common.FileUtils;
import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.MediaMessageContent;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小视频消息
 */
@MessageTag(value = "RC:VideoMessage", flag = 3, messageHandler = VideoMessageHandler.class)
public class VideoMessage extends MediaMessageContent {

    private static final String TAG = "VideoMessage";
    /**
     * Local thumbnail location, written as "thumbLocal" in JSON; getThumb uses it only when it is
     * a file URI naming an existing regular file.
     */
    private Uri mThumbUri;
    private int mDuration;
    private long mSize;

    /**
     * Remote thumbnail location, returned by getThumb whenever no usable local thumbnail exists.
     */
    private Uri mThumbRemoteUri;
    /**
     * Error code carried unchanged through JSON and parcels; only setLastError, decoding and
     * unparcelling change it.
     */
    private int mLastError;

    /**
     * Takes name and size from FileInfo resolved by the content layer, so it also works for
     * content URIs that have no File behind them.
     */
    private VideoMessage(FileInfo fileInfo, Uri thumbUri, Uri mediaUrl, int duration) {
        mThumbUri = thumbUri;
        setLocalPath(mediaUrl);
        setDuration(duration);
        setName(fileInfo.getName());
        setSize(fileInfo.getSize());
    }

    /**
     * Size is the file length at construction time; later changes to the file are not reflected.
     */
    private VideoMessage(File file, Uri thumbUri, Uri mediaUrl, int duration) {
        mThumbUri = thumbUri;
        setLocalPath(mediaUrl);
        setDuration(duration);
        setName(file.getName());
        setSize(file.length());
    }

    @Deprecated
    public static VideoMessage obtain(Uri thumbUrl, Uri mediaUrl, int duration) {
        if (FileUtils.uriStartWithFile(mediaUrl)) {
            File file = new File(mediaUrl.toString().substring(7));
            if (file.exists() && file.isFile()) {
                return new VideoMessage(file, thumbUrl, mediaUrl, duration);
            }
        }
        // Reached both for a non-file URI and for a file URI whose target is missing or is not a
        // regular file, so the log text covers only the first case.
        RLog.e(TAG, "localUri is not file scheme");
        return null;
    }

    /**
     * Same checks as the deprecated variant, but leaves the local thumbnail null.
     */
    public static VideoMessage obtain(Uri mediaUrl, int duration) {
        if (FileUtils.uriStartWithFile(mediaUrl)) {
            File file = new File(mediaUrl.toString().substring(7));
            if (file.exists() && file.isFile()) {
                return new VideoMessage(file, null, mediaUrl, duration);
            }
        }
        RLog.e(TAG, "localUri is not file scheme");
        return null;
    }

    public static VideoMessage obtain(Context context, Uri thumbUrl, Uri mediaUrl, int duration) {
        if (context == null || mediaUrl == null) {
            RLog.e(TAG, "url or context is null");
            return null;
        }

        // Resolves name and size for either file or content URIs; a null result means neither
        // could be read, and the factory returns null.
        FileInfo fileInfo = FileUtils.getFileInfoByUri(context, mediaUrl);
        if (fileInfo != null) {
            return new VideoMessage(fileInfo, thumbUrl, mediaUrl, duration);
        }

        RLog.e(TAG, "localUri is not file or content scheme");
        return null;
    }

    public static VideoMessage obtain(Context context, Uri mediaUrl, int duration) {
        if (context == null || mediaUrl == null) {
            RLog.e(TAG, "url or context is null");
            return null;
        }

        FileInfo fileInfo = FileUtils.getFileInfoByUri(context, mediaUrl);
        if (fileInfo != null) {
            return new VideoMessage(fileInfo, null, mediaUrl, duration);
        }

        RLog.e(TAG, "localUri is not file or content scheme");

        return null;
    }

    /**
     * Builds a message that has only remote URLs and a duration, with no local path, name or size,
     * so size stays 0 when encoded.
     */
    public static VideoMessage obtain(String mediaUrl, String thumbUrl, int duration) {
        VideoMessage msg = new VideoMessage();
        msg.setThumbRemote(Uri.parse(thumbUrl));
        msg.setMediaUrl(Uri.parse(mediaUrl));
        msg.setDuration(duration);
        return msg;
    }

    public VideoMessage() {

    }

    /**
     * Rebuilds a message from the bytes produced by encode; each key is applied only if present,
     * so absent fields keep their defaults.
     */
    public VideoMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            // getLong, getBoolean and getInt throw on values of the wrong type; the catch then
            // skips every key after the failing one, leaving a partly filled message.
            JSONObject jsonObj = new JSONObject(jsonStr);
            //重写此构造函数实现读取自定义消息
            if (jsonObj.has("thumbLocal"))
                setThumbUri(Uri.parse(jsonObj.optString("thumbLocal")));
            if (jsonObj.has("name"))
                setName(jsonObj.optString("name"));
            if (jsonObj.has("size"))
                setSize(jsonObj.getLong("size"));
            if (jsonObj.has("localPath"))
                setLocalPath(Uri.parse(jsonObj.optString("localPath")));
            if (jsonObj.has("sightUrl"))
                setMediaUrl(Uri.parse(jsonObj.optString("sightUrl")));
            if (jsonObj.has("duration"))
                setDuration(jsonObj.optInt("duration"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }
            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }
            if (jsonObj.has("thumbRemote")) {
                setThumbRemote(Uri.parse(jsonObj.optString("thumbRemote")));
            }
            if (jsonObj.has("lastError")) {
                // Assigned directly because there is no setter pair with a getter for this field.
                mLastError = jsonObj.getInt("lastError");
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }


    /**
     * Produces UTF-8 JSON with the keys the byte-array constructor reads; size, duration,
     * isBurnAfterRead, burnDuration and lastError are always written, and the others only when
     * set.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            //重写此方法实现自定义消息编码
            if (getThumbUri() != null) {
                jsonObj.put("thumbLocal", getThumbUri().toString());
            }
            if (!TextUtils.isEmpty(getName())) {
                jsonObj.put("name", getName());
            }
            // Written even when zero, as for messages built from remote URLs.
            jsonObj.put("size", mSize);

            if (getLocalPath() != null) {
                jsonObj.put("localPath", getLocalPath().toString());
            }

            if (getMediaUrl() != null) {
                jsonObj.put("sightUrl", getMediaUrl().toString());
            }

            jsonObj.put("duration", getDuration());

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());
            if (getThumbRemote() != null) {
                jsonObj.put("thumbRemote", getThumbRemote().toString());
            }
            jsonObj.put("lastError", mLastError);

        } catch (JSONException e) {
            // A failure here is only logged; the object keeps the keys put so far and is still
            // encoded below.
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "encode", e);
        }

        // Returned only if UTF-8 encoding is unavailable.
        return null;
    }

    public Uri getThumbUri() {
        return mThumbUri;
    }

    public void setThumbUri(Uri mThumbUri) {
        this.mThumbUri = mThumbUri;
    }

    public Uri getThumb() {
        File file;
        String localPath = "";

        if (FileUtils.uriStartWithFile(mThumbUri)) {
            file = new File(mThumbUri.toString().substring(7));
            if (file.exists() && file.isFile()) {
                localPath = mThumbUri.toString();
            }
        }
        if (localPath.length() == 0) {
            return mThumbRemoteUri;
        } else {
            return Uri.parse(localPath);
        }
    }

    public Uri getThumbRemote() {
        return mThumbRemoteUri;
    }

    public void setThumbRemote(Uri mThumbRemoteUri) {
        this.mThumbRemoteUri = mThumbRemoteUri;
    }

    /**
     * Same rule as getThumb, applied to the local path and media URL: an existing local file wins,
     * otherwise the remote URL is returned.
     */
    public Uri getMedia() {
        File file;
        String localPath = "";

        if (FileUtils.uriStartWithFile(getLocalPath())) {
            file = new File(getLocalPath().toString().substring(7));
            if (file.exists() && file.isFile()) {
                localPath = getLocalPath().toString();
            }
        }
        if (localPath.length() == 0) {
            return getMediaUrl();
        } else {
            return Uri.parse(localPath);
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    /**
     * Lets Android recreate messages from parcels through the Parcel constructor.
     */
    public static final Parcelable.Creator<VideoMessage> CREATOR = new Parcelable.Creator<VideoMessage>() {

        @Override
        public VideoMessage createFromParcel(Parcel source) {
            return new VideoMessage(source);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later read.
     */
    public VideoMessage(Parcel in) {
        mThumbUri = ParcelUtils.readFromParcel(in, Uri.class);

        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setMediaUrl(ParcelUtils.readFromParcel(in, Uri.class));

        setDuration(ParcelUtils.readIntFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));

        setSize(ParcelUtils.readLongFromParcel(in));

        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // The destruct flag travels as an int, with 1 meaning true and any other value false.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
        mThumbRemoteUri = ParcelUtils.readFromParcel(in, Uri.class);
        mLastError = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match the Parcel constructor; the boolean destruct flag is written as 1 or
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, mThumbUri);

        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());

        ParcelUtils.writeToParcel(dest, getDuration());
        ParcelUtils.writeToParcel(dest, getName());

        ParcelUtils.writeToParcel(dest, getSize());

        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
        ParcelUtils.writeToParcel(dest, mThumbRemoteUri);
        ParcelUtils.writeToParcel(dest, mLastError);
    }

    /**
     * Has no matching getter; the value is visible only through encode and writeToParcel.
     */
    public void setLastError(int error) {
        mLastError = error;
    }
}
