/*
 * Asks ApiClient's "json/" URL for the country, lowercases its countryCode and loads users for it,
 * keeping "my" when the code is null or the JSON is unreadable.
 */
package app.chat

import android.util.Log
import app.coroutine.await
import app.http.HttpRequest
import app.user.UserManager
import org.json.JSONObject
import java.util.Locale

suspend fun WelcomeActivity.loginGuestCoroutine() {
    val json = HttpRequest.get(app.account.ApiClient.urlOf("json/")).await()
    var country = "my"
    try {
        val jsonObj = JSONObject(json)
        if (!jsonObj.isNull("countryCode")) {
            country = jsonObj.getString("countryCode").lowercase(Locale.ROOT)
        }
    } catch (e: Exception) {
        Log.e("zp_" + "login", e.message ?: "")
    } finally {
        // Clears job and closes the popup whether parsing worked or not.
        job = null
        UserManager.getInstance().fetchByCountry(country)
        dismissPopup()
    }
}
