/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.lottery.Lottery, which can't be had here: one lottery
 * (scratch) with its period, the draws this user has left and the prizes this user has won in it.
 */
package com.seldedex.ma2.lottery

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import org.json.JSONObject

data class Lottery(
    val id: Int,
    val title: String,
    val description: String?,
    val startDateTime: NautilusZonedDateTime?,
    val endDateTime: NautilusZonedDateTime?,
    val remainingCount: Int,
    val wonPrizes: List<LotteryPrize>
) {
    internal companion object {
        fun from(json: JSONObject): Lottery {
            val prizes = json.optJSONArray("wonPrizes")
            return Lottery(
                id = json.getInt("id"),
                title = json.getString("title"),
                description = json.optString("description").ifEmpty { null },
                startDateTime = NautilusZonedDateTime.parseOrNull(json.optString("startDateTime")),
                endDateTime = NautilusZonedDateTime.parseOrNull(json.optString("endDateTime")),
                remainingCount = json.optInt("remainingCount"),
                wonPrizes = prizes?.let { array -> (0 until array.length()).mapNotNull { LotteryPrize.from(array.getJSONObject(it)) } } ?: emptyList()
            )
        }
    }
}
