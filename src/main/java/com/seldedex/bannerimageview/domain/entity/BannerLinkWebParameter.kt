/*
 * Has the same fields and JSON keys as BannerLinkParameter, but BannerLink refers to that type,
 * not this one.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json

data class BannerLinkWebParameter(
    @Json(name = "href") val urlString: String,
    @Json(name = "backForwardBtn") val useBackForwardButton: Boolean?,
    @Json(name = "webViewTitle") val viewTitle: String?,
    @Json(name = "withCid") val appendCID: Boolean?
)
