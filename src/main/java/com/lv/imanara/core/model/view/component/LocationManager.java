/*
 * Gets one location fix through the Google Play services fused provider and hands it to the
 * caller's Handler as a Message. startOnce checks that Play services are available, then connects
 * and starts a 10-second timer. Once connected, high-accuracy updates are requested; the first
 * update sends its Location in msg.obj and stops everything. If the timer finishes first, the last
 * known location is sent instead, or an empty message whose what is STATUS_NON_LOCATION.
 * mReconnect records that a connection was made, so a suspension restarts the search until stop
 * clears it.
 */
package com.lv.imanara.core.model.view.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.lv.imanara.core.base.util.LogUtil;

public class LocationManager implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final int FIRST_LOCATION_GET_WAIT_TIME_VALUE = 5 * 1000;
    /**
     * In milliseconds; both the interval and the fastest interval use 5 seconds.
     */
    private static final int LOCATION_GET_WAIT_TIME_VALUE = 5 * 1000;
    /**
     * Smallest displacement, in metres, between reported updates.
     */
    private static final int LOCATION_GET_MOVE_DISTANCE = 1;
    private static final int VALUE_SEARCH_GPS_COUNT_DOWN = 10000;
    /**
     * The countdown length equals the tick interval, so the timer just fires onFinish after 10
     * seconds and the empty onTick matters little.
     */
    private static final int VALUE_SEARCH_GPS_COUNT_DOWN_INTERVAL = 10000;
    /**
     * Sent as msg.what when no location is available. Success messages keep the default what of 0
     * and carry the Location in obj.
     */
    public static final int STATUS_NON_LOCATION = -1;

    private final GoogleApiClient mLocClient;
    private final Handler resultCallBackHandler;
    /**
     * GPSサーチタイマー
     */
    private CountDownTimer gpsSearchTimer;

    /**
     * True from onConnected until stop. Only then does a suspended connection restart the search.
     */
    private boolean mReconnect = false;

    /**
     * Constructor.
     * @param activityContext 呼び出し元コンテキスト.
     * @param resultCallBackHandler ロケーション取得後のコールバック.
     */
    public LocationManager(final Context activityContext, final Handler resultCallBackHandler) {
        super();

        mLocClient = new GoogleApiClient.Builder(activityContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        this.resultCallBackHandler = resultCallBackHandler;
    }

    /**
     * ロケーションの取得を一度だけ行う.
     * @param clickActivity 呼び出し元アクティビティ.
     */
    public void startOnce(final Activity clickActivity) {
        // No error handler is passed, so the caller receives no message at all when Play services
        // are unavailable.
        if (isUserGooglePlayService(clickActivity, null)) {
            start();
        }
    }

    /**
     * start locate service.
     */
    private void start() {
        // Ignored while connected or connecting, so repeated startOnce calls do not create a
        // second connection or timer.
        if (!mLocClient.isConnected() && !mLocClient.isConnecting()) {
            mReconnect = false;

            // GoogleAPI connect.
            mLocClient.connect();
            // The timer starts with connect, not in onConnected. If connecting never succeeds,
            // onFinish still runs after 10 seconds and reports STATUS_NON_LOCATION, because
            // getLastKnown returns null while disconnected.
            startGpsSearchTimer();
        }
    }

    /**
     * stop locate service.
     */
    public void stop() {
        mReconnect = false;

        // Updates are removed before disconnecting, since removeLocationUpdates needs a connected
        // client. When not connected, only mReconnect is cleared.
        if (mLocClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocClient, this);
            // GoogleAPI disconnect.
            mLocClient.disconnect();
            stopGpsSearchTimer();
        }
    }

    private void stopGpsSearchTimer() {
        LogUtil.e("GPSのタイマーをキャンセルします");
        if (gpsSearchTimer != null) {
            gpsSearchTimer.cancel();
        }
    }

    private void startGpsSearchTimer() {
        LogUtil.e("GPSのタイマーをセットします");
        // Cancelling first leaves at most one countdown pending.
        if (gpsSearchTimer != null) {
            gpsSearchTimer.cancel();
        }
        gpsSearchTimer = new CountDownTimer(VALUE_SEARCH_GPS_COUNT_DOWN, VALUE_SEARCH_GPS_COUNT_DOWN_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                LogUtil.e("タイマーオーバー");
                // 最後に記録された位置情報を取得
                Location lastKnown = getLastKnown();
                if (lastKnown != null) {
                    LogUtil.e("最後の位置情報が取得できた");
                    Message message = new Message();
                    message.obj = lastKnown;
                    resultCallBackHandler.sendMessage(message);
                } else {
                    LogUtil.e("最後の位置情報が取得できない");
                    // The message's what becomes -1, and obj stays null.
                    resultCallBackHandler.sendEmptyMessage(STATUS_NON_LOCATION);
                }
                // Stopping after the report ends the search whether or not a location was found.
                stop();
            }
        };
        gpsSearchTimer.start();
    }

    /**
     * 最後に記録した位置情報を取得する.
     * @return 最後に記録した位置情報.
     */
    private Location getLastKnown() {
        // Returns null while not connected.
        if (mLocClient != null && mLocClient.isConnected()) {
            return LocationServices.FusedLocationApi.getLastLocation(mLocClient);
        }
        return null;
    }

    /**
     * 位置情報取得開始.
     * @param bundle 一時保存データ.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Marks that a connection was made, so onConnectionSuspended knows to reconnect.
        mReconnect = true;
        LocationRequest localRequest = LocationRequest.create();
        localRequest.setFastestInterval(LOCATION_GET_WAIT_TIME_VALUE);
        localRequest.setInterval(LOCATION_GET_WAIT_TIME_VALUE);
        localRequest.setSmallestDisplacement(LOCATION_GET_MOVE_DISTANCE);
        localRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(mLocClient, localRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (mReconnect) {
            // start proceeds because the client is no longer connected. It reconnects and replaces
            // the timer with a fresh 10-second one.
            start();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * 位置情報が切り替わった場合の処理.
     * @param location 新しい位置情報.
     */
    @Override
    public void onLocationChanged(Location location) {
        LogUtil.i("onLocationChanged");
        final Message msg = new Message();
        msg.obj = location;
        resultCallBackHandler.sendMessage(msg);
        // One fix is enough: stop removes updates, disconnects and cancels the timer, so the
        // timeout message is not sent as well.
        stop();
    }

    /**
     * google playサービスの使用が可能かを判断する.
     * @param clickActivity 呼び出し元アクティビティ.
     * @param errorHandle エラー発生時のコールバック.
     * @return Google Playサービス 利用可能の場合「true」、それ以外の場合「false」.
     */
    private boolean isUserGooglePlayService(final Activity clickActivity, final Handler errorHandle) {
        // The availability check uses the application context; the error dialog below needs the
        // activity itself.
        final int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(clickActivity.getApplicationContext());
        if (statusCode == ConnectionResult.SUCCESS) {
            return true;
        }
        // Request code 0. The cancel listener notifies errorHandle with an empty message when a
        // handler is given.
        final Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(clickActivity, statusCode, 0, di -> {
            if (errorHandle != null) {
                errorHandle.sendEmptyMessage(0);
            }
        });
        // getErrorDialog can return null, for example when the error cannot be resolved by the
        // user. In that case nothing is shown, but false is still returned.
        if (errorDialog != null) {
            errorDialog.show();
        }
        return false;
    }
}
