/*
 * Fetches a JSON reply from ApiClient's "json/" URL, takes its countryCode in lowercase and passes
 * it to UserManager.fetchByCountry, using "my" when the field is null or the reply fails to parse.
 */
package app.chat

import android.util.Log
import app.coroutine.await
import app.http.HttpRequest
import com.zp.hotchat.activity.NewLoginActivity
import app.user.UserManager
import org.json.JSONObject
import java.util.Locale

suspend fun NewLoginActivity.guestLoginCoroutine() {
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
        // This cleanup runs whether parsing succeeded or threw.
        loadingTask = null
        UserManager.getInstance().fetchByCountry(country)
        dismissPopup()
    }
}
