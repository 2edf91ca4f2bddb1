/*
 * Base activity that every screen extends: onCreate fixes orientation and transitions, prepares
 * per-permission callback queues and activity-result callbacks, resolves the window id, then calls
 * the subclass hook onCreateCalled before locking the drawer and setting up the toolbar. Which
 * helpers a screen gets depends on what it is: the screen whose window id matches the first tab
 * bar entry gets badge, location, member attribute and favorite shop senders and consumes pending
 * push or URL-scheme commands, TopActivity gets location and point fetching, and SettingActivity
 * gets badge updates. onResume starts these helpers and onPause stops them again. Permission
 * requests are queued per permission, and the dispatcher's grant or deny handlers drain the queue.
 * Static fields share one process lifecycle observer, which opens the security lock screen on
 * return to foreground, and a cached card number across all screens.
 */
package com.lv.imanara.core.base.logic;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.seldedex.ma2.messaging.NautilusMessaging;
import com.seldedex.ma2.messaging.NautilusTransactionListener;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LVWindowManager;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.PushPayload;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.codereader.CodeReader;
import com.lv.imanara.module.reciptocr.ReceiptOCRReader;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;
import com.dortalor.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.security.activity.SecurityRockActivity;
import jp.co.alledex.dvc.ui.activity.DoutorLifecycleObserver;
import jp.co.alledex.dvc.util.AmplitudeUtil;

import permissions.dispatcher.PermissionUtils;

/**
 * Abstract so each screen supplies onCreateCalled; the implemented listeners make the activity the
 * receiver for drawer clicks, badge, location and point results, process lifecycle changes and
 * messaging SDK transitions.
 */
public abstract class MAActivity extends AppCompatActivity implements IfLiteral, NavigationView.OnNavigationItemSelectedListener, BadgeUpdater.OnBadgeUpdatedListener, CurrentLocationSender.OnLocationFoundListener, CurrentPointFetcher.OnCurrentPointFetchedListener, DoutorLifecycleObserver.LifecycleCallback, NautilusTransactionListener {

    /**
     * SecurityRock関連
     */
    private static DoutorLifecycleObserver observer;
    /**
     * Static cache shared by every screen, filled lazily from the credential repository by
     * getCardNumber and hasCardNumber and reset only by clearCardNumber.
     */
    protected static String cardNumber;

    /**
     * Created only on the first tab screen and on TopActivity; elsewhere it stays null, which
     * skips the location-permission branch in onResume and the stop call in onPause.
     */
    private CurrentLocationSender mCurrentLocationSender;
    /**
     * Set by setPushOtherTopFlg: true when the push command leads to the membership card, or to
     * the gallery while not logged in.
     */
    protected boolean isTransTop;

    /**
     * Falls back to the tool_bar view, looked up on each call, while no parent has been set; the
     * result is null if the layout has no such view.
     */
    public View getSnackBarParent() {
        return mSnackBarParent == null ? findViewById(R.id.tool_bar) : mSnackBarParent;
    }

    public void setSnackBarParent(View snackBarParent) {
        this.mSnackBarParent = snackBarParent;
    }

    private View mSnackBarParent;

    /**
     * Set to true by the denial paths and never reset in this class, so once location is refused
     * onResume stops asking for it on this instance.
     */
    public boolean mLocationPermissionDenied = false;
    public TabBarController tabBarController;

    /**
     * Filled in onCreate with the code reader and receipt OCR reader; onActivityResult hands every
     * result to each entry.
     */
    private ArrayList<MAOnActivityResultCallback> mMaOnActivityResultCallbacks;
    private BadgeUpdater mBadgeUpdater;
    private AppCompatDialog mFloatingAdDialog;
    /**
     * Each queue collects callbacks for one permission while a request is in flight; only the
     * request that finds its queue empty reaches the dispatcher, and the grant or deny handler
     * notifies and clears the whole queue.
     */
    private ArrayList<PermissionsCallback> mAccessFineLocationPermissionsCallBacks;
    private ArrayList<PermissionsCallback> mCameraPermissionsCallbacks;
    private ArrayList<PermissionsCallback> mPostNotificationsPermissionsCallbacks;


    private InductionAddFavorites mInductionAddFavorites;
    private CurrentPointFetcher mCurrentPointFetcher;
    private OpenPushMessageSender openPushMessageSender;
    public ExplicitCheckInExecutor mExplicitCheckInExecutor = null;

    /**
     * Empty until onCreate sets it from LVWindowManager; all tab bar lookups compare the
     * configured base window ids against this value.
     */
    private String windowId = "";

    /**
     * Runs in the middle of onCreate, after the callback lists, window id and tab controller exist
     * and before lockDrawer and the toolbar setup, so the views those later steps look up come
     * from whatever layout this call installs.
     */
    protected abstract void onCreateCalled(Bundle savedInstanceState);

    /**
     * Instance flag, so the notification prompt is attempted at most once per activity instance.
     */
    private boolean shouldShowPostNotificationPermissionPrompt = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("MAActivity onCreate class：" + getClass());
        super.onCreate(savedInstanceState);
        // Only the opening screen keeps its own orientation and only it reads the launch intent
        // for FCM extras and URL-scheme data.
        final boolean isOpeningActivity = this instanceof OpeningActivity;

        // オープニング画面以外は、設定に応じて画面の向きを決める
        if (!isOpeningActivity) {
            // The resource value "true" allows any orientation; any other value, including a
            // missing match, locks the screen to portrait.
            if ("true".equals(getString(R.string.screen_orientation_unspecified))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // requestFeature has to run before any content view is set, which is why it precedes
        // onCreateCalled.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setExitTransition(new Explode());

        //最初からリストの領域を確保しておく
        mAccessFineLocationPermissionsCallBacks = new ArrayList<PermissionsCallback>();
        mCameraPermissionsCallbacks = new ArrayList<PermissionsCallback>();
        mPostNotificationsPermissionsCallbacks = new ArrayList<PermissionsCallback>();

        mMaOnActivityResultCallbacks = new ArrayList<>();

        if (isOpeningActivity) {
            final Intent intent = getIntent();

            // A launch from a notification carries this extras bundle; its presence triggers the
            // notification permission prompt on the opening screen.
            final Bundle extras = intent.getBundleExtra("this_is_FCM_key");
            if (extras != null) {
                showPostNotificationPermissionPrompt();
            }

            final String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                LogUtil.d("スキーマ起動");
                final Uri uri = intent.getData();
                if (uri != null) {
                    ((MAApplication) getApplicationContext()).setLaunchedByURLScheme(true);
                    // The command is the host, a colon, then the path with every slash removed;
                    // for example a URI with host "shop" and path "/detail/12" yields
                    // "shop:detail12".
                    final String scheme = uri.getHost() + ":" + uri.getPath().replace("/", "");
                    ((MAApplication) getApplicationContext()).setSchemeCommand(scheme);
                }
            }
        }

        String windowId = LVWindowManager.getWindowId(getClass());
        setWindowId(windowId);

        // Runs on every screen creation, before the subclass hook, so API calls made during setup
        // already have the error handler in place.
        ApiConnectManager.getInstance().initErrorHandler();

        tabBarController = new TabBarController(this);

        //非同期で呼び出してもよいもの
        AmplitudeUtil.initialize(this);

        //各MAActivityクラスから同期して呼び出すべきもの
        onCreateCalled(savedInstanceState);

        lockDrawer();

        initToolbarUpButtonVisibility();

        // Both readers are registered on every screen, before the first tab screen's early return below, and
        // onActivityResult passes every result to each of them.
        CodeReader codeReader = new CodeReader();
        mMaOnActivityResultCallbacks.add(codeReader);

        ReceiptOCRReader receiptOCRReader = new ReceiptOCRReader();
        mMaOnActivityResultCallbacks.add(receiptOCRReader);

        // Only the screen matching the first tab bar entry gets the badge updater, location sender
        // and the two one-shot senders started here.
        if (isTabBar1BaseActivity()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
            if (toolbar != null) {
                toolbar.setTitle("");
            }
            mBadgeUpdater = new BadgeUpdater(this);
            mBadgeUpdater.setOnBadgeUpdatedListener(this);
            mCurrentLocationSender = new CurrentLocationSender(this);
            mCurrentLocationSender.setOnLocationFoundListener(this);

            // Both senders are started once per creation of the first tab screen, not on each
            // resume.
            MemberAttributeSender memberAttributeSender = new MemberAttributeSender(this);
            memberAttributeSender.start();

            FavoriteShopSender favoriteShopSender = new FavoriteShopSender(this);
            favoriteShopSender.start();

            // When a push payload or scheme command is pending, the first tab screen hands over to
            // initCommandTranslate and returns early. The card overlay is then not set up.
            if (((MAApplication) getApplicationContext()).getPushPayload() != null || ((MAApplication) getApplicationContext()).getSchemeCommand() != null) {
                // カード番号が存在する場合のみ遷移先フラグを設定する
                if (hasCardNumber()){
                  setPushOtherTopFlg();
                }

                // The pending command is consumed by initCommandTranslate; the return also skips
                // the TopActivity helpers and the overlay setup below.
                initCommandTranslate();
                return;
            }
        } else if (this instanceof TopActivity) {
            // Badge updates are attached here only for TopActivity and SettingActivity when they
            // are not the first tab screen.
            mBadgeUpdater = new BadgeUpdater(this);
            mBadgeUpdater.setOnBadgeUpdatedListener(this);
        } else if (this instanceof SettingActivity) {
            mBadgeUpdater = new BadgeUpdater(this);
            mBadgeUpdater.setOnBadgeUpdatedListener(this);
        }

        // Point fetching exists only on TopActivity; onResume starts it and onPause cancels it.
        if (this instanceof TopActivity) {
            mCurrentLocationSender = new CurrentLocationSender(this);
            mCurrentLocationSender.setOnLocationFoundListener(this);

            mCurrentPointFetcher = new CurrentPointFetcher(this);
            mCurrentPointFetcher.setOnCurrentPointFetchedListener(this);
        }
        // The overlay is only needed when rotation is allowed, since a portrait-locked screen
        // never reaches landscape.
        if ("true".equals(getString(R.string.screen_orientation_unspecified))) {
            toggleMemberShipCardOverlay();
        }
    }

    /**
     * A URL-scheme launch takes precedence over a push payload; for a push, the open is reported
     * through OpenPushMessageSender, which onPause stops. With the security lock enabled, the
     * command, scheme flag and payload stay on the application object and nothing is translated
     * here; otherwise they are cleared before Logic runs, so the same command cannot fire twice.
     */
    private void initCommandTranslate() {
        LogUtil.d("MAActivity initCommandTranslate");
        String cmdTrans = null;
        final PushPayload pushPayload = ((MAApplication) getApplicationContext()).getPushPayload();
        final boolean isLaunchedByUrlScheme = ((MAApplication) getApplicationContext()).isLaunchedByURLScheme();

        if (isLaunchedByUrlScheme) {
            cmdTrans = ((MAApplication) getApplicationContext()).getSchemeCommand();
            GoogleAnalyticsUtil.send(getApplicationContext(), "ACTION_BOOT_FROM_URL_SCHEME", cmdTrans);
        } else if (pushPayload != null) {
            cmdTrans = pushPayload.command;
            GoogleAnalyticsUtil.send(getApplicationContext(), "BOOT_FROM_PUSH_NOTIFICATION", cmdTrans);

            openPushMessageSender = new OpenPushMessageSender(pushPayload.pushId, pushPayload.pushIdType, "1",
                    MemberAttributeManager.getValue("attribute_manage_code"), User.getInstance().getCurrentLocation(),
                    getWindowId(), getUserAgent());
            openPushMessageSender.start();
        }

        //セキュリティ設定時は、ここでは遷移しない
        if (!SharedPreferencesUtil.getBoolean("use_dvc_security_rock")) {
            //一度利用したらコマンドは消す
            ((MAApplication) getApplicationContext()).setSchemeCommand(null);
            ((MAApplication) getApplicationContext()).setLaunchedByURLScheme(false);
            ((MAApplication) getApplicationContext()).setPushPayload(null);

            Logic logic = new Logic(this);
            logic.gcmCommandTranslate(cmdTrans, false, isLaunchedByUrlScheme);
        }
    }

    // Push 通知経由で起動した場合、ログインせずにTOPに遷移しちゃったらアウト（最初にTOPにアクセスするともう一度Pushから起動が必要になっちゃう）
    // -> その旨をTOP側に伝えるフラグをセット。
    private void setPushOtherTopFlg() {
        // Pushからの流入かどうか確認
        final Intent intent = getIntent();
        Bundle extras = intent.getBundleExtra("this_is_FCM_key");

        if (extras==null) {
            return;
        }

        final String commandTrans = extras.getString("cmd_trans");

        if (TextUtils.isEmpty(commandTrans)) {
            return;
        }
        String[] commandTrainList = commandTrans.split(":");
        if (commandTrainList.length>0) {
            // membershipcard、または未ログインで gallery の場合はtrue
            if(TextUtils.equals(commandTrainList[0], "membershipcard") ||
                    (TextUtils.equals(commandTrainList[0], "gallery") && !SharedPreferencesUtil.getBoolean("key_app_login_flg"))){
                isTransTop = true;
            } else {
                isTransTop = false;
            }

            // 上記以外の場合、フラグを立てる
            if (!isTransTop)
            SharedPreferencesUtil.setBoolean("push_trans_other_top", true);
        }
    }

    /**
     * Only the first configured tab counts; a null or empty list gives false. The settings list is
     * read again on each call, and this is called from onCreate, onResume and the location
     * callbacks.
     */
    private boolean isTabBar1BaseActivity() {
        List<TabBarItemData> listData = ModuleSettingManager.getInstance().getTabBarItemDataList();
        if (listData != null && !listData.isEmpty()) {
            TabBarItemData data = listData.get(0);
            // TODO tab_manage_code 考慮不要？
            String baseWindowId = data.getBaseWindowId();
            String currentWindowId = getWindowId();

            if (currentWindowId.equals(baseWindowId)) {
                LogUtil.d("MAActivity isTabBar1BaseActivity true");
                return true;
            }
        }

        LogUtil.d("MAActivity isTabBar1BaseActivity false");
        return false;
    }

    /**
     * Unlike isTabBar1BaseActivity, any tab entry whose base window id equals this screen's window
     * id makes this true.
     */
    public boolean isIncludedInTabBar() {
        List<TabBarItemData> listData = ModuleSettingManager.getInstance().getTabBarItemDataList();
        if (listData != null) {
            for (TabBarItemData data : listData) {
                // TODO tab_manage_code 考慮不要？
                String baseWindowId = data.getBaseWindowId();
                String currentWindowId = getWindowId();

                if (currentWindowId.equals(baseWindowId)) {
                    LogUtil.d("MAActivity isIncludedInTabBar true");
                    return true;
                }
            }
        }

        LogUtil.d("MAActivity isIncludedInTabBar false");
        return false;
    }

    /**
     * Returns -1 when no entry matches; if several entries share this window id, the loop keeps
     * going and the last match's order wins, so orders 1 then 4 for the same id return 4.
     */
    public int getCurrentOrderOfTabBar() {
        int order = -1;
        List<TabBarItemData> listData = ModuleSettingManager.getInstance().getTabBarItemDataList();
        if (listData != null) {
            for (TabBarItemData data : listData) {
                // TODO tab_manage_code 考慮不要？
                String baseWindowId = data.getBaseWindowId();
                String currentWindowId = getWindowId();

                if (currentWindowId.equals(baseWindowId)) {
                    order = data.getOrder();
                }
            }
        }

        LogUtil.d("MAActivity getCurrentOrderOfTabBar: " + order);
        return order;
    }

    @Override
    public void onBadgeUpdated() {
        LogUtil.d("MAActivity onBadgeUpdated");
        if (tabBarController != null) {
            tabBarController.refreshAllTabBarBadge();
        }
    }

    /**
     * Locked closed so the drawer cannot be swiped open; onNavigationItemSelected and
     * onBackPressed still close it in code.
     */
    private void lockDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public String getStr(final String id) {
        return LiteralManager.getInstance().getStr(id);
    }

    /**
     * 現在この画面のWindowIDを保持します
     */
    public String getWindowId() {
        return windowId;
    }

    protected void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    public String getUserAgent() {
        return CoreUtil.getUserAgent(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                Toast.makeText(this, "端末を縦画面に戻してください", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // TabBar2以降を表示する(画面間遷移から来た場合)
    protected void addTabBar() {
        if (tabBarController != null)
            tabBarController.addTabBar();
    }

    // TabBar2以降を非表示にする
    protected void hideTabBar() {
        if (tabBarController != null)
            tabBarController.hideTabBar();
    }

    /**
     * Colors come from module settings and are applied only when the layout has a tool_bar.
     */
    protected void setToolbarTitleTextColor() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
            toolbar.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        }
    }

    /**
     * Screens reached from the tab bar show no back arrow; every other screen gets one that
     * finishes it.
     */
    private void initToolbarUpButtonVisibility() {
        if (isIncludedInTabBar()) {
            enableToolbarUpButton(false);
        } else {
            enableToolbarUpButton(true);
        }
    }

    protected void enableToolbarUpButton(final boolean isEnable) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar == null) {
            return;
        }

        if (isEnable) {
            // 戻るアイコンを表示する
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // 戻るアイコンを非表示にする
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * Entry point from the dispatcher once the permission check passes. It re-checks fine location
     * itself: without it the request is treated as denied, and onLocationPermissionDenied also
     * runs when location services are off or the manager is unavailable. With the permission held,
     * each queued callback gets onPermitted and the queue is emptied, so the next request goes to
     * the dispatcher again.
     */
    synchronized void onNeedsAccessFineLocation(PermissionsCallback permissionsCallback) {
        if (!PermissionUtils.hasSelfPermissions(this, permission.ACCESS_FINE_LOCATION)) {
            LogUtil.d(this.getClass().getSimpleName(), "onNeedsAccessFineLocation ACCESS_FINE_LOCATION PERMISSION_DENIED(PermissionDispatcher)");
            mLocationPermissionDenied = true;

            onDeniedAccessFineLocation();

            final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager == null || !locationManager.isLocationEnabled()) {
                onLocationPermissionDenied();
            }
            return;
        }

        if (mAccessFineLocationPermissionsCallBacks != null) {
            for (PermissionsCallback callback : mAccessFineLocationPermissionsCallBacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                callback.onPermitted();
            }
            mAccessFineLocationPermissionsCallBacks.clear();
        }
    }

    /**
     * Not queued: the callback passed in is notified directly.
     */
    void onNeedsRecordAudio(PermissionsCallback permissionsCallback) {
        if (permissionsCallback != null) {
            permissionsCallback.onPermitted();
        }
    }

    /**
     * Drains the camera queue the same way the location grant path does.
     */
    synchronized void onNeedsCamera(PermissionsCallback permissionsCallback) {
        if (mCameraPermissionsCallbacks != null) {
            for (PermissionsCallback callback : mCameraPermissionsCallbacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                callback.onPermitted();
            }
            mCameraPermissionsCallbacks.clear();
        }
    }

    void onNeedsPostNotifications(PermissionsCallback permissionsCallback) {
        if (mPostNotificationsPermissionsCallbacks != null) {
            for (PermissionsCallback callback : mPostNotificationsPermissionsCallbacks) {
                LogUtil.d("PermissionsCallback onPermitted");
                callback.onPermitted();
            }
            mPostNotificationsPermissionsCallbacks.clear();
        }
    }

    /**
     * The rationale snackbar shows when either fine or coarse location asks for one; queued
     * callbacks are denied only when neither permission is held, matching the comment above
     * hasLocationPermission.
     */
    void onDeniedAccessFineLocation() {
        LogUtil.d("onDeniedAccessFineLocation called");
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, permission.ACCESS_FINE_LOCATION) ||
                PermissionUtils.shouldShowRequestPermissionRationale(this, permission.ACCESS_COARSE_LOCATION)) {
            MAToast.makeText(this, "現在、位置情報取得の許可はオフになっています。現在位置情報を利用するには設定画面から位置情報取得の許可をオンにしてください。", Toast.LENGTH_LONG).toMultipleLineSnackbar().show();
        }

        if (!hasLocationPermission()) {
            onLocationPermissionDenied();
        }
    }

    // 「今は拒否」を選択した際も FINE か COARSE、どちらかの位置情報パーミッションが許可されている場合がある。
    // その場合は 今は拒否 を選択した際にロケーションパーミッションの通信処理をさせないようにチェックする
    private boolean hasLocationPermission() {
        int fineLoc = checkSelfPermission(permission.ACCESS_FINE_LOCATION);
        int coarseLoc = checkSelfPermission(permission.ACCESS_COARSE_LOCATION);
        return (fineLoc == PackageManager.PERMISSION_GRANTED || coarseLoc == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Sets the denial flag and sends onDenied to every queued location callback before clearing
     * the queue.
     */
    void onLocationPermissionDenied() {
        LogUtil.d("onLocationPermissionDenied called");
        mLocationPermissionDenied = true;

        if (mAccessFineLocationPermissionsCallBacks != null) {
            for (PermissionsCallback callback : mAccessFineLocationPermissionsCallBacks) {
                callback.onDenied();
            }
            mAccessFineLocationPermissionsCallBacks.clear();
        }
    }

    /**
     * When a rationale is due the message only says the microphone is needed for check-in;
     * otherwise it tells the user to turn it on in settings.
     */
    void onDeniedRecordAudio() {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, permission.RECORD_AUDIO)) {
            MAToast.makeText(this, "チェックインするにはマイクの許可が必要です。", Toast.LENGTH_LONG).show();
        } else {
            MAToast.makeText(this, "現在、マイクの許可はオフになっています。チェックインするには設定画面からマイクを許可してください。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Queued camera callbacks are denied and cleared before any message is shown.
     */
    void onDeniedCamera() {
        LogUtil.d("OnPermissionDenied called");

        if (mCameraPermissionsCallbacks != null) {
            for (PermissionsCallback callback : mCameraPermissionsCallbacks) {
                callback.onDenied();
            }
            mCameraPermissionsCallbacks.clear();
        }

        // 自動で呼び出されたときはスナックバーを出さない
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permission.CAMERA)) {
            MAToast.makeText(this, "現在、カメラの許可はオフになっています。カメラを利用するには設定画面からカメラの許可をオンにしてください。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mirrors onDeniedCamera for the notification permission queue.
     */
    void onDeniedPostNotifications() {
        LogUtil.d("OnPermissionDenied called");

        if (mPostNotificationsPermissionsCallbacks != null) {
            for (PermissionsCallback callback : mPostNotificationsPermissionsCallbacks) {
                callback.onDenied();
            }
            mPostNotificationsPermissionsCallbacks.clear();
        }

        // 自動で呼び出されたときはスナックバーを出さない
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permission.POST_NOTIFICATIONS)) {
            MAToast.makeText(this, "現在、通知の許可はオフになっています。通知を受信するには、設定画面から許可をオンにしてください。", Toast.LENGTH_LONG).toMultipleLineSnackbar().show();
        }
    }

    /**
     * Synchronized with the handlers that drain the queue. Example: two parts of the screen ask in
     * turn; the first makes the size 1 and reaches the dispatcher, the second makes it 2 and only
     * waits, and both are notified when the result drains the queue.
     */
    public synchronized void requestAccessFineLocationPermissionWithCheck(PermissionsCallback permissionsCallback) {
        mAccessFineLocationPermissionsCallBacks.add(permissionsCallback);

        if (mAccessFineLocationPermissionsCallBacks.size() < 2) {
            MAActivityPermissionsDispatcher.onNeedsAccessFineLocationWithPermissionCheck(this, permissionsCallback);
        }
    }

    /**
     * Goes straight to the dispatcher without a queue, so every call starts its own permission
     * check.
     */
    void requestRecordAudioPermissionWithCheck(PermissionsCallback permissionsCallback) {
        MAActivityPermissionsDispatcher.onNeedsRecordAudioWithPermissionCheck(this, permissionsCallback);
    }

    public synchronized void requestCameraPermissionWithCheck(PermissionsCallback permissionsCallback) {
        mCameraPermissionsCallbacks.add(permissionsCallback);

        if (mCameraPermissionsCallbacks.size() < 2) {
            MAActivityPermissionsDispatcher.onNeedsCameraWithPermissionCheck(this, permissionsCallback);
        }
    }

    /**
     * Queued like camera and location; onNeedsPostNotifications or onDeniedPostNotifications
     * drains it.
     */
    synchronized void requestPostNotifications(PermissionsCallback permissionsCallback) {
        mPostNotificationsPermissionsCallbacks.add(permissionsCallback);

        if (mPostNotificationsPermissionsCallbacks.size() < 2) {
            MAActivityPermissionsDispatcher.onNeedsPostNotificationsWithPermissionCheck(this, permissionsCallback);
        }
    }

    /**
     * 通知の許可をリクエスト後に FCM の初期化を実施
     */
    public void initFCMUtil() {
        // Reached through MAActivityPermissionsDispatcher.initFCMUtilWithPermissionCheck in
        // showPostNotificationPermissionPrompt.
        FCMUtil.initFCMMessage(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array is dropped here, so neither a grant nor a denial handler runs for
        // it.
        if (grantResults.length < 1) return;
        MAActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        LogUtil.d("MAActivity onResume class：" + getClass());
        super.onResume();
        // Registered again on every resume, so the most recently resumed screen receives the
        // messaging SDK's transition and URL callbacks.
        NautilusMessaging.setTransactionListener(this);

        // Started on each resume and stopped in onPause, so badge polling runs only while the
        // screen is in the foreground.
        if (mBadgeUpdater != null) {
            mBadgeUpdater.start();
        }

        if (tabBarController != null) {
            tabBarController.refreshAllTabBarBadge();

            // Focuses the tab whose base window id matches this screen; the list is not
            // null-checked here because isIncludedInTabBar just found a match in it.
            if (isIncludedInTabBar()) {
                final List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();
                for (TabBarItemData tabBarItemData : tabBarItemDataList) {
                    if (getWindowId().equals(tabBarItemData.getBaseWindowId())) {
                        tabBarController.setFocus(tabBarItemData);
                    }
                }
            }
        }

        if (mCurrentPointFetcher != null) {
            mCurrentPointFetcher.start();
        }

        // A fresh favorites helper is made on every resume of the first tab screen; with the
        // location sender present and no earlier denial, location permission is requested and its
        // callbacks choose between the favorites dialog and a location lookup. Once
        // mLocationPermissionDenied is true, nothing more happens here.
        if (isTabBar1BaseActivity()) {
            LogUtil.d("MAActivity onResume isTabBar1BaseActivity");
            mInductionAddFavorites = new InductionAddFavorites(this);

            if (mCurrentLocationSender != null) {
                if (!mLocationPermissionDenied) {
                    requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
                        @Override
                        public void onPermitted() {
                            try {
                                // With location services off, the favorites dialog is shown
                                // instead of a lookup; otherwise the sender starts and its result
                                // arrives in onLocationFound.
                                int mode = Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.LOCATION_MODE);

                                // 位置情報オフ時 お気に入り誘導ダイアログの表示
                                if (mode == Settings.Secure.LOCATION_MODE_OFF) {
                                    if (isTabBar1BaseActivity()) {
                                        mInductionAddFavorites.showInductionAddFavoritesDialog(null);
                                    }
                                } else if (mCurrentLocationSender != null) {
                                    mCurrentLocationSender.start();
                                }
                            } catch (Settings.SettingNotFoundException e) {
                                // A missing setting is only logged; the notification prompt below
                                // still runs.
                                LogUtil.d("onPermitted: " + e);
                            }

                            // Both outcomes of the location request end by offering the
                            // notification prompt, so it follows the location dialog rather than
                            // overlapping it.
                            showPostNotificationPermissionPrompt();
                        }

                        @Override
                        public void onDenied() {
                            if (isTabBar1BaseActivity() && mInductionAddFavorites != null) {
                                mInductionAddFavorites.showInductionAddFavoritesDialog(null);
                            }
                            showPostNotificationPermissionPrompt();
                        }
                    });
                }
            } else {
                // お気に入り誘導画面が表示されるときは、広告のフローティングバナーを表示しない
                if (!mInductionAddFavorites.shouldShowInductionAddFavoritesDialog()) {
                    showFloatingDialog();
                    showPostNotificationPermissionPrompt();
                }
            }
        }
    }

    /**
     * On Android 13 and later the notification permission is requested through the dispatcher,
     * which calls initFCMUtil once granted; older versions need no runtime permission and
     * initialise messaging directly. The flag is cleared whatever the outcome.
     */
    private void showPostNotificationPermissionPrompt() {
        if (shouldShowPostNotificationPermissionPrompt) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MAActivityPermissionsDispatcher.initFCMUtilWithPermissionCheck(this);
            } else {
                FCMUtil.initFCMMessage(this);
            }
            // 一度だけ表示する
            shouldShowPostNotificationPermissionPrompt = false;
        }
    }

    /**
     * Any banner still shown is dismissed first so two floating ads never stack; the helper may
     * return null when nothing should be shown.
     */
    public void showFloatingDialog() {
        if (mFloatingAdDialog != null) {
            mFloatingAdDialog.dismiss();
        }
        mFloatingAdDialog = FloatingAdvertisement.showFloatingAdvertisementIfNeeded(this);
    }

    @Override
    protected void onPause() {
        // Stops or cancels each helper that onResume or onCreate may have started, all
        // null-checked because each exists only on some screens.
        super.onPause();
        LogUtil.d("MAActivity onPause class：" + getClass());

        if (mExplicitCheckInExecutor != null)
            mExplicitCheckInExecutor.stop();

        if (mBadgeUpdater != null) {
            mBadgeUpdater.stop();
        }

        if (mCurrentLocationSender != null) {
            mCurrentLocationSender.stop();
        }

        if (mFloatingAdDialog != null) {
            mFloatingAdDialog.dismiss();
        }

        if (mInductionAddFavorites != null) {
            mInductionAddFavorites.cancel();
        }

        if (mCurrentPointFetcher != null) {
            mCurrentPointFetcher.cancel();
        }
        if (openPushMessageSender != null) {
            openPushMessageSender.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("MAActivity onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (mMaOnActivityResultCallbacks != null) {
            for (MAOnActivityResultCallback callback : mMaOnActivityResultCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data, this);
            }
        }
    }

    /**
     * 再読み込みイベントを呼び出します
     */
    public void onReloadContents() {
        // 継承先で実装してください。
        LogUtil.d("MAActivity onReloadContents");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawerLayout = ((DrawerLayout) findViewById(R.id.drawer_layout));
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        // ItemClick時の挙動は継承先で実装
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = ((DrawerLayout) findViewById(R.id.drawer_layout));
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // 位置情報を取得後サーバから近隣店舗情報を取得
    @Override
    public void onLocationFound(Location location) {
        LogUtil.d("MAActivity onLocationFound");
        if (isTabBar1BaseActivity()) {
            mInductionAddFavorites = new InductionAddFavorites(this);
            mInductionAddFavorites.searchShops(location);
        }
    }

    @Override
    public void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult maBaasApiGetPointHistoryTotalResult) {
        LogUtil.d("MAActivity onCurrentPointFetched");
    }

    /**
     * In landscape the overlay is shown with a click listener that does nothing but consume taps,
     * so the views underneath cannot be used; in portrait it is hidden. It runs once from
     * onCreate.
     */
    private void toggleMemberShipCardOverlay() {
        LogUtil.d("taro onConfigurationChanged");

        View membersCardOverlay = findViewById(R.id.members_card_overlay);
        if (membersCardOverlay != null) {
            int currentOrientation = getResources().getConfiguration().orientation;

            if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
                membersCardOverlay.setOnClickListener(v -> {
                    // 何もしない
                });
                membersCardOverlay.setVisibility(View.VISIBLE);
            } else {
                membersCardOverlay.setVisibility(View.GONE);
            }
        }
    }

    /*****************************************************************
     *  SecurityRock関連ここから
     *****************************************************************/
    @Override
    public void onBackToForeground() {

        if (!SharedPreferencesUtil.getBoolean("security_skip_target") &&
                !SharedPreferencesUtil.getBoolean("security_skip_start_point") &&
                SharedPreferencesUtil.getBoolean("use_dvc_security_rock", false)) {
            LogUtil.d("[Security] onBackToForeground called");
            SecurityRockActivity.startForResult(this);
        }
    }

    @Override
    public void onBackToBackground() {

    }

    /**
     * The observer is shared by all screens and built once with the activity that first called
     * this; on later calls it is removed before being added again so the process lifecycle never
     * holds it twice.
     */
    protected void addObserver() {
        if (observer == null) {
            observer = new DoutorLifecycleObserver(this);

            LogUtil.d("[Security] DoutorLifecycleObserver生成");
        } else {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);

            LogUtil.d("[Security] addObserver removeObserver");
        }

        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    /**
     * Clearing the field makes the next addObserver build a new observer with the activity that
     * calls it.
     */
    protected void removeObserver() {
        if (observer != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);

            LogUtil.d("[Security] removeObserver removeObserver");

            observer = null;
        }
    }

    /**
     * A null from the repository is not cached, so the lookup repeats on the next call.
     */
    protected String getCardNumber() {
        if (cardNumber == null) {
            cardNumber = DoutorCredentialRepository.getInstance().getCardNumber();
        }
        return cardNumber;
    }

    /**
     * カード番号の有無を確認する
     *
     * @return true: カード番号あり, false: なし
     */
    public boolean hasCardNumber() {
        if (cardNumber == null) {
            cardNumber = DoutorCredentialRepository.getInstance().getCardNumber();
        }
        return !TextUtils.isEmpty(cardNumber);
    }

    /**
     * カード番号をクリアする
     */
    public static void clearCardNumber() {
        cardNumber = null;
    }

    /*****************************************************************
     *  SecurityRock関連ここまで
     *****************************************************************/

    /*****************************************************************
     *  DoutorApp Nautilus SDK コードここから
     *****************************************************************/
    @Override
    public void invokeInAppTransition(String s) {
        Logic logic = new Logic(this);
        logic.gcmCommandTranslate(s, false, false);
    }

    @Override
    public void transactUrl(URL url) {
        Logic logic = new Logic(this);
        HashMap<String, String> outerParamWw = new HashMap<String, String>();
        outerParamWw.put("PARAM_KEY_OUTSIDE_URL", url.toString());
        // 外部ブラウザで開くため ext を指定
        outerParamWw.put("PARAM_KEY_BROWSE_TYPE", "ext");
        logic.transWebContents(outerParamWw);
    }

    @Override
    public boolean isAppHandlingTransactUrl(URL url) {
        return true;
    }

    /*****************************************************************
     *  DoutorApp Nautilus SDK コードここまで
     *****************************************************************/
}
