/*
 * Forwards the ON_START and ON_STOP events of the lifecycle it observes to a LifecycleCallback, as
 * onBackToForeground and onBackToBackground, logging each event.
 */
package jp.co.alledex.dvc.ui.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lv.imanara.core.base.util.LogUtil;

public class DoutorLifecycleObserver implements LifecycleObserver {

    /**
     * Called without a null check, so the constructor must receive a non-null callback.
     */
    private LifecycleCallback lifecycleCallback;

    /**
     * @param lifecycleCallback ライフサイクルのイベントを伝えるコールバック
     */
    public DoutorLifecycleObserver(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    /**
     * アプリ復帰
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        LogUtil.d("[Security] OnLifecycleEvent onStart");

        // The log line is written before the callback runs, so it appears even if the callback
        // throws.
        lifecycleCallback.onBackToForeground();
    }

    /**
     * アプリ中断
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        LogUtil.d("[Security] OnLifecycleEvent onStop");

        lifecycleCallback.onBackToBackground();
    }

    /**
     * コールバックインターフェース
     */
    public interface LifecycleCallback {
        /**
         * アプリが復帰
         */
        void onBackToForeground();

        /**
         * アプリが中断
         */
        void onBackToBackground();
    }
}
