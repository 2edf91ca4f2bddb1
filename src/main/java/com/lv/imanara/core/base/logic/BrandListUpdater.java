/*
 * Fetches the brand list and saves it into User as the brand master when the "attribute_brand"
 * member attribute is in use. The listener's onUpdateFinished is called on a reply, on an error,
 * and at once when the attribute is not in use, so callers are notified whether or not anything
 * was saved.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBrandListResult;
import com.lv.imanara.core.model.actor.User;

import rx.Observer;
import rx.Subscription;

public class BrandListUpdater {
    /**
     * Holds the latest request so a repeated update() can unsubscribe it before its callback
     * fires.
     */
    private Subscription mBrandListApiSubscription;
    private BrandListUpdateListener mBrandListUpdateListener;
    private final MAActivity mActivityContext;

    public BrandListUpdater(final MAActivity maActivity) {
        mActivityContext = maActivity;
    }

    public void setBrandListUpdateListener(BrandListUpdateListener listener) {
        mBrandListUpdateListener = listener;
    }

    public void update() {
        if (MemberAttributeManager.getProperty("attribute_brand").isUse()) {
            // Cancelling the earlier request keeps its callback from calling onUpdateFinished a
            // second time.
            if (mBrandListApiSubscription != null) {
                stop();
            }

            mBrandListApiSubscription = MaBaasApiUtil.execBrandListApi(
                    mActivityContext.getWindowId(),
                    mActivityContext.getUserAgent(),
                    new Observer<MaBaasApiBrandListResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mBrandListUpdateListener != null) {
                                mBrandListUpdateListener.onUpdateFinished();
                            }
                        }

                        @Override
                        public void onNext(MaBaasApiBrandListResult res) {
                            // The brand master is replaced only on an "ok" reply; otherwise the
                            // old master stays, but the listener is still notified.
                            if (res != null && "ok".equals(res.stat)) {
                                // ブランドマスタを保存しておく
                                User.getInstance().setBrandMaster(mActivityContext, res.brandList);
                            }

                            if (mBrandListUpdateListener != null) {
                                mBrandListUpdateListener.onUpdateFinished();
                            }
                        }
                    }, (throwable) -> throwable);
        } else {
            if (mBrandListUpdateListener != null) {
                mBrandListUpdateListener.onUpdateFinished();
            }
        }
    }

    /**
     * Private and called only from update(), so there is no way to cancel the request from
     * outside.
     */
    private void stop() {
        if (mBrandListApiSubscription != null) {
            mBrandListApiSubscription.unsubscribe();
        }
    }

    public interface BrandListUpdateListener {
        void onUpdateFinished();
    }
}
