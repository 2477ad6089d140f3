/*
 * Static helpers and a send-result callback. Each static method returns null, logging the failure,
 * when CrashShield disables the class or anything throws. toByteFeatures turns text into a
 * fixed-length array of unsigned UTF-8 byte values after collapsing whitespace. getModelDir
 * returns a folder under the app's files directory and creates it on first use. The shared
 * INSTANCE serves as the send callback, and only a successful, non-null message produces a
 * MessageEvent of type 104 on the default EventBus.
 */
package app.model;

import android.text.TextUtils;

import com.facebook.FacebookSdk;

import org.greenrobot.eventbus.EventBus;
import callback.SendCallback;
import crashshield.CrashShield;
import app.chat.event.MessageEvent;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.nio.charset.Charset;

public class ModelMessageHelper implements IRongCallback.ISendMessageCallback, SendCallback {

    public static int modeFlags = 3;
    public static final ModelMessageHelper INSTANCE = new ModelMessageHelper();

    /**
     * Convert a message text to byte features
     * @param text Input
     * @param numBytes The number of features
     * @return Byte features
     *
     * Notes that all white-space characters are unified
     */
    public static int[] toByteFeatures(String text, int numBytes)  {
        // A disabled class short-circuits before any work, so callers must handle a null result.
        if (CrashShield.isDisabled(ModelMessageHelper.class)) {
            return null;
        }
        try {
            int[] features = new int[numBytes];

            String unifiedText = null;
            if (!(CrashShield.isDisabled(ModelMessageHelper.class))) {
                try {
                    // Trimming, splitting on whitespace runs and joining with single spaces turns
                    // "  a\t b " into "a b". If this throws, for example on null text, unifiedText
                    // stays null, the getBytes call below fails into the outer catch, and the
                    // method returns null.
                    String[] tokens = text.trim().split("\\s+");
                    unifiedText = TextUtils.join(" ", tokens);
                } catch (Throwable ex) {
                    CrashShield.logException(ex, ModelMessageHelper.class);
                }
            }

            byte[] bytes = unifiedText.getBytes(Charset.forName("UTF-8"));
            // Copies the first numBytes bytes and pads the rest with zeros, so "a b" with numBytes
            // 5 gives [97, 32, 98, 0, 0]; longer input is truncated.
            for (int i = 0; i < numBytes; i++) {
                if (i < bytes.length) {
                    // Masking with 0xFF keeps bytes unsigned, so 'é' becomes 195, 169 instead of
                    // negative values.
                    features[i] = bytes[i] & 0xFF;
                } else {
                    features[i] = 0;
                }
            }
            return features;
        } catch (Throwable ex) {
            CrashShield.logException(ex, ModelMessageHelper.class);
            return null;
        }
    }

    /**
     * Get the model directory. Create the directory if not exist.
     * @return Directory File
     */
    public static File getModelDir() {
        if (CrashShield.isDisabled(ModelMessageHelper.class)) {
            return null;
        }
        try {
            File dir = new File(FacebookSdk.getApplicationContext().getFilesDir(), "facebook_ml/");
            // Returns null when the folder is missing and mkdirs cannot create it.
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return null;
                }
            }
            return dir;
        } catch (Throwable ex) {
            CrashShield.logException(ex, ModelMessageHelper.class);
            return null;
        }
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        // A null message is ignored instead of posted.
        if (message != null) {
            MessageEvent event = new MessageEvent(104, message);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
    }
}
