/*
 * Runs one user-started check-in, from either a beacon detection through FusedAirStampManager or a
 * scanned QR code, sends it to the check-in API and shows a dialog listing what the check-in
 * earned. Both start methods show a progress dialog and start a 30-second timer. The beacon path
 * waits for onEndAuth. The QR path checks the code and may fetch a location first. Both paths end
 * in execCheckInApi, whose observer either opens the result dialog or reports the failure.
 * mIsActiveState is shared by the timer, onEndAuth and stop(), and stop() tears down the manager,
 * the API subscription and the progress dialog.
 */
package com.lv.imanara.module.stamp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.logic.PermissionsCallback;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCheckInResult;
import com.lv.imanara.core.maapi.result.entity.CheckInResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.LocationManager;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.dortalor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class ExplicitCheckInExecutor {
    /**
     * Timeout in milliseconds (30000 ms = 30 s), used as the postDelayed delay in startTimer.
     */
    private static final long TIMEOUT = 30000;
    private final MAActivity mActivityContext;
    private Subscription mCheckInApiSubscription;
    /**
     * Rebuilt by showCheckedInDialog in the order coupons, stamp cards, stamp rallies;
     * onCheckInResultSelected indexes it with the tapped row position, so it must stay in the same
     * order as the adapter built from it.
     */
    private List<CheckInResult> mCheckInResultList;
    /**
     * The latest completion dialog; a row tap dismisses it, and the "got nothing" branch dismisses
     * the previous one before replacing it.
     */
    private AlertDialog mDialog;
    private final FusedAirStampManager mFusedAirStampManager;
    /**
     * Set true by startTimer and cleared by stop() and onEndAuth; onTimeout acts only while it is
     * true, so clearing it disarms a pending timer.
     */
    private boolean mIsActiveState;
    /**
     * Assigned only in the QR path when GPS is enabled, for a one-shot location request.
     */
    private LocationManager mLocationManager;
    /**
     * Replaced by each start method and dismissed by stop() and by the API observer.
     */
    private ProgressDialog mProgressDialog;

    public ExplicitCheckInExecutor(MAActivity activityContext) {
        LogUtil.d("ExplicitCheckInExecutor Construct");
        this.mActivityContext = activityContext;
        this.mFusedAirStampManager = FusedAirStampManager.getInstance(activityContext);
    }

    private void showCheckedInDialog(final Context activityContext, List<CheckInResult> checkInResultList) {
        LogUtil.d("ExplicitCheckInExecutor showCheckedInDialog");
        GoogleAnalyticsUtil.send(this.mActivityContext.getApplicationContext(), "SUCCEEDED_CHECKIN", "");
        // A null result list is treated as empty, so the filters below still run and the "got
        // nothing" message is shown.
        if (checkInResultList == null) {
            checkInResultList = new ArrayList<>();
        }
        // Each filter keeps the successful results of one kind, and toBlocking().single() gathers
        // them into one list, which may be empty. Example: [stamp card, coupon with status 1,
        // failed result] becomes coupons [coupon] and stamp cards [stamp card], and the failed
        // result is dropped.
        List<CheckInResult> checkInCouponResultList = Observable.from(checkInResultList).filter(new Func1<CheckInResult, Boolean>() {
            @Override
            public Boolean call(CheckInResult result) {
                return ExplicitCheckInExecutor.isCouponResult(result);
            }
        }).toList().toBlocking().single();
        List<CheckInResult> checkInStampCardResultList = Observable.from(checkInResultList).filter(new Func1<CheckInResult, Boolean>() {
            @Override
            public Boolean call(CheckInResult result) {
                return ExplicitCheckInExecutor.isStampCardResult(result);
            }
        }).toList().toBlocking().single();
        List<CheckInResult> checkInStampRallyResultList = Observable.from(checkInResultList).filter(new Func1<CheckInResult, Boolean>() {
            @Override
            public Boolean call(CheckInResult result) {
                return ExplicitCheckInExecutor.isStampRallyResult(result);
            }
        }).toList().toBlocking().single();
        // Concatenates in a fixed order, coupons then stamp cards then rallies, so position i in
        // the dialog always maps to mCheckInResultList.get(i).
        this.mCheckInResultList = new ArrayList<>();
        this.mCheckInResultList.addAll(checkInCouponResultList);
        this.mCheckInResultList.addAll(checkInStampCardResultList);
        this.mCheckInResultList.addAll(checkInStampRallyResultList);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(getStr("checkin_completed"));
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        dialogBuilder.setNeutralButton(getStr("button_close"), onClick);
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        List<CheckInResult> list = this.mCheckInResultList;
        // The list was just assigned, so only its size decides between a tappable list and a plain
        // message.
        if (list != null && list.size() > 0) {
            CheckInResultListAdapter adapter = new CheckInResultListAdapter(this.mActivityContext, this.mCheckInResultList);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ExplicitCheckInExecutor.this.onCheckInResultSelected(activityContext, dialogInterface, i);
                }
            };
            // With an adapter, a tapped row reports its position, which is then resolved against
            // mCheckInResultList.
            dialogBuilder.setAdapter(adapter, listener);
        } else {
            // Nothing was earned, so a plain message is shown instead of a list.
            dialogBuilder.setMessage(getStr("checkin_completed_got_nothing_button"));
            AlertDialog alertDialog = this.mDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
        // The new dialog replaces mDialog, so later dismissals act on this one.
        this.mDialog = dialogBuilder.create();
        this.mDialog.show();
        ((MAActivity) activityContext).onReloadContents();
    }

    private static boolean isCouponResult(CheckInResult r) {
        // A result counts as a coupon only if it succeeded, has actionType 1 and couponStatus 1; a
        // successful actionType 1 with couponStatus 0 is left out of the dialog.
        if ("SUCCESS".equals(r.actionResult)) {
            int i = r.actionType;
            if (1 == i && 1 == r.couponStatus) {
                return true;
            }
            return false;
        }
        return false;
    }

    private static boolean isStampCardResult(CheckInResult r) {
        // Successful results with actionType 2 are listed as stamp cards.
        return "SUCCESS".equals(r.actionResult) && 2 == r.actionType;
    }

    private static boolean isStampRallyResult(CheckInResult r) {
        // Successful results with actionType 3 are listed as stamp rallies.
        return "SUCCESS".equals(r.actionResult) && 3 == r.actionType;
    }

    private void onCheckInResultSelected(Context activityContext, DialogInterface dialogInterface, int i) {
        // i is the tapped row, valid because mCheckInResultList was built in the same order as the
        // adapter.
        CheckInResult result = this.mCheckInResultList.get(i);
        if (1 == result.actionType) {
            GoogleAnalyticsUtil.send(this.mActivityContext.getApplicationContext(), "TAPPED_CHECKIN_COMPLETED_TO_COUPON", "");
            // Already on a coupon screen: reload it in place instead of opening another one.
            if (activityContext instanceof CommonCouponActivity) {
                this.mActivityContext.onReloadContents();
            } else {
                // Otherwise navigate to the coupon list, passing the coupon id and the coupon type
                // as a decimal string.
                Logic logic = new Logic((MAActivity) activityContext);
                HashMap<String, String> params = new HashMap<>();
                params.put("common_coupon_id", result.targetId);
                params.put("coupon_type", Integer.toString(result.couponType));
                logic.transCommonCouponList(params);
            }
            AlertDialog alertDialog = this.mDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } else if (2 == result.actionType) {
            GoogleAnalyticsUtil.send(this.mActivityContext.getApplicationContext(), "TAPPED_CHECKIN_COMPLETED_TO_STAMPCARD", "");
            // On the stamp card screen, select the target card before reloading so the reload
            // shows that card.
            if (activityContext instanceof StampCardActivity) {
                StampCardActivity stampCardActivity = (StampCardActivity) activityContext;
                stampCardActivity.setSelectedStampCardId(result.targetId);
                stampCardActivity.onReloadContents();
            } else {
                Logic logic = new Logic((MAActivity) activityContext);
                HashMap<String, String> params = new HashMap<>();
                params.put("PARAM_KEY_STAMPCARD_ID", result.targetId);
                logic.transStampCard(params);
            }
            AlertDialog alertDialog = this.mDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } else if (3 == result.actionType) {
            GoogleAnalyticsUtil.send(this.mActivityContext.getApplicationContext(), "TAPPED_CHECKIN_COMPLETED_TO_STAMPRALLY", "");
            // On the stamp rally screen, select the target rally before reloading so the reload
            // shows that rally.
            if (activityContext instanceof StampRallyActivity) {
                StampRallyActivity stampRallyActivity = (StampRallyActivity) activityContext;
                stampRallyActivity.setSelectedStampRallyId(result.targetId);
                stampRallyActivity.onReloadContents();
            } else {
                Logic logic = new Logic((MAActivity) activityContext);
                HashMap<String, String> params = new HashMap<>();
                params.put("PARAM_KEY_STAMPRALLY_ID", result.targetId);
                logic.transStampRally(params);
            }
            AlertDialog alertDialog = this.mDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
        // The clicked dialog is dismissed even when actionType matches none of 1, 2 or 3.
        dialogInterface.dismiss();
    }

    private void execCheckInApi(AirStampAuthResult result) {
        LogUtil.d("ExplicitCheckInExecutor execCheckInApi");
        // Sent as an empty string when the auth result carries no exception.
        String exception = "";
        try {
            if (result.exception != null) {
                // The exception text is URL-encoded as UTF-8. UTF-8 is a charset every Java
                // platform must support, so the catch below leaves the empty default.
                exception = URLEncoder.encode(result.exception.toString(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        // The subscription is kept so stop() can unsubscribe. All fields of the auth result are
        // forwarded together with the activity's window id and user agent.
        this.mCheckInApiSubscription = MaBaasApiUtil.execCheckIn(result.aid, result.sessionId, result.contentId, result.code1, result.code2, result.code3, result.code4, result.code5, result.address, result.floor, result.latitude, result.longitude, result.altitude, exception, this.mActivityContext.getWindowId(), this.mActivityContext.getUserAgent(), new Observer<MaBaasApiCheckInResult>() {
            @Override
            public void onCompleted() {
                Log.d(getClass().getPackage().getName(), "onCompleted");
                // stop() clears the active flag, so the pending timeout shows no toast, and it
                // dismisses the progress dialog.
                ExplicitCheckInExecutor.this.stop();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                // Transport errors go to the shared failure handling with no result object.
                MaBaasApiUtil.checkApiFailure(null, ExplicitCheckInExecutor.this.mActivityContext, null);
                ExplicitCheckInExecutor.this.stop();
                if (ExplicitCheckInExecutor.this.mProgressDialog != null) {
                    ExplicitCheckInExecutor.this.mProgressDialog.dismiss();
                }
            }

            @Override
            public void onNext(MaBaasApiCheckInResult data) {
                Log.d(getClass().getPackage().getName(), "onNext");
                // Only a non-null response with stat "ok" counts as success; anything else,
                // including null, is passed to checkApiFailure.
                if (data != null && "ok".equals(data.stat)) {
                    ExplicitCheckInExecutor explicitCheckInExecutor = ExplicitCheckInExecutor.this;
                    explicitCheckInExecutor.showCheckedInDialog(explicitCheckInExecutor.mActivityContext, data.checkInResultList);
                } else {
                    MaBaasApiUtil.checkApiFailure(data, ExplicitCheckInExecutor.this.mActivityContext, null);
                }
                if (ExplicitCheckInExecutor.this.mProgressDialog != null) {
                    ExplicitCheckInExecutor.this.mProgressDialog.dismiss();
                }
            }
        }, error -> error);
    }

    public void startCheckInWithBeacon() {
        LogUtil.d("ExplicitCheckInExecutor start");
        // Cancelling the progress dialog, for example with the back key, runs stop() and ends the
        // attempt.
        this.mProgressDialog = new ProgressDialog(this.mActivityContext);
        this.mProgressDialog.setMessage(getStr("checkin_progress"));
        // 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
        this.mProgressDialog.setProgressStyle(0);
        this.mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                ExplicitCheckInExecutor.this.stop();
            }
        });
        this.mProgressDialog.show();
        // Started right after the dialog, so an attempt with no detection and no error ends after
        // 30 s.
        startTimer();
        FusedAirStampManager fusedAirStampManager = this.mFusedAirStampManager;
        if (fusedAirStampManager != null) {
            // The listener is set only when a manager exists; otherwise only the timeout or a
            // cancel ends the spinner.
            fusedAirStampManager.setListener(new FusedAirStampManager.MAAirStampManagerListener() {
                @Override
                public void onInitializeResult(boolean result, Exception exception) {
                    LogUtil.d("MAAirStampManagerListener onInitializeResult");
                    // Detection starts only after a successful initialization; a failed one does
                    // nothing in this listener.
                    if (result) {
                        ExplicitCheckInExecutor.this.mFusedAirStampManager.start();
                    }
                }

                @Override
                public void onDetect() {
                    LogUtil.d("MAAirStampManagerListener onDetect");
                }

                @Override
                public void onEndAuth(AirStampAuthResult result) {
                    LogUtil.d("MAAirStampManagerListener onEndAuth");
                    // The active flag is cleared before the API call, so the timer cannot cancel
                    // the request while it runs.
                    ExplicitCheckInExecutor.this.mIsActiveState = false;
                    ExplicitCheckInExecutor.this.execCheckInApi(result);
                    if (ExplicitCheckInExecutor.this.mFusedAirStampManager != null) {
                        // The manager is stopped after the API call is issued, so no further
                        // detection is handled.
                        ExplicitCheckInExecutor.this.mFusedAirStampManager.stop();
                    }
                }

                @Override
                public void onError(String errorMessage, Exception exception) {
                    // Falls back to the "checkin_failed" text when the message is null or empty.
                    String message = TextUtils.isEmpty(errorMessage) ? ExplicitCheckInExecutor.this.mActivityContext.getStr("checkin_failed") : errorMessage;
                    if (exception != null) {
                        LogUtil.d("ExplicitCheckInExecutor onError exception:" + exception.toString());
                    }
                    MAToast.makeText(ExplicitCheckInExecutor.this.mActivityContext, message, 1).show();
                    ExplicitCheckInExecutor.this.stop();
                }
            });
        }
    }

    public void stop() {
        LogUtil.d("ExplicitCheckInExecutor cancel");
        // Clearing the flag turns any pending timeout runnable into a no-op.
        this.mIsActiveState = false;
        FusedAirStampManager fusedAirStampManager = this.mFusedAirStampManager;
        if (fusedAirStampManager != null) {
            fusedAirStampManager.stop();
        }
        Subscription subscription = this.mCheckInApiSubscription;
        if (subscription != null) {
            // After unsubscribing, the observer gets no further callbacks, so no result dialog
            // appears for a cancelled attempt.
            subscription.unsubscribe();
        }
        ProgressDialog progressDialog = this.mProgressDialog;
        if (progressDialog != null) {
            // Any Throwable from dismiss() is logged and swallowed, so the rest of the teardown is
            // already done when that happens.
            try {
                progressDialog.dismiss();
            } catch (Throwable e) {
                LogUtil.d("ExplicitCheckInExecutor cancel:" + e);
            }
        }
    }

    private void startTimer() {
        this.mIsActiveState = true;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The posted runnable is never removed; it only checks
        // the flag when it fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplicitCheckInExecutor.this.onTimeout();
            }
        }, TIMEOUT);
    }

    // Stops the check-in if it is still running when the timer fires
    private void onTimeout() {
        if (this.mIsActiveState) {
            LogUtil.d("ExplicitCheckInExecutor TimeOut");
            MAToast.makeText(this.mActivityContext, getStr("checkin_timeout"), 2).show();
            stop();
        }
    }

    public void startCheckInWithQRCode(final String code) {
        LogUtil.d("ExplicitCheckInExecutor startCheckInWithQRCode code:" + code);
        // The timer starts before validation; invalid input calls stop() at once, which clears the
        // flag again.
        startTimer();
        if (code == null) {
            MAToast.makeText(this.mActivityContext, "読み取り失敗", 1).show();
            stop();
        } else if (!code.matches("^[0-9a-zA-Z]+$")) {
            MAToast.makeText(this.mActivityContext, getStr("qr_checkin_error_illegal_code"), 1).show();
            stop();
        } else {
            this.mProgressDialog = new ProgressDialog(this.mActivityContext);
            this.mProgressDialog.setMessage(getStr("checkin_progress"));
            this.mProgressDialog.setProgressStyle(0);
            this.mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ExplicitCheckInExecutor.this.stop();
                }
            });
            this.mProgressDialog.show();
            // Any resource value other than "true" sends the code straight away without a
            // location.
            if (!"true".equals(this.mActivityContext.getString(R.string.qr_checkin_with_gps))) {
                execCheckInApiForQRCheckIn(code);
            } else if (!this.mActivityContext.mLocationPermissionDenied) {
                this.mActivityContext.requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
                    @Override
                    public void onPermitted() {
                        Handler handler = new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                // A message with what == -1 is ignored and no check-in is sent for
                                // it.
                                if (message.what == -1) {
                                    return false;
                                }
                                Location location = (Location) message.obj;
                                if (location != null) {
                                    // A non-null fix is stored on the User instance before the
                                    // call, because execCheckInApiForQRCheckIn reads the location
                                    // from there; with a null fix, whatever location is already
                                    // stored is used.
                                    User.getInstance().setCurrentLocation(new LVLocation(location.getLatitude(), location.getLongitude()));
                                }
                                ExplicitCheckInExecutor.this.execCheckInApiForQRCheckIn(code);
                                return false;
                            }
                        });
                        ExplicitCheckInExecutor.this.mLocationManager = new LocationManager(ExplicitCheckInExecutor.this.mActivityContext, handler);
                        // Requests a single location update, which is delivered to the handler
                        // above.
                        ExplicitCheckInExecutor.this.mLocationManager.startOnce(ExplicitCheckInExecutor.this.mActivityContext);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        }
    }

    private void execCheckInApiForQRCheckIn(String code) {
        // The flag is read again, so latitude and longitude come from User's stored location only
        // in GPS mode and stay null otherwise.
        boolean hasGPS = "true".equals(this.mActivityContext.getString(R.string.qr_checkin_with_gps));
        String lat = null;
        String lon = null;
        if (hasGPS) {
            lat = User.getInstance().getCurrentLocation().getLat();
        }
        if (hasGPS) {
            lon = User.getInstance().getCurrentLocation().getLon();
        }
        // Wraps the code and optional coordinates in an AirStampAuthResult with the other fields
        // null, so the QR check-in reuses the beacon API path and its observer.
        execCheckInApi(new AirStampAuthResult(code, null, null, null, null, null, null, null, null, null, lat, lon, null, null));
    }

    private String getStr(String key) {
        // Text is looked up by key through the activity's getStr.
        return this.mActivityContext.getStr(key);
    }
}
