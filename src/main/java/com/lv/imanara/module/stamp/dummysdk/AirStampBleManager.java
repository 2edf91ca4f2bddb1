/*
 * Stands in for the AirStamp BLE library's API with no behaviour: getSharedManager returns null,
 * every instance method ignores its arguments, and start and checkSystem return fixed values. The
 * listener interface and the error and state types exist so calling code compiles against the same
 * signatures. Nothing here calls a listener, so callbacks registered through setListener never
 * fire.
 */
package com.lv.imanara.module.stamp.dummysdk;

import android.content.Context;

/**
 * AirStamp BLE ライブラリのダミーの実装。
 */
public class AirStampBleManager {

    /// 各種エラー情報
    public class AirStampBleError extends Exception {}

    /// イベント通達用、デリゲートのインタフェース
    public interface AirStampBleManagerListener {
        // 初期化完了 コールバック
        void onInitializeResult(boolean error_flag, AirStampBleError error);

        // 状態変更 通知
        void onChangeState(AirStampBleState state);

        // BLEデバイス 検出通知
        void onDetectBle(String peripheralName, String identifier, String serviceId, int rssi, String data);

        // 認証完了 コールバック
        void onEndAuth(String result_id, String result_code, String result_text, String appInfo, String pushID, String appType,String manufacturerID ,String manufacturerInfo, String distributionID, String adInfo, String snData, String hardHig, String hardLow,
                       AirStampBleError error);

        // 暗号化認証完了 コールバック
        void onEndAuthEncrypted(byte[] encrypted_result, AirStampBleError error);
    }

    /// 状態
    public static class AirStampBleState {}

    /**
     * Always null, so calling a method on the result throws NullPointerException; callers must
     * null-check it before setListener, setAuthInfo or start.
     */
    public static AirStampBleManager getSharedManager(Context applicationContext) { return null; }

    /**
     * システムチェック
     *
     * @return 常に 0
     */
    public int checkSystem() { return 0; }

    /**
     * デリゲート通達 設定
     *
     * @param sdk_listener システム側のイベントリスナ
     */
    public void setListener(AirStampBleManagerListener sdk_listener) {}

    /**
     * 認証情報 設定
     */
    public void setAuthInfo(String login_id, String password, int encrypted_flag, int server_mode, String enc_key, String stampKey) {}

    /**
     * 起動
     *
     * @return 常に false
     */
    public boolean start(boolean test_mode) { return false; }

    /**
     * 停止
     */
    public void stop() {}

    /**
     * 間隔 設定
     */
    public void setInterval(long interval) {}
}
