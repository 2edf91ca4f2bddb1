/*
 * Wraps a BLE detector and a sound (DSD) detector behind one shared instance and one listener. The
 * constructor reads once which detectors are enabled in string resources. setListener sets up each
 * enabled detector that is available, gives both the same auth values, and reports through
 * onInitializeResult whether at least one is ready. start and stop drive only the detectors
 * setListener kept. Callbacks from either detector are forwarded: detection as onDetect, auth
 * results rebuilt as AirStampAuthResult, and errors as onError with a null message.
 */
package com.lv.imanara.module.stamp;

import android.content.Context;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.module.stamp.dummysdk.AirStampBleManager;
import com.lv.imanara.module.stamp.dummysdk.DSDManager;
import com.dortalor.R;

/**
 * AirStamp の BLE（ビーコン）と DSD（音声）の2つの検出を1つにまとめるマネージャ。
 * 設定（airstamp_enable_ble / airstamp_enable_dsd）で有効な方だけを使い、どちらかが検出・認証した結果を
 * MAAirStampManagerListener へそのまま渡す。
 */
public class FusedAirStampManager implements AirStampBleManager.AirStampBleManagerListener, DSDManager.DSDManagerListener {

    /**
     * チェックイン実行側へ通知するリスナー
     */
    public interface MAAirStampManagerListener {
        // 初期化完了（有効なセンサーが1つ以上使える場合に true）
        void onInitializeResult(boolean result, Exception exception);

        // ビーコンまたはサウンドを検出した
        void onDetect();

        // 認証完了
        void onEndAuth(AirStampAuthResult result);

        // エラー
        void onError(String errorMessage, Exception exception);
    }

    /**
     * Created by the first getInstance call; activities passed to later calls are ignored.
     */
    private static FusedAirStampManager sInstance;

    /**
     * The application context is kept rather than the activity, so the static instance holds no
     * activity.
     */
    private final Context mApplicationContext;
    /**
     * The enable flags are read once in the constructor and stay fixed for the life of the
     * instance.
     */
    private final boolean mIsBleEnabled;
    private final boolean mIsDsdEnabled;
    private AirStampBleManager mAirStampBleManager;
    private DSDManager mDSDManager;
    private MAAirStampManagerListener mListener;

    private FusedAirStampManager(MAActivity activity) {
        mApplicationContext = activity.getApplicationContext();
        // Only the exact string "true" enables a detector; any other value disables it.
        mIsBleEnabled = "true".equals(activity.getString(R.string.airstamp_enable_ble));
        mIsDsdEnabled = "true".equals(activity.getString(R.string.airstamp_enable_dsd));
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FusedAirStampManager getInstance(MAActivity activity) {
        if (sInstance == null) {
            sInstance = new FusedAirStampManager(activity);
        }
        return sInstance;
    }

    /**
     * リスナーを設定し、有効なセンサーの初期化を行う。結果は onInitializeResult で通知する。
     */
    public void setListener(MAAirStampManagerListener listener) {
        // The listener is replaced on each call; start only works after this, because the managers
        // are assigned here.
        mListener = listener;

        String corpCode = mApplicationContext.getString(R.string.airstamp_auth_corp_code);
        String serviceCode = mApplicationContext.getString(R.string.airstamp_auth_service_code);
        String key = mApplicationContext.getString(R.string.airstamp_auth_key);
        String iv = mApplicationContext.getString(R.string.airstamp_auth_iv);

        // Reset first so a detector that is no longer available is not kept from an earlier call.
        mAirStampBleManager = null;
        if (mIsBleEnabled) {
            AirStampBleManager bleManager = AirStampBleManager.getSharedManager(mApplicationContext);
            // checkSystem は 0 のとき BLE が使える
            if (bleManager != null && bleManager.checkSystem() == 0) {
                bleManager.setListener(this);
                bleManager.setAuthInfo(corpCode, serviceCode, 0, 0, key, iv);
                mAirStampBleManager = bleManager;
            }
        }

        mDSDManager = null;
        if (mIsDsdEnabled) {
            DSDManager dsdManager = DSDManager.getSharedManager(mApplicationContext);
            if (dsdManager != null) {
                dsdManager.setListener(this);
                // The sound detector gets one more leading argument than BLE; the same corp code,
                // service code, key and iv go to both.
                dsdManager.setAuthInfo(corpCode, serviceCode, 1, 0, 0, key, iv);
                mDSDManager = dsdManager;
            }
        }

        // For example, BLE disabled and the sound detector available gives true; no detector gives
        // false with an IllegalStateException.
        boolean result = mAirStampBleManager != null || mDSDManager != null;
        LogUtil.d("FusedAirStampManager setListener ble:" + (mAirStampBleManager != null) + " dsd:" + (mDSDManager != null));
        if (mListener != null) {
            mListener.onInitializeResult(result, result ? null : new IllegalStateException("no air stamp sensor available"));
        }
    }

    /**
     * 有効なセンサーの検出を開始する。
     */
    public void start() {
        if (mAirStampBleManager != null) {
            // A failed start is only logged; the listener is not told.
            if (!mAirStampBleManager.start(false)) {
                LogUtil.d("FusedAirStampManager ble start failed");
            }
        }
        if (mDSDManager != null) {
            int startResult = mDSDManager.startWithMode(DSDManager.DSDStartMode.MODE_ONLINE_LITE);
            // Any result other than START_RESULT_OK is logged with its value and not reported
            // further.
            if (startResult != DSDManager.START_RESULT_OK) {
                LogUtil.d("FusedAirStampManager dsd start result:" + startResult);
            }
        }
    }

    /**
     * 検出を止める。何度呼んでもよい。
     */
    public void stop() {
        // The null checks make this harmless before setListener or when a detector is disabled.
        if (mAirStampBleManager != null) {
            mAirStampBleManager.stop();
        }
        if (mDSDManager != null) {
            mDSDManager.stop();
        }
    }

    /**
     * Shared by both detectors' auth callbacks, and dropped when no listener is set. The mapping
     * is by position: result id to aid, result code to sessionId, distributionID to contentId, and
     * appInfo, pushID, appType, manufacturerID and manufacturerInfo to code1 through code5.
     * Address, floor and coordinates are always null.
     */
    private void handOnEndAuth(String resultId, String resultCode, String appInfo, String pushID, String appType,
                               String manufacturerID, String manufacturerInfo, String distributionID, Exception error) {
        if (mListener == null) {
            return;
        }
        // 検出したチェックポイントの ID を aid として渡す。位置情報は SDK からは得られない。
        mListener.onEndAuth(new AirStampAuthResult(resultId, resultCode, distributionID, appInfo, pushID, appType,
                manufacturerID, manufacturerInfo, null, null, null, null, null, error));
    }

    // ---- AirStampBleManager.AirStampBleManagerListener ----

    @Override
    public void onInitializeResult(boolean error_flag, AirStampBleManager.AirStampBleError error) {
        // Only a failed SDK initialization is forwarded; a successful one adds nothing, since
        // setListener already sent the wrapper's own result.
        if (error_flag && mListener != null) {
            mListener.onError(null, error);
        }
    }

    @Override
    public void onChangeState(AirStampBleManager.AirStampBleState state) {
    }

    @Override
    public void onDetectBle(String peripheralName, String identifier, String serviceId, int rssi, String data) {
        // Name, identifier, service id, rssi and data are dropped; the listener only learns that
        // something was detected.
        if (mListener != null) {
            mListener.onDetect();
        }
    }

    @Override
    public void onEndAuth(String result_id, String result_code, String result_text, String appInfo, String pushID, String appType, String manufacturerID, String manufacturerInfo, String distributionID, String adInfo, String snData, String hardHig, String hardLow, AirStampBleManager.AirStampBleError error) {
        // result_text, adInfo, snData, hardHig and hardLow are not passed on.
        handOnEndAuth(result_id, result_code, appInfo, pushID, appType, manufacturerID, manufacturerInfo, distributionID, error);
    }

    @Override
    public void onEndAuthEncrypted(byte[] encrypted_result, AirStampBleManager.AirStampBleError error) {
        // The encrypted payload is never used; this callback only forwards a non-null error.
        if (error != null && mListener != null) {
            mListener.onError(null, error);
        }
    }

    // ---- DSDManager.DSDManagerListener ----

    @Override
    public void onInitializeResult(boolean error_flag, DSDManager.DSDError error) {
        // As with BLE, only a failed initialization is forwarded, as onError with a null message.
        if (error_flag && mListener != null) {
            mListener.onError(null, error);
        }
    }

    @Override
    public void onChangeState(DSDManager.DSDState state) {
    }

    @Override
    public void onErrorAudio(DSDManager.DSDError error) {
        // Every audio error is forwarded, with no check of its kind.
        if (mListener != null) {
            mListener.onError(null, error);
        }
    }

    @Override
    public void onDetectSound() {
        if (mListener != null) {
            mListener.onDetect();
        }
    }

    @Override
    public void onEndAuth(String result_id, String result_code, String result_text, String appInfo, String pushID, String appType, String manufacturerID, String manufacturerInfo, String distributionID, String adInfo, String snData, String hardHig, String hardLow, DSDManager.DSDError error) {
        // Goes through the same mapping as the BLE result, so both detectors produce identical
        // AirStampAuthResult layouts.
        handOnEndAuth(result_id, result_code, appInfo, pushID, appType, manufacturerID, manufacturerInfo, distributionID, error);
    }

    @Override
    public void onEndAuthEncrypted(byte[] encrypted_result, DSDManager.DSDError error) {
        // The encrypted sound result is dropped in the same way; only a non-null error reaches the
        // listener.
        if (error != null && mListener != null) {
            mListener.onError(null, error);
        }
    }
}
