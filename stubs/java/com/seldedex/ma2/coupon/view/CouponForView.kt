/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.view.CouponForView, which can't be had here: a
 * coupon with the state its screens show, taken when it is made: not yet usable, expired, used up, or usable.
 */
package com.seldedex.ma2.coupon.view

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.util.CouponFavoriteStore

class CouponForView(val coupon: Coupon) {

    enum class State { BEFORE_USE, EXPIRED, USED, USABLE }

    val state: State = NautilusZonedDateTime.now().let { now ->
        when {
            coupon.useStartDateTime?.isAfter(now) == true -> State.BEFORE_USE
            coupon.useEndDateTime?.isBefore(now) == true -> State.EXPIRED
            coupon.useLimit > 0 && coupon.usedCount >= coupon.useLimit -> State.USED
            else -> State.USABLE
        }
    }

    val isFavorite: Boolean
        get() = CouponFavoriteStore.contains(coupon.id)
}
