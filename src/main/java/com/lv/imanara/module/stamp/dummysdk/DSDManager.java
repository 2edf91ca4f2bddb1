/*
 * Stands in for the DSD library's API with no behaviour: getSharedManager returns null, the
 * setters and stop do nothing, and startWithMode returns 0. The listener, error, state and mode
 * types mirror the library's signatures, but no method here calls a listener.
 */
package com.lv.imanara.module.stamp.dummysdk;

import android.content.Context;

/**
 * DSD（音声認識）ライブラリのダミーの実装。
 */
public class DSDManager {

    /// 各種エラー情報
    public static class DSDError extends Exception {}

    /// イベント通達用、デリゲートのインタフェース
    public interface DSDManagerListener {
        // 初期化完了 コールバック
        public void onInitializeResult(boolean error_flag, DSDError error);

        // 状態変更 通知
        public void onChangeState(DSDState state);

        /**
         * Like every callback in this interface, it is declared but never invoked by this class.
         */
        public void onErrorAudio(DSDError error);

        // サウンド 検出通知
        public void onDetectSound();

        // WEB 認証完了 コールバック
        public void onEndAuth(String result_id, String result_code, String result_text, String appInfo, String pushID, String appType,String manufacturerID ,String manufacturerInfo, String distributionID, String adInfo, String snData, String hardHig, String hardLow,
                              DSDError error);

        // 暗号化認証完了 コールバック
        public void onEndAuthEncrypted(byte[] encrypted_result, DSDError error);

    }

    /// 状態
    public static class DSDState {}

    // 【enum】DSD マネージャ 開始モード
    public enum DSDStartMode {
        MODE_ONLINE_LITE
    }

    // startWithModeの結果フラグ
    public static final int START_RESULT_ALREADY_START = 0;

    /**
     * All six START_RESULT constants equal 0, so they cannot tell results apart: whichever one a
     * caller compares against first matches.
     */
    public static final int START_RESULT_OS = 0;

    public static final int START_RESULT_EARPHONE = 0;

    public static final int START_RESULT_INTERNAL_ERROR = 0;

    public static final int START_RESULT_INIT_INFO = 0;

    public static final int START_RESULT_OK = 0;

    public static DSDManager getSharedManager(Context applicationContext) { return null; }

    // DSDManager マネージャ 状態設定・取得
    public void setListener(DSDManagerListener sdk_listener) {}

    /**
     * Ignores mode and returns 0, which equals START_RESULT_OK and every other START_RESULT value.
     */
    public int startWithMode(DSDStartMode mode) { return 0; }

    public void stop() {}

    public void setInterval(long interval) {}

    // WEB認証設定
    public void setAuthInfo(String login_id, String password, int auth_check_flag, int encrypted_flag, int use_type, String enc_key, String stamp_key) {}

}
