/*
 * Turns page and popup actions into event names with small string parameter maps and posts them to
 * the application's Handler as EventDispatchTask or UiTask, so logging runs on that handler's
 * thread. One shared bridge comes from InstanceHolder, exposed as both holder and Companion. Each
 * page helper adds its keys only when the page or source string is non-empty, otherwise it sends
 * an empty map.
 */
package app.user;

import com.zp.hotchat.ChatApplication;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import pair.KeyValuePair;
import util.MapFactory;

public final class WebEventBridge {
   @Nullable
   public static WebEventBridge instance;
   public static final WebEventBridge.InstanceHolder holder = new WebEventBridge.InstanceHolder();
   /** The same holder under the name the pages and popups use. */
   public static final WebEventBridge.InstanceHolder Companion = holder;

   /**
    * With async false nothing is posted; with true the name is logged through UiTask mode 0,
    * without parameters.
    */
   public final void postEvent(@NotNull String name, boolean async) {
      if (async) {
         ChatApplication.companion.getApp().handler.post(new UiTask(name, 0));
      }

   }

   public final void postEventWithParams(String eventName, Map<String, String> params, boolean async) {
      // Always posts regardless of async, which is only forwarded as the task's flag.
      ChatApplication.companion.getApp().handler.post(new EventDispatchTask(eventName, params, async));
   }

   public final void loadMore(@Nullable String page) {
      Map params;
      if (page != null && page.length() != 0) {
         // Example: loadMore("home") logs "load_more" with {page=home}; null or "" logs it with an
         // empty map.
         params = MapFactory.mapOf(new KeyValuePair<>("page", page));
      } else {
         params = Collections.emptyMap();
      }

      postEventWithParams("load_more", params, false);
   }

   public final void loadPageFrom(@NotNull String pageName, @Nullable String source, boolean loadMore) {
      // pageName itself is the event name, and the caller's loadMore becomes the flag instead of a
      // fixed false.
      postEventWithParams(pageName, (source != null && source.length() != 0) ? MapFactory.mapOf(new KeyValuePair<>("source", source)) : Collections.emptyMap(), loadMore);
   }

   public final void refresh(@Nullable String page) {
      Map params;
      if (page != null && page.length() != 0) {
         params = MapFactory.mapOf(new KeyValuePair<>("page", page));
      } else {
         params = Collections.emptyMap();
      }

      postEventWithParams("refresh", params, false);
   }

   public final void reportDataEmpty(@Nullable String page, @NotNull String info, @NotNull String countryCode) {
      Map params;
      if (page != null && page.length() != 0) {
         // With a null or empty page, info and countryCode are dropped and only a bare
         // "data_empty" is sent.
         params = MapFactory.mapOf(new KeyValuePair<>("page", page), new KeyValuePair<>("info", info), new KeyValuePair<>("country_code", countryCode));
      } else {
         params = Collections.emptyMap();
      }

      postEventWithParams("data_empty", params, false);
   }

   public static final class InstanceHolder {
      public InstanceHolder() {
      }

      @NotNull
      public final synchronized WebEventBridge getInstance() {
         // Synchronized on the holder, so concurrent first calls create only one bridge.
         if (WebEventBridge.instance == null) {
            WebEventBridge.instance = new WebEventBridge();
         }

         WebEventBridge current = WebEventBridge.instance;
         return current;
      }

      /** The same instance, for the callers that name it get(). */
      public final WebEventBridge get() {
         return getInstance();
      }
   }

   /** Reports a page's event with info and country code (the popups' error reports). */
   public final void sendEvent(@Nullable String page, @NotNull String info, @NotNull String countryCode) {
      // Logged under "data_empty", with the same page rule.
      reportDataEmpty(page, info, countryCode);
   }
}
