/*
 * Stand-in for the Nautilus (MA2) SDK's coupon category, which can't be had here: a tab of the coupon list.
 */
package com.seldedex.ma2.coupon

data class CouponCategory(val id: Int, val name: String)
