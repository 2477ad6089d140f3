/*
 * Resolves and persists the app's channel and version values through PrefsStore, a hidden cache
 * file in the current activity's external files directory, and fixed defaults. getChannel prefers
 * the stored channel_key, then the cache file, then getDefaultChannel, writing back what it finds
 * so later calls are answered from preferences. openInBrowser probes a fixed list of browser
 * packages with isPackageInstalled and launches the first one found through an explicit VIEW
 * intent on the current activity. As a component registrar, create builds one shared
 * AnalyticsHolder from container dependencies, and small helpers feed ints and byte arrays into a
 * Hasher.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzbr;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.zp.hotchat.ChatApplication;

import hashing.Hasher;
import util.AppLogger;
import app.country.PrefsStore;
import text.StringExt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public class ChannelManager implements registry.ComponentRegistrar {
   public static final component.Component[] EMPTY_COMPONENTS = new component.Component[0];
   /**
    * Single shared registrar; the class holds no instance state, so create only touches the static
    * AnalyticsHolder.
    */
   public final static registry.ComponentRegistrar REGISTRAR = new ChannelManager();

   /**
    * Overwrites the cache file with channel, creating missing parent directories and the file
    * first. When the external files directory is unavailable the path starts empty, gains a
    * separator and becomes /.ch_ty_cache.txt. An IOException is printed and swallowed, so callers
    * cannot tell whether the write succeeded.
    */
   public static final void writeChannelCache(String channel) {
      File filesDir = ChatApplication.companion.getCurrentActivity().getExternalFilesDir((String)null);
      String path = filesDir != null ? filesDir.getAbsolutePath() : null;
      if (path == null) {
         path = "";
      }

      String separator = File.separator;
      Intrinsics.checkNotNullExpressionValue(separator, "separator");
      if (!StringExt.endsWith(path, separator, false)) {
         path = Intrinsics.stringPlus(path, separator);
      }

      path = Intrinsics.stringPlus(path, ".ch_ty_cache.txt");
      Intrinsics.checkNotNullParameter(path, "fileName");
      File file = new File(path);

      try {
         File parentFile = file.getParentFile();
         if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
         }

         if (!file.exists()) {
            file.createNewFile();
         }

         // Opening with append set to false truncates, so the file holds only the latest channel;
         // try-with-resources closes the writer even if write throws.
         try (FileWriter writer = new FileWriter(path, false)) {
            writer.write(channel);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static final void openInBrowser(String url, String channel) {
      if ((channel.length() == 0 ? 1 : 0) != 0 && (url.length() == 0 ? 1 : 0) == 0) {
         try {
            if (isPackageInstalled("com.uc.browser")) {
               openInUcBrowser(url);
            } else if (isPackageInstalled("com.tencent.mtt")) {
               openInQqBrowser(url);
            } else if (isPackageInstalled("com.opera.mini.android")) {
               openInOperaBrowser(url);
            } else if (isPackageInstalled("com.android.chrome")) {
               openInChrome(url);
            } else if (isPackageInstalled("com.google.android.browser")) {
               openInGoogleBrowser(url);
            } else if (isPackageInstalled("com.android.browser")) {
               openInAndroidBrowser(url);
            } else {
               openInDefaultBrowser(url);
            }
         } catch (Exception e) {
            e.printStackTrace();
            openInDefaultBrowser(url);
         }
      }

   }

   /**
    * A stored ver_code of 0, or the default argument 0 when none is stored, yields 84.
    */
   public static final int getVersionCode() {
      int versionCode = PrefsStore.instance.getPreferences().getInt("ver_code", 0);
      return versionCode == 0 ? 84 : versionCode;
   }

   /**
    * Lookup order when useDefault is false: non-empty preference, then cache file contents, then
    * getDefaultChannel, then the literal mdef. A value read from the cache is copied into
    * preferences, and a default is written to both preferences and the cache file, so the next
    * call returns at the first step.
    */
   public static final String getChannel(Context context, boolean useDefault) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (useDefault) {
         return getDefaultChannel();
      } else {
         String stored = PrefsStore.instance.getString2("channel_key", "");
         if (stored.length() > 0) {
            return stored;
         } else {
            // Fall back to the channel cached in the external files directory
            String cached = "";

            try {
               File filesDir = ChatApplication.companion.getCurrentActivity().getExternalFilesDir((String)null);
               String path = filesDir != null ? filesDir.getAbsolutePath() : null;
               if (path == null) {
                  path = "";
               }

               String separator = File.separator;
               Intrinsics.checkNotNullExpressionValue(separator, "separator");
               if (!StringExt.endsWith(path, separator, false)) {
                  path = Intrinsics.stringPlus(path, separator);
               }

               path = Intrinsics.stringPlus(path, ".ch_ty_cache.txt");
               // Any exception while building the path or reading is logged, with an empty message
               // substituted for null, and leaves cached empty so the default branch runs.
               cached = FileUtils2.readFileLines(path);
            } catch (Exception e) {
               AppLogger logger = AppLogger.INSTANCE;
               String message = e.getMessage();
               if (message == null) {
                  message = "";
               }

               logger.error("app", message);
            }

            if (cached.length() > 0) {
               PrefsStore.instance.putString("channel_key", cached);
               return cached;
            } else {
               String fallback = getDefaultChannel();
               if (fallback.length() > 0) {
                  PrefsStore.instance.putString("channel_key", fallback);
                  writeChannelCache(fallback);
                  return fallback;
               } else {
                  // Reached only when getDefaultChannel returns an empty string; this value is
                  // neither stored nor cached.
                  return "mdef";
               }
            }
         }
      }
   }

   /**
    * Validates the FirebaseApp, Context, EventBus and application context up front, failing fast
    * through Preconditions when any is null.
    */
   @Override
   public Object create(registry.ComponentContainer container) {
      FirebaseApp app = container.get(FirebaseApp.class);
      Context context = container.get(Context.class);
      events.EventBus eventBus = container.get(events.EventBus.class);
      Preconditions.checkNotNull(app);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(eventBus);
      Preconditions.checkNotNull(context.getApplicationContext());
      // Lazily creates the shared analytics instance
      if (analytics.AnalyticsHolder.instance == null) {
         // Double-checked locking: the outer check skips the lock once the instance exists, and
         // the inner one stops two threads that both saw null from building it twice.
         synchronized (analytics.AnalyticsHolder.class) {
            if (analytics.AnalyticsHolder.instance == null) {
               Bundle bundle = new Bundle(1);
               // Only the default app subscribes to data-collection default changes and passes its
               // current flag in the bundle; any other app gets an empty bundle.
               if (app.isDefaultApp()) {
                  eventBus.subscribe(DataCollectionDefaultChange.class, Runnable::run, analytics.DataCollectionHandler.INSTANCE);
                  bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
               }
               analytics.AnalyticsHolder.instance = new analytics.AnalyticsHolder(zzbr.zza(context, (String)null, (String)null, (String)null, bundle).zzb());
            }
         }
      }
      // Every call returns the same instance, whichever container first reached this point.
      return analytics.AnalyticsHolder.instance;
   }

   public static final String getPackageName(Context context) {
      String packageName = context.getPackageName();
      Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
      return packageName;
   }

   /**
    * Targets a fixed activity through an explicit component; if that activity is absent
    * startActivity throws, which openInBrowser turns into the default-browser fallback.
    */
   public static final void openInUcBrowser(String url) {
      Intent intent = new Intent();
      intent.setClassName("com.uc.browser", "com.uc.browser.ActivityUpdate");
      intent.setAction("android.intent.action.VIEW");
      intent.addCategory("android.intent.category.DEFAULT");
      intent.setFlags(268435456);
      intent.setData(Uri.parse(url));
      ChatApplication.companion.getCurrentActivity().startActivity(intent);
   }

   /**
    * Feeds value most significant byte first: 0x01020304 updates the hasher with 0x01, 0x02, 0x03,
    * 0x04 in that order.
    */
   public static void updateHashInt(int value, Hasher hasher) {
      hasher.update((byte)(value >>> 24));
      hasher.update((byte)(value >>> 16));
      hasher.update((byte)(value >>> 8));
      hasher.update((byte)value);
   }

   public static final void openInAndroidBrowser(String url) {
      Intent intent = new Intent();
      intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
      intent.setAction("android.intent.action.VIEW");
      intent.setFlags(268435456);
      intent.addCategory("android.intent.category.DEFAULT");
      intent.setData(Uri.parse(url));
      ChatApplication.companion.getCurrentActivity().startActivity(intent);
   }

   public static final void openInQqBrowser(String url) {
      Intent intent = new Intent();
      intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
      intent.setAction("android.intent.action.VIEW");
      intent.setFlags(268435456);
      intent.addCategory("android.intent.category.DEFAULT");
      intent.setData(Uri.parse(url));
      ChatApplication.companion.getCurrentActivity().startActivity(intent);
   }

   public static final void openInOperaBrowser(String url) {
      Intent intent = new Intent();
      intent.setClassName("com.opera.mini.android", "com.opera.mini.android.Browser");
      intent.setAction("android.intent.action.VIEW");
      intent.setFlags(268435456);
      intent.addCategory("android.intent.category.DEFAULT");
      intent.setData(Uri.parse(url));
      ChatApplication.companion.getCurrentActivity().startActivity(intent);
   }

   public static final void openInChrome(String url) {
      Intent intent = new Intent();
      intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
      intent.setAction("android.intent.action.VIEW");
      intent.addCategory("android.intent.category.DEFAULT");
      intent.setFlags(268435456);
      intent.setData(Uri.parse(url));
      ChatApplication.companion.getCurrentActivity().startActivity(intent);
   }

   public static final void openInGoogleBrowser(String url) {
      Intent intent = new Intent();
      intent.setClassName("com.google.android.browser", "com.google.android.browser.BrowserActivity");
      intent.setAction("android.intent.action.VIEW");
      intent.addCategory("android.intent.category.DEFAULT");
      intent.setFlags(268435456);
      intent.setData(Uri.parse(url));
      ChatApplication.companion.getCurrentActivity().startActivity(intent);
   }

   /**
    * Only NameNotFoundException is caught and means not installed; any other exception propagates
    * to the caller.
    */
   public static final boolean isPackageInstalled(String packageName) {
      boolean installed = false;

      PackageInfo packageInfo;
      try {
         packageInfo = ChatApplication.companion.getCurrentActivity().getPackageManager().getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         packageInfo = null;
      }

      if (packageInfo != null) {
         installed = true;
      }

      return installed;
   }

   /**
    * An empty stored ver_name is replaced by 1.0.0.1.
    */
   public static final String getVersionName() {
      String versionName = PrefsStore.instance.getString2("ver_name", "");
      if ((versionName.length() == 0 ? 1 : 0) != 0) {
         versionName = "1.0.0.1";
      }

      return versionName;
   }

   public static final boolean intsEqual(int first, int second) {
      return first == second;
   }

   /**
    * Implicit VIEW intent, so the system picks the handler; unlike the explicit launchers it is
    * the last resort and is not wrapped in a try by its callers.
    */
   public static final void openInDefaultBrowser(String url) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      intent.setFlags(268435456);
      ChatApplication.companion.getCurrentActivity().startActivity(intent);
   }

   /**
    * Feeds the whole array in one call; a null array throws before the hasher is reached.
    */
   public static void updateHash(byte[] bytes, Hasher hasher) {
      hasher.update(bytes, 0, bytes.length);
   }

   /**
    * Reads channel_key with mdef as the default argument; unlike getChannel it never consults or
    * writes the cache file.
    */
   public static final String getDefaultChannel() {
      String channel = PrefsStore.instance.getString2("channel_key", "mdef");
      return channel;
   }

   /**
    * The channel the splash deep link resolved (SplashDeepLinkHandler): kept here and stored as
    * the app's channel, so getChannel and the request headers report it.
    */
   public static final class Reporter {
      /**
       * Stays null until setDeepLinkChannel runs.
       */
      public static String deepLinkChannel;

      public static void setDeepLinkChannel(String channel) {
         deepLinkChannel = channel;
         // The field is always overwritten, but a null or empty channel leaves the stored
         // channel_key unchanged.
         if (channel != null && channel.length() > 0) {
            PrefsStore.instance.putString("channel_key", channel);
         }
      }
   }

}
