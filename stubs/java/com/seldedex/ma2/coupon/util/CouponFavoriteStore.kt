/*
 * Stand-in for the Nautilus (MA2) SDK's coupon favourites, which can't be had here: the ids of the coupons
 * this user marked as favourite, kept on the device.
 */
package com.seldedex.ma2.coupon.util

import com.seldedex.ma2.core.NautilusApp

object CouponFavoriteStore {
    private const val KEY_IDS = "coupon_favorite_ids"

    fun ids(): Set<Int> =
        NautilusApp.getPreferences().getStringSet(KEY_IDS, emptySet())!!.mapNotNull { it.toIntOrNull() }.toSet()

    fun contains(couponId: Int): Boolean = couponId in ids()

    fun set(couponId: Int, favorite: Boolean) {
        val ids = ids().toMutableSet()
        if (favorite) ids.add(couponId) else ids.remove(couponId)
        NautilusApp.getPreferences().edit().putStringSet(KEY_IDS, ids.map { it.toString() }.toSet()).apply()
    }
}
