/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.lottery_ui.NautilusLotteryUI, which can't be had here:
 * keeps the app's listener for won prizes; the lottery screens hand a tapped prize to it.
 */
package com.seldedex.ma2.lottery_ui

import com.seldedex.ma2.lottery.Lottery
import com.seldedex.ma2.lottery.LotteryPrize

object NautilusLotteryUI {

    private var actionListener: NautilusLotteryPrizeActionListener? = null

    /** The last listener set takes every later prize. */
    fun setActionListener(listener: NautilusLotteryPrizeActionListener) {
        actionListener = listener
    }

    /** False when the app has set no listener. */
    internal fun openLotteryPrize(lottery: Lottery, prize: LotteryPrize): Boolean {
        val listener = actionListener ?: return false
        listener.openLotteryPrize(lottery, prize)
        return true
    }
}
