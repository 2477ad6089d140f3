/*
 * Handles the answer from the privacy-policy popup on the splash screen. Tapping the view R.id.mc
 * records agreement in PrefsStore. It then requests the storage and coarse location permissions
 * that are still missing or, if none are missing, calls init. Any other result, or an error,
 * finishes the activity.
 */
package app.chat

import android.content.pm.PackageManager
import android.os.Build
import app.net.RequestFlagSubscriber
import androidx.core.content.PermissionChecker
import com.social.kp.pro.R
import com.zp.hotchat.activity.SplashActivity
import app.country.PrefsStore

class PrivacyPolicyCallback(private val splashActivity: SplashActivity) : RequestFlagSubscriber<Any>("system_power_popup", 1000) {
    override fun onSuccess(result: Any) {
        super.onSuccess(result as Int)
        if (result == R.id.mc) {
            PrefsStore.instance.putBoolean("privacy_policy_is_agree", true)
            // Runtime permission checks exist only from API 23, so below that init runs straight
            // away.
            if (Build.VERSION.SDK_INT >= 23) {
                val pendingPermissions = listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION")
                    .filter { permission ->
                        PermissionChecker.checkSelfPermission(splashActivity, permission) != PackageManager.PERMISSION_GRANTED
                    }
                    .toTypedArray()
                if (pendingPermissions.isNotEmpty()) {
                    // Returns so that init is not called here while the request is pending.
                    splashActivity.requestPermissions(pendingPermissions, 1024)
                    return
                }
            }
            splashActivity.init()
        } else {
            splashActivity.finish()
        }
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        splashActivity.finish()
    }
}
