package app.http

import app.account.ApiClient
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Plain HTTP GETs the app makes outside its API (the country look-up by IP). The request goes to
 * the app's server setting (ApiClient.defaultApiUrl, the "hotchat.api.url" property) with the
 * path and query of the given URL, never to the outside host the code names.
 */
object HttpRequest {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun get(url: String): Call {
        return client.newCall(Request.Builder().url(resolve(url)).get().build())
    }

    /** http://ip-api.com/json/?lang=en on server http://127.0.0.1:9081/ gives http://127.0.0.1:9081/json/?lang=en. */
    @JvmStatic
    fun resolve(url: String): String {
        val target = url.toHttpUrlOrNull() ?: return url
        val base = ApiClient.defaultApiUrl.toHttpUrlOrNull() ?: return url
        val builder = base.newBuilder()
        val segments = target.pathSegments.filter { it.isNotEmpty() }
        segments.forEach { builder.addPathSegment(it) }
        if (target.pathSegments.lastOrNull() == "") builder.addPathSegment("")
        builder.encodedQuery(target.encodedQuery)
        return builder.build().toString()
    }
}
