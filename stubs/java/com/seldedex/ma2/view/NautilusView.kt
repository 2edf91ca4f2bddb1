/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.view.NautilusView, which can't be had here: the
 * colours of the SDK's screens, from the "view" part of the SDK's config (NautilusConfig.activate).
 */
package com.seldedex.ma2.view

import android.graphics.Color
import org.json.JSONObject

object NautilusView {

    class NautilusColor(
        val foundation: Int,
        val onFoundation: Int,
        val primary: Int,
        val onPrimary: Int,
        val statusBar: Int
    )

    var color = NautilusColor(
        foundation = Color.WHITE,
        onFoundation = Color.parseColor("#333333"),
        primary = Color.parseColor("#5D3A1A"),
        onPrimary = Color.WHITE,
        statusBar = Color.parseColor("#3F2610")
    )
        private set

    /** Colours missing from the config keep their current values. */
    internal fun applyConfig(json: JSONObject?) {
        val colors = json?.optJSONObject("color") ?: return
        fun read(key: String, current: Int): Int = colors.optString(key).takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: current
        color = NautilusColor(
            foundation = read("foundation", color.foundation),
            onFoundation = read("onFoundation", color.onFoundation),
            primary = read("primary", color.primary),
            onPrimary = read("onPrimary", color.onPrimary),
            statusBar = read("statusBar", color.statusBar)
        )
    }
}
