/*
 * Receives a SimpleUserInfo from a single lookup and, on success, posts a FloatNoticeRunnable to
 * the main handler. The runnable gets the login values held here, the looked-up info, its
 * nickname-and-age text and the application instance. Subscription and error events are ignored,
 * so the MessageNotifier is handed on only through a successful lookup.
 */
package app.user;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.SimpleUserInfo;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;
import text.MainHandler;

/**
 * Observer that receives a user's simple info and posts a FloatNoticeRunnable
 * built from it.
 */
public final class LoginSuccessCallback implements SingleObserver {
    
    public final String uid;
    public final String token;
    public final String phone;
    public final String password;
    public final MessageNotifier callback;
    
    public LoginSuccessCallback(
        String uid,
        String token,
        String phone,
        String password,
        MessageNotifier callback
    ) {
        this.uid = uid;
        this.token = token;
        this.phone = phone;
        this.password = password;
        this.callback = callback;
    }
    
    @Override
    public void onSubscribe(Disposable d) {
    }
    
    @Override
    public void onError(Throwable e) {
    }
    
    @Override
    public void onSuccess(Object o) {
        // The Single is untyped here, so the value is cast; a value of another type throws
        // ClassCastException.
        SimpleUserInfo t = (SimpleUserInfo) o;
        ChatApplication app = ChatApplication.Companion.getInstance();
        String name = t.getNicknameAge();
        
        // Posting through MainHandler moves the work off the emitting thread before the notice is
        // built.
        MainHandler.post(new FloatNoticeRunnable(
            uid,
            t,
            name,
            token,
            app,
            phone,
            password,
            callback
        ));
    }
}
