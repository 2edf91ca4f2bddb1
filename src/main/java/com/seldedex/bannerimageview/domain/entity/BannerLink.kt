/*
 * Moshi model of a banner link: a required type, optional web parameters read from "webParam" and
 * optional event data.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json

data class BannerLink(
    @Json(name = "type") val type: BannerLinkType,
    @Json(name = "webParam") val parameter: BannerLinkParameter?,
    @Json(name = "gaEvent") val event: BannerEventData?
)
