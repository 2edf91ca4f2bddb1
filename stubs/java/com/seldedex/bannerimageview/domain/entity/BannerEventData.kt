/*
 * Stand-in for the banner view library's com.seldedex.bannerimageview.domain.entity.BannerEventData, which
 * can't be had here: the analytics event that a tap on the banner sends.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json

data class BannerEventData(
    @Json(name = "tap") val tapEventString: String?
)
