/*
 * Stand-in for the banner view library's common banner view, which can't be had here: reads the BannerView
 * attributes, fetches the banner set from its JSON URL (banner_set_json_url or bannerSetJsonUrl), keeps the
 * banners of a valid set and hands a tapped banner to the OnBannerClickListener. An empty or invalid set shows
 * the placeholder image when banner_shows_placeholder_for_empty_set is on, else hides the view.
 */
package com.seldedex.bannerimageview.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.seldedex.bannerimageview.BannerImageView
import com.seldedex.bannerimageview.R
import com.seldedex.bannerimageview.domain.entity.BannerData
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun interface OnBannerClickListener {
        fun onBannerClick(banner: BannerData)
    }

    var bannerSetJsonUrl: String? = null
    var onBannerClickListener: OnBannerClickListener? = null
    protected val placeholderImage: Int
    protected val imageSpacing: Int
    protected val carouselScrollInterval: Int
    protected val pageIndicatorColor: Int
    protected val currentPageIndicatorColor: Int
    protected val hidesIndicatorForSingleBanner: Boolean
    private val showsPlaceholderForEmptySet: Boolean
    private var scope: CoroutineScope? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BannerView)
        bannerSetJsonUrl = a.getString(R.styleable.BannerView_banner_set_json_url)
        placeholderImage = a.getResourceId(R.styleable.BannerView_banner_placeholder_image, 0)
        imageSpacing = a.getDimensionPixelSize(R.styleable.BannerView_banner_image_spacing, 0)
        carouselScrollInterval = a.getInt(R.styleable.BannerView_banner_carousel_scroll_interval, 0)
        pageIndicatorColor = a.getColor(R.styleable.BannerView_banner_page_indicator_color, 0xFFCCCCCC.toInt())
        currentPageIndicatorColor = a.getColor(R.styleable.BannerView_banner_current_page_indicator_color, 0xFF5D3A1A.toInt())
        hidesIndicatorForSingleBanner = a.getBoolean(R.styleable.BannerView_banner_hides_indicator_for_single_banner, true)
        showsPlaceholderForEmptySet = a.getBoolean(R.styleable.BannerView_banner_shows_placeholder_for_empty_set, false)
        a.recycle()
    }

    /** Fetches the set again and shows its banners; a failed fetch counts as an empty set. */
    fun load() {
        val url = bannerSetJsonUrl ?: return
        val scope = scope ?: MainScope().also { scope = it }
        scope.launch {
            val set = try {
                BannerImageView.fetchBannerSet(url)
            } catch (e: Exception) {
                null
            }
            val banners = if (set != null && set.isValid) set.contents else emptyList()
            if (banners.isEmpty()) {
                showEmpty()
            } else {
                visibility = View.VISIBLE
                showBanners(banners)
            }
        }
    }

    override fun onDetachedFromWindow() {
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    protected abstract fun showBanners(banners: List<BannerData>)

    protected abstract fun clearBanners()

    private fun showEmpty() {
        clearBanners()
        if (showsPlaceholderForEmptySet && placeholderImage != 0) {
            visibility = View.VISIBLE
            removeAllViews()
            addView(ImageView(context).apply { setImageResource(placeholderImage) })
        } else {
            visibility = View.GONE
        }
    }

    /** An image of one banner; a tap goes to the listener. */
    protected fun createBannerImage(banner: BannerData): ImageView = ImageView(context).apply {
        id = R.id.banner_image_view
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
        contentDescription = banner.image.alternativeText
        val request = Picasso.with(context).load(banner.image.urlString)
        if (placeholderImage != 0) request.placeholder(placeholderImage)
        request.into(this)
        setOnClickListener { onBannerClickListener?.onBannerClick(banner) }
    }
}
