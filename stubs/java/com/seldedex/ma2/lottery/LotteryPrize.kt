/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.lottery.LotteryPrize, which can't be had here: what a
 * lottery draw won: a coupon (the prize coupon and the user's won instance of it, its exchange) or points.
 */
package com.seldedex.ma2.lottery

import org.json.JSONObject

sealed class LotteryPrize {
    abstract val name: String

    data class LotteryPrizeCoupon(
        val prizeId: Int?,
        val exchangeId: Int?,
        override val name: String
    ) : LotteryPrize()

    data class LotteryPrizePoint(
        val point: Int,
        override val name: String
    ) : LotteryPrize()

    internal companion object {
        /** Null for a prize of an unknown type. */
        fun from(json: JSONObject): LotteryPrize? = when (json.optString("type")) {
            "coupon" -> LotteryPrizeCoupon(
                prizeId = if (json.has("couponId")) json.getInt("couponId") else null,
                exchangeId = if (json.has("exchangeId")) json.getInt("exchangeId") else null,
                name = json.optString("name")
            )
            "point" -> LotteryPrizePoint(json.optInt("point"), json.optString("name"))
            else -> null
        }
    }
}
