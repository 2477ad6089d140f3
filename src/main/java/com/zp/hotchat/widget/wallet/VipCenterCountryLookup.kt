package com.zp.hotchat.widget.wallet

import app.user.WebEventBridge
import app.coroutine.await
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.http.HttpRequest
import org.json.JSONObject

/**
 * Fetches the country from the backend's look-up (json/) and reports it lowercased under "popup_vip", together with
 * the code held in countryCodeRef.
 */
suspend fun lookupVipCenterCountry(countryCodeRef: Ref.ObjectRef<String>) {
    val raw = HttpRequest.get(app.account.ApiClient.urlOf("json/"))
    val body = raw.await()
    try {
        val obj = JSONObject(body)
        // If the country code is absent or null, nothing is reported.
        if (!obj.isNull("countryCode")) {
            val code = obj.getString("countryCode").lowercase(Locale.ROOT)
            WebEventBridge.holder.getInstance().reportDataEmpty("popup_vip", countryCodeRef.element, code)
        }
    } catch (ignored: Exception) {
        WebEventBridge.holder.getInstance().reportDataEmpty("popup_vip", countryCodeRef.element, "")
    }
}
