/*
 * Stand-in for the Nautilus (MA2) SDK's coupon entity, which can't be had here: one coupon as
 * NautilusCoupon.convert reads it from the server's answer, with this user's use count.
 */
package com.seldedex.ma2.coupon

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class Coupon(
    val id: Int,
    val type: CouponType,
    val categoryIds: List<Int>,
    val title: String,
    val text: String?,
    val notice: String?,
    val imageUrl: String?,
    val couponCode: String?,
    val displayStartDateTime: NautilusZonedDateTime?,
    val displayEndDateTime: NautilusZonedDateTime?,
    val useStartDateTime: NautilusZonedDateTime?,
    val useEndDateTime: NautilusZonedDateTime?,
    /** Times this user may use it; 0 means no limit. */
    val useLimit: Int,
    val usedCount: Int,
    /** The won instance of a PRIZE coupon, else null. */
    val exchangeId: Int?
)
