/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.config.NautilusConfig, which can't be had here: the
 * SDK's remote config. NautilusApp.initialize stores the server's config ("ready"); activate() applies the
 * stored one to the SDK's modules (coupon list settings, view colours); reload() fetches it again.
 */
package com.seldedex.ma2.config

import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusHttp
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.NautilusView
import org.json.JSONObject

object NautilusConfig {
    private const val KEY_CONFIG = "config_json"

    /** Whether activate() has applied a config in this process. */
    var isActive: Boolean = false
        private set

    /** Whether a config from the server is stored, from this start or an earlier one. */
    val isReady: Boolean
        get() = storedConfig() != null

    /** Applies the stored config; without one nothing changes and the config stays inactive. */
    fun activate() {
        val json = storedConfig() ?: return
        NautilusCoupon.applyConfig(json.optJSONObject("coupon"))
        NautilusView.applyConfig(json.optJSONObject("view"))
        isActive = true
    }

    /** Fetches the config from the server and stores it; an active config is applied again. */
    fun reload() {
        NautilusApp.execute {
            try {
                store(NautilusHttp.get("/config", emptyMap()))
                NautilusApp.postToMain {
                    if (isActive) {
                        activate()
                    }
                }
            } catch (e: Exception) {
                Plank.de(e)
            }
        }
    }

    fun store(json: JSONObject) {
        NautilusApp.getPreferences().edit().putString(KEY_CONFIG, json.toString()).apply()
    }

    private fun storedConfig(): JSONObject? {
        if (!NautilusApp.isInitialized()) return null
        return NautilusApp.getPreferences().getString(KEY_CONFIG, null)?.let { JSONObject(it) }
    }
}
