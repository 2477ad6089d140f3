/*
 * Declares the Retrofit endpoint set for the app's server. Each method pairs an HTTP verb and a
 * root-relative path with a request shape and a BaseResult payload type, wrapped in ApiCall.
 * Writes mostly send their arguments as a form-encoded body through @FieldMap, reads send them as
 * a query string through @QueryMap, and a few methods take no arguments. Many requests are
 * declared twice under different method names with identical verb, path and types, so each such
 * pair shares one server contract and must change together. Nothing here holds state; Retrofit
 * generates the implementation from the annotations.
 */
package app.api;

import com.zp.hotchat.entity.AccountBindInfo;
import com.zp.hotchat.entity.AnchorAutoGreetItem;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.CallInfo;
import com.zp.hotchat.entity.CheckInItems;
import com.zp.hotchat.entity.CommentInfo;
import com.zp.hotchat.entity.ConsumeItem;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.entity.GiftSentResponse;
import com.zp.hotchat.entity.GiftWall;
import com.zp.hotchat.entity.GreetsPlan;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.HungUpInfo;
import com.zp.hotchat.entity.IncomeTotalItem;
import com.zp.hotchat.entity.OnlineTotalItem;
import com.zp.hotchat.entity.PPH5Response;
import com.zp.hotchat.entity.PPStripeResponse;
import com.zp.hotchat.entity.PackageResponse;
import com.zp.hotchat.entity.PpResult;
import com.zp.hotchat.entity.RechargeItem;
import com.zp.hotchat.entity.SystemNotice;
import com.zp.hotchat.entity.SystemNoticeTopResp;
import com.zp.hotchat.entity.TaskItemResp;
import com.zp.hotchat.entity.TotalVideoCallTimesItem;
import com.zp.hotchat.entity.UnreadNumItem;
import com.zp.hotchat.entity.VideoCallItem;
import com.zp.hotchat.entity.WithdrawItem;
import com.zp.hotchat.entity.WorkbenchItem;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;
import retrofit2.http.DELETE;

import app.net.call.ApiCall;

public interface HotChatApi {

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("/api/v1/login")
    ApiCall<BaseResult<HCUserInfo>> login(@FieldMap Map<String, String> args);

    /**
     * 账号注册
     */
    @FormUrlEncoded
    @POST("/api/v1/register")
    ApiCall<BaseResult<HCUserInfo>> register(@FieldMap Map<String, String> args);

    /**
     * 获取重置密码验证码
     */
    @FormUrlEncoded
    @POST("/api/v1/user/reset/code")
    ApiCall<BaseResult<String>> sendResetCode(@FieldMap Map<String, String> args);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("/api/v1/user/reset")
    ApiCall<BaseResult<String>> resetPassword(@FieldMap Map<String, String> args);

    /**
     * 更改密码
     */
    @FormUrlEncoded
    @PUT("/api/v1/user/pwd")
    ApiCall<BaseResult<HCUserInfo>> updatePassword(@FieldMap Map<String, String> args);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("/api/v1/third-login")
    ApiCall<BaseResult<HCUserInfo>> loginThirdParty(@FieldMap Map<String, String> args);

    /**
     * 解绑第三方登录
     */
    @FormUrlEncoded
    @POST("/api/v1/user/auth-unbind")
    ApiCall<BaseResult<String>> unbindAuth(@FieldMap Map<String, String> args);

    /**
     * 绑定第三方登录
     */
    @FormUrlEncoded
    @POST("/api/v1/user/auth-bind")
    ApiCall<BaseResult<String>> bindAuth(@FieldMap Map<String, String> args);

    /**
     * 设置主播状态
     */
    @FormUrlEncoded
    @POST("/api/v1/anchor/state")
    ApiCall<BaseResult<String>> setAnchorState(@FieldMap Map<String, String> args);

    /**
     * 连接到聊天
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/connect")
    ApiCall<BaseResult<String>> connectChat(@FieldMap Map<String, String> args);

    /**
     * 呼叫
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/call")
    ApiCall<BaseResult<CallInfo>> callChat(@FieldMap Map<String, String> args);

    /**
     * 视频授权
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/auth")
    ApiCall<BaseResult<String>> authorizeChat(@FieldMap Map<String, String> args);

    /**
     * 通话监控
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/monitor")
    ApiCall<BaseResult<String>> monitorChat(@FieldMap Map<String, String> args);

    /**
     * 挂断通话
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/hang-up")
    ApiCall<BaseResult<HungUpInfo>> hangUpChat(@FieldMap Map<String, String> args);

    /**
     * 聊天质量评分
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/rank")
    ApiCall<BaseResult<String>> getChatRank(@FieldMap Map<String, String> args);

    /**
     * 获取通话状态
     */
    @GET("/api/v1/chat/status")
    ApiCall<BaseResult<CallInfo[]>> getChatStatus(@QueryMap Map<String, String> args);

    /**
     * 获取系统配置
     */
    @GET("/api/v1/config")
    ApiCall<BaseResult<AppConfig>> getAppConfig();

    /**
     * 获取签到配置
     */
    @GET("/api/v1/task/sign-in/conf")
    ApiCall<BaseResult<CheckInItems>> getSignInConfig();

    /**
     * 获取当前用户信息
     */
    @GET("/api/v1/user")
    ApiCall<BaseResult<HCUserInfo>> getCurrentUser();

    /**
     * 更新用户信息
     */
    @PUT("/api/v1/user")
    ApiCall<BaseResult<HCUserInfo>> getUserById(@QueryMap Map<String, String> args);

    /**
     * 记录访问
     */
    @FormUrlEncoded
    @POST("/api/v1/visit")
    ApiCall<BaseResult<HCUserInfo>> recordVisit(@FieldMap Map<String, String> args);

    /**
     * 获取关注列表
     */
    @GET("/api/v1/column/follow")
    ApiCall<BaseResult<HCUserInfo[]>> getFollowedColumns(@QueryMap Map<String, String> args);

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("/api/v1/user/follow")
    ApiCall<BaseResult<String>> followUser(@FieldMap Map<String, String> args);

    /**
     * 获取推荐用户列表
     */
    @GET("/api/v1/column/rec")
    ApiCall<BaseResult<HCUserInfo[]>> getRecommendedColumns(@QueryMap Map<String, String> args);

    /**
     * 获取附近用户列表
     */
    @GET("/api/v1/column/nearby")
    ApiCall<BaseResult<HCUserInfo[]>> getNearbyColumns(@QueryMap Map<String, String> args);

    /**
     * 获取动态详情
     */
    @GET("/api/v1/moment/info")
    ApiCall<BaseResult<DynamicItem>> getMomentInfo(@QueryMap Map<String, String> args);

    /**
     * 获取问候计划
     */
    @GET("/api/v1/strategy")
    ApiCall<BaseResult<GreetsPlan[]>> getGreetStrategies(@QueryMap Map<String, String> args);

    /**
     * 动态发布
     */
    @FormUrlEncoded
    @POST("/api/v1/moment")
    ApiCall<BaseResult<DynamicItem>> publishMoment(@FieldMap Map<String, String> args);

    /**
     * 删除动态
     */
    @DELETE("/api/v1/moment")
    ApiCall<BaseResult<String>> deleteMoment(@QueryMap Map<String, String> args);

    /**
     * 获取动态列表
     */
    @GET("/api/v1/moment")
    ApiCall<BaseResult<DynamicItem[]>> getMomentList(@QueryMap Map<String, String> args);

    /**
     * 获取关注动态
     */
    @GET("/api/v1/moment/follow")
    ApiCall<BaseResult<DynamicItem[]>> getFollowedMoments(@QueryMap Map<String, String> args);

    /**
     * 动态点赞
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/favor")
    ApiCall<BaseResult<String>> favorMoment(@FieldMap Map<String, String> args);

    /**
     * 动态评论
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/comment")
    ApiCall<BaseResult<CommentInfo>> commentMoment(@FieldMap Map<String, String> args);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/reply")
    ApiCall<BaseResult<CommentInfo>> replyMoment(@FieldMap Map<String, String> args);

    /**
     * 获取回复列表
     */
    @GET("/api/v1/moment/reply")
    ApiCall<BaseResult<CommentInfo[]>> getMomentReplies(@QueryMap Map<String, String> args);

    /**
     * 获取动态评论列表
     */
    @GET("/api/v1/moment/comment")
    ApiCall<BaseResult<CommentInfo[]>> getMomentComments(@QueryMap Map<String, String> args);

    /**
     * 获取主播工作台
     */
    @GET("/api/v1/anchor/workbench")
    ApiCall<BaseResult<WorkbenchItem>> getWorkbench();

    /**
     * 获取在线时间
     */
    @GET("/api/v1/anchor/online-time")
    ApiCall<BaseResult<OnlineTotalItem>> getOnlineTime(@QueryMap Map<String, String> args);

    /**
     * 获取主播收入
     */
    @GET("/api/v1/anchor/income")
    ApiCall<BaseResult<IncomeTotalItem>> getIncome(@QueryMap Map<String, String> args);

    /**
     * 获取视频通话统计
     */
    @GET("/api/v1/anchor/video-call")
    ApiCall<BaseResult<TotalVideoCallTimesItem>> getVideoCallStats(@QueryMap Map<String, String> args);

    /**
     * 获取视频通话记录
     */
    @GET("/api/v1/anchor/video-call/list")
    ApiCall<BaseResult<VideoCallItem[]>> getVideoCallList(@QueryMap Map<String, String> args);

    /**
     * 更新主播设置
     */
    @FormUrlEncoded
    @POST("/api/v1/anchor/set")
    ApiCall<BaseResult<AnchorAutoGreetItem>> updateAnchorSetting(@FieldMap Map<String, String> args);

    /**
     * 获取主播设置
     */
    @GET("/api/v1/anchor/setting")
    ApiCall<BaseResult<AnchorAutoGreetItem>> getAnchorSetting();

    /**
     * 主播认证
     */
    @FormUrlEncoded
    @POST("/api/v1/anchor/certify")
    ApiCall<BaseResult<String>> certifyAnchor(@FieldMap Map<String, String> args);

    /**
     * 提现申请
     */
    @FormUrlEncoded
    @POST("/api/v1/anchor/withdraw")
    ApiCall<BaseResult<String>> withdraw(@FieldMap Map<String, String> args);

    /**
     * 获取提现记录
     */
    @GET("/api/v1/anchor/withdraw/list")
    ApiCall<BaseResult<WithdrawItem[]>> getWithdrawList();

    /**
     * 获取用户背包
     */
    @GET("/api/v1/user/backpack")
    ApiCall<BaseResult<PackageResponse>> getBackpack(@QueryMap Map<String, String> args);

    /**
     * 获取用户主页
     */
    @GET("/api/v1/user/homepage")
    ApiCall<BaseResult<HCUserInfo>> getUserHomepage(@QueryMap Map<String, String> args);

    /**
     * 获取消费记录
     */
    @GET("/api/v1/user/consume")
    ApiCall<BaseResult<ConsumeItem[]>> getConsumeRecords(@QueryMap Map<String, String> args);

    /**
     * 获取充值明细
     */
    @GET("/api/v1/user/recharge")
    ApiCall<BaseResult<RechargeItem[]>> getRechargeRecords(@QueryMap Map<String, String> args);

    /**
     * 举报用户
     */
    @FormUrlEncoded
    @POST("/api/v1/user/report")
    ApiCall<BaseResult<String>> reportUser(@FieldMap Map<String, String> args);

    /**
     * 提交支付
     */
    @FormUrlEncoded
    @POST("/api/v1/pp")
    ApiCall<BaseResult<PpResult>> placePpOrder(@FieldMap Map<String, String> args);

    /**
     * 查询第三方支付结果
     */
    @GET("/api/v1/pp/third/check")
    ApiCall<BaseResult<PpResult>> checkThirdPay(@QueryMap Map<String, String> args);

    /**
     * 获取礼物列表
     */
    @GET("/api/v1/gift")
    ApiCall<BaseResult<GiftItem[]>> getGiftList(@QueryMap Map<String, String> args);

    /**
     * 礼物赠送
     */
    @FormUrlEncoded
    @POST("/api/v1/gift/send")
    ApiCall<BaseResult<GiftSentResponse>> sendGift(@FieldMap Map<String, String> args);

    /**
     * 第三方支付
     */
    @FormUrlEncoded
    @POST("/api/v1/pp/third")
    ApiCall<BaseResult<PPH5Response>> payThirdParty(@FieldMap Map<String, String> args);

    /**
     * Stripe 支付
     */
    @FormUrlEncoded
    @POST("/api/v1/pp/third/stripe")
    ApiCall<BaseResult<PPStripeResponse>> payStripe(@FieldMap Map<String, String> args);

    /**
     * 获取礼物墙
     */
    @GET("/api/v1/gift/wall")
    ApiCall<BaseResult<GiftWall>> getGiftWall(@QueryMap Map<String, String> args);

    /**
     * 获取系统公告
     */
    @GET("/api/v1/notice")
    ApiCall<BaseResult<SystemNoticeTopResp>> getNotice();

    /**
     * 获取未读消息数
     */
    @GET("/api/v1/notice/unread")
    ApiCall<BaseResult<UnreadNumItem>> getUnreadNotice(@QueryMap Map<String, String> args);

    /**
     * 获取系统消息列表
     */
    @GET("/api/v1/notice/list")
    ApiCall<BaseResult<SystemNotice[]>> getNoticeList(@QueryMap Map<String, String> args);

    /**
     * 用户反馈
     */
    @FormUrlEncoded
    @POST("/api/v1/feedback")
    ApiCall<BaseResult<String>> submitFeedback(@FieldMap Map<String, String> args);

    /**
     * 获取任务列表
     */
    @GET("/api/v1/task")
    ApiCall<BaseResult<TaskItemResp>> getTaskList();

    /**
     * 签到
     */
    @POST("/api/v1/task/sign-in")
    ApiCall<BaseResult<String>> signIn();

    /**
     * 领取任务奖励
     */
    @FormUrlEncoded
    @POST("/api/v1/task/receive")
    ApiCall<BaseResult<String>> receiveTask(@FieldMap Map<String, String> args);

    /**
     * 绑定账号
     */
    @FormUrlEncoded
    @POST("/api/v1/user/bind")
    ApiCall<BaseResult<String>> bindAccount(@FieldMap Map<String, String> args);

    /**
     * 获取第三方账号绑定信息
     */
    @GET("/api/v1/user/auth")
    ApiCall<BaseResult<AccountBindInfo>> getAuthInfo();

    /**
     * 获取在线用户列表
     */
    @GET("/api/v1/anchor/online-user")
    ApiCall<BaseResult<HCUserInfo[]>> getOnlineUsers(@QueryMap Map<String, String> args);

    // The endpoints above under the names their callers use (same request, same answer).
    @FormUrlEncoded
    @POST("/api/v1/user/reset/code")
    ApiCall<BaseResult<String>> sendCaptcha(@FieldMap Map<String, String> args);

    /**
     * Same form POST to /api/v1/user/reset as resetPassword, with the same String payload, so both
     * names reach one server handler.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/reset")
    ApiCall<BaseResult<String>> resetPwd(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @PUT("/api/v1/user/pwd")
    ApiCall<BaseResult<HCUserInfo>> changePassword(@FieldMap Map<String, String> args);

    /**
     * Posts to /api/v1/register, the path register uses, not /api/v1/login. Despite the method
     * name, it is the registration request with its HCUserInfo payload.
     */
    @FormUrlEncoded
    @POST("/api/v1/register")
    ApiCall<BaseResult<HCUserInfo>> loginEmail(@FieldMap Map<String, String> args);

    /**
     * Parameterless GET identical to getAuthInfo. It returns the same AccountBindInfo, so the two
     * names are interchangeable.
     */
    @GET("/api/v1/user/auth")
    ApiCall<BaseResult<AccountBindInfo>> getAccountBindInfo();

    /**
     * Same form POST to /api/v1/user/follow as followUser. The endpoint is chosen only by the
     * path, so any follow or unfollow choice must travel inside the field map.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/follow")
    ApiCall<BaseResult<String>> optionFollow(@FieldMap Map<String, String> args);

    /**
     * Same GET as getMomentInfo, returning one DynamicItem, not the DynamicItem array that
     * getMomentList gets from /api/v1/moment.
     */
    @GET("/api/v1/moment/info")
    ApiCall<BaseResult<DynamicItem>> getMomentDetail(@QueryMap Map<String, String> args);

    /**
     * Same POST as publishMoment. /api/v1/moment also serves deleteMoment (DELETE) and
     * getMomentList (GET), so the verb alone tells the server which action is meant.
     */
    @FormUrlEncoded
    @POST("/api/v1/moment")
    ApiCall<BaseResult<DynamicItem>> issueDynamic(@FieldMap Map<String, String> args);

    /**
     * Same POST as commentMoment, returning the created CommentInfo. A GET on this path is
     * getMomentComments, which returns a CommentInfo array.
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/comment")
    ApiCall<BaseResult<CommentInfo>> postMomentComment(@FieldMap Map<String, String> args);

    /**
     * Same GET as getMomentReplies. A POST on /api/v1/moment/reply is replyMoment instead, so the
     * verb separates listing replies from adding one.
     */
    @GET("/api/v1/moment/reply")
    ApiCall<BaseResult<CommentInfo[]>> getCommentReplies(@QueryMap Map<String, String> args);

    /**
     * Same GET as getConsumeRecords. The query map carries the filter parameters, and the payload
     * is a ConsumeItem array.
     */
    @GET("/api/v1/user/consume")
    ApiCall<BaseResult<ConsumeItem[]>> consumeList(@QueryMap Map<String, String> args);

    /**
     * Same GET as getRechargeRecords, returning a RechargeItem array built from the same query
     * parameters.
     */
    @GET("/api/v1/user/recharge")
    ApiCall<BaseResult<RechargeItem[]>> rechargeList(@QueryMap Map<String, String> args);

    /**
     * Same GET as getIncome. The payload is a single IncomeTotalItem, not a list, whatever range
     * the query map selects.
     */
    @GET("/api/v1/anchor/income")
    ApiCall<BaseResult<IncomeTotalItem>> getTotalIncome(@QueryMap Map<String, String> args);

    /**
     * Same GET as getVideoCallStats on /api/v1/anchor/video-call. It returns one
     * TotalVideoCallTimesItem; the per-call list lives one segment deeper.
     */
    @GET("/api/v1/anchor/video-call")
    ApiCall<BaseResult<TotalVideoCallTimesItem>> getTotalCallTimes(@QueryMap Map<String, String> args);

    /**
     * Same GET as getVideoCallList on /api/v1/anchor/video-call/list. The extra /list segment
     * distinguishes it from the totals endpoint above and yields a VideoCallItem array.
     */
    @GET("/api/v1/anchor/video-call/list")
    ApiCall<BaseResult<VideoCallItem[]>> getCallDetailList(@QueryMap Map<String, String> args);

    /**
     * Same GET as getOnlineUsers. It returns an HCUserInfo array, the same element type used by
     * the follow, recommended and nearby column lists.
     */
    @GET("/api/v1/anchor/online-user")
    ApiCall<BaseResult<HCUserInfo[]>> getUserForAnchor(@QueryMap Map<String, String> args);

    /**
     * Same GET as getNoticeList, returning a SystemNotice array. /api/v1/notice without /list is
     * getNotice, which takes no arguments and returns SystemNoticeTopResp.
     */
    @GET("/api/v1/notice/list")
    ApiCall<BaseResult<SystemNotice[]>> getSystemNotices(@QueryMap Map<String, String> args);

    /**
     * Same form POST as setAnchorState. Both send the map as the body of /api/v1/anchor/state and
     * get a String payload.
     */
    @FormUrlEncoded
    @POST("/api/v1/anchor/state")
    ApiCall<BaseResult<String>> postOnlineState(@FieldMap Map<String, String> args);

    /**
     * Same form POST to /api/v1/pp as placePpOrder. The PpResult payload type is also what
     * checkThirdPay reads, though that method is a GET on a different path.
     */
    @FormUrlEncoded
    @POST("/api/v1/pp")
    ApiCall<BaseResult<PpResult>> verifyPurchase(@FieldMap Map<String, String> args);

    /**
     * Same form POST as payStripe, returning PPStripeResponse. payThirdParty posts to the shorter
     * /api/v1/pp/third and returns PPH5Response instead.
     */
    @FormUrlEncoded
    @POST("/api/v1/pp/third/stripe")
    ApiCall<BaseResult<PPStripeResponse>> createPayment(@FieldMap Map<String, String> args);

    /**
     * Same form POST as getChatRank. Both send the map in the body of /api/v1/chat/rank; neither
     * issues a GET, whatever the names suggest.
     */
    @FormUrlEncoded
    @POST("/api/v1/chat/rank")
    ApiCall<BaseResult<String>> postCallRank(@FieldMap Map<String, String> args);

    /**
     * Same GET as getGreetStrategies. It returns a GreetsPlan array for the parameters in the
     * query map.
     */
    @GET("/api/v1/strategy")
    ApiCall<BaseResult<GreetsPlan[]>> getGreetPlans(@QueryMap Map<String, String> args);

    /**
     * Parameterless GET on /api/v1/user, identical to getCurrentUser. A PUT on the same path is
     * getUserById, which passes its map as query parameters.
     */
    @GET("/api/v1/user")
    ApiCall<BaseResult<HCUserInfo>> getUserInfo();

    /**
     * Same form POST as favorMoment to /api/v1/moment/favor. Any like or unlike choice must come
     * from the field map, since the path is fixed.
     */
    @FormUrlEncoded
    @POST("/api/v1/moment/favor")
    ApiCall<BaseResult<String>> thumbUp(@FieldMap Map<String, String> args);

    @POST("/api/v1/task/sign-in")
    ApiCall<BaseResult<String>> postCheckIn();

    /**
     * Same GET as getGiftList, returning a GiftItem array for the query parameters given.
     */
    @GET("/api/v1/gift")
    ApiCall<BaseResult<GiftItem[]>> giftList(@QueryMap Map<String, String> args);

    // task_id + category: the task reward (TaskItemWidget)
    @FormUrlEncoded
    @POST("/api/v1/task/receive")
    ApiCall<BaseResult<String>> post(@FieldMap Map<String, String> args);

    // call_id + image: the call monitor report with the uploaded snapshot (AgoraEngineManager)
    @FormUrlEncoded
    @POST("/api/v1/chat/monitor")
    ApiCall<BaseResult<String>> reportCallSnapshot(@FieldMap Map<String, String> args);

    // the check-in list (CheckInManager)
    @GET("/api/v1/task/sign-in/conf")
    ApiCall<BaseResult<CheckInItems>> rxApi();

    /**
     * 提交邀请码: no endpoint above takes the invitation code; this one is new (the backend
     * replacement must serve it).
     */
    @FormUrlEncoded
    @POST("/api/v1/user/invite")
    ApiCall<BaseResult<String>> submitInviteCode(@FieldMap Map<String, String> args);

    /**
     * 发消息前的检查 (MessageCheckTask): to_user_id, type, content, strategy_id and strategy_att_id
     * of the chat message about to go out. No endpoint above takes them; this one is new (the
     * backend replacement serves it).
     */
    @FormUrlEncoded
    @POST("/api/v1/message/check")
    ApiCall<BaseResult<String>> checkMessage(@FieldMap Map<String, String> args);
}
