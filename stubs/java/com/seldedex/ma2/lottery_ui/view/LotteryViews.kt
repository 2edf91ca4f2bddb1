/*
 * Stand-in for the Nautilus (MA2) SDK's lottery views, which can't be had here: the parts that the lottery
 * list and detail screens share, built in code.
 */
package com.seldedex.ma2.lottery_ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.seldedex.ma2.lottery.Lottery
import com.seldedex.ma2.lottery.LotteryPrize
import com.seldedex.ma2.lottery_ui.NautilusLotteryUI
import com.seldedex.ma2.view.NautilusView
import com.seldedex.ma2.view.R

internal object LotteryViews {

    fun text(context: Context, value: CharSequence?, sizeSp: Float = 14f, bold: Boolean = false): TextView =
        TextView(context).apply {
            text = value
            textSize = sizeSp
            setTextColor(NautilusView.color.onFoundation)
            if (bold) setTypeface(typeface, Typeface.BOLD)
        }

    /** Title, period and the draws left. */
    fun summary(context: Context, lottery: Lottery): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(text(context, lottery.title, 18f, bold = true))
        if (lottery.startDateTime != null && lottery.endDateTime != null) {
            addView(text(context, context.getString(R.string.nautilus_lottery_period,
                lottery.startDateTime.toDisplayString(), lottery.endDateTime.toDisplayString()), 12f))
        }
        addView(text(context, context.getString(R.string.nautilus_lottery_remaining, lottery.remainingCount)))
    }

    fun prizeName(context: Context, prize: LotteryPrize): String = when (prize) {
        is LotteryPrize.LotteryPrizeCoupon -> prize.name
        is LotteryPrize.LotteryPrizePoint -> prize.name.ifEmpty { context.getString(R.string.nautilus_lottery_point_prize, prize.point) }
    }

    /** A button per won prize; a tap hands the prize to the app's listener. */
    fun prizeButtons(context: Context, lottery: Lottery): List<View> = lottery.wonPrizes.map { prize ->
        Button(context).apply {
            text = context.getString(R.string.nautilus_lottery_open_prize, prizeName(context, prize))
            setOnClickListener { NautilusLotteryUI.openLotteryPrize(lottery, prize) }
        }
    }
}
