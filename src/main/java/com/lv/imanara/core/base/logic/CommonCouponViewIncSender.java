/*
 * Reports one view of a coupon to the server and discards the reply, since every observer callback
 * is empty.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCommonCouponViewIncResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import rx.Observer;
import rx.Subscription;

/**
 * マイクーポンの表示数を送信します。<br>
 */
public class CommonCouponViewIncSender {

    private final MAActivity mMAActivity;
    private Subscription mCommonCouponViewIncSubscription;

    public CommonCouponViewIncSender(MAActivity maActivity) {
        this.mMAActivity = maActivity;
    }

    /**
     * Each call unsubscribes the previous send, so two quick calls can cancel the first report
     * before it finishes. couponType goes through Integer.parseInt, which throws
     * NumberFormatException for a null or non-numeric value before any request is made.
     */
    public void sendCouponView(CommonCoupon coupon) {
        if (mCommonCouponViewIncSubscription != null) {
            mCommonCouponViewIncSubscription.unsubscribe();
        }
        mCommonCouponViewIncSubscription = MaBaasApiUtil.execCommonCouponViewInc(
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                coupon.commonCouponId,
                Integer.parseInt(coupon.couponType),
                null,
                new Observer<MaBaasApiCommonCouponViewIncResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MaBaasApiCommonCouponViewIncResult maBaasApiSaveLocationResult) {

                    }
                }, (throwable) -> throwable);
    }
}
