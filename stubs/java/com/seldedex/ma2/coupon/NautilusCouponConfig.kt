/*
 * Stand-in for the Nautilus (MA2) SDK's coupon settings, which can't be had here: the "coupon" part of the
 * SDK's config (NautilusConfig.activate), read by the list repositories and LoadCouponForViewList.
 */
package com.seldedex.ma2.coupon

import com.seldedex.ma2.coupon.config.ListAppSortType
import org.json.JSONObject

class NautilusCouponConfig(
    val listAppSortType: ListAppSortType = ListAppSortType.CLASSIC,
    val listNumberOfCouponsPerLoad: Int = 20,
    val listSortKeys: List<CouponSortKey> = listOf(CouponSortKey.ID_DESC)
) {
    internal companion object {
        /** Settings missing or unknown in the config keep the defaults. */
        fun from(json: JSONObject): NautilusCouponConfig {
            val defaults = NautilusCouponConfig()
            val sortKeys = json.optJSONArray("listSortKeys")?.let { array ->
                (0 until array.length()).mapNotNull { CouponSortKey.fromApiName(array.optString(it)) }
            }
            return NautilusCouponConfig(
                listAppSortType = ListAppSortType.parseOrNull(json.optString("listAppSortType")) ?: defaults.listAppSortType,
                listNumberOfCouponsPerLoad = json.optInt("listNumberOfCouponsPerLoad", defaults.listNumberOfCouponsPerLoad),
                listSortKeys = sortKeys?.takeIf { it.isNotEmpty() } ?: defaults.listSortKeys
            )
        }
    }
}
