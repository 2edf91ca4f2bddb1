/*
 * Stand-in for the banner view library's com.seldedex.bannerimageview.domain.entity.BannerLinkType, which can't
 * be had here: where a tapped banner leads: a page in the app's browser, or the device's browser.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json

enum class BannerLinkType {
    @Json(name = "web") WEB,
    @Json(name = "browser") BROWSER
}
