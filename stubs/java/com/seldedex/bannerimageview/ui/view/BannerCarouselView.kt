/*
 * Stand-in for the banner view library's com.seldedex.bannerimageview.ui.view.BannerCarouselView, which can't
 * be had here: one banner at a time with a dot per banner; a tap on a dot, or every
 * banner_carousel_scroll_interval milliseconds when that is set, shows the next one.
 */
package com.seldedex.bannerimageview.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.seldedex.bannerimageview.R
import com.seldedex.bannerimageview.domain.entity.BannerData

class BannerCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BannerView(context, attrs) {

    private val pager = FrameLayout(context).apply { id = R.id.banner_pager }
    private val indicator = LinearLayout(context).apply {
        id = R.id.banner_page_indicator
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }
    private var banners: List<BannerData> = emptyList()
    private var current = 0
    private val advance = Runnable { showPage((current + 1) % banners.size) }

    override fun showBanners(banners: List<BannerData>) {
        this.banners = banners
        removeAllViews()
        val column = LinearLayout(context).apply {
            id = R.id.banner_layout
            orientation = LinearLayout.VERTICAL
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(indicator, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        addView(column)
        indicator.visibility = if (banners.size == 1 && hidesIndicatorForSingleBanner) View.GONE else View.VISIBLE
        showPage(0)
    }

    override fun clearBanners() {
        removeCallbacks(advance)
        banners = emptyList()
        pager.removeAllViews()
        indicator.removeAllViews()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(advance)
        super.onDetachedFromWindow()
    }

    private fun showPage(page: Int) {
        current = page
        pager.removeAllViews()
        pager.addView(createBannerImage(banners[page]))
        indicator.removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        banners.indices.forEach { index ->
            indicator.addView(View(context).apply {
                id = R.id.page_indicator_dot
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (index == page) currentPageIndicatorColor else pageIndicatorColor)
                }
                setOnClickListener { showPage(index) }
            }, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, size / 2, size / 2, size / 2) })
        }
        removeCallbacks(advance)
        if (carouselScrollInterval > 0 && banners.size > 1) {
            postDelayed(advance, carouselScrollInterval.toLong())
        }
    }
}
