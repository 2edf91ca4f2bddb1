/*
 * Registers a design card face by chaining a check-in with a collection-list fetch, and also
 * exposes each step on its own. A shop check-in sends the coordinates with no checkpoint id and
 * type "1", while a QR check-in also sends a checkpoint id with type "2". The helper keeps the
 * most recently created executor and fetcher so that cancel can unsubscribe them.
 * checkInForDesignCardRegister looks up the setting item for a code and runs a QR check-in with
 * that item's checkpoint and coordinates. It then fetches the collection list and stores the
 * matching card image as the selected design card before reporting success.
 */
package jp.co.alledex.dvc.logic;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.util.List;

import jp.co.alledex.dvc.collection.model.CollectionCardDetail;
import jp.co.alledex.dvc.collection.model.DesignCard;
import jp.co.alledex.dvc.model.MaBaasApiGetCollectionCardListResult;
import jp.co.alledex.dvc.model.MaBaasApiPublishCollectionCardResult;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.DoutorCardUtil;

import rx.Observable;

/**
 * [Card]チェックイン関連のコントローラー.
 */
public class CardCheckInHelper {

    private MAActivity activity;
    private CollectionCheckInExecutor collectionCheckInExecutor;
    private CollectionListFetcher collectionListFetcher;

    public CardCheckInHelper(MAActivity activity) {
        this.activity = activity;
    }

    public void checkInWithLocation(String latitude, String longitude, CollectionCheckInExecutor.CheckInListener checkInListener) {
        // Empty coordinates end the call silently: no request is sent and the listener is never
        // called.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }

        collectionCheckInExecutor = new CollectionCheckInExecutor(activity, checkInListener);
        // A shop check-in has no checkpoint id, so null is passed together with type "1".
        collectionCheckInExecutor.start(latitude, longitude, null, CheckPointType.SHOP.type);
    }

    public void checkInWithCheckPoint(String checkPointId,
                                      String latitude,
                                      String longitude, CollectionCheckInExecutor.CheckInListener checkInListener) {
        // A missing checkpoint id or missing coordinates return without any callback. In the
        // design card flow this leaves the DesignCardCheckInListener without an answer.
        if (TextUtils.isEmpty(checkPointId)) {
            return;
        }
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }

        collectionCheckInExecutor = new CollectionCheckInExecutor(activity, checkInListener);
        collectionCheckInExecutor.start(latitude, longitude, checkPointId, CheckPointType.QR.type);
    }

    public void fetchCollectionList(CollectionListFetcher.CollectionFetchListener fetchListener) {
        collectionListFetcher = new CollectionListFetcher(activity, fetchListener);
        collectionListFetcher.fetch();
    }

    /**
     * Unsubscribes only the executor and fetcher created by the latest calls, because each new
     * call overwrites the field.
     */
    public void cancel() {
        if (collectionCheckInExecutor != null) {
            collectionCheckInExecutor.close();
        }
        if (collectionListFetcher != null) {
            collectionListFetcher.close();
        }
    }

    /**
     * 新デザイン券の面登録
     */
    public void checkInForDesignCardRegister(String code, DesignCardCheckInListener listener) {
        // Only the first matching item is used below. No match reports "130104", the same code as
        // a failed QR check-in.
        List<ModuleSettingListItem> items = DoutorCardUtil.findDesignCardItem(code);

        if (CollectionUtils.isEmpty(items)) {
            if (listener != null) {
                listener.onFailed(R.string.no_found_card_info, "130104");
            }
        } else {
            ModuleSettingListItem item = items.get(0);
            LogUtil.d("[新デザイン券面登録] " + item.toString());

            checkInWithCheckPoint(item.getCheckpoint(), item.getLat(), item.getLon(), new CollectionCheckInExecutor.CheckInListener() {
                @Override
                public void onHasGranted(MaBaasApiPublishCollectionCardResult.Contents.CheckinBenefit checkInBenefit) {
                    // The first granted image id is stored under "new_design_card" so that
                    // saveDesignCardImage can match it when hasGranted is true. Because this
                    // callback runs before onCheckIn, the id is already stored when the list
                    // arrives.
                    if (!CollectionUtils.isEmpty(checkInBenefit.grantedImagesList)) {
                        SharedPreferencesUtil.setString("new_design_card", checkInBenefit.grantedImagesList.get(0).imageId);
                    }
                }

                @Override
                public void onCheckIn(boolean hasGranted) {
                    // Runs for any check-in whose stat is not "fail", granted or not. List errors
                    // map to "130103", while check-in errors map to "130102" or "130104" below.
                    fetchCollectionList(new CollectionListFetcher.CollectionFetchListener() {
                        @Override
                        public void onFetch(MaBaasApiGetCollectionCardListResult result) {
                            // onSuccess follows even when saveDesignCardImage finds no matching
                            // image and stores nothing.
                            saveDesignCardImage(hasGranted, result, item);

                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onFetchFailed() {
                            if (listener != null) {
                                listener.onFailed(R.string.collection_card_list_error, "130103");
                            }
                        }
                    });
                }

                @Override
                public void onCheckInFailed() {
                    if (listener != null) {
                        listener.onFailed(R.string.collection_card_check_in_error, "130102");
                    }
                }

                @Override
                public void onQrCheckInFailed() {
                    if (listener != null) {
                        listener.onFailed(R.string.no_found_card_info, "130104");
                    }
                }
            });
        }
    }

    /**
     * Flattens the image lists of all design-card areas and keeps the matches. With hasGranted, an
     * image matches when its id equals the stored "new_design_card" value. Without it, an image
     * matches when its url contains the item's file name. toList emits one list, so
     * toBlocking().single() runs the chain on the calling thread and returns that list, which may
     * be empty.
     */
    private void saveDesignCardImage(boolean hasGranted, MaBaasApiGetCollectionCardListResult result, ModuleSettingListItem item) {
        List<CollectionCardDetail> collectionCardDetails = Observable.from(result.contents.areaList)
                .filter(DoutorCardUtil::isDesignCard)
                .flatMap(card -> Observable.from(card.imageList))
                .filter(detail -> {
                    if (hasGranted) {
                        return TextUtils.equals(detail.imageId, SharedPreferencesUtil.getString("new_design_card"));
                    } else {
                        return !TextUtils.isEmpty(detail.url) && detail.url.contains(item.getFile());
                    }
                }).toList().toBlocking().single();

        // Only the first match is saved, as JSON under "selected_design_standard_card", and the
        // item's value is then sent as an Amplitude user property. With no match, neither happens.
        if (!CollectionUtils.isEmpty(collectionCardDetails)) {
            CollectionCardDetail card = collectionCardDetails.get(0);
            SharedPreferencesUtil.saveCacheByJson("selected_design_standard_card", new DesignCard(card));
            AmplitudeUtil.sendUserPropDesignCard(item.getValue());
        }
    }

    public interface DesignCardCheckInListener {
        void onSuccess();

        void onFailed(int errorResId, String errorCode);
    }

    /**
     * The type string is sent to the check-in API. CollectionCheckInExecutor compares it with
     * QR.type to choose between the two failure callbacks.
     */
    public enum CheckPointType {
        SHOP("1"), QR("2");

        CheckPointType(String type) {
            this.type = type;
        }

        public String type;
    }

}
