/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.util.SortIdDescFinallyUtil, which can't be had
 * here: the ID_DESC_FINALLY list order: by the sort key, and coupons equal by it with the highest id first.
 */
package com.seldedex.ma2.coupon.util

import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponSortKey

object SortIdDescFinallyUtil {
    fun sort(couponList: List<Coupon>, sortKey: CouponSortKey): List<Coupon> =
        couponList.sortedWith(sortKey.comparator.thenByDescending { it.id })
}
