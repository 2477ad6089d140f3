// Replacement for RongCloud IM (io.rong.message.MediaMessageContent), written from the app's
// calls: a content with a file. localPath is the file on this device, mediaUrl where a receiver
// fetches it (RongIMClient fills it when it uploads the file to the relay server), name the file
// name.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private String name;

    protected MediaMessageContent() {
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Writes "localPath", "remoteUrl" and "name" when set. */
    protected void putMedia(JSONObject json) throws JSONException {
        if (localPath != null) {
            json.put("localPath", localPath.toString());
        }
        if (mediaUrl != null) {
            json.put("remoteUrl", mediaUrl.toString());
        }
        if (name != null) {
            json.put("name", name);
        }
    }

    /** Reads what putMedia writes. */
    protected void readMedia(JSONObject json) {
        String local = json.optString("localPath");
        if (local.length() > 0) {
            localPath = Uri.parse(local);
        }
        String remote = json.optString("remoteUrl");
        if (remote.length() > 0) {
            mediaUrl = Uri.parse(remote);
        }
        if (json.has("name")) {
            name = json.optString("name");
        }
    }
}
