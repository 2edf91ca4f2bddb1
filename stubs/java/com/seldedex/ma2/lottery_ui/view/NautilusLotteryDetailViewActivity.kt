/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailViewActivity,
 * which can't be had here: one lottery. The user scratches (draws) while draws are left; the server decides the
 * prize. The result and every prize won show, and a tapped prize goes to the app's NautilusLotteryUI listener.
 */
package com.seldedex.ma2.lottery_ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.core.NautilusApiException
import com.seldedex.ma2.lottery.Lottery
import com.seldedex.ma2.lottery.LotteryPrize
import com.seldedex.ma2.lottery.NautilusLottery
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.NautilusListErrorView
import com.seldedex.ma2.view.NautilusView
import com.seldedex.ma2.view.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NautilusLotteryDetailViewActivity : AppCompatActivity() {

    private val scope = MainScope()
    private var lotteryId = 0
    private lateinit var content: LinearLayout
    private lateinit var resultText: TextView
    private lateinit var errorView: NautilusListErrorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lotteryId = intent.getIntExtra(EXTRA_LOTTERY_ID, 0)
        title = getString(R.string.nautilus_lottery_title)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        resultText = LotteryViews.text(this, null, 20f, bold = true)
        errorView = NautilusListErrorView(this).apply {
            title = getString(R.string.nautilus_list_error_title)
            message = getString(R.string.nautilus_list_error_message)
            initReloadButton(getString(R.string.nautilus_list_reload)) { load() }
            visibility = View.GONE
        }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(NautilusView.color.foundation)
            addView(ScrollView(this@NautilusLotteryDetailViewActivity).apply { addView(content) })
            addView(errorView)
        }
        setContentView(root)
        load()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun load() {
        errorView.visibility = View.GONE
        scope.launch {
            try {
                show(NautilusLottery.getLottery(lotteryId))
            } catch (e: Exception) {
                Plank.de(e)
                content.removeAllViews()
                errorView.visibility = View.VISIBLE
            }
        }
    }

    private fun show(lottery: Lottery) {
        content.removeAllViews()
        content.addView(LotteryViews.summary(this, lottery))
        lottery.description?.let { content.addView(LotteryViews.text(this, it)) }
        content.addView(Button(this).apply {
            text = getString(R.string.nautilus_lottery_draw)
            isEnabled = lottery.remainingCount > 0
            setOnClickListener { draw() }
        })
        content.addView(resultText)
        if (lottery.wonPrizes.isNotEmpty()) {
            content.addView(LotteryViews.text(this, getString(R.string.nautilus_lottery_prizes), bold = true))
            LotteryViews.prizeButtons(this, lottery).forEach { content.addView(it) }
        }
    }

    private fun draw() {
        scope.launch {
            try {
                val result = NautilusLottery.draw(lotteryId)
                val prize: LotteryPrize? = result.prize
                resultText.text = if (prize == null) getString(R.string.nautilus_lottery_lost)
                else getString(R.string.nautilus_lottery_won, LotteryViews.prizeName(this@NautilusLotteryDetailViewActivity, prize))
                show(result.lottery)
            } catch (e: NautilusApiException) {
                Toast.makeText(this@NautilusLotteryDetailViewActivity, e.message, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Plank.de(e)
                Toast.makeText(this@NautilusLotteryDetailViewActivity, R.string.nautilus_list_error_title, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val EXTRA_LOTTERY_ID = "nautilus_lottery_id"

        @JvmStatic
        fun createIntent(context: Context, lotteryId: Int): Intent =
            Intent(context, NautilusLotteryDetailViewActivity::class.java).putExtra(EXTRA_LOTTERY_ID, lotteryId)
    }
}
