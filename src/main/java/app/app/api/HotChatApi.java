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

import http.annotations.llIllll1lI_2;
import http.annotations.llIllll1l_2;
import http.annotations.lllIllll1I1_2;
import http.annotations.lllIlllll11_2;
import http.annotations.lllIlllll1I_2;
import http.annotations.lllIlllll1_2;
import http.annotations.lllIlllllI1_2;

import lIl1I1II.llIllllI11_2;

public interface HotChatApi {

    /**
     * 用户登录
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/login")
    llIllllI11_2<BaseResult<HCUserInfo>> login(@lllIlllll1_2 Map<String, String> args);

    /**
     * 账号注册
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/register")
    llIllllI11_2<BaseResult<HCUserInfo>> register(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取重置密码验证码
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/user/reset/code")
    llIllllI11_2<BaseResult<String>> sendResetCode(@lllIlllll1_2 Map<String, String> args);

    /**
     * 找回密码
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/user/reset")
    llIllllI11_2<BaseResult<String>> resetPassword(@lllIlllll1_2 Map<String, String> args);

    /**
     * 更改密码
     */
    @lllIlllll1I_2
    @llIllll1l_2("/api/v1/user/pwd")
    llIllllI11_2<BaseResult<HCUserInfo>> updatePassword(@lllIlllll1_2 Map<String, String> args);

    /**
     * 第三方登录
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/third-login")
    llIllllI11_2<BaseResult<HCUserInfo>> loginThirdParty(@lllIlllll1_2 Map<String, String> args);

    /**
     * 解绑第三方登录
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/user/auth-unbind")
    llIllllI11_2<BaseResult<String>> unbindAuth(@lllIlllll1_2 Map<String, String> args);

    /**
     * 绑定第三方登录
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/user/auth-bind")
    llIllllI11_2<BaseResult<String>> bindAuth(@lllIlllll1_2 Map<String, String> args);

    /**
     * 设置主播状态
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/anchor/state")
    llIllllI11_2<BaseResult<String>> setAnchorState(@lllIlllll1_2 Map<String, String> args);

    /**
     * 连接到聊天
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/chat/connect")
    llIllllI11_2<BaseResult<String>> connectChat(@lllIlllll1_2 Map<String, String> args);

    /**
     * 呼叫
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/chat/call")
    llIllllI11_2<BaseResult<CallInfo>> callChat(@lllIlllll1_2 Map<String, String> args);

    /**
     * 视频授权
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/chat/auth")
    llIllllI11_2<BaseResult<String>> authorizeChat(@lllIlllll1_2 Map<String, String> args);

    /**
     * 通话监控
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/chat/monitor")
    llIllllI11_2<BaseResult<String>> monitorChat(@lllIlllll1_2 Map<String, String> args);

    /**
     * 挂断通话
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/chat/hang-up")
    llIllllI11_2<BaseResult<HungUpInfo>> hangUpChat(@lllIlllll1_2 Map<String, String> args);

    /**
     * 聊天质量评分
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/chat/rank")
    llIllllI11_2<BaseResult<String>> getChatRank(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取通话状态
     */
    @lllIlllll11_2("/api/v1/chat/status")
    llIllllI11_2<BaseResult<CallInfo[]>> getChatStatus(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取系统配置
     */
    @lllIlllll11_2("/api/v1/config")
    llIllllI11_2<BaseResult<AppConfig>> getAppConfig();

    /**
     * 获取签到配置
     */
    @lllIlllll11_2("/api/v1/task/sign-in/conf")
    llIllllI11_2<BaseResult<CheckInItems>> getSignInConfig();

    /**
     * 获取当前用户信息
     */
    @lllIlllll11_2("/api/v1/user")
    llIllllI11_2<BaseResult<HCUserInfo>> getCurrentUser();

    /**
     * 更新用户信息
     */
    @llIllll1l_2("/api/v1/user")
    llIllllI11_2<BaseResult<HCUserInfo>> getUserById(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 记录访问
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/visit")
    llIllllI11_2<BaseResult<HCUserInfo>> recordVisit(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取关注列表
     */
    @lllIlllll11_2("/api/v1/column/follow")
    llIllllI11_2<BaseResult<HCUserInfo[]>> getFollowedColumns(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 关注用户
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/user/follow")
    llIllllI11_2<BaseResult<String>> followUser(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取推荐用户列表
     */
    @lllIlllll11_2("/api/v1/column/rec")
    llIllllI11_2<BaseResult<HCUserInfo[]>> getRecommendedColumns(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取附近用户列表
     */
    @lllIlllll11_2("/api/v1/column/nearby")
    llIllllI11_2<BaseResult<HCUserInfo[]>> getNearbyColumns(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取动态详情
     */
    @lllIlllll11_2("/api/v1/moment/info")
    llIllllI11_2<BaseResult<DynamicItem>> getMomentInfo(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取问候计划
     */
    @lllIlllll11_2("/api/v1/strategy")
    llIllllI11_2<BaseResult<GreetsPlan[]>> getGreetStrategies(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 动态发布
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/moment")
    llIllllI11_2<BaseResult<DynamicItem>> publishMoment(@lllIlllll1_2 Map<String, String> args);

    /**
     * 删除动态
     */
    @lllIlllllI1_2("/api/v1/moment")
    llIllllI11_2<BaseResult<String>> deleteMoment(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取动态列表
     */
    @lllIlllll11_2("/api/v1/moment")
    llIllllI11_2<BaseResult<DynamicItem[]>> getMomentList(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取关注动态
     */
    @lllIlllll11_2("/api/v1/moment/follow")
    llIllllI11_2<BaseResult<DynamicItem[]>> getFollowedMoments(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 动态点赞
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/moment/favor")
    llIllllI11_2<BaseResult<String>> favorMoment(@lllIlllll1_2 Map<String, String> args);

    /**
     * 动态评论
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/moment/comment")
    llIllllI11_2<BaseResult<CommentInfo>> commentMoment(@lllIlllll1_2 Map<String, String> args);

    /**
     * 回复评论
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/moment/reply")
    llIllllI11_2<BaseResult<CommentInfo>> replyMoment(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取回复列表
     */
    @lllIlllll11_2("/api/v1/moment/reply")
    llIllllI11_2<BaseResult<CommentInfo[]>> getMomentReplies(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取动态评论列表
     */
    @lllIlllll11_2("/api/v1/moment/comment")
    llIllllI11_2<BaseResult<CommentInfo[]>> getMomentComments(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取主播工作台
     */
    @lllIlllll11_2("/api/v1/anchor/workbench")
    llIllllI11_2<BaseResult<WorkbenchItem>> getWorkbench();

    /**
     * 获取在线时间
     */
    @lllIlllll11_2("/api/v1/anchor/online-time")
    llIllllI11_2<BaseResult<OnlineTotalItem>> getOnlineTime(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取主播收入
     */
    @lllIlllll11_2("/api/v1/anchor/income")
    llIllllI11_2<BaseResult<IncomeTotalItem>> getIncome(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取视频通话统计
     */
    @lllIlllll11_2("/api/v1/anchor/video-call")
    llIllllI11_2<BaseResult<TotalVideoCallTimesItem>> getVideoCallStats(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取视频通话记录
     */
    @lllIlllll11_2("/api/v1/anchor/video-call/list")
    llIllllI11_2<BaseResult<VideoCallItem[]>> getVideoCallList(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 更新主播设置
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/anchor/set")
    llIllllI11_2<BaseResult<AnchorAutoGreetItem>> updateAnchorSetting(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取主播设置
     */
    @lllIlllll11_2("/api/v1/anchor/setting")
    llIllllI11_2<BaseResult<AnchorAutoGreetItem>> getAnchorSetting();

    /**
     * 主播认证
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/anchor/certify")
    llIllllI11_2<BaseResult<String>> certifyAnchor(@lllIlllll1_2 Map<String, String> args);

    /**
     * 提现申请
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/anchor/withdraw")
    llIllllI11_2<BaseResult<String>> withdraw(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取提现记录
     */
    @lllIlllll11_2("/api/v1/anchor/withdraw/list")
    llIllllI11_2<BaseResult<WithdrawItem[]>> getWithdrawList();

    /**
     * 获取用户背包
     */
    @lllIlllll11_2("/api/v1/user/backpack")
    llIllllI11_2<BaseResult<PackageResponse>> getBackpack(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取用户主页
     */
    @lllIlllll11_2("/api/v1/user/homepage")
    llIllllI11_2<BaseResult<HCUserInfo>> getUserHomepage(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取消费记录
     */
    @lllIlllll11_2("/api/v1/user/consume")
    llIllllI11_2<BaseResult<ConsumeItem[]>> getConsumeRecords(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取充值明细
     */
    @lllIlllll11_2("/api/v1/user/recharge")
    llIllllI11_2<BaseResult<RechargeItem[]>> getRechargeRecords(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 举报用户
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/user/report")
    llIllllI11_2<BaseResult<String>> reportUser(@lllIlllll1_2 Map<String, String> args);

    /**
     * 提交支付
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/pp")
    llIllllI11_2<BaseResult<PpResult>> placePpOrder(@lllIlllll1_2 Map<String, String> args);

    /**
     * 查询第三方支付结果
     */
    @lllIlllll11_2("/api/v1/pp/third/check")
    llIllllI11_2<BaseResult<PpResult>> checkThirdPay(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取礼物列表
     */
    @lllIlllll11_2("/api/v1/gift")
    llIllllI11_2<BaseResult<GiftItem[]>> getGiftList(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 礼物赠送
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/gift/send")
    llIllllI11_2<BaseResult<GiftSentResponse>> sendGift(@lllIlllll1_2 Map<String, String> args);

    /**
     * 第三方支付
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/pp/third")
    llIllllI11_2<BaseResult<PPH5Response>> payThirdParty(@lllIlllll1_2 Map<String, String> args);

    /**
     * Stripe 支付
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/pp/third/stripe")
    llIllllI11_2<BaseResult<PPStripeResponse>> payStripe(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取礼物墙
     */
    @lllIlllll11_2("/api/v1/gift/wall")
    llIllllI11_2<BaseResult<GiftWall>> getGiftWall(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取系统公告
     */
    @lllIlllll11_2("/api/v1/notice")
    llIllllI11_2<BaseResult<SystemNoticeTopResp>> getNotice();

    /**
     * 获取未读消息数
     */
    @lllIlllll11_2("/api/v1/notice/unread")
    llIllllI11_2<BaseResult<UnreadNumItem>> getUnreadNotice(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 获取系统消息列表
     */
    @lllIlllll11_2("/api/v1/notice/list")
    llIllllI11_2<BaseResult<SystemNotice[]>> getNoticeList(@lllIllll1I1_2 Map<String, String> args);

    /**
     * 用户反馈
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/feedback")
    llIllllI11_2<BaseResult<String>> submitFeedback(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取任务列表
     */
    @lllIlllll11_2("/api/v1/task")
    llIllllI11_2<BaseResult<TaskItemResp>> getTaskList();

    /**
     * 签到
     */
    @llIllll1lI_2("/api/v1/task/sign-in")
    llIllllI11_2<BaseResult<String>> signIn();

    /**
     * 领取任务奖励
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/task/receive")
    llIllllI11_2<BaseResult<String>> receiveTask(@lllIlllll1_2 Map<String, String> args);

    /**
     * 绑定账号
     */
    @lllIlllll1I_2
    @llIllll1lI_2("/api/v1/user/bind")
    llIllllI11_2<BaseResult<String>> bindAccount(@lllIlllll1_2 Map<String, String> args);

    /**
     * 获取第三方账号绑定信息
     */
    @lllIlllll11_2("/api/v1/user/auth")
    llIllllI11_2<BaseResult<AccountBindInfo>> getAuthInfo();

    /**
     * 获取在线用户列表
     */
    @lllIlllll11_2("/api/v1/anchor/online-user")
    llIllllI11_2<BaseResult<HCUserInfo[]>> getOnlineUsers(@lllIllll1I1_2 Map<String, String> args);

}
