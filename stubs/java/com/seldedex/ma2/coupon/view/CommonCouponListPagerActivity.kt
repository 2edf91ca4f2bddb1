/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.view.CommonCouponListPagerActivity, which can't
 * be had here: the coupon list screen. One tab for every coupon, one per category of the SDK's server, and one
 * for the favourites; each tab shows a CouponListFragment.
 */
package com.seldedex.ma2.coupon.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.seldedex.ma2.coupon.CouponCategory
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.R
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CommonCouponListPagerActivity : AppCompatActivity() {

    private val scope = MainScope()
    private lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_coupon_list)
        val toolbar = requireViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.nautilus_coupon_list_title)
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { finish() }
        tabLayout = requireViewById(R.id.tab_layout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        scope.launch {
            // Without the categories the list still shows every coupon and the favourites.
            val categories = try {
                NautilusCoupon.getCategories()
            } catch (e: Exception) {
                Plank.de(e)
                emptyList()
            }
            addTabs(categories)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun addTabs(categories: List<CouponCategory>) {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.nautilus_coupon_tab_all).setTag(Page(null, false)))
        categories.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.name).setTag(Page(it.id, false))) }
        tabLayout.addTab(tabLayout.newTab().setText(R.string.nautilus_coupon_tab_favorite).setTag(Page(null, true)))
    }

    private fun show(tab: TabLayout.Tab) {
        val page = tab.tag as Page
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CouponListFragment.newInstance(page.categoryId, page.favorite))
            .commit()
    }

    private class Page(val categoryId: Int?, val favorite: Boolean)
}
