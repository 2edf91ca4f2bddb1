/*
 * Moshi model of one banner: its id, a required image and an optional link.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json

data class BannerData(
    @Json(name = "id") val id: Int,
    @Json(name = "image") val image: BannerImage,
    @Json(name = "link") val link: BannerLink?
)
