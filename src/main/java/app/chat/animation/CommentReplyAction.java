/*
 * Sends a reply to a comment using the text held by the reply popup, and reports success with a
 * toast. CommentReplyAction keeps the replied comment's id, the user id and the dynamic id from
 * the click that created it. lllIllllI1l reads the popup's input, posts it through the shared
 * ChatApi instance and subscribes a ToastObserver on the main looper. ToastObserver shows a long
 * toast with a string resource when the result is a non-null CommentInfo.
 */
package app.chat.animation;

import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.llIllll1l_2;

import com.lxj.xpopup.core.BasePopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.InputSmallXPopup;
import com.zp.hotchat.entity.CommentInfo;

import app.account.ChatApi;
import app.net.ApiResultSubscriber;
import app.util.ToastHelper;

import com.lxj.xpopup.interfaces.PopupEventListener;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import kotlin.jvm.internal.Intrinsics;
import app.session.RxExceptions;

public final class CommentReplyAction extends PopupEventListener
{
    /**
     * Id of the comment being replied to, 0 when the notice had none; it is sent to postComment
     * along with userId.
     */
    public final long commentId;
    public final long userId;
    /**
     * Not sent with the request; it only forms the observer's tag.
     */
    public final long dynamicId;
    
    public CommentReplyAction(final long commentId, final long userId, final long dynamicId) {
        this.commentId = commentId;
        this.userId = userId;
        this.dynamicId = dynamicId;
    }
    
    // Posts the text typed into the reply popup and observes the result on the main thread.
    @Override
    public void lllIllllI1l(final BasePopupView basePopupView) {
        String inputValue;
        // Only an InputSmallXPopup carries input; any other popup makes the request post an empty
        // string.
        if (basePopupView instanceof InputSmallXPopup) {
            inputValue = ((InputSmallXPopup)basePopupView).getMInputValue();
        }
        else {
            inputValue = "";
        }
        // ChatApi.instance is created on first use and reused by later replies.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        final ChatApi instance = ChatApi.instance;
        Intrinsics.checkNotNull(instance);
        final Single request = instance.postComment(this.commentId, inputValue, this.userId);
        final Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper());
        // For dynamicId 42 the tag is "WF_dynamic_commnet_42"; it is passed to the
        // ApiResultSubscriber constructor.
        final String tag = Intrinsics.stringPlus("WF_dynamic_commnet_", this.dynamicId);
        final ToastObserver observer = new ToastObserver(tag);
        try {
            // Results are observed on the main looper, so the toast work in ToastObserver runs on
            // the UI thread.
            request.observeOn(scheduler).subscribe(observer);
            return;
        }
        catch (NullPointerException e) {
            throw e;
        }
        catch (Throwable e) {
            throw RxExceptions.wrapFailure(e, "subscribeActual failed", e);
        }
    }
    
    // Shows a toast once the comment has been posted.
    public static final class ToastObserver extends ApiResultSubscriber
    {
        @Override
        public void handleData(final Object o) {
            // A null result shows nothing.
            if ((CommentInfo) o != null) {
                final ChatApplication.Companion companion = ChatApplication.companion;
                final String message = androidx.appcompat.widget.StringResourceHelper.getString(companion, R.string.n3, "context ?: ChatApplicati\u2026esources.getString(resId)");
                // An empty resource string shows no toast.
                if (message.length() != 0) {
                    try {
                        final Toast current = ToastHelper.toast;
                        // ToastHelper.toast is shared: the first success creates a long toast on
                        // the application instance, and later ones only replace its text, so one
                        // Toast object is reused.
                        if (current == null) {
                            ToastHelper.toast = Toast.makeText(companion.getInstance(), message, Toast.LENGTH_LONG);
                        }
                        else {
                            current.setText(message);
                        }
                        final Toast toast = ToastHelper.toast;
                        if (toast != null) {
                            toast.show();
                        }
                    }
                    catch (Exception ex) {
                        // Any Exception from creating or showing the toast hands the message, 21
                        // and the application companion to llIllll1l_2.lllIlllll1 instead.
                        llIllll1l_2.lllIlllll1(message, 21, ChatApplication.companion);
                    }
                }
            }
        }
        
        public ToastObserver(final String s) {
            super(s);
        }
    }
}
