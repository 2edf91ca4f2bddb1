/*
 * Runs the greeting-text API call and hands the result to a listener. callApi reads the stored
 * manage code, starts MaBaasApiUtil.execGetGreeting with the window id and user agent, and keeps
 * the returned Subscription so that cancel can unsubscribe it. On success the observer sends the
 * first greeting's contentsData along with the full result; on error it sends an empty string and
 * null.
 */
package jp.co.alledex.dvc.repository;

import android.text.TextUtils;

import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetGreetingResult;

import rx.Observer;
import rx.Subscription;

/**
 * 挨拶文情報を取得するAPIの実行を扱う。
 *
 */
public class GreetingApiRepository {

    private final String mWindowId;
    private final String mUserAgent;
    private final GreetingApiRepositoryListener mGreetingApiRepositoryListener;
    /**
     * Overwritten by each callApi, so cancel stops only the most recent call.
     */
    private Subscription mGreetingSubscription;

    public GreetingApiRepository(String windowId, String userAgent, GreetingApiRepositoryListener listener) {
        mWindowId = windowId;
        mUserAgent = userAgent;
        mGreetingApiRepositoryListener = listener;
    }

    public void cancel() {
        // Does nothing if callApi has not run yet.
        if (mGreetingSubscription != null) {
            mGreetingSubscription.unsubscribe();
        }
    }

    public void callApi() {
        // 挨拶文情報取得処理を実行するAPIを呼び出す
        String manageCode = MemberAttributeManager.getValue("attribute_manage_code");
        mGreetingSubscription =
                MaBaasApiUtil.execGetGreeting(mWindowId,
                        mUserAgent,
                        new Observer<MaBaasApiGetGreetingResult>() {
                            // Nothing is done on completion; the result has already gone to the
                            // listener from onNext.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 取得失敗時は空文字とnullを通知する
                                mGreetingApiRepositoryListener.onFetchedGreetingInfo("", null);
                                e.printStackTrace();
                            }


                            @Override
                            public void onNext(MaBaasApiGetGreetingResult maBaasApiGetGreetingResult) {
                                // Reads only element 0 of greetings, so the response must hold at
                                // least one greeting.
                                mGreetingApiRepositoryListener.onFetchedGreetingInfo(
                                        maBaasApiGetGreetingResult.greetings.get(0).contentsData,
                                        maBaasApiGetGreetingResult
                                );
                            }
                        },
                        // エラーはそのまま返す
                        e -> e,
                        TextUtils.isEmpty(manageCode) ? null : manageCode,
                        "xml"
                );
    }


    /**
     * Callback that receives the greeting text plus the raw result, or "" and null after an error.
     */
    public interface GreetingApiRepositoryListener {
        void onFetchedGreetingInfo(String greetingInfo, MaBaasApiBaseResult maBaasApiBaseResult);
    }
}
