/*
 * Stand-in for the banner view library's com.seldedex.bannerimageview.domain.entity.BannerImage, which can't be
 * had here: the picture of one banner.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json

data class BannerImage(
    @Json(name = "url") val urlString: String,
    @Json(name = "alt") val alternativeText: String?
)
