/*
 * Fills the country field of Step2Page from a network lookup. It fetches a JSON reply, lowercases
 * its "countryCode" into page.mCountry, and shows the matching country name in the page's text
 * view. It then clears page.mJob, whether parsing succeeded or not.
 */
package app.profile.edit

import android.util.Log
import app.country.CountryCodes
import app.session.ColorBlender
import com.social.kp.pro.R
import com.zp.hotchat.widget.user_edit.Step2Page
import app.http.HttpRequest as Http
import app.coroutine.await
import org.json.JSONObject
import java.util.Locale

class CountryLookupCoroutine(
    private val page: Step2Page
) {

    suspend fun run() {
        val request = Http.get(app.account.ApiClient.urlOf("json/"))
        // If await throws, run exits here, skipping the reset of page.mJob at the end.
        val response = request.await() // Network failures are not caught here

        try {
            val jsonObj = JSONObject(response)
            if (!jsonObj.isNull("countryCode")) {
                val countryCode = jsonObj.getString("countryCode")
                // Locale.ROOT keeps the result the same on every device, so "US" always becomes
                // "us".
                page.mCountry = countryCode.lowercase(Locale.ROOT)

                page.mTvCountry?.let { textView ->
                    val countryName = CountryCodes.getCountryName(page.mCountry)
                    // An empty name leaves the text and colour unchanged, even though mCountry
                    // already holds the new code.
                    if (countryName.isNotEmpty()) {
                        textView.text = countryName
                        textView.setTextColor(ColorBlender.getColor(page.context, R.color.uo))
                    }
                }
            }
        } catch (e: Exception) {
            // Parsing errors are only logged
            Log.e("zp_" + "step_2_page", e.message ?: "")
        }

        // Reached after a successful parse and also after a caught parsing error.
        page.mJob = null
    }
}
