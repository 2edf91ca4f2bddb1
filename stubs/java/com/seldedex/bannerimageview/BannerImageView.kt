/*
 * Stand-in for the banner view library's com.seldedex.bannerimageview.BannerImageView, which can't be had
 * here: the library's start. It keeps the application context and the Moshi reader of banner sets (the
 * library's DateJsonAdapter for dates), and fetches a banner set from its JSON URL.
 */
package com.seldedex.bannerimageview

import android.content.Context
import com.seldedex.bannerimageview.domain.adapter.DateJsonAdapter
import com.seldedex.bannerimageview.domain.entity.BannerSet
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

object BannerImageView {

    private var appContext: Context? = null

    private val bannerSetAdapter by lazy {
        Moshi.Builder()
            .add(Date::class.java, DateJsonAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(BannerSet::class.java)
    }

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    internal val context: Context
        get() = appContext ?: throw IllegalStateException("BannerImageView.initialize has not been called")

    /** The banner set at the URL; an unreachable URL or a malformed set throws. */
    internal suspend fun fetchBannerSet(url: String): BannerSet? = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw java.io.IOException("banner set " + url + ": HTTP " + connection.responseCode)
            }
            bannerSetAdapter.fromJson(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }
}
