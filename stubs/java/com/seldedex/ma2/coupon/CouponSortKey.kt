/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.CouponSortKey, which can't be had here: the
 * orders a coupon list can be asked for. The server orders each fetched part by it, the SDK the joined list.
 */
package com.seldedex.ma2.coupon

enum class CouponSortKey(val apiName: String, internal val comparator: Comparator<Coupon>) {
    ID_ASC("id_asc", compareBy { it.id }),
    ID_DESC("id_desc", compareByDescending { it.id }),

    /** Newest display start first. */
    DISPLAY_START_DESC("display_start_desc", compareByDescending { it.displayStartDateTime }),

    /** Soonest end of use first; coupons without an end last. */
    USE_END_ASC("use_end_asc", compareBy(nullsLast()) { it.useEndDateTime });

    companion object {
        fun fromApiName(name: String?): CouponSortKey? = values().firstOrNull { it.apiName == name }
    }
}
