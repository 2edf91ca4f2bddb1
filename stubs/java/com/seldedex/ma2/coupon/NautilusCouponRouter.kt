/*
 * Stand-in for the Nautilus (MA2) SDK's coupon router, which can't be had here: the intents of the SDK's
 * coupon screens.
 */
package com.seldedex.ma2.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seldedex.ma2.coupon.view.CommonCouponListPagerActivity
import com.seldedex.ma2.coupon.view.CouponDetailActivity

class NautilusCouponRouter internal constructor() {

    fun routeCouponListPager(context: Context): Intent = Intent(context, CommonCouponListPagerActivity::class.java)

    /** The bundle comes from CouponDetailNavParams.createBundle. */
    fun routeCouponDetail(context: Context, bundle: Bundle): Intent =
        Intent(context, CouponDetailActivity::class.java).putExtras(bundle)
}
