/*
 * Fetches one level (1 to 4) of a gallery menu hierarchy and reports it through OnFetchedListener.
 * execute first cancels any request still running. A null parent requests level 1; otherwise the
 * parent's getNextLayer picks the level, and the ID taken from its next API URL picks the branch.
 * Every response passes through MenuObserver, which sends an "ok" result to that level's success
 * method as a plain AbstractMenuData list. Any other result runs the shared API failure check and
 * calls failure.
 */
package com.lv.imanara.module.gallery;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL1Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL2Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL3Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL4Result;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.lv.imanara.core.maapi.result.entity.MenuData;

import java.util.ArrayList;
import java.util.List;

import retrofit.ErrorHandler;
import rx.Observer;
import rx.Subscription;

/**
 * ギャラリーの1階層分の一覧をAPI（menu_l1〜menu_l4）から取得するクラス。
 * 親の要素が持つ次階層のAPI URLから、取得する階層と親のIDを MenuApiUrlUtil で取り出す。
 */
public class GalleryFetcher {

    /**
     * 取得結果を受け取るリスナー。階層ごとに成功時のメソッドが分かれている。
     */
    public interface OnFetchedListener {
        /**
         * Lists passed to the success methods are never null; toMenuDataList turns a missing menu
         * list into an empty one.
         */
        void l1succeeded(ArrayList<AbstractMenuData> menuDataList);

        void l2succeeded(ArrayList<AbstractMenuData> menuDataList);

        void l3succeeded(ArrayList<AbstractMenuData> menuDataList);

        void l4succeeded(ArrayList<AbstractMenuData> menuDataList);

        /**
         * Called without a reason for network errors, non-ok responses and unsupported next layers
         * alike.
         */
        void failure();
    }

    private final MAActivity mMAActivity;
    private final OnFetchedListener mOnFetchedListener;
    /**
     * Tracks at most one request; cancel and execute both replace it.
     */
    private Subscription mSubscription;

    public GalleryFetcher(final MAActivity activity, final OnFetchedListener onFetchedListener) {
        mMAActivity = activity;
        mOnFetchedListener = onFetchedListener;
    }

    /**
     * @param parentMenuData 前の階層で選ばれた要素。null のときは第1階層を取得する。
     */
    public void execute(final MenuData parentMenuData) {
        // Cancelling first means a slow earlier response cannot reach the listener after a newer
        // request, such as when two parents are tapped in quick succession.
        cancel();

        // Logs the cause and returns it unchanged, so the error still reaches
        // MenuObserver.onError.
        final ErrorHandler errorHandler = cause -> {
            LogUtil.d("GalleryFetcher handleError: " + cause.getMessage());
            return cause;
        };
        final String windowId = mMAActivity.getWindowId();
        final String userAgent = mMAActivity.getUserAgent();

        if (parentMenuData == null) {
            mSubscription = MaBaasApiUtil.execMenuL1(windowId, userAgent, new MenuObserver<MaBaasApiMenuL1Result>() {
                @Override
                void onSucceeded(MaBaasApiMenuL1Result result) {
                    mOnFetchedListener.l1succeeded(toMenuDataList(result.menuList));
                }
            }, errorHandler);
            return;
        }

        // 親の要素が持つ次階層のURLから、取得する階層と親のIDを取り出す
        final String nextApiUrl = parentMenuData instanceof AbstractMenuData ? ((AbstractMenuData) parentMenuData).getNextApiUrl() : null;
        final String nextId = MenuApiUrlUtil.getNextId(nextApiUrl);
        // Layers 2, 3 and 4 select the matching API. Any other value, for example 1 or 5, calls
        // failure synchronously and starts no request, so mSubscription stays null after the
        // earlier cancel.
        switch (parentMenuData.getNextLayer()) {
            case 2:
                mSubscription = MaBaasApiUtil.execMenuL2(nextId, windowId, userAgent, new MenuObserver<MaBaasApiMenuL2Result>() {
                    @Override
                    void onSucceeded(MaBaasApiMenuL2Result result) {
                        mOnFetchedListener.l2succeeded(toMenuDataList(result.menuList));
                    }
                }, errorHandler);
                break;
            case 3:
                mSubscription = MaBaasApiUtil.execMenuL3(nextId, windowId, userAgent, new MenuObserver<MaBaasApiMenuL3Result>() {
                    @Override
                    void onSucceeded(MaBaasApiMenuL3Result result) {
                        mOnFetchedListener.l3succeeded(toMenuDataList(result.menuList));
                    }
                }, errorHandler);
                break;
            case 4:
                mSubscription = MaBaasApiUtil.execMenuL4(nextId, windowId, userAgent, new MenuObserver<MaBaasApiMenuL4Result>() {
                    @Override
                    void onSucceeded(MaBaasApiMenuL4Result result) {
                        mOnFetchedListener.l4succeeded(toMenuDataList(result.menuList));
                    }
                }, errorHandler);
                break;
            default:
                // 不正な次階層URL
                mOnFetchedListener.failure();
                break;
        }
    }

    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Copies the API's list into a new ArrayList of the common supertype so one listener signature
     * serves all four result types.
     */
    private static ArrayList<AbstractMenuData> toMenuDataList(final List<? extends AbstractMenuData> menuList) {
        ArrayList<AbstractMenuData> menuDataList = new ArrayList<>();
        if (menuList != null) {
            menuDataList.addAll(menuList);
        }
        return menuDataList;
    }

    /**
     * stat が ok なら階層ごとの成功処理へ、それ以外は共通のエラー表示のあと failure を通知する。
     */
    private abstract class MenuObserver<T extends MaBaasApiBaseResult> implements Observer<T> {
        /**
         * Reached only after onNext has confirmed stat is "ok".
         */
        abstract void onSucceeded(T result);

        @Override
        public void onCompleted() {
            LogUtil.d("GalleryFetcher onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.d("GalleryFetcher onError: " + e.getMessage());
            // No result exists on a transport error, so the shared failure check receives null.
            MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
            mOnFetchedListener.failure();
        }

        @Override
        public void onNext(T result) {
            // A null result fails this check and is passed to checkApiFailure as null.
            if (result != null && "ok".equals(result.stat)) {
                onSucceeded(result);
            } else {
                MaBaasApiUtil.checkApiFailure(result, mMAActivity, null);
                mOnFetchedListener.failure();
            }
        }
    }
}
