/*
 * Web target of a banner link: a required href, plus flags and a title that are null when their
 * keys are absent.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json

data class BannerLinkParameter(
    @Json(name = "href") val urlString: String,
    @Json(name = "backForwardBtn") val useBackForwardButton: Boolean?,
    @Json(name = "webViewTitle") val viewTitle: String?,
    @Json(name = "withCid") val appendCID: Boolean?
)
