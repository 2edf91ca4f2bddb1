/*
 * Hosts a lottery list screen and routes from it to coupon screens. onCreate inflates the view
 * binding, puts the lottery list fragment into the container and wires the coupon button to the
 * coupon list pager. It then registers a prize listener with NautilusLotteryUI, which opens coupon
 * detail for coupon prizes and does nothing for point prizes. The activity also builds lottery
 * detail intents and closes itself on up navigation.
 */
package jp.co.alledex.dvc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.view.CouponDetailNavParams
import com.seldedex.ma2.lottery.Lottery
import com.seldedex.ma2.lottery.LotteryPrize
import com.seldedex.ma2.lottery_ui.NautilusLotteryPrizeActionListener
import com.seldedex.ma2.lottery_ui.NautilusLotteryUI
import com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailActivityIntentCreator
import com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailViewActivity
import com.seldedex.ma2.lottery_ui.view.NautilusLotteryListViewFragment
import com.dortalor.R
import com.dortalor.databinding.ActivityDoutorScratchBinding

class DoutorScratchActivity : AppCompatActivity(), NautilusLotteryDetailActivityIntentCreator {

    private lateinit var binding:ActivityDoutorScratchBinding
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityDoutorScratchBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // replace swaps out any fragment already in the container rather than stacking another on top.
    supportFragmentManager
      .beginTransaction()
      .replace(R.id.container, NautilusLotteryListViewFragment.newInstance())
      .commit()

    binding.coupon.setOnClickListener {
      startActivity(NautilusCoupon.router.routeCouponListPager(this))
    }

    setupNautilusLotteryUIAction()
  }

  private fun setupNautilusLotteryUIAction() {
    NautilusLotteryUI.setActionListener(object : NautilusLotteryPrizeActionListener {
      override fun openLotteryPrize(lottery: Lottery, prize: LotteryPrize) {
        when (prize) {
          is LotteryPrize.LotteryPrizeCoupon -> {
            // A coupon prize without a prizeId opens nothing, because the detail bundle cannot be
            // built without it.
            val prizeId = prize.prizeId ?: return
            val exchangeId = prize.exchangeId
            val router = NautilusCoupon.router
            val context: Context = this@DoutorScratchActivity
            // CouponType.PRIZE is passed so the detail bundle carries the prize type along with
            // its ids.
            val couponDetailIntent = router.routeCouponDetail(
              context,
              CouponDetailNavParams.createBundle(prizeId, exchangeId, CouponType.PRIZE)
            )
            startActivity(couponDetailIntent)
          }
          is LotteryPrize.LotteryPrizePoint -> {
            // Point prizes open no screen
          }
        }
      }
    })
  }

  /**
   * The lotteryId is handed unchanged to the detail activity's own intent factory.
   */
  override fun createLotteryDetailActivityIntent(context: Context, lotteryId: Int): Intent = NautilusLotteryDetailViewActivity.createIntent(context, lotteryId)

  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }

  companion object {
    /**
     * JvmStatic lets Java callers write DoutorScratchActivity.createIntent(context) directly.
     */
    @JvmStatic
    fun createIntent(context: Context) = Intent(context, DoutorScratchActivity::class.java)
  }
}
