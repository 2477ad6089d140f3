/*
 * MainThreads turns an RxJava Single into an ApiCall whose results are delivered through the
 * scheduler of the main looper. Every wrapper method delegates to wrapOnMainThread, and from
 * simply passes a looper on to MainThreadScheduler.
 */
package app.callbacks;

import android.os.Looper;

import java.util.Objects;

import app.net.call.ApiCall;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import scheduler.MainThreadScheduler;

public final class MainThreads {
   public static <T> ApiCall<T> wrapOnMainThread(Single<T> onNext) {
      Scheduler scheduler = MainThreadScheduler.from(Looper.getMainLooper());
      // A null Single fails here with a NullPointerException, before any ApiCall is created.
      Objects.requireNonNull(onNext);
      // ApiCall.from wraps the Single, and deliverOn attaches the main-thread scheduler to the
      // call it returns.
      return ApiCall.from(onNext).deliverOn(scheduler);
   }

   // The same step under the names other callers use.
   public static <T> ApiCall<T> observeOnMain(Single<T> call) {
      return wrapOnMainThread(call);
   }

   public static <T> ApiCall<T> wrap(Single<T> call) {
      return wrapOnMainThread(call);
   }

   public static <T> ApiCall<T> observe(Single<T> call) {
      return wrapOnMainThread(call);
   }

   public static <T> ApiCall<T> schedule(Single<T> call) {
      return wrapOnMainThread(call);
   }

   public static <T> ApiCall<T> onMainThread(Single<T> call) {
      return wrapOnMainThread(call);
   }

   public static <T> ApiCall<T> toMain(Single<T> call) {
      return wrapOnMainThread(call);
   }

   public static <T> ApiCall<T> toMainThread(Single<T> call) {
      return wrapOnMainThread(call);
   }

   public static <T> ApiCall<T> prepare(Single<T> call) {
      return wrapOnMainThread(call);
   }

   /** The scheduler of a looper's thread, as MainThreadScheduler.from. */
   public static Scheduler from(Looper looper) {
      return MainThreadScheduler.from(looper);
   }
}
