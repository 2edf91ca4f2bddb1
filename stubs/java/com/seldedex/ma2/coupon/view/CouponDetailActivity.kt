/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.view.CouponDetailActivity, which can't be had
 * here: one coupon, opened with CouponDetailNavParams. It fetches the coupon through getCouponForViewList (a
 * prize by its won instance), shows its text, end of use, code and state, and uses it on the SDK's server.
 */
package com.seldedex.ma2.coupon.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.R
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.NautilusListErrorView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CouponDetailActivity : AppCompatActivity() {

    private val scope = MainScope()
    private lateinit var params: CouponDetailNavParams
    private lateinit var scroll: ScrollView
    private lateinit var errorView: NautilusListErrorView
    private lateinit var loadingView: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = CouponDetailNavParams.from(intent.extras) ?: run {
            finish()
            return
        }
        setContentView(R.layout.activity_coupon_detail)
        val toolbar = requireViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { finish() }
        scroll = requireViewById(R.id.scroll)
        errorView = requireViewById(R.id.view_error)
        loadingView = requireViewById(R.id.loading_view)
        errorView.initReloadButton(getString(R.string.nautilus_list_reload)) { load() }
        load()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun load() {
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        scope.launch {
            try {
                val coupon = NautilusCoupon.getCouponForViewList(
                    couponIdList = params.couponIdList,
                    prizeCouponIdList = params.prizeCouponIdList
                ).firstOrNull()
                if (coupon == null) {
                    showError(getString(R.string.nautilus_coupon_not_found), null)
                } else {
                    show(coupon)
                }
            } catch (e: Exception) {
                Plank.de(e)
                showError(getString(R.string.nautilus_list_error_title), getString(R.string.nautilus_list_error_message))
            } finally {
                loadingView.visibility = View.GONE
            }
        }
    }

    private fun showError(title: String, message: String?) {
        scroll.visibility = View.GONE
        errorView.title = title
        errorView.message = message
        errorView.visibility = View.VISIBLE
    }

    private fun show(item: CouponForView) {
        val coupon = item.coupon
        requireViewById<Toolbar>(R.id.toolbar).title = coupon.title
        requireViewById<TextView>(R.id.text_view_title).text = coupon.title
        requireViewById<TextView>(R.id.text_view_coupon_text).text = coupon.text
        requireViewById<TextView>(R.id.text_view_notice_text).text = coupon.notice
        requireViewById<TextView>(R.id.text_view_use_end_datetime).text =
            coupon.useEndDateTime?.let { getString(R.string.nautilus_coupon_use_end, it.toDisplayString()) }
        requireViewById<TextView>(R.id.text_view_barcode).apply {
            visibility = if (coupon.couponCode != null) View.VISIBLE else View.GONE
            text = coupon.couponCode?.let { getString(R.string.nautilus_coupon_code, it) }
        }
        CouponListAdapter.bindState(requireViewById(R.id.text_view_coupon_usable_text), item.state)
        coupon.imageUrl?.let {
            Picasso.with(this).load(it).placeholder(R.drawable.ma_coupon_list_cell_no_image).into(requireViewById<ImageView>(R.id.image_view_coupon))
        }
        requireViewById<Button>(R.id.button_use).apply {
            isEnabled = item.state == CouponForView.State.USABLE
            setOnClickListener { confirmUse(item) }
        }
        scroll.visibility = View.VISIBLE
    }

    private fun confirmUse(item: CouponForView) {
        AlertDialog.Builder(this)
            .setMessage(R.string.nautilus_coupon_use_confirm)
            .setPositiveButton(R.string.nautilus_ok) { _, _ -> use(item) }
            .setNegativeButton(R.string.nautilus_cancel, null)
            .show()
    }

    private fun use(item: CouponForView) {
        scope.launch {
            try {
                NautilusCoupon.use(item.coupon)?.let { show(CouponForView(it)) }
            } catch (e: Exception) {
                Plank.de(e)
                Toast.makeText(this@CouponDetailActivity, R.string.nautilus_coupon_use_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
