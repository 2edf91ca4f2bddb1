/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.util.CouponUserPropertyManager, which can't be
 * had here: keeps the user property "favorite_coupon_ids" (the favourite coupons the user has seen) on the
 * SDK's analytics server. It is sent only when it changes.
 */
package com.seldedex.ma2.coupon.util

import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.coupon.view.CouponForView

object CouponUserPropertyManager {
    private const val PROPERTY_KEY = "favorite_coupon_ids"
    private const val KEY_SENT = "coupon_favorite_property"

    /** Adds the favourites among a page of coupons to the property. */
    fun setFavoriteCouponUserProperty(list: List<CouponForView>) {
        val ids = sentIds() + list.filter { it.isFavorite }.map { it.coupon.id }
        send(ids)
    }

    /** The property becomes exactly the coupons of a favourite list page. */
    fun replaceFavoriteCouponUserProperty(list: List<CouponForView>) {
        send(list.map { it.coupon.id }.toSet())
    }

    private fun sentIds(): Set<Int> =
        NautilusApp.getPreferences().getString(KEY_SENT, "")!!.split(",").mapNotNull { it.toIntOrNull() }.toSet()

    private fun send(ids: Set<Int>) {
        val value = ids.sorted().joinToString(",")
        if (value == NautilusApp.getPreferences().getString(KEY_SENT, "")) return
        NautilusApp.getPreferences().edit().putString(KEY_SENT, value).apply()
        NautilusAnalytics.setUserProperty(PROPERTY_KEY, value)
    }
}
