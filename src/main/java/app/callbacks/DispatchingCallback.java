/*
 * Packs two captured values and a kind code into one object that can act as a
 * CallbackToFutureAdapter resolver, a Play services task listener, an accessibility command and an
 * RxJava consumer; each interface method casts first and second to the types its own path expects.
 * attachCompleter branches on kind: 0 chains camera initialization behind
 * CameraHolder.pendingFuture under CameraHolder.INITIALIZE_LOCK, and any other value stores the
 * completer in a shared AtomicReference. The other three methods ignore kind and forward the
 * captured values to their handler, so a caller must build the object with values that match the
 * interface it will be invoked through.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.social.kp.pro.R;
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository;
import com.stripe.android.view.PaymentMethodsAdapter;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.dynamic.VideoItemBtn;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import io.reactivex.functions.Consumer;
import app.dispatch.InitFunction;
import app.future.ChainedFuture;
import app.future.FutureUtils;
import Intrinsics.KotlinIntrinsics;
import app.pay.ResultSink;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import app.util.ToastHelper;

/**
 * Dispatch hub: CameraX initialization, storing the context in an AtomicReference
 * with a surface tag, Stripe / Google Pay callbacks, and the VideoItemBtn result handler.
 */
public final class DispatchingCallback implements CallbackToFutureAdapter.Resolver, OnCompleteListener,
        AccessibilityViewCommand, Consumer {
    /**
     * Chooses the attachCompleter path: 0 for camera initialization, any other value for completer
     * capture; accept, onComplete and perform never read it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // region ActionStep and Acceptor callbacks
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer ctx) {
        switch (kind) {
            case 0:
                CameraHolder host = (CameraHolder) first;
                Context appContext = (Context) second;
                // CameraX: chain initialization after the pending future
                synchronized (CameraHolder.INITIALIZE_LOCK) {
                    // Reading pendingFuture and chaining onto it both happen under
                    // INITIALIZE_LOCK, so the chain is built against one value among code that
                    // takes the same lock.
                    ChainedFuture future = ChainedFuture.from(CameraHolder.pendingFuture)
                            .transformAsync(new InitFunction(host, appContext, 1),
                                    KotlinIntrinsics.getExecutor());
                    TextResolver tr = new TextResolver(ctx, host);
                    Executor executor = KotlinIntrinsics.getExecutor();
                    // ListenerRunnable pairs the chained future with TextResolver, which holds ctx
                    // and host; registering it on the delegate runs it on the executor once the
                    // future finishes.
                    FutureUtils.ListenerRunnable listener = new FutureUtils.ListenerRunnable<>(future, tr);
                    future.delegate.addListener(listener, executor);
                    // The returned string only labels the adapter's future for debugging; the real
                    // result arrives later through ctx.
                    return "CameraX-initialize";
                }
            default:
                final AtomicReference<CallbackToFutureAdapter.Completer> ref = (AtomicReference<CallbackToFutureAdapter.Completer>) first;
                String prefix = (String) second;
                ((AtomicReference<CallbackToFutureAdapter.Completer>) ref).set(ctx);
                return prefix + "-Surface";
        }
    }

    @Override
    public void accept(Object result) {
        VideoItemBtn that = (VideoItemBtn) first;
        String path = (String) second;
        Boolean granted = (Boolean) result;
        int i = VideoItemBtn.ZERO;
        KotlinIntrinsics.checkParameterNotNull(that, "this$0");
        KotlinIntrinsics.checkParameterNotNull(path, "$path");
        // Only a false result shows the message and notifies the listener; a null result would
        // throw when unboxed.
        if (!granted) {
            Context context = that.getContext();
            // Uses the application context when the view's context is null.
            final String errorMsg = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context == null
                            ? ChatApplication.Companion.getContext() : context, R.string.hd,
                    "context ?: ChatApplicati\u2026esources.getString(resId)");
            // An empty message skips the toast but still reaches the action listener below.
            if (!(errorMsg.length() == 0)) {
                // A failure while creating or showing the toast is caught, so the listener call
                // below still runs.
                try {
                    Toast toast = ToastHelper.toast;
                    // A single Toast in ToastHelper is reused: created on first use with
                    // LENGTH_LONG (1), later only given new text, so repeated denials replace the
                    // message instead of stacking toasts.
                    if (toast == null) {
                        Toast created = Toast.makeText(ChatApplication.Companion.getContext(), errorMsg, 1);
                        ToastHelper.toast = created;
                    } else {
                        toast.setText(errorMsg);
                    }
                    Toast toast2 = ToastHelper.toast;
                    if (toast2 != null) {
                        toast2.show();
                    }
                } catch (Exception error) {
                    androidx.fragment.app.llIllll1l_2.lllIlllll1(errorMsg, 21, ChatApplication.Companion);
                }
            }
            // The listener receives this view, its mediaId and the captured path.
            VideoItemBtn.ActionListener actionListener = that.action;
            if (actionListener != null) {
                actionListener.onItemClick(that, that.mediaId, path);
            }
        }
    }
    // endregion

    // region Stripe / Google Pay callbacks
    @Override
    public void onComplete(Task runnable) {
        // Hands the finished task to the repository's handler together with the result sink
        // captured at construction.
        DefaultGooglePayRepository.llllIllllll1((DefaultGooglePayRepository) first,
                (ResultSink) second, runnable);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments data) {
        // The handler's return value tells the accessibility framework whether the command was
        // handled.
        return PaymentMethodsAdapter.lllIlllll1l((PaymentMethodsAdapter) first,
                (PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder) second, view, data);
    }
    // endregion
}
