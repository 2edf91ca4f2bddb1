/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.coupon.view.CouponDetailNavParams, which can't be had
 * here: what CouponDetailActivity is opened with: the coupon, the won instance of a prize, and the kind.
 */
package com.seldedex.ma2.coupon.view

import android.os.Bundle
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.NautilusCouponIdInfo

class CouponDetailNavParams private constructor(
    val couponId: Int,
    val exchangeId: Int?,
    val couponType: CouponType
) {
    /** A prize is asked for by its won instance, any other coupon by its id. */
    internal val couponIdList: List<Int>
        get() = if (couponType == CouponType.PRIZE) emptyList() else listOf(couponId)

    internal val prizeCouponIdList: List<NautilusCouponIdInfo>?
        get() = if (couponType == CouponType.PRIZE) listOf(NautilusCouponIdInfo(couponId, exchangeId)) else null

    companion object {
        private const val KEY_COUPON_ID = "nautilus_coupon_detail_coupon_id"
        private const val KEY_EXCHANGE_ID = "nautilus_coupon_detail_exchange_id"
        private const val KEY_COUPON_TYPE = "nautilus_coupon_detail_coupon_type"

        @JvmStatic
        fun createBundle(couponId: Int, exchangeId: Int?, couponType: CouponType): Bundle = Bundle().apply {
            putInt(KEY_COUPON_ID, couponId)
            if (exchangeId != null) putInt(KEY_EXCHANGE_ID, exchangeId)
            putString(KEY_COUPON_TYPE, couponType.name)
        }

        internal fun from(bundle: Bundle?): CouponDetailNavParams? {
            if (bundle == null || !bundle.containsKey(KEY_COUPON_ID)) return null
            return CouponDetailNavParams(
                bundle.getInt(KEY_COUPON_ID),
                if (bundle.containsKey(KEY_EXCHANGE_ID)) bundle.getInt(KEY_EXCHANGE_ID) else null,
                CouponType.valueOf(bundle.getString(KEY_COUPON_TYPE) ?: CouponType.COMMON.name)
            )
        }
    }
}
