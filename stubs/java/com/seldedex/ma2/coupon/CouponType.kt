/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.CouponType, which can't be had here: the kinds
 * of coupon the SDK's server hands out. COMMON goes to everybody, INDIVIDUAL to the members whose manage code
 * the coupon names, SEGMENT to users whose server status is login, PRIZE to the winner of a lottery.
 */
package com.seldedex.ma2.coupon

enum class CouponType(val apiName: String) {
    COMMON("common"),
    INDIVIDUAL("individual"),
    SEGMENT("segment"),
    PRIZE("prize");

    companion object {
        fun fromApiName(name: String?): CouponType? = values().firstOrNull { it.apiName == name }
    }
}
