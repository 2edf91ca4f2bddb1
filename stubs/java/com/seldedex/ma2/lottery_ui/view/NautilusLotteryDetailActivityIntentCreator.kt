/*
 * Stand-in for the Nautilus (MA2) SDK's
 * com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailActivityIntentCreator, which can't be had here: an
 * Activity holding NautilusLotteryListViewFragment implements it to say which screen a tapped lottery opens.
 */
package com.seldedex.ma2.lottery_ui.view

import android.content.Context
import android.content.Intent

interface NautilusLotteryDetailActivityIntentCreator {
    fun createLotteryDetailActivityIntent(context: Context, lotteryId: Int): Intent
}
