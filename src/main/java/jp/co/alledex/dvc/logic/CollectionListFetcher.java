/*
 * Requests the member's collection card list with the stored manage code and passes the outcome to
 * a CollectionFetchListener. fetch closes this fetcher's earlier subscription first, so a repeated
 * fetch drops the older request's callbacks. close may be called before any fetch, because it
 * checks for a null subscription.
 */
package jp.co.alledex.dvc.logic;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;

import jp.co.alledex.dvc.model.MaBaasApiGetCollectionCardListResult;

import rx.Observer;
import rx.Subscription;

public class CollectionListFetcher {
    private Subscription collectionCardSubscription;
    private CollectionFetchListener fetchListener;
    private MAActivity activity;

    /**
     * Package-private; CardCheckInHelper creates one per fetchCollectionList call.
     */
    CollectionListFetcher(MAActivity activity, CollectionFetchListener fetchListener) {
        this.activity = activity;
        this.fetchListener = fetchListener;
    }

    public void fetch() {
        close();
        collectionCardSubscription = MaBaasApiUtil.execCollectionCardList(activity.getWindowId(),
                activity.getUserAgent(),
                MemberAttributeManager.getValue("attribute_manage_code"),
                new Observer<MaBaasApiGetCollectionCardListResult>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors are passed on to onFetchFailed.
                        fetchListener.onFetchFailed();
                    }

                    @Override
                    public void onNext(MaBaasApiGetCollectionCardListResult maBaasApiGetCollectionCardListResult) {
                        // Only an "ok" result is passed on to onFetch; any other stat calls
                        // onFetchFailed.
                        if (maBaasApiGetCollectionCardListResult.stat.equals("ok")) {
                            fetchListener.onFetch(maBaasApiGetCollectionCardListResult);
                        } else {
                            fetchListener.onFetchFailed();
                        }
                    }
                },
                error -> error
        );
    }

    public void close() {
        if (collectionCardSubscription != null) {
            collectionCardSubscription.unsubscribe();
        }
    }

    /**
     * onFetch receives only results whose stat is "ok", so implementations can read the contents
     * without checking stat again.
     */
    public interface CollectionFetchListener {
        void onFetch(MaBaasApiGetCollectionCardListResult result);

        void onFetchFailed();
    }
}
