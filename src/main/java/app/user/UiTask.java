/*
 * Runnable that does one small job picked by an integer mode: logging a named event with no
 * parameters, showing a long toast, or marking a file for deletion when the JVM exits. The toast
 * modes reuse the single Toast kept in ToastHelper.toast, so a new message replaces the text of
 * the previous one rather than stacking toasts. WebEventBridge.postEvent builds these with mode 0
 * and posts them to the app handler.
 */
package app.user;

import android.widget.Toast;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.voice.VoiceRecordWidget;

import app.session.EventLogger;
import app.callbacks.ActionRunnable;
import app.util.ToastHelper;
import tracking.EventLogSwitch;

import java.io.File;
import java.util.Collections;

// Small job chosen by mode: 0 logs an event by name, 2 deletes a file on exit,
// any other mode shows the text as a long toast.
public final class UiTask implements Runnable {
   /**
    * Mode 1 and every mode other than 0 and 2 take the same toast path.
    */
   public final int mode;
   public final String value;

   public void run() {
      String text;
      boolean isEmpty;
      switch(this.mode) {
      case 0:
         text = this.value;
         if (EventLogSwitch.isEnabled()) {
            // Unlike EventDispatchTask, this sends an empty parameter map, true as the fourth
            // argument and false as the fifth.
            EventLogger.getInstance().logEvent(text, 1, Collections.emptyMap(), true, false);
         }
         break;
      case 1:
         text = this.value;
         // value must be non-null here; an empty string shows no toast at all.
         if (text.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (!isEmpty) {
            try {
               // The first toast is made with the application context and duration 1
               // (Toast.LENGTH_LONG); later calls only swap its text.
               if (ToastHelper.toast == null) {
                  ToastHelper.toast = Toast.makeText(ChatApplication.companion.getApp(), text, 1);
               } else {
                  Toast current = ToastHelper.toast;
                  current.setText(text);
               }

               Toast shown = ToastHelper.toast;
               if (shown != null) {
                  shown.show();
               }
            } catch (Exception e) {
               // If creating or showing the toast throws, the text is handed to an ActionRunnable
               // with code 21 run on the main thread instead.
               ChatApplication.companion.runOnMainThread(new ActionRunnable(text, 21));
            }
         }
         break;
      case 2:
         text = this.value;
         int recordFlag = VoiceRecordWidget.IDLE_STATE;
         (new File(text)).deleteOnExit();
         break;
      default:
         text = this.value;
         if (text.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (!isEmpty) {
            try {
               if (ToastHelper.toast == null) {
                  ToastHelper.toast = Toast.makeText(ChatApplication.companion.getApp(), text, 1);
               } else {
                  Toast current = ToastHelper.toast;
                  current.setText(text);
               }

               Toast shown = ToastHelper.toast;
               if (shown != null) {
                  shown.show();
               }
            } catch (Exception e) {
               ChatApplication.companion.runOnMainThread(new ActionRunnable(text, 21));
            }
         }
      }
   }

   public UiTask(String value, int mode) {
      this.mode = mode;
      this.value = value;
   }
}
