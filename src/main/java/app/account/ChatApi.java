/*
 * Client for the chat backend's endpoints, with one method per request. The constructor resolves
 * the base URL from the loaded app config, lets ApiBase build the shared Retrofit, and creates the
 * HotChatApi proxy from it, storing it in both api and service. Each request method packs its
 * arguments with formParam into buildEncryptedBody, so the server receives a single encrypted data
 * field, and passes Schedulers.io() to the runOn of the returned call. getInstance keeps one
 * lazily made instance, which fixes the base URL at first use until setInstance replaces it.
 */
package app.account;

import android.util.Log;

import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.CallInfo;
import com.zp.hotchat.entity.CommentInfo;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.entity.GiftWall;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.HungUpInfo;
import com.zp.hotchat.entity.PpResult;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Ref;

import app.net.call.ApiCall;
import io.reactivex.schedulers.Schedulers;

import app.api.HotChatApi;
import config.AppConfigHolder;
import app.rx.RetryHandlers;

/**********************  api class  **********************/

public final class ChatApi extends ApiBase {

    public HotChatApi api;
    // The same service under the other name its callers use.
    public HotChatApi service;
    /**
     * listDynamics sets this to the current time in whole seconds when it lists for user 0.
     * Nothing in this class sends it.
     */
    public long lastTime;
    /**
     * getInstance and setInstance read and write this field. setInstance(null) makes the next
     * getInstance build a new client, resolving the URL again.
     */
    public static ChatApi instance;

    public ChatApi() {
        // The URL is resolved only here, so a config loaded later does not change an existing
        // instance.
        super(resolveApiUrl(), false);

        HotChatApi api = null;
        //create implementation of the API endpoints defined by the interface
        Retrofit retrofit2 = retrofit;

        // These checks reject HotChatApi before create if it is not an interface or if it extends
        // another interface.
        if (!HotChatApi.class.isInterface())
            throw new IllegalArgumentException("API declarations must be interfaces.");
        if (HotChatApi.class.getInterfaces().length > 0)
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        // Retrofit's create validates every method here when the builder asked it to, and builds
        // the one handler that every call on api goes through.
        Object service1 = retrofit2.create(HotChatApi.class);
        api = (HotChatApi) service1;

        this.api = api;
        this.service = api;
    }

    /**
     * Falls back to ApiClient.defaultApiUrl when the config, its base section or its URL is
     * missing, or when the URL is empty, and logs the chosen URL under the tag zp_urls.
     */
    private static String resolveApiUrl() {
        String result;

        AppConfig ac = AppConfigHolder.config;
        String url = null;
        if (ac != null) {
            AppConfigBase base = ac.getAppConfigBase();
            if (base != null) {
                url = base.getApiUrl();
            }
        }
        if (url == null || url.length() == 0) {
            url = ApiClient.defaultApiUrl;
        }

        result = url;
        Log.d("zp_" + "urls", "get api base " + result);
        return result;
    }


    //C 获取app配置
    public final ApiCall<BaseResult<AppConfig>> getAppConfig() {
        // Each call gets a new counter, so each config request starts its own retry count.
        // RetryHandlers receives it together with 8, and through retryWhen it decides whether the
        // request is subscribed again.
        Ref.IntRef message = new Ref.IntRef();
        return ApiCall.from(api.getAppConfig().
                subscribeOn(Schedulers.io()).
                        retryWhen(
                        new RetryHandlers(message, 8)

                ));
    }


    //C 获取用户信息
   public  final ApiCall<BaseResult<HCUserInfo>> getUserInfo(long id) {
        return api.getUserHomepage(
                buildEncryptedBody(formParam("user_id", String.valueOf(id)))
        ).runOn(Schedulers.io());
    }

    //C 获取动态列表
    public  final ApiCall<BaseResult<DynamicItem[]>> listDynamics(int page, int size, long userId) {
        // Only the listing for user 0 updates lastTime. With currentTimeMillis at 12_345_678, the
        // integer division stores 12_345.
        if (userId == 0L) {
            lastTime = (System.currentTimeMillis() / 1000);
        }

        return api.getMomentList(
                buildEncryptedBody(
                        formParam("page", String.valueOf(page)),
                        formParam("to_user_id", String.valueOf(userId)),
                        formParam("size", String.valueOf(size))
                )
        ).runOn(Schedulers.io());
    }

    public  final ApiCall<BaseResult<HCUserInfo[]>> listUsersByType(long userId, int page, int size, int type) {
        // The userId argument goes out as last_index, and the request goes through
        // getFollowedColumns.
        return api.getFollowedColumns(
                buildEncryptedBody(
                        formParam("last_index", String.valueOf(userId)),
                        formParam("page", String.valueOf(page)),
                        formParam("size", String.valueOf(size)),
                        formParam("type", String.valueOf(type))
                )
        ).runOn(Schedulers.io());
    }

    //C 获取用户列表
    public  final ApiCall<BaseResult<HCUserInfo[]>> listUsers(long userId, int page, int size) {
        return api.getRecommendedColumns(
                buildEncryptedBody(
                        formParam("last_index", String.valueOf(userId)),
                        formParam("page", String.valueOf(page)),
                        formParam("size", String.valueOf(size))
                )
        ).runOn(Schedulers.io());
    }

    //C 获取附近的用户
    public  final ApiCall<BaseResult<HCUserInfo[]>> listNearbyUsers(long userId, double lng, double lat, int page, int size) {
        // Coordinates are sent as String.valueOf text, so 116.4 goes out as 116.4 but 0.0001 goes
        // out as 1.0E-4, which URL-encoding leaves unchanged.
        return api.getNearbyColumns(
                buildEncryptedBody(
                        formParam("last_index", String.valueOf(userId)),
                        formParam("lng", String.valueOf(lng)),
                        formParam("lat", String.valueOf(lat)),
                        formParam("page", String.valueOf(page)),
                        formParam("size", String.valueOf(size))
                )
        ).runOn(Schedulers.io());
    }

    //C 礼物墙
    public  final ApiCall<BaseResult<GiftWall>> getGiftWall(long userId, int page, int size, int type) {
        // The type argument is sent under the name show_data.
        return api.getGiftWall(
                buildEncryptedBody(
                        formParam("user_id", String.valueOf(userId)),
                        formParam("page", String.valueOf(page)),
                        formParam("size", String.valueOf(size)),
                        formParam("show_data", String.valueOf(type))
                )
        ).runOn(Schedulers.io());
    }


    public  final ApiCall<BaseResult<String>> grantAuth(int type, String openId, String account) {
        // An empty openId or account is dropped from the body by buildEncryptedBody, so the
        // request then carries fewer fields.
        return api.bindAuth(
                buildEncryptedBody(
                        formParam("grant_type", String.valueOf(type)),
                        formParam("open_id", openId),
                        formParam("account", account)
                )
        ).runOn(Schedulers.io());
    }


    //C 获取第三方 支付结果
    public  final ApiCall<BaseResult<PpResult>> getPayResult(String orderNo) {
        return api.checkThirdPay(
                buildEncryptedBody(formParam("order_no", orderNo))
        ).runOn(Schedulers.io());
    }


    public  final ApiCall<BaseResult<CallInfo[]>> getCallInfos(String callIds) {
        // callIds is sent as one field. Any commas or spaces in it are URL-encoded before
        // encryption, so 1,2 becomes 1%2C2.
        return api.getChatStatus(
                buildEncryptedBody(
                        formParam("call_ids", callIds)
                )
        ).runOn(Schedulers.io());
    }


    /**
     * Unlike the other methods, this returns a Single with retries attached. A fresh counter goes
     * to RetryPolicy, which lets I/O failures be retried and stops retrying on any other error.
     */
    public  final io.reactivex.Single<BaseResult<HungUpInfo>> hangUp(long callId, int hangUpType) {
        Ref.IntRef message = new Ref.IntRef();
        final io.reactivex.Single<BaseResult<HungUpInfo>> call = api.hangUpChat(
                buildEncryptedBody(
                        formParam("call_id", String.valueOf(callId)),
                        formParam("hang_up_type", String.valueOf(hangUpType))
                )
        ).runOn(Schedulers.io())
                .retryWhen(new RetryPolicy(message));
        return call;
    }

    public  final ApiCall<BaseResult<CommentInfo>> postComment(long commentId, String content, long toUserId) {
        // The comment text is URL-encoded and then encrypted, so its raw form appears only inside
        // the encrypted data field.
        final ApiCall<BaseResult<CommentInfo>> call = api.replyMoment(
                buildEncryptedBody(
                        formParam("comment_id", String.valueOf(commentId)),
                        formParam("content", content),
                        formParam("to_user_id", String.valueOf(toUserId))
                )
        ).runOn(Schedulers.io());

        return call;
    }


    public  final ApiCall<BaseResult<String>> sendContact(String content, String connection) {
        // The arguments swap order here: connection fills the contact field and content fills the
        // content field.
        return api.submitFeedback(
                buildEncryptedBody(
                        formParam("contact", connection),
                        formParam("content", content)
                )
        ).runOn(Schedulers.io());
    }

    // Names the callers use for the members above.
    public static synchronized ChatApi getInstance() {
        // Made on first use, as the callers that read the field do before using it.
        if (instance == null) {
            // Because the method is synchronized, concurrent first calls build only one ChatApi,
            // and so run only one resolveApiUrl and build only one Retrofit.
            instance = new ChatApi();
        }
        return instance;
    }

    public static void setInstance(ChatApi chatApi) {
        instance = chatApi;
    }

    public final ApiCall<BaseResult<CallInfo[]>> queryCallInfo(String callIds) {
        return getCallInfos(callIds);
    }

    // The order check of the pay page (PayOrderState).
    public final ApiCall<BaseResult<PpResult>> queryOrder(String orderNo) {
        return getPayResult(orderNo);
    }
}
