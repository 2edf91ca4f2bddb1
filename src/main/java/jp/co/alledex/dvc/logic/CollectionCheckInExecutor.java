/*
 * Sends one check-in (collection-card publish) request and turns the response into CheckInListener
 * callbacks. start first unsubscribes this executor's previous request, then sends the stored
 * manage code, the coordinates, the optional checkpoint id and the checkpoint type. For an "ok"
 * result with granted images, onHasGranted is called before onCheckIn(true), so the listener can
 * store the granted image before its follow-up work begins. close may be called at any time and
 * does nothing before the first start.
 */
package jp.co.alledex.dvc.logic;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;

import jp.co.alledex.dvc.model.MaBaasApiPublishCollectionCardResult;

import rx.Observer;
import rx.Subscription;

public class CollectionCheckInExecutor {
    private Subscription checkInSubscription;
    private CheckInListener checkInListener;
    private MAActivity activity;


    /**
     * Package-private, so instances are created by CardCheckInHelper in this package.
     */
    CollectionCheckInExecutor(MAActivity maActivity, CheckInListener checkInListener) {
        activity = maActivity;
        this.checkInListener = checkInListener;
    }

    public void start(String latitude,
                      String longitude,
                      String checkPointId,
                      String checkPointType) {
        close();
        checkInSubscription = MaBaasApiUtil.execPublishCollectionCard(activity.getWindowId(),
                activity.getUserAgent(),
                MemberAttributeManager.getValue("attribute_manage_code"),
                latitude,
                longitude,
                checkPointId,
                checkPointType,
                new Observer<MaBaasApiPublishCollectionCardResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors call onCheckInFailed for both shop and QR check-ins;
                        // onQrCheckInFailed is used only for a "fail" stat.
                        checkInListener.onCheckInFailed();
                    }

                    @Override
                    public void onNext(MaBaasApiPublishCollectionCardResult maBaasApiPublishCollectionCardResult) {
                        // Becomes true only when stat is "ok", contents.hasGranted is set and the
                        // granted image list is non-empty. For example, hasGranted true with an
                        // empty list skips onHasGranted and later calls onCheckIn(false).
                        boolean hasGranted = false;
                        if (maBaasApiPublishCollectionCardResult.stat.equals("ok")) {
                            if (maBaasApiPublishCollectionCardResult.contents.hasGranted) {
                                MaBaasApiPublishCollectionCardResult.Contents.CheckinBenefit checkInBenefit = maBaasApiPublishCollectionCardResult.contents.checkinBenefit;
                                if (!CollectionUtils.isEmpty(checkInBenefit.grantedImagesList)) {
                                    checkInListener.onHasGranted(checkInBenefit);
                                    hasGranted = true;
                                }
                            }
                        }

                        // A "fail" on a QR check-in goes to onQrCheckInFailed, on a shop check-in to
                        // onCheckInFailed. Any other stat goes to onCheckIn.
                        if (maBaasApiPublishCollectionCardResult.stat.equals("fail") &&
                                TextUtils.equals(CardCheckInHelper.CheckPointType.QR.type, checkPointType)) {
                            checkInListener.onQrCheckInFailed();
                        } else if (maBaasApiPublishCollectionCardResult.stat.equals("fail")) {
                            checkInListener.onCheckInFailed();
                        } else {
                            checkInListener.onCheckIn(hasGranted);
                        }
                    }
                },
                error -> error
        );
    }

    public void close() {
        if (checkInSubscription != null) {
            checkInSubscription.unsubscribe();
        }
    }

    public interface CheckInListener {
        void onHasGranted(MaBaasApiPublishCollectionCardResult.Contents.CheckinBenefit checkInBenefit);

        void onCheckIn(boolean hasGranted);

        void onCheckInFailed();

        void onQrCheckInFailed();
    }
}
