package app.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import android.webkit.JavascriptInterface
import app.chat.BaseChatActivity
import app.country.PrefsStore
import app.dispatch.ActionRunnable2
import app.dispatch.DispatchRunnable
import app.dispatch.DispatchTask
import app.dispatch.TaskRunnable
import app.download.DownloadManager
import json.JsonParser
import app.user.UiTask
import app.util.ChannelManager
import app.util.ChatHelper
import app.util.CryptoUtils
import app.util.DeviceInfo
import app.util.ToastHelper
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.widget.web.ZPWebView
import java.io.File

class JsBridge(var activity: BaseChatActivity, var webView: ZPWebView) : ApkDownloadTask.DownloadListener2 {
    val mainHandler = Handler(Looper.getMainLooper())
    val downloadTasks = LinkedHashMap<String, ApkDownloadTask>()
    val jsonParser = JsonParser()


    @JavascriptInterface
    fun getChannel(): String {
        "getChannel".zpJsLog()
        return ChannelManager.getChannel(activity, false)
    }

    @JavascriptInterface
    fun getDeviceID(): String {
        "getDeviceID".zpJsLog()
        return DeviceInfo.getDeviceId()
    }

    @JavascriptInterface
    fun getUniqueDeviceId(): String {
        return DeviceInfo.getDeviceId()
    }


    @JavascriptInterface
    fun closeCurrentUI() {
        "close".zpJsLog()
        activity.finish()
    }

    @JavascriptInterface
    fun getOsVersion(): String {
        "getOsVersion".zpJsLog()
        return Build.VERSION.RELEASE
    }

    @JavascriptInterface
    fun getModel(): String {
        "getModel".zpJsLog()
        return  Build.MODEL
    }

    @JavascriptInterface
    fun getAppVersionName(): String {
        val version = PrefsStore.instance.getString2(
            "ver_name",
            ""
        )
        return if (version.isEmpty())
            "1.0.0.1"
        else version
    }

    @JavascriptInterface
    fun getAppVersion(): String {
        "getAppVersion".zpJsLog()
        val version = PrefsStore.instance.getString2(
            "ver_name",
            ""
        )
        return if (version.isEmpty())
            "1.0.0.1"
        else version
    }

    @JavascriptInterface
    fun getAppPackageName(): String {
        return activity?.getPackageName() ?: "com.social.kp.pro"
    }

    @JavascriptInterface
    fun openWebPage(url: String) {
        "openWebPage :$url".zpJsLog()

     ChatHelper.INSTANCE.openUrl(activity, url)
    }

    @JavascriptInterface
    fun toast(msg: String) {
        "toast :$msg".zpJsLog()

        mainHandler.post(UiTask(msg, 3))
    }


    @JavascriptInterface
    fun isInstall(pkgName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = ChatApplication.instance.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    @JavascriptInterface
    fun launchAppByPackageName(pkgName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = ChatApplication.instance.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (packageInfo != null) {
            val resolveIntent =
                ChatApplication.instance.packageManager.getLaunchIntentForPackage(pkgName) ?: return false
            ChatApplication.instance.startActivity(resolveIntent)
            return true
        } else {
            return false
        }
    }

    @JavascriptInterface
    fun uninstallApplication(pkgName: String) {
        val info = DownloadInfo("0", "", "", pkgName)
        val key = CryptoUtils.md5(info.downloadUrl + info.packageName)
        if (!downloadTasks.containsKey(key)) {
            downloadTasks[CryptoUtils.md5(info.downloadUrl + info.packageName)] = ApkDownloadTask(info, this)
        }
        val task = downloadTasks[key]
        if (task != null) {
            val packageName = task.info.packageName
            val uri = Uri.fromParts("package", packageName, null)
            val intent = Intent(Intent.ACTION_DELETE, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ChatApplication.instance.startActivity(intent)
            task.installStatus = "uninstalling"
        }

    }


    @JavascriptInterface
    fun message(msg: String) {
        "message :$msg".zpJsLog()
    }


    @JavascriptInterface
    fun installApp(data: String): Boolean {
        return try {
            val info = jsonParser.fromJson(data, DownloadInfo::class.java)
            val key = CryptoUtils.md5(info.downloadUrl + info.packageName)
            val task = downloadTasks[key]
            task?.installApk(activity) == true
        } catch (e: Exception) {
            false
        }
    }
    @JavascriptInterface
    fun getOaid(): String {
        return "".ifEmpty {
            getImei()
        }
    }
    @JavascriptInterface
    fun getImeiAll(): String {
        try {
            val imeis = HashSet<String>()
            val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCount = telephonyManager.phoneCount
            val method = telephonyManager.javaClass.getMethod("getImei", Integer.TYPE)
            val deviceIdMethod = telephonyManager.javaClass.getMethod("getDeviceId", Integer.TYPE)
            for (i in 0 until simCount) {
                val imei = method.invoke(telephonyManager, i)
                if (imei != null) {
                    imeis.add("$imei")
                }
                val deviceId = deviceIdMethod.invoke(telephonyManager, i)
                if (deviceId != null) {
                    imeis.add("$deviceId")
                }
            }
            return imeis.joinToString(",")
        } catch (e: java.lang.Exception) {
            ToastHelper.instance.logDebug("js", e.message ?: "")
            return ""
        }
    }
    @JavascriptInterface
    @SuppressLint("MissingPermission")
    fun getImei(): String {
        try {
            val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId = telephonyManager.deviceId
            if (!deviceId.isNullOrEmpty()) {
                return deviceId
            }
        } catch (e: java.lang.Exception) {
            ToastHelper.instance.logDebug("js", e.message ?: "")
        }
        return getDeviceID()
    }

    @JavascriptInterface
    fun getDownloadProgress(): Int {
        var task: ApkDownloadTask? = null

        // progress of the most recently added task
        for (t in downloadTasks) {
            task = t.value
        }
        return task?.progress?.toInt() ?: 0
    }



    @JavascriptInterface
    fun startDownloadTask(data: String, state: String): Boolean {
        return try {
            val info = jsonParser.fromJson(data, DownloadInfo::class.java)
            val key = CryptoUtils.md5(info.downloadUrl + info.packageName)
            if (!downloadTasks.containsKey(key)) {
                val task = ApkDownloadTask(info, this)
                if (state == "ACTION_PAUSE") {
                    DownloadManager.instance.taskMap.remove(info.downloadUrl)?.isCancelled = true
                } else {
                    if (!DownloadManager.instance.isDownloading(info.downloadUrl)) {
                        DownloadManager.instance.downloadFile(activity, info.downloadUrl, ChatApplication.instance.getExternalFilesDir(null).let {
                           if(it!=null) {
                               if (!it.absolutePath.endsWith(File.separator))
                                    it.absolutePath + File.separator
                                else it.absolutePath
                            } else {
                              File.separator
                            }
                        }+ "${""}download_cache${File.separator}","$key.apk",false,null,"web",task)
                    }

                }
                downloadTasks[key] = task
            } else {
                val task = downloadTasks[key]
                if (task != null) {
                    if (state == "ACTION_PAUSE") {
                        DownloadManager.instance.taskMap.remove(info.downloadUrl)?.isCancelled = true
                    } else if (task.status == "none" || task.status == "start") {
                        if (!DownloadManager.instance.isDownloading(info.downloadUrl)) {
                            DownloadManager.instance.downloadFile(activity, info.downloadUrl, ChatApplication.instance.getExternalFilesDir(null).let {
                                if(it!=null) {
                                    if (!it.absolutePath.endsWith(File.separator))
                                        it.absolutePath + File.separator
                                    else it.absolutePath
                                } else {
                                    File.separator
                                }
                            }+ "${""}download_cache${File.separator}","$key.apk",false,null,"web",task
                               )
                        }
                    }
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }


    override fun onStart(info: DownloadInfo, apkPath: String?) {
        webView.post(TaskRunnable(this, apkPath, 11))
    }

    override fun onSuccess(info: DownloadInfo, apkPath: String?) {
        webView.post(ActionRunnable2(this, apkPath, 12))

    }

    override fun onStatus(info: DownloadInfo, action: String?) {
        webView.post(DispatchRunnable(this, action, 10))
    }

    override fun onFinish(info: DownloadInfo, action: String?) {
        webView.post(DispatchTask(this, action, 16))
    }

    /** Logs under the "zp_js" tag, split into chunks of at most 1024 characters. */
    private fun String.zpJsLog() {
        var start = 0
        while (start < length) {
            val end = start + minOf(length - start, 1024)
            Log.d("zp_" + "js", substring(start, end))
            start = end
        }
    }

}
