/*
 * Stand-in for the Nautilus (MA2) SDK's lottery module, which can't be had here: the lotteries of the SDK's
 * server for this user, and the draw. The won prize coupons are kept on the device, so the coupon list shows
 * them among the user's coupons.
 */
package com.seldedex.ma2.lottery

import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusHttp
import com.seldedex.ma2.coupon.NautilusCouponIdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NautilusLottery {
    private const val KEY_WON_COUPONS = "lottery_won_coupons"

    class DrawResult(val lottery: Lottery, val prize: LotteryPrize?)

    suspend fun getLotteries(): List<Lottery> = withContext(Dispatchers.IO) {
        val array = NautilusHttp.get("/lottery/list", emptyMap()).getJSONArray("lotteries")
        (0 until array.length()).map { Lottery.from(array.getJSONObject(it)) }.also { list -> list.forEach { keepWonCoupons(it) } }
    }

    suspend fun getLottery(lotteryId: Int): Lottery = withContext(Dispatchers.IO) {
        Lottery.from(NautilusHttp.get("/lottery/detail", mapOf("id" to lotteryId.toString())).getJSONObject("lottery")).also { keepWonCoupons(it) }
    }

    /** One draw; the server refuses it outside the period or when no draw is left (NautilusApiException). */
    suspend fun draw(lotteryId: Int): DrawResult = withContext(Dispatchers.IO) {
        val json = NautilusHttp.post("/lottery/draw", mapOf("id" to lotteryId.toString()))
        val lottery = Lottery.from(json.getJSONObject("lottery"))
        keepWonCoupons(lottery)
        DrawResult(lottery, json.optJSONObject("prize")?.let { LotteryPrize.from(it) })
    }

    /** The prize coupons this user has won, as the coupon module asks for them. */
    fun wonCouponIdList(): List<NautilusCouponIdInfo> =
        NautilusApp.getPreferences().getStringSet(KEY_WON_COUPONS, emptySet())!!.mapNotNull { value ->
            val parts = value.split(":")
            parts[0].toIntOrNull()?.let { NautilusCouponIdInfo(it, parts.getOrNull(1)?.toIntOrNull()) }
        }.sortedBy { it.exchangeId }

    private fun keepWonCoupons(lottery: Lottery) {
        val won = lottery.wonPrizes.filterIsInstance<LotteryPrize.LotteryPrizeCoupon>()
            .mapNotNull { prize -> prize.prizeId?.let { NautilusCouponIdInfo(it, prize.exchangeId).apiValue } }
        if (won.isEmpty()) return
        val preferences = NautilusApp.getPreferences()
        val kept = preferences.getStringSet(KEY_WON_COUPONS, emptySet())!!
        preferences.edit().putStringSet(KEY_WON_COUPONS, kept + won).apply()
    }
}
