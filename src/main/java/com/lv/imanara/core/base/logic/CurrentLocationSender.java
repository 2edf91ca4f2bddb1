/*
 * Requests one device location fix and stores it in the User singleton as latitude and longitude
 * strings. At most once per interval, it also posts the stored location to the server. The
 * constructor wires a Handler callback into LocationManager, and start() asks for a single fix.
 * The callback receives the fix as a Message, notifies an optional OnLocationFoundListener and may
 * call sendLocation. stop() halts location updates and unsubscribes any save request still
 * running.
 */
package com.lv.imanara.core.base.logic;

import android.location.Location;
import android.os.Handler;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiSaveLocationResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.LocationManager;
import com.lv.imanara.core.module.data.LVLocation;

import rx.Observer;
import rx.Subscription;

public class CurrentLocationSender {

    /**
     * It is compared against millisecond timestamps in shouldSendLocation, so the send interval is
     * 60 seconds.
     */
    private static final int INTERVAL_SECOND = 60000;

    /**
     * Static, so every instance shares the interval: a send from one screen holds back sends from
     * all others until it elapses. Zero means nothing has been sent since the class was loaded.
     */
    private static long lastUpdate = 0L;

    private final MAActivity mMAActivity;
    private final LocationManager mLocationManager;

    public interface OnLocationFoundListener {

        void onLocationFound(Location location);
    }

    private OnLocationFoundListener mOnLocationFoundListener;

    private Subscription mSaveLocationSubscription;

    public CurrentLocationSender(MAActivity maActivity) {

        LogUtil.d("CurrentLocationSender const: MAActivity:" + maActivity.getClass().getName());

        mMAActivity = maActivity;

        // 現在地を取得
        LogUtil.i("現在地を取得");
        // The Handler binds to the Looper of the thread that runs the constructor, so the callback
        // runs on that thread. A message whose what is -1 marks a failed fix and ends processing
        // without touching the stored location or the throttle.
        Handler handler = new Handler(msg -> {
            // まず、位置情報を取得する。取得することができなければエラー
            if (msg.what == -1) {
                LogUtil.e("位置情報が取得できませんでした");
                return true;
            }

            Location location = (Location) msg.obj;
            if (location != null) {
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                User.getInstance().setCurrentLocation(new LVLocation(latitude, longitude));

                if (null != mOnLocationFoundListener) {
                    mOnLocationFoundListener.onLocationFound(location);
                }
            }

            // The throttle is checked even when msg.obj is null, and then the location already
            // stored in User is the one sent. lastUpdate is set before the request, so a send that
            // later fails still counts toward the interval.
            if (shouldSendLocation()) {
                lastUpdate = MADateTimeUtil.nowJSTDateTime().getMillis();
                sendLocation(User.getInstance().getCurrentLocation());
            }
            return true;
        });

        mLocationManager = new LocationManager(maActivity, handler);
    }

    public void start() {
        LogUtil.d("CurrentLocationSender start");
        mLocationManager.startOnce(mMAActivity);
    }

    public void stop() {
        LogUtil.d("CurrentLocationSender stop");
        mLocationManager.stop();

        if (null != mSaveLocationSubscription) {
            mSaveLocationSubscription.unsubscribe();
        }
    }

    public void setOnLocationFoundListener(OnLocationFoundListener onLocationFoundListener) {
        this.mOnLocationFoundListener = onLocationFoundListener;
    }

    /**
     * 現在地をサーバーに送信する
     */
    private void sendLocation(LVLocation location) {
        // Only one save request is kept, so a newer send unsubscribes the previous one.
        if (null != mSaveLocationSubscription) {
            mSaveLocationSubscription.unsubscribe();
        }
        mSaveLocationSubscription = MaBaasApiUtil.execSaveLocation(
                location.getLat(),
                location.getLon(),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiSaveLocationResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("CurrentLocationSender execSaveLocation onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("CurrentLocationSender execSaveLocation onError:" + e.getMessage());
                    }

                    @Override
                    public void onNext(MaBaasApiSaveLocationResult result) {
                        LogUtil.d("CurrentLocationSender onNext execSaveLocation");

                    }
                },
                errorCause -> {
                    LogUtil.d("CurrentLocationSender execSaveLocation handleError:" + errorCause.getMessage());
                    return errorCause;
                }
        );
    }

    /**
     * サーバーにさらしても良い間隔化どうか
     *
     * @return さらしても良いならtrue
     */
    private boolean shouldSendLocation() {
        long now = MADateTimeUtil.nowJSTDateTime().getMillis();

        LogUtil.d("CurrentLocationSender shouldSendLocation now(long): " + now);
        LogUtil.d("CurrentLocationSender shouldSendLocation last update: " + lastUpdate);

        // The comparison is strictly greater. With lastUpdate 0 the first fix always sends. After
        // a send at time T, a fix at exactly T + 60000 ms is skipped, while one at T + 60001 ms is
        // sent.
        return (now > lastUpdate + INTERVAL_SECOND);
    }
}
