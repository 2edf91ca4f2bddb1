/*
 * Moshi model of a banner set: metadata, and a banner list that defaults to empty.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json

data class BannerSet(
    @Json(name = "meta") val metadata: BannerSetMetadata,
    @Json(name = "contents") val contents: List<BannerData> = listOf()
) {
    /**
     * Only the metadata is checked, so a set with no contents still counts as valid.
     */
    val isValid: Boolean
        get() = metadata.isValid
}
