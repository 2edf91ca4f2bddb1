/*
 * Prepares shared app state when the process starts. onCreate runs init, which sets up
 * preferences, clears leftover serialized selections, updates the upgrade flags and unpacks the
 * bundled html zip when the first-boot flag is set. init then starts the setting, literal,
 * database and API managers and caches the three file versions in fields; any Throwable there is
 * only logged. onCreate next initializes the NautilusApp SDK with this object as listener, whose
 * callbacks activate the stored config, and colours coupon screens' status bars. The fields also
 * buffer a URL-scheme command and push payload that other code sets and reads.
 */
package com.lv.imanara.core.base.logic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.seldedex.bannerimageview.BannerImageView;
import com.seldedex.ma2.config.NautilusConfig;
import com.seldedex.ma2.core.DevelopmentEnvironment;
import com.seldedex.ma2.core.NautilusApp;
import com.seldedex.ma2.core.NautilusAppConfig;
import com.seldedex.ma2.core.NautilusGlobalEventListener;
import com.seldedex.ma2.coupon.view.CommonCouponListPagerActivity;
import com.seldedex.ma2.coupon.view.CouponDetailActivity;
import com.seldedex.ma2.view.NautilusView;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.module.data.PushPayload;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.CustomNautilusSettings;

import net.danlew.android.joda.JodaTimeAndroid;

import permissions.dispatcher.PermissionUtils;

public class MAApplication extends MultiDexApplication implements NautilusGlobalEventListener {

    private static final String NA_TAG = "Nautilus";

    /**
     * zipファイルバージョン
     */
    private String zipFileVersion;

    /**
     * モジュール定義ファイルバージョン
     */
    private String mouduleSettingFileVersion;

    /**
     * 文言リソースファイルバージョン
     */
    private String literalFileVersion;

    /**
     * URLスキームから起動した場合のコマンドバッファ
     */
    private String schemeCommand;

    /**
     * Pushから起動した場合のパラメータバッファ
     */
    private PushPayload payload;

    private boolean launchedByURLScheme = false;

    /**
     * バージョンアップ確認
     */
    private static void checkVersion() {
        // On the first run with a new version marker, the first-boot flag set below makes init
        // re-extract the zip, and the tutorial flag is reset. The upgrade check must read
        // isFirstBoot before the second block sets it to true, or it would always see true and
        // never mark the upgrade. Once the marker is saved, later launches take the else branch
        // and change nothing.
        LogUtil.d("MAApplication#checkVersion called: VERSION_NAME: 1.15.4");

        //保存用アプリバージョン更新
        PreferencesManager.setSavedAppVersionName("1.15.4");
        //バージョンアップ後の初回起動フラグがセットされていないかつ、初回起動フラグがOFF（起動済み）の場合
        if (!PreferencesManager.getVersionUpInitFlag("1.15.4") && !PreferencesManager.isFirstBoot()) {
            LogUtil.e("MAApplication#checkVersion version_up_first_boot");
            // Only reached when the marker for this version is missing and first boot has already
            // been cleared, meaning the app ran before under a different marker.
            PreferencesManager.setVersionUpFirst(true);
        }

        //バージョンアップ後の初回起動フラグセット
        if (!PreferencesManager.getVersionUpInitFlag("1.15.4")) {
            LogUtil.d("MAApplication#checkVersion 派生アプリのバージョンアップ有り 派生アプリの共通リソース更新処理");
            //アプリの共通リソースファイル更新用のフラグをON
            PreferencesManager.setFirstBoot(true);
            //バージョンアップ実行用のフラグを更新
            PreferencesManager.setVersionUpInitFlag("1.15.4");
            //チュートリアルのダイアログを表示する。
            PreferencesManager.setIsIntroductionAlreadyDisplayed(false);
        } else {
            LogUtil.d("MAApplication#checkVersion 派生アプリのバージョンアップ無し");
        }
    }

    /**
     * zipファイルバージョン取得
     */
    public static String getZipFileVersion(final Context context) {
        // ファイルが存在しなければ未取得
        if (!LocalStorage.exists(context, "html/version.txt")) {
            // A missing file falls back to the fixed string "Z00", and an empty file does the same
            // below; a file of only whitespace passes isEmpty and returns an empty string after
            // trim, while " 7\n" would return "7".
            return "Z00";
        }

        String version = LocalStorage.readFile(context, "html/version.txt");

        //無効なバージョン値
        if (TextUtils.isEmpty(version)) {
            return "Z00";
        }
        return version.trim();
    }

    /**
     * Returns the value cached from preferences by init, so it stays null if init threw before
     * that step.
     */
    public String getZipFileVersion() {
        return zipFileVersion;
    }

    private void setZipFileVersion(String zipFileVersion) {
        this.zipFileVersion = zipFileVersion;
    }

    public String getMouduleSettingFileVersion() {
        return mouduleSettingFileVersion;
    }

    private void setMouduleSettingFileVersion(String mouduleSettingFileVersion) {
        this.mouduleSettingFileVersion = mouduleSettingFileVersion;
    }

    public String getLiteralFileVersion() {
        return literalFileVersion;
    }

    private void setLiteralFileVersion(String literalFileVersion) {
        this.literalFileVersion = literalFileVersion;
    }

    public String getSchemeCommand() {
        return this.schemeCommand;
    }

    public void setSchemeCommand(String schemeCommand) {
        this.schemeCommand = schemeCommand;
    }

    public void setPushPayload(PushPayload payload) {
        this.payload = payload;
    }

    public PushPayload getPushPayload() {
        return payload;
    }

    public boolean isLaunchedByURLScheme() {
        return launchedByURLScheme;
    }

    public void setLaunchedByURLScheme(boolean launchedByURLScheme) {
        this.launchedByURLScheme = launchedByURLScheme;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("MAApplication#onCreate called");

        // Catching Throwable keeps startup going: a failure anywhere in init is logged, the later
        // init steps are skipped, and the NautilusApp setup below still runs.
        try {
            init();
        } catch (Throwable e) {
            LogUtil.d("MAApplication#onCreate Throwable:" + e);
        }

        // Nautilus 初期化
        CustomNautilusSettings.INSTANCE.prepare(this);
        DevelopmentEnvironment env = DevelopmentEnvironment.PUBLIC_PRODUCTION;
        // Passing this registers the application as the NautilusGlobalEventListener, so
        // onNautilusInitialized or onNautilusInitializeFailed follows.
        NautilusApp.initialize(this, new NautilusAppConfig.Builder().setEnvironment(env).build(), this);

        registerActivityLifecycleCallbacks();
    }

    /**
     * Order matters: preferences are set up before checkVersion, checkVersion may turn the
     * first-boot flag on, and the zip version is saved to preferences before setZipFileVersion
     * caches it. A throw from any step skips all later ones, including channel creation and the
     * lifecycle observer.
     */
    private void init() throws Throwable {
        LogUtil.d("MAApplication#init called");

        JodaTimeAndroid.init(getApplicationContext());

        //各種モジュールの初期化
        PreferencesManager.init(getApplicationContext());

        //保存されたシリアルデータを初期化
        deleteSavedSerializeData();

        //バージョンアップ確認
        checkVersion();

        //アプリの共通リソースファイル展開
        if (PreferencesManager.isFirstBoot()) {
            // Runs whenever the first-boot flag is set, which checkVersion does for each new
            // version marker; the flag is cleared only after the version is saved, so a failure
            // mid-extraction repeats it on the next launch.
            LogUtil.d("初回起動のみ、ファイルをコピーする");
            //asset内のzipファイルを取得
            LocalStorage.copyFromAssets(getApplicationContext());
            //zip解凍
            LocalStorage.deCompress(getApplicationContext(), "html.zip");
            LogUtil.i("Zip Load OK");
            //zipバージョン取得
            String zipVer = getZipFileVersion(getApplicationContext());
            //zipバージョン保存
            PreferencesManager.setZipFileVersion(zipVer);
            //初回起動フラグOFF
            PreferencesManager.setFirstBoot(false);
        }

        //モジュールファイルマネージャー
        ModuleSettingManager.getInstance().init(getApplicationContext());

        //リテラル
        LiteralManager.getInstance().init(getApplicationContext());

        //DB作成
        DatabaseHelper.getInstance(getApplicationContext());
        DatabaseHelper.createDatabase();

        //通信モジュール
        ApiConnectManager.init(getApplicationContext());

        //保持しておく
        setZipFileVersion(PreferencesManager.getZipFileVersion());
        setMouduleSettingFileVersion(ModuleSettingManager.getInstance().getSettingFileVersion());
        setLiteralFileVersion(LiteralManager.getInstance().getLiteralFileVersion());

        //通知チャンネル作成
        createDefaultNotificationChannel();

        //クレデンシャルリポジトリ
        DoutorCredentialRepository.init(this);

        // BannerImageView 初期化
        BannerImageView.INSTANCE.initialize(this);

        // Registers with the process-wide lifecycle, so ON_START and ON_STOP fire when the app as
        // a whole enters or leaves the foreground rather than per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MALifecycleObserver());
    }

    /**
     * Skipped at startup on Android 13 and above until POST_NOTIFICATIONS is granted; older
     * versions always create the channel because that permission is not requested at runtime
     * there.
     */
    private void createDefaultNotificationChannel() {
        // Android 13 以上で通知のパーミッションがない場合はよばない
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !PermissionUtils.hasSelfPermissions(this, Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }

        NotificationHelper.createDefaultNotificationChannel(getApplicationContext());
    }

    /**
     * ローカルに保持されているシリアライズデータを削除
     */
    private void deleteSavedSerializeData() {
        // Deleting these three files on every init means a selection serialized in a previous
        // process never carries into the new one.
        LogUtil.d("MAApplication#deleteSavedSerializeData called");
        CoreUtil.deleteSerialData(getApplicationContext(), "selectDownloadCoupon.dat");
        CoreUtil.deleteSerialData(getApplicationContext(), "selectShopEntity.dat");
        CoreUtil.deleteSerialData(getApplicationContext(), "selectMenuData.dat");
    }

    //region ナウティラス

    @Override
    public void onNautilusInitialized() {
        // Activates the freshly loaded config, then reloads it once if CustomNautilusSettings
        // asked for it, clearing the flag so the reload does not repeat on the next
        // initialization.
        LogUtil.d(NA_TAG, "onNautilusInitialized");

        NautilusConfig.INSTANCE.activate();

        if (CustomNautilusSettings.INSTANCE.getNeedReloadConfig()) {
            NautilusConfig.INSTANCE.reload();
            CustomNautilusSettings.INSTANCE.setNeedReloadConfig(false);
        }
    }

    @Override
    public void onNautilusInitializeFailed(@NonNull Throwable throwable) {
        // Falls back to the previously stored config only if NautilusConfig reports it ready;
        // otherwise nothing is activated and the reload flag stays set for a later run.
        LogUtil.d(NA_TAG, "onNautilusInitializeFailed = " + throwable.getMessage());

        // 前回のコンフィグを反映
        if (NautilusConfig.INSTANCE.isReady()) {
            NautilusConfig.INSTANCE.activate();

            if (CustomNautilusSettings.INSTANCE.getNeedReloadConfig()) {
                NautilusConfig.INSTANCE.reload();
                CustomNautilusSettings.INSTANCE.setNeedReloadConfig(false);
            }
        }
    }

    //endregion ナウティラス

    //region ActivityLifecycle
    private void registerActivityLifecycleCallbacks() {
        // Only creation is handled; the other callbacks are empty because the interface requires
        // them.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                try {
                    // Limits the NautilusView status bar colour to the two coupon screens; any
                    // exception from reading the colour or window is swallowed, leaving the
                    // screen's default colour.
                    if (activity instanceof CouponDetailActivity || activity instanceof CommonCouponListPagerActivity) {
                        activity.getWindow().setStatusBarColor(NautilusView.INSTANCE.getColor().getStatusBar());
                    }
                } catch (Exception ignore) {
                    // 無視
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
    //endregion ActivityLifecycle

    public class MALifecycleObserver implements LifecycleObserver {

        /**
         * Sends MOVE_APP_FOREGROUND through AmplitudeUtil when the process lifecycle starts, and
         * the onStop below sends MOVE_APP_BACKGROUND; both are invoked by the generated adapter
         * class.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            LogUtil.i("App moved foreground");
            sendMoveAppForegroundEvent();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            LogUtil.i("App moved background");
            sendMoveAppBackgroundEvent();
        }

        private void sendMoveAppForegroundEvent() {
            AmplitudeUtil.sendNautilusEvent("MOVE_APP_FOREGROUND");
        }

        private void sendMoveAppBackgroundEvent() {
            AmplitudeUtil.sendNautilusEvent("MOVE_APP_BACKGROUND");
        }
    }
}
