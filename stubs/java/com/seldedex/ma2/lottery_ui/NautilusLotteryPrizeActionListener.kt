/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.lottery_ui.NautilusLotteryPrizeActionListener, which
 * can't be had here: what the app does when the user opens a won prize.
 */
package com.seldedex.ma2.lottery_ui

import com.seldedex.ma2.lottery.Lottery
import com.seldedex.ma2.lottery.LotteryPrize

interface NautilusLotteryPrizeActionListener {
    fun openLotteryPrize(lottery: Lottery, prize: LotteryPrize)
}
