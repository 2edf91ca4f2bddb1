/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.lottery_ui.view.NautilusLotteryListViewFragment,
 * which can't be had here: the list of the SDK's server's lotteries for this user, each with the draws left
 * and the prizes won. A tapped lottery opens the screen that the host Activity's
 * NautilusLotteryDetailActivityIntentCreator gives, else NautilusLotteryDetailViewActivity.
 */
package com.seldedex.ma2.lottery_ui.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.seldedex.ma2.lottery.Lottery
import com.seldedex.ma2.lottery.NautilusLottery
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.NautilusListEmptyView
import com.seldedex.ma2.view.NautilusListErrorView
import com.seldedex.ma2.view.NautilusView
import com.seldedex.ma2.view.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NautilusLotteryListViewFragment : Fragment() {

    private var scope: CoroutineScope? = null
    private lateinit var list: LinearLayout
    private lateinit var emptyView: NautilusListEmptyView
    private lateinit var errorView: NautilusListErrorView
    private lateinit var loadingView: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        emptyView = NautilusListEmptyView(context).apply {
            title = getString(R.string.nautilus_lottery_empty)
            visibility = View.GONE
        }
        errorView = NautilusListErrorView(context).apply {
            title = getString(R.string.nautilus_list_error_title)
            message = getString(R.string.nautilus_list_error_message)
            initReloadButton(getString(R.string.nautilus_list_reload)) { load() }
            visibility = View.GONE
        }
        loadingView = ProgressBar(context)
        return FrameLayout(context).apply {
            setBackgroundColor(NautilusView.color.foundation)
            addView(ScrollView(context).apply { addView(list) })
            addView(emptyView)
            addView(errorView)
            addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun onStart() {
        super.onStart()
        scope = MainScope()
        // Loaded on every return, so draws made on the detail screen show here.
        load()
    }

    override fun onStop() {
        scope?.cancel()
        scope = null
        super.onStop()
    }

    private fun load() {
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        scope?.launch {
            try {
                show(NautilusLottery.getLotteries())
            } catch (e: Exception) {
                Plank.de(e)
                list.removeAllViews()
                errorView.visibility = View.VISIBLE
            } finally {
                loadingView.visibility = View.GONE
            }
        }
    }

    private fun show(lotteries: List<Lottery>) {
        val context = requireContext()
        list.removeAllViews()
        emptyView.visibility = if (lotteries.isEmpty()) View.VISIBLE else View.GONE
        lotteries.forEach { lottery ->
            val row = LotteryViews.summary(context, lottery)
            LotteryViews.prizeButtons(context, lottery).forEach { row.addView(it) }
            row.setOnClickListener { openDetail(lottery) }
            list.addView(row)
        }
    }

    private fun openDetail(lottery: Lottery) {
        val context = requireContext()
        val creator = activity as? NautilusLotteryDetailActivityIntentCreator
        val intent = creator?.createLotteryDetailActivityIntent(context, lottery.id)
            ?: NautilusLotteryDetailViewActivity.createIntent(context, lottery.id)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(): NautilusLotteryListViewFragment = NautilusLotteryListViewFragment()
    }
}
