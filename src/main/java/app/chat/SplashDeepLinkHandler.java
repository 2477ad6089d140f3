/*
 * Handles the deep-link result on the splash screen. On success it logs the link payload, and if
 * the payload has a non-empty "~channel" it stores it under "channel_key" in preferences and
 * overwrites a cache file in the app's external files directory. It then reads the stored channel
 * back, defaulting to "mdef", and reports the first element of its split as the deep-link channel.
 * On error it logs the error message and reports the stored channel the same way. A payload
 * without "~channel" returns early and reports nothing. Any throwable is rethrown unchanged.
 */
package app.chat;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.SplashActivity;

import app.util.ChannelManager;
import app.country.PrefsStore;
import app.deeplink.DeepLinkError;
import im.ImSessionStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class SplashDeepLinkHandler implements ImSessionStore.DeepLinkHandler {

    public final SplashActivity activity;

    @Override
    public final void onDeepLink(JSONObject jSONObject, DeepLinkError deepLinkError) {
        try {
            SplashActivity splashActivity = this.activity;
            int flag = SplashActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(splashActivity, "");
            String channel = "";
            String savedChannel;
            if (deepLinkError == null) {
                String msg = Intrinsics.stringPlus("deep link : ", jSONObject);
                Intrinsics.checkNotNullParameter(msg, "msg");
                int end;
                // Passes the message on in chunks of at most 1024 characters
                for (int start = 0; start < msg.length(); start = end) {
                    int chunkLength = msg.length() - start > 1024 ? 1024 : msg.length() - start;
                    String tag = Intrinsics.stringPlus("", "splash");
                    end = chunkLength + start;
                    androidx.fragment.app.MiscHelpers.logSubstring(msg, start, end,
                            "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
                }
                // This early return skips the report at the end, so the channel is reported only
                // when the key is present or on error.
                if (!jSONObject.has("~channel")) {
                    return;
                }
                String linkChannel = jSONObject.getString("~channel");
                if (linkChannel == null) {
                    linkChannel = "";
                }
                // An empty channel is neither stored nor written, but the stored value is still
                // read and reported below.
                if (linkChannel.length() > 0) {
                    PrefsStore.INSTANCE.putString("channel_key", linkChannel);
                    File externalFilesDir = ChatApplication.Companion.getInstance2().getExternalFilesDir(null);
                    String absolutePath;
                    // With no external files directory the path is empty, so the file name becomes
                    // the separator followed by ".ch_ty_cache.txt".
                    if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
                        absolutePath = "";
                    }
                    String separator = File.separator;
                    Intrinsics.checkNotNullExpressionValue(separator, "separator");
                    // Adds a separator only when the directory path lacks one, so the path never
                    // ends up with two in a row.
                    String fileName = Intrinsics.stringPlus(!StringsKt.endsWith(absolutePath, separator, false)
                            ? Intrinsics.stringPlus(absolutePath, separator) : absolutePath, ".ch_ty_cache.txt");
                    Intrinsics.checkNotNullParameter(fileName, "fileName");
                    File file = new File(fileName);
                    try {
                        File parentFile = file.getParentFile();
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // Passing false opens the file for overwrite, so it holds only the latest
                        // channel. try-with-resources closes the writer even if write throws.
                        try (FileWriter writer = new FileWriter(fileName, false)) {
                            writer.write(linkChannel);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // getOrNull returns null only for an empty split result, in which case channel
                // stays the empty string.
                savedChannel = (String) CollectionsKt.getOrNull(StringsKt.split(
                        PrefsStore.INSTANCE.getString("channel_key", "mdef"), new char[]{}, false, 0), 0);
                if (savedChannel != null) {
                    channel = savedChannel;
                }
            } else {
                // The error's message is cast to String and checked as non-null; a null message
                // throws, and the catch below rethrows it.
                String errorMessage = (String) deepLinkError.message;
                Intrinsics.checkNotNullExpressionValue(errorMessage, "error.message");
                int end;
                for (int start = 0; start < errorMessage.length(); start = end) {
                    int chunkLength = errorMessage.length() - start > 1024 ? 1024 : errorMessage.length() - start;
                    String tag = Intrinsics.stringPlus("", "splash");
                    end = chunkLength + start;
                    androidx.fragment.app.MiscHelpers.logSubstring(errorMessage, start, end,
                            "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
                }
                savedChannel = (String) CollectionsKt.getOrNull(StringsKt.split(
                        PrefsStore.INSTANCE.getString("channel_key", "mdef"), new char[]{}, false, 0), 0);
                if (savedChannel != null) {
                    channel = savedChannel;
                }
            }
            ChannelManager.Reporter.setDeepLinkChannel(channel);
        } catch (Throwable t) {
            // Wrapping the call in throw tells the compiler this path ends; rethrow itself never
            // returns.
            throw rethrow(t);
        }
    }

    public SplashDeepLinkHandler(SplashActivity activity) {
        this.activity = activity;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // without wrapping.
        throw (T) thrown;
    }
}
