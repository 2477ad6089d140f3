package app.jsbridge2

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.account.ApiBase
import app.account.ChatApi
import app.api.HotChatApi
import net.RequestFactory
import app.billing.H5PayHandler
import app.billing.PayOrderState
import app.net.NetOptions
import app.util.ChannelManager
import app.util.DeviceInfo
import app.util.ToastHelper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.widget.payment.webview.PPWebView

class JsBridge(var webView: PPWebView, val callback: Callback, val pItem: Any) {
    val handler = Handler(Looper.getMainLooper())
    val gson = Gson()

    data class JsError(
        @SerializedName("code")
        val code: Int,
        @SerializedName("msg")
        val message: String
    )

    data class PostParams(
        @SerializedName("funcName")
        val funcName: String? = null,
        @SerializedName("data")
        val data: Map<String, String>? = null,
        @SerializedName("callbackId")
        val cbId: String? = null
    )

    interface Callback {
        fun onComplete()
    }

    @JavascriptInterface
    fun postMessage(params: String) {//webview 传过来的消息
        val p = gson.fromJson(params, PostParams::class.java)
        if (p.funcName == "pay") {
            val data = p.data
            val callbackId = p.cbId
            val error = run {
                var success = true
                if (data == null) {
                    JsError(1, ChatApplication.appContext.resources.getString(R.string.h_))
                } else {
                    val state = PayOrderState.companion.getInstance()
                    if (state.status != 0) {
                        ToastHelper.showDefault(R.string.ps)
                        success = false
                    } else {
                        state.pendingId = data["item_id"]?.toIntOrNull() ?: 0
                        if (state.pendingId == 0) {
                            ToastHelper.showDefault(R.string.pu)
                            success = false
                        } else {
                            state.status = 1
                            if (ChatApi.instance == null) {
                                ChatApi.instance = ChatApi()
                            }
                            val api = ChatApi.instance!!
                            val pairs = ArrayList<ApiBase.FormParam>()
                            for ((key, value) in data) {
                                pairs.add(ApiBase.FormParam(key, value))
                            }
                            val service: HotChatApi = api.service
                            RequestFactory.create(
                                service.payThirdParty(
                                    ApiBase.createBody(*pairs.toTypedArray())
                                ).withOptions(NetOptions.DEFAULT)
                            ).callback(H5PayHandler(state))
                        }
                    }
                    if (success) {
                        JsError(0, "")
                    } else {
                        JsError(-1, ChatApplication.appContext.resources.getString(R.string.h_))
                    }
                }
            }
            invokeCallback(error, callbackId)
        } else if (p.funcName == "close") {
            logChunks("close")
            webView.post { callback.onComplete() }
        }
    }

    fun invokeCallback(obj: Any?, callbackId: String?) {
        if (callbackId == null || callbackId.isEmpty()) return
        val params = gson.toJson(
            mapOf(
                "callBackID" to callbackId, "data" to obj
            )
        )
        webView.post { webView.loadUrl("javascript:innerCallback($params)") }
    }

    @get:JavascriptInterface
    val channel: String
        get() {
            logChunks("getChannel")
            return ChannelManager.getChannel(webView.context, false)
        }

    @get:JavascriptInterface
    val ppItem: String
        get() = gson.toJson(this.pItem)

    @get:JavascriptInterface
    val deviceID: String
        get() {
            logChunks("getDeviceID")
            return DeviceInfo.getDeviceId()
        }

    @JavascriptInterface
    fun toast(msg: String) {
        logChunks("toast :$msg")
        handler.post { Toast.makeText(ChatApplication.appContext, msg, Toast.LENGTH_SHORT).show() }
    }

    // Logs the message in pieces of at most 1024 characters
    private fun logChunks(msg: String) {
        var start = 0
        while (start < msg.length) {
            val end = start + minOf(msg.length - start, 1024)
            Log.d("zp_" + "js", msg.substring(start, end))
            start = end
        }
    }
}
