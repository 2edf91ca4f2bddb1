/*
 * Stand-in for the banner view library's com.seldedex.bannerimageview.ui.view.BannerListView, which can't be
 * had here: every banner of the set, one under the other, banner_image_spacing apart.
 */
package com.seldedex.bannerimageview.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seldedex.bannerimageview.domain.entity.BannerData

class BannerListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BannerView(context, attrs) {

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(list, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun showBanners(banners: List<BannerData>) {
        removeAllViews()
        addView(list, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        list.removeAllViews()
        banners.forEachIndexed { index, banner ->
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (index > 0) params.topMargin = imageSpacing
            list.addView(createBannerImage(banner), params)
        }
    }

    override fun clearBanners() {
        list.removeAllViews()
    }
}
