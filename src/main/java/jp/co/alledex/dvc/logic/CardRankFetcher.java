/*
 * Works out the member's rank and reports it through RankFetchListener. Card numbers that Brand
 * treats as black are answered at once with the BLACK rank id and make no request. Otherwise, a
 * stored non-default "attribute_opt1" leads to a member-info request whose opt1 is reported with
 * fromDvcRank false. Without that stored value, the rank API is queried with the stored manage
 * code. Failures on the member-info path call onFailedWithLocal, and failures on the rank-API path
 * call onFailed. cancel unsubscribes whichever request is pending.
 */
package jp.co.alledex.dvc.logic;

import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;

import jp.co.alledex.dvc.model.MaBaasApiGetDvcRankResult;
import jp.co.alledex.dvc.model.MaBaasApiGetMemberInfoResult;
import jp.co.alledex.dvc.util.Brand;
import jp.co.alledex.dvc.util.Rank;

import rx.Observer;
import rx.Subscription;

/**
 * ランク取得のコントローラー.
 */
public class CardRankFetcher {

    /**
     * A "fail" result with this error code is reported as a SILVER rank rather than as a failure.
     */
    private static final String ERROR_CODE_310 = "310";
    private Subscription dvcRankSubscription;
    private Subscription memberAttributeSubscription;
    private MAActivity activity;
    private RankFetchListener rankFetchListener;

    /**
     * The activity itself must implement RankFetchListener; otherwise this cast throws
     * ClassCastException.
     */
    public CardRankFetcher(MAActivity activity) {
        this.activity = activity;
        this.rankFetchListener = (RankFetchListener) activity;
    }

    public CardRankFetcher(MAActivity activity, RankFetchListener rankFetchListener) {
        this.activity = activity;
        this.rankFetchListener = rankFetchListener;
    }

    public void start(String cardNumber) {
        // The black-card answer is delivered synchronously, before cancel, so no subscription is
        // touched on this path.
        if (Brand.isBlackCard(cardNumber)) {
            rankFetchListener.onSuccess(true, Rank.BLACK.id);
            return;
        }

        // Unsubscribing earlier requests stops their results from reaching the listener after a
        // new start.
        cancel();
        // hasRankInfo decides the path: a known stored rank is refreshed from member info, and
        // anything else is asked of the rank API.
        if (hasRankInfo()) {
            memberAttributeSubscription = MaBaasApiUtil.execGetMemberInfo(activity.getWindowId(),
                    activity.getUserAgent(),
                    new Observer<MaBaasApiGetMemberInfoResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            rankFetchListener.onFailedWithLocal();
                        }

                        @Override
                        public void onNext(MaBaasApiGetMemberInfoResult result) {
                            // 会員情報取得に成功
                            if (result != null && result.stat.equals("ok")) {
                                rankFetchListener.onSuccess(false, result.opt1);
                                LogUtil.d("[Rank] maBaasApiGetMemberInfoResult.opt1: " + result.opt1);
                            } else {
                                rankFetchListener.onFailedWithLocal();
                            }
                        }
                    }, err -> {
                        LogUtil.d("[Rank] execGetMemberInfo errorHandle: ");
                        rankFetchListener.onFailedWithLocal();
                        return null;
                    });
        } else {
            dvcRankSubscription = MaBaasApiUtil.execGetDvcRank(activity.getWindowId(),
                    activity.getUserAgent(), MemberAttributeManager.getValue("attribute_manage_code"),
                    new Observer<MaBaasApiGetDvcRankResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            rankFetchListener.onFailed();
                            LogUtil.d("[Rank] execGetDvcRank onError : ");
                        }

                        @Override
                        public void onNext(MaBaasApiGetDvcRankResult result) {
                            if (result != null) {
                                // "ok" reports rankId from the rank API. "fail" with code 310
                                // reports SILVER; for example, errorCode "310" gives
                                // onSuccess(true, Rank.SILVER.id). Any other error code or stat
                                // calls onFailed.
                                switch (result.stat) {
                                    case "ok":
                                        rankFetchListener.onSuccess(true, result.rankId);
                                        LogUtil.d("[Rank] maBaasApiGetDvcRankResult.rankId): " + result.rankId);
                                        break;
                                    case "fail":
                                        if (TextUtils.equals(result.errorCode, ERROR_CODE_310)) {
                                            LogUtil.d("[Rank] maBaasApiGetDvcRankResult.errorCode): " + result.errorCode);
                                            rankFetchListener.onSuccess(true, Rank.SILVER.id);
                                        } else {
                                            rankFetchListener.onFailed();
                                        }
                                        break;
                                    default:
                                        rankFetchListener.onFailed();
                                        break;
                                }
                            } else {
                                // A null result resets the stored rank to DEFAULT before failing,
                                // so hasRankInfo returns false and the next start uses the rank
                                // API again.
                                MemberAttributeManager.setValue("attribute_opt1", Rank.DEFAULT.id);
                                rankFetchListener.onFailed();
                            }
                        }
                    }, err -> {
                        LogUtil.d("[Rank] execGetDvcRank errorHandle: ");
                        rankFetchListener.onFailed();
                        return null;
                    });
        }
    }

    public void cancel() {
        if (dvcRankSubscription != null) {
            dvcRankSubscription.unsubscribe();
        }
        if (memberAttributeSubscription != null) {
            memberAttributeSubscription.unsubscribe();
        }
    }

    /**
     * Returns false for an empty value and for the DEFAULT id, and true for any other stored rank
     * string.
     */
    private boolean hasRankInfo() {
        String opt1 = MemberAttributeManager.getValue("attribute_opt1");
        return !TextUtils.isEmpty(opt1) && !TextUtils.equals(Rank.DEFAULT.id, opt1);
    }

    public interface RankFetchListener {
        // 会員情報から取得した場合はfromDvcRankの値はfalse、ランクAPIまたはBlackカードの場合はtrue
        void onSuccess(boolean fromDvcRank, String opt1);

        /**
         * Called on rank-API path failures, including a null result and non-310 "fail" codes.
         */
        void onFailed();

        /**
         * Called only on member-info path failures, where a stored rank already exists.
         */
        void onFailedWithLocal();
    }

}
