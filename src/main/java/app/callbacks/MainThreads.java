package app.callbacks;

import android.os.Looper;

import java.util.Objects;

import app.util.CallbackObserver;
import app.net.call.ApiCall;
import io.reactivex.Scheduler;
import scheduler.MainThreadScheduler;

public final class MainThreads {
   /**
    * Callbacks from the returned observer run through the main-looper scheduler.
    */
   public static ApiCall wrapOnMainThread(ApiCall onNext) {
      Scheduler scheduler = MainThreadScheduler.from(Looper.getMainLooper());
      Objects.requireNonNull(onNext);
      return new CallbackObserver<>(onNext, scheduler);
   }
}
