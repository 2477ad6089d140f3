/*
 * Runnable holding one event's name, parameter map and flag; run() passes them to the shared
 * EventLogger on whatever thread runs it, such as the app handler when WebEventBridge posts it.
 */
package app.user;

import app.session.EventLogger;
import tracking.EventLogSwitch;

import java.util.Map;

public final class EventDispatchTask implements Runnable {
   public final String eventName;
   public final Map params;
   public final boolean flag;

   public void run() {
      String eventName = this.eventName;
      Map params = this.params;
      boolean flag = this.flag;
      // The switch is checked when the task runs, not when it is built, so a queued event is
      // dropped if logging was turned off meanwhile.
      if (EventLogSwitch.isEnabled()) {
         EventLogger.getInstance().logEvent(eventName, 1, params, flag, true);
      }

   }

   public EventDispatchTask(String eventName, Map params, boolean flag) {
      this.eventName = eventName;
      this.params = params;
      this.flag = flag;
   }
}
