/*
 * Collects unrelated helpers: default toggle colours cached through a ComposeContext, intrinsic
 * sizing of weighted row or column children, hex digit parsing, and intents for app settings, web
 * pages and video calls. Web navigation runs openUrl, then resolveActivity, then
 * openWebPageWithDefaults, then openWebPage. A video call goes from startVideoCall, which first
 * needs AgoraEngineManager to accept the session, to startVideoCallActivity. The static overloads
 * at the end forward to the shared INSTANCE, so callers can use either the instance or the class.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.activity.WebActivity;

import java.util.List;

import app.image2.AgoraEngineManager;

import colors.ColorMath;

import compose.ComposeContext;
import compose.LocalKey;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import graphics.ColorValue;

import layout.LayoutChild;
import layout.MeasureRule;
import layout.MeasuredSize;

import app.popup.NumberUtils;

import rowcolumn.CrossAlignment;
import rowcolumn.RowColumnRule;
import rowcolumn.WeightData;

import shared.SharedData;

import theme.ContentColorLocals;
import theme.DefaultToggleColors;
import theme.Palette;
import theme.PaletteLocals;
import theme.ToggleColors;

public class ChatHelper {
    public static SharedData sharedData;
    /** The one OkHttp client of the API services (built by ApiBase on first use). */
    public static okhttp3.OkHttpClient httpClient;
    public static final ChatHelper INSTANCE = new ChatHelper();
    public static char[] emptyChars = {};
    /**
     * Lowercase digits indexed by nibble value, so index 10 gives 'a' and index 15 gives 'f'.
     */
    public static final int[] EMPTY_INTS = {};
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f'};

    public ChatHelper() {
    }

    /**
     * A child with no WeightData counts as weight 0, so the measuring code treats it as fixed-size
     * rather than weighted.
     */
    public static final float toFloatWeight(WeightData weightData) {
        return weightData == null ? 0.0f : weightData.weight;
    }

    /**
     * 按 defaultsMask 补全未传入的颜色，并通过 ComposeContext 缓存生成的颜色组合。
     */
    public static final ToggleColors defaultColors(long accentColor, long borderColor, long markColor,
            long disabledColor, long disabledAccentColor, ComposeContext composer, int defaultsMask) {
        composer.beginGroup(-533071488);
        if ((defaultsMask & 1) != 0) {
            accentColor = composer.consume(PaletteLocals.LOCAL).accentColor();
        }
        if ((defaultsMask & 2) != 0) {
            borderColor = ColorValue.copy(composer.consume(PaletteLocals.LOCAL).foregroundColor(), 0.6f, 0.0f, 0.0f,
                    0.0f, 14);
        }
        if ((defaultsMask & 4) != 0) {
            markColor = composer.consume(PaletteLocals.LOCAL).surfaceColor();
        }
        if ((defaultsMask & 8) != 0) {
            LocalKey<Palette> paletteLocal = PaletteLocals.LOCAL;
            long foreground = composer.consume(paletteLocal).foregroundColor();
            composer.beginGroup(-651892877);
            composer.beginGroup(-1499253717);
            long contentColor = composer.consume(ContentColorLocals.LOCAL).value;
            composer.consume(paletteLocal).isLight();
            ColorMath.luminance(contentColor);
            composer.endGroup();
            composer.endGroup();
            disabledColor = ColorValue.copy(foreground, 0.38f, 0.0f, 0.0f, 0.0f, 14);
        }
        if ((defaultsMask & 0x10) != 0) {
            composer.beginGroup(-651892877);
            composer.beginGroup(-1499253717);
            long contentColor = composer.consume(ContentColorLocals.LOCAL).value;
            composer.consume(PaletteLocals.LOCAL).isLight();
            ColorMath.luminance(contentColor);
            composer.endGroup();
            composer.endGroup();
            disabledAccentColor = ColorValue.copy(accentColor, 0.38f, 0.0f, 0.0f, 0.0f, 14);
        }
        Object[] keys = new Object[5];
        ColorValue accentValue = new ColorValue(accentColor);
        int index = 0;
        keys[0] = accentValue;
        keys[1] = new ColorValue(borderColor);
        keys[2] = new ColorValue(markColor);
        keys[3] = new ColorValue(disabledColor);
        keys[4] = new ColorValue(disabledAccentColor);
        composer.beginGroup(-3685570);
        boolean changed = false;
        // The changed calls are combined with |=, so all five are made even after one reports a
        // change, keeping the composer's slot order the same on every call.
        while (index < 5) {
            Object key = keys[index];
            index++;
            changed |= composer.changed(key);
        }
        Object cached = composer.rememberedValue();
        // 任一颜色变化或尚无缓存时重新生成
        if (changed || cached == ComposeContext.Companion.EMPTY) {
            // The 0.0f copies of mark, accent and disabled fill the alternate slots of
            // DefaultToggleColors; the rebuilt object replaces the remembered one for later calls.
            long clearMark = ColorValue.copy(markColor, 0.0f, 0.0f, 0.0f, 0.0f, 14);
            long clearAccent = ColorValue.copy(accentColor, 0.0f, 0.0f, 0.0f, 0.0f, 14);
            long clearDisabled = ColorValue.copy(disabledColor, 0.0f, 0.0f, 0.0f, 0.0f, 14);
            DefaultToggleColors colors = new DefaultToggleColors(markColor, clearMark, accentColor, clearAccent,
                    disabledColor, clearDisabled, disabledAccentColor, accentColor, borderColor, disabledColor,
                    disabledAccentColor, null);
            composer.updateRememberedValue(colors);
            cached = colors;
        }
        composer.endGroup();
        DefaultToggleColors result = (DefaultToggleColors) cached;
        composer.endGroup();
        return result;
    }

    public static final int orientedSize(MeasuredSize measuredSize, int orientation) {
        // An orientation of 1 selects width and any other value selects height.
        return orientation == 1 ? measuredSize.width : measuredSize.height;
    }

    /**
     * 按权重计算子项的固有尺寸：方向一致时累加主轴尺寸，否则取交叉轴最大尺寸。
     */
    public static final int measureWeightedChildren(List list, Function2 sizeOf, Function2 mainSizeOf, int available,
            int spacing, int orientation, int intrinsicOrientation) {
        int result;
        if (orientation == intrinsicOrientation) {
            int size = list.size();
            int maxWeightedSize = 0;
            float totalWeight = 0.0f;
            int fixedSize = 0;
            for (int index = 0; index < size; index++) {
                LayoutChild child = (LayoutChild) list.get(index);
                float floatWeight = toFloatWeight(getWeightData(child));
                int intValue = ((Number) sizeOf.invoke(child, available)).intValue();
                if (floatWeight == 0.0f) {
                    fixedSize += intValue;
                } else if (floatWeight > 0.0f) {
                    totalWeight += floatWeight;
                    // Dividing by the weight finds the size one weight unit needs, so the largest
                    // per-unit size keeps every weighted child at least its intrinsic size.
                    maxWeightedSize = Math.max(maxWeightedSize, NumberUtils.roundToInt(intValue / floatWeight));
                }
            }
            int weightedSize = NumberUtils.roundToInt(maxWeightedSize * totalWeight) + fixedSize;
            result = (list.size() - 1) * spacing + weightedSize;
        } else {
            // Spacing is capped at available so the space left for fixed children is never
            // negative.
            int fixedSpace = Math.min((list.size() - 1) * spacing, available);
            int size = list.size();
            float totalWeight = 0.0f;
            result = 0;
            for (int index = 0; index < size; index++) {
                LayoutChild child = (LayoutChild) list.get(index);
                float floatWeight = toFloatWeight(getWeightData(child));
                if (floatWeight == 0.0f) {
                    // Each fixed child gets at most what earlier fixed children and spacing left
                    // over, and fixedSpace grows by its share.
                    int mainSize = Math.min(((Number) mainSizeOf.invoke(child, Integer.valueOf(Integer.MAX_VALUE)))
                            .intValue(), available - fixedSpace);
                    fixedSpace += mainSize;
                    result = Math.max(result, ((Number) sizeOf.invoke(child, Integer.valueOf(mainSize))).intValue());
                } else if (floatWeight > 0.0f) {
                    totalWeight += floatWeight;
                }
            }
            int weightUnitSpace;
            if (totalWeight == 0.0f) {
                weightUnitSpace = 0;
            } else if (available == Integer.MAX_VALUE) {
                weightUnitSpace = Integer.MAX_VALUE;
            } else {
                // E.g. available 100, fixedSpace 40 and totalWeight 3: round(60/3) = 20 per unit,
                // so a weight-2 child is measured with 40.
                weightUnitSpace = NumberUtils.roundToInt(Math.max(available - fixedSpace, 0) / totalWeight);
            }
            int size2 = list.size();
            for (int index = 0; index < size2; index++) {
                LayoutChild child = (LayoutChild) list.get(index);
                float floatWeight = toFloatWeight(getWeightData(child));
                if (floatWeight > 0.0f) {
                    result = Math.max(result,
                            ((Number) sizeOf.invoke(child,
                            Integer.valueOf(weightUnitSpace != Integer.MAX_VALUE
                            ? NumberUtils.roundToInt(weightUnitSpace * floatWeight)
                            : Integer.MAX_VALUE))).intValue());
                }
            }
        }
        return result;
    }

    /**
     * Accepts 0-9, a-f and A-F, e.g. 'c' gives 99 - 97 + 10 = 12 and 'C' gives 67 - 65 + 10 = 12;
     * any other character throws IllegalArgumentException.
     */
    public static final int hexToInt(char c) {
        char bound = 48;
        if (('0' <= c ? 1 : 0) != 0 &&
                (c <= '9')) {
            return c - bound;
        } else {
            int value = c;
            int lower = 97;
            if ((lower <= value) &&
                    (value <= 102)) {
                return (c - lower) + 10;
            }
            value = 65;
            bound = 70;
            if ((value <= c) &&
                    (c <= bound)) {
                return (c - value) + 10;
            }
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
    }

    public Intent createAppSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the settings screen start as its
        // own task.
        intent.addFlags(268435456);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A null activity gives an empty package part in the package: URI.
        Uri uri = Uri.fromParts("package", activity == null ? "" : activity.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    public void startVideoCall(
            Activity activity,
            long uid,
            String imUid,
            int type,
            String imageUrl,
            String videoUrl,
            long callId,
            String source) {
        // When the engine refuses the session for this uid, a long toast with the R.string.oy text
        // is shown and no call screen opens.
        if (!AgoraEngineManager.Companion.getInstance().beginSession(uid)) {
            ChatApplication.Companion companion = ChatApplication.companion;
            String format = androidx.appcompat.widget.StringResourceHelper.getString(companion, R.string.oy,
                    "context ?: ChatApplicati\u2026esources.getString(resId)");
            if (!(format.length() == 0)) {
                try {
                    // The single Toast in ToastHelper is created once and then only retexted, so
                    // repeated failures update one toast instead of stacking new ones.
                    Toast toast = ToastHelper.toast;
                    if (toast == null) {
                        Toast created = Toast.makeText(companion.getInstance2(), format, 1);
                        ToastHelper.toast = created;
                    } else {
                        toast.setText(format);
                    }
                    Toast current = ToastHelper.toast;
                    if (current != null) {
                        current.show();
                    }
                } catch (Exception e) {
                    // If showing the toast throws, the message is handed to this fallback with the
                    // application companion.
                    androidx.fragment.app.llIllll1l_2.lllIlllll1(format, 21, ChatApplication.companion);
                }
            }
            return;
        }
        // Outgoing calls start with coin 0 and empty channel and token.
        startVideoCallActivity(activity, uid, imUid, type, imageUrl, videoUrl, callId, 0.0d, "", "", source);
    }

    /**
     * 统一兜底 Activity：为空时使用当前 Activity
     */
    public Activity resolveActivity(Activity activity) {
        // The result can still be null when ChatApplication has no current activity, so callers
        // must check it.
        return activity == null ? ChatApplication.companion.getInstance2().currentActivity : activity;
    }

    /**
     * openWebPage 的默认参数版本：mask 含 0x40 时不走 H5 支付
     */
    public static void openWebPageWithDefaults(ChatHelper chatHelper, Activity activity, String url, String title,
            boolean fullscreen, boolean showTitle, boolean showExit, boolean forH5Pay, int mask) {
        // Bit 0x40 of mask forces forH5Pay to false; without it the passed value is kept.
        chatHelper.openWebPage(activity, url, title, fullscreen, showTitle, showExit,
                (mask & 0x40) != 0 ? false : forH5Pay);
    }

    public static final MeasureRule createMeasureRule(int orientation, Function5 arrangement, float spacing,
            int crossAxisSize, CrossAlignment crossAxisAlignment) {
        // The arguments are reordered for RowColumnRule's constructor, so arrangement moves after
        // crossAxisSize.
        return new RowColumnRule(orientation, spacing, crossAxisSize, arrangement, crossAxisAlignment);
    }

    public static final WeightData getWeightData(LayoutChild child) {
        // Any parentData that is not WeightData, null included, yields null, which toFloatWeight
        // turns into weight 0.
        Object parentData = child.parentData();
        return parentData instanceof WeightData ? (WeightData) parentData : null;
    }

    public void openWebPage(
            Activity activity,
            String url,
            String title,
            boolean fullscreen,
            boolean showTitle,
            boolean showExit,
            boolean forH5Pay) {
        // Without an activity to start from, nothing is launched.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The flags travel as the strings "true" or "false", not as boolean extras, so WebActivity
        // has to read them as strings.
        intent.putExtra("web_fullscreen", fullscreen ? "true" : "false");
        intent.putExtra("web_showTitle", showTitle ? "true" : "false");
        intent.putExtra("web_show_exit", showExit ? "true" : "false");
        intent.putExtra("for_h5_pay", forH5Pay ? "true" : "false");
        activity.startActivity(intent);
    }

    /**
     * 打开网页：优先使用传入 activity，其次 currentActivity。
     */
    public void openUrl(Activity activity, String url) {
        // Mask 64 is 0x40, so pages opened here are never treated as H5 payment pages, and
        // showTitle is the only flag set.
        openWebPageWithDefaults(this, resolveActivity(activity), url, "", false, true, false, false, 64);
    }

    public void startVideoCallActivity(Activity activity, long uid, String imUid, int type, String imageUrl,
            String videoUrl, long callId, double coin, String channel, String token, String source) {
        Activity resolveActivity = resolveActivity(activity);
        if (resolveActivity != null) {
            Intent intent = new Intent(resolveActivity, VideoCallActivity.class);
            // uid, type and coin are sent as strings, so VideoCallActivity must parse them back.
            intent.putExtra("uid", String.valueOf(uid));
            intent.putExtra("im_uid", imUid);
            intent.putExtra("type", String.valueOf(type));
            intent.putExtra("image-url", imageUrl);
            intent.putExtra("video-url", videoUrl);
            intent.putExtra("channel", channel);
            intent.putExtra("token", token);
            intent.putExtra("coin", String.valueOf(coin));
            // A callId of 0 means no call id, and the call_id extra is then left out entirely.
            if (callId != 0) {
                intent.putExtra("call_id", String.valueOf(callId));
            }
            intent.putExtra("source", source);
            resolveActivity.startActivity(intent);
            // The transition override is applied right after startActivity so it affects this
            // launch.
            resolveActivity.overridePendingTransition(R.anim.ak, R.anim.m);
        }
    }

    // Names the callers use: the Kotlin callers call openUrl and startVideoCallActivity on the
    // class, so these static forms take a wider or boxed parameter than the methods above (Java
    // keeps both); VersionActivity uses the Kotlin companion and default-argument names.
    public static final ChatHelper Companion = INSTANCE;

    public static void openWebPageWithDefaults$default(ChatHelper chatHelper, Activity activity, String url,
            String title, boolean fullscreen, boolean showTitle, boolean showExit, boolean forH5Pay, int mask) {
        openWebPageWithDefaults(chatHelper, activity, url, title, fullscreen, showTitle, showExit, forH5Pay, mask);
    }

    /**
     * A Context that is not an Activity is passed on as null, so the page then opens from
     * ChatApplication's current activity.
     */
    public static void openUrl(android.content.Context context, String url) {
        INSTANCE.openUrl(context instanceof Activity ? (Activity) context : null, url);
    }

    /**
     * uid, type, callId and coin are unboxed, so passing null for any of them throws
     * NullPointerException before any intent is built.
     */
    public static void startVideoCallActivity(Activity activity, Long uid, String imUid, Integer type,
            String imageUrl, String videoUrl, Long callId, Double coin, String channel, String token, String source) {
        INSTANCE.startVideoCallActivity(activity, uid.longValue(), imUid, type.intValue(), imageUrl, videoUrl,
                callId.longValue(), coin.doubleValue(), channel, token, source);
    }
}
