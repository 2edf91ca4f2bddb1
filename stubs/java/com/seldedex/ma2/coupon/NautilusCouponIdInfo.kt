/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.NautilusCouponIdInfo, which can't be had here:
 * names one coupon a user holds: the coupon and, for a lottery prize, the exchange (the user's won instance).
 */
package com.seldedex.ma2.coupon

data class NautilusCouponIdInfo(
    val couponId: Int,
    val exchangeId: Int?
) {
    /** The server's form, "couponId:exchangeId" or "couponId". */
    internal val apiValue: String
        get() = if (exchangeId == null) "$couponId" else "$couponId:$exchangeId"
}
