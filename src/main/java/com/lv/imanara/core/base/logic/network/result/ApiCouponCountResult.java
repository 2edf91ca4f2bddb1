/*
 * Holds the coupon count answer beside the common part taken by BaseResult; the count is stored as
 * text through its setter and read either raw or as an int.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.LVException;

/**
 * coupon_count の結果. The count arrives as text and is kept as sent.
 */
public class ApiCouponCountResult extends BaseResult {

    private String couponCount;

    public ApiCouponCountResult(final CommonResult result) throws LVException {
        super(result);
    }

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(final String couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * A missing or non-numeric count gives 0.
     */
    public int getCouponCountToInt() {
        try {
            // trim lets " 12 " parse as 12; a count past Integer.MAX_VALUE also throws here and so
            // gives 0.
            return Integer.parseInt(couponCount.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
