/*
 * Base observer for requests that answer with a BaseResult wrapper, adding result handling to the
 * inherited wait-key guard. Code 200 passes the data to handleData, while other codes are logged,
 * with extra handling for 400 to 499 and for 2001. A strategy on the result starts a greeting-plan
 * request whatever the code, and each path ends in the superclass call that evicts the wait key.
 */
package app.net;

import android.util.Log;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.StrategyItem;

import app.account.ApiBase;
import app.account.ChatApi;
import app.chat.event.EmptyEvent203;
import app.user.GreetManager;
import app.user.GreetsPlanCallback;
import app.user.UiTask;
import app.user.UserManager;
import app.util.ToastHelper;

import app.net.call.ApiCall;

import cache.CachePolicy;

import scheduler.MainThreadScheduler;

import org.greenrobot.eventbus.EventBus;

import tasks.BlockedRequestTask;

import text.MainHandler;

import kotlin.jvm.internal.Intrinsics;

public abstract class ApiResultSubscriber<T> extends RequestFlagSubscriber<BaseResult<T>> {
    /**
     * Set before any handling, so subclasses can read the whole wrapper, including code and
     * message, from handleData.
     */
    public BaseResult<T> result;

    /**
     * Called only when the result code is 200, with the result's data.
     */
    public abstract void handleData(T data);

    public void logApiError(int code, String msg, T data) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Errors are logged under zp_ followed by the wait key, which ties each entry to its
        // request.
        String tag = this.waitKey;
        String errMsg = "api error : code[" + code + "], msg[" + msg + "]";
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(errMsg, "msg");
        Log.e(Intrinsics.stringPlus("zp_", tag), errMsg);
    }

    public ApiResultSubscriber(String key) {
        super(key, 3000);
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public void onRequestBlocked() {
        String text = ChatApplication.companion.getAppContext().getResources().getString(R.string.h8);
        Intrinsics.checkNotNullExpressionValue(text, "context ?: ChatApplicati\u2026esources.getString(resId)");
        String msg = text + "(" + this.waitKey + ")";
        Intrinsics.checkNotNullParameter(msg, "msg");
        // log in chunks of at most 1024 characters
        int end;
        // Splits the message into pieces of at most 1024 characters; for example, a 2500-character
        // message logs as 1024, 1024 and 452.
        for (int start = 0; start < msg.length(); start = end) {
            int chunk = 1024;
            if (msg.length() - start <= 1024) {
                chunk = msg.length() - start;
            }
            String tag = Intrinsics.stringPlus("zp_", "net");
            end = chunk + start;
            String part = msg.substring(start, end);
            Intrinsics.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Log.e(tag, part);
        }
        MainHandler.runOnMain(BlockedRequestTask.INSTANCE);
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        String message = e.getMessage();
        String errorText;
        // A null exception message falls back to a string resource so the log gets text, but the
        // toast still receives the raw message.
        if (message == null) {
            errorText = ChatApplication.companion.getAppContext().getResources().getString(R.string.h_);
            Intrinsics.checkNotNullExpressionValue(errorText, "context ?: ChatApplicati\u2026esources.getString(resId)");
        } else {
            errorText = message;
        }
        this.logApiError(-1, errorText, null);
        ToastHelper.instance.postError(Intrinsics.stringPlus("net_", this.waitKey), e.getMessage());
        // The superclass call evicts the wait key so the same request can be sent again.
        super.onError(e);
    }

    @Override
    public void onSuccess(BaseResult<T> result) {
        Intrinsics.checkNotNullParameter(result, "t");
        this.result = result;
        String finalMsg;
        if (result.getCode() == 200) {
            finalMsg = "";
        } else {
            String msg = result.getMsg();
            // A missing or empty message on a non-200 code is replaced by a fixed fallback text.
            if (msg == null || msg.length() == 0) {
                finalMsg = "\u7f51\u7edc\u5f02\u5e38";
            } else {
                finalMsg = result.getMsg();
                if (finalMsg == null) {
                    finalMsg = "unknown error(" + result.getCode() + ')';
                }
            }
        }

        if (result.getCode() == 2001) {
            // Code 2001 calls logout2 and posts an EmptyEvent203, then still goes through the
            // error logging below.
            UserManager.companion.getInstance().logout2();
            EventBus.getDefault().post(new EmptyEvent203());
        }

        if (finalMsg.length() > 0) {
            int code = result.getCode();
            // Only codes 400 to 499 show the message, in a UiTask posted to the main handler 200
            // ms later.
            if (400 <= code && code < 500) {
                UiTask uiTask = new UiTask(finalMsg, 1);
                MainHandler.handler.postDelayed(uiTask, 200L);
            }

            this.logApiError(result.getCode(), finalMsg, result.getData());
        } else {
            this.handleData(result.getData());
        }

        StrategyItem strategy = result.getStratgy();
        if (strategy != null) {
            GreetManager greetManager = GreetManager.companion.getInstance();
            int scene = strategy.getScene();
            long uid = strategy.getUid();
            // The ChatApi singleton is created lazily on first use.
            if (ChatApi.instance == null) {
                ChatApi.instance = new ChatApi();
            }
            ChatApi api = ChatApi.instance;
            Intrinsics.checkNotNull(api);
            io.reactivex.Single call = api.service.getGreetPlans(ApiBase.params(ApiBase.pair("scene", String.valueOf(scene)),
                    ApiBase.pair("user_id", String.valueOf(uid)),
                    ApiBase.pair("repeat", "0"))).subscribeOn(CachePolicy.worker)
                    .observeOn(MainThreadScheduler.forLooper(greetManager.handler.getLooper()));
            // For example, scene 3 and uid 42 give the key WF_greets_plans_3_42.
            String key = "WF_greets_plans_" + scene + "_" + uid;
            call.subscribe(new GreetsPlanCallback(greetManager, key));
        }

        // Called last, so the wait key is released only after the data and strategy handling.
        super.onSuccess(result);
    }


}
