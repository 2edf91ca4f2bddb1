/*
 * Moshi model of a banner set's id and its display window, whose isValid checks against the
 * current clock.
 */
package com.seldedex.bannerimageview.domain.entity

import com.squareup.moshi.Json
import java.util.Date

data class BannerSetMetadata(
    @Json(name = "bannerSetId") val id: Int = Int.MIN_VALUE,
    @Json(name = "openDateTime") val openDateTime: Date = Date(0),
    @Json(name = "closeDateTime") val closeDatetime: Date?
) {
    val isValid: Boolean
        get() {
            // Int.MIN_VALUE is the default for a missing "bannerSetId", so such a set is never
            // valid.
            if (this.id == Int.MIN_VALUE) return false
            val now = Date()
            // Valid only when strictly after openDateTime and, if set, strictly before
            // closeDatetime. With no close time the set stays open, and the default Date(0) counts
            // as already passed.
            if (now.after(this.openDateTime)) {
                val closeDatetime = this.closeDatetime
                return if (closeDatetime != null) {
                    now.before(closeDatetime)
                } else {
                    true
                }
            } else {
                return false
            }
        }
}
