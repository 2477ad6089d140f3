// Replacement for RongCloud IM (io.rong.imlib.model.MessageContent), written from the app's calls:
// base of every message content. A subclass carries @MessageTag, writes itself with encode() (JSON
// bytes), is rebuilt by its (byte[]) constructor, and is Parcelable (describeContents and
// writeToParcel are the subclass's). This base keeps what the contents share: the sender's
// UserInfo (JSON key "user"), an extra string, and the burn-after-read flag and time.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.RLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private static final String TAG = "MessageContent";
    private UserInfo userInfo;
    private String extra;
    private boolean destruct;
    private long destructTime;

    protected MessageContent() {
    }

    /** The content as bytes for the wire; the (byte[]) constructor of the class reads them back. */
    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    /** The UserInfo as {"id","name","portrait","extra"}, or null when none is set. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            if (!TextUtils.isEmpty(userInfo.getName())) {
                json.put("name", userInfo.getName());
            }
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
            if (!TextUtils.isEmpty(userInfo.getExtra())) {
                json.put("extra", userInfo.getExtra());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "getJSONUserInfo", e);
        }
        return json;
    }

    /** Reads what getJSONUserInfo writes; an object without "id" gives null. */
    public UserInfo parseJsonToUserInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String portrait = json.optString("portrait");
        UserInfo info = new UserInfo(id, json.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
        String extra = json.optString("extra");
        if (!TextUtils.isEmpty(extra)) {
            info.setExtra(extra);
        }
        return info;
    }

    /** Shared by the built-in contents: writes "user", "extra", "isBurnAfterRead", "burnDuration". */
    protected void putCommon(JSONObject json) throws JSONException {
        JSONObject user = getJSONUserInfo();
        if (user != null) {
            json.put("user", user);
        }
        if (!TextUtils.isEmpty(extra)) {
            json.put("extra", extra);
        }
        if (destruct) {
            json.put("isBurnAfterRead", true);
            json.put("burnDuration", destructTime);
        }
    }

    /** Reads what putCommon writes. */
    protected void readCommon(JSONObject json) {
        if (json.has("user")) {
            setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        }
        if (json.has("extra")) {
            setExtra(json.optString("extra"));
        }
        setDestruct(json.optBoolean("isBurnAfterRead", false));
        setDestructTime(json.optLong("burnDuration", 0L));
    }
}
