/*
 * A settings screen that turns the startup passcode lock and fingerprint unlock on or off and
 * opens passcode changes. Switching the lock on does not take effect directly. It launches
 * PassCodeRegistrationActivity, and onActivityResult calls switchUsePassCodeRock with true or
 * false depending on the result. switchUsePassCodeRock is the one place that sets row visibility,
 * writes "use_dvc_security_rock", calls addObserver or removeObserver, and reports the setting to
 * Amplitude. Switch states survive recreation through the saved-state bundle instead of being
 * reread from preferences.
 */
package jp.co.alledex.dvc.security.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;
import com.dortalor.databinding.ActivitySecuritySettingBinding;

import jp.co.alledex.dvc.util.AmplitudeUtil;

public class SecuritySettingActivity extends MAActivity {

    /**
     * Opens the settings screen with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SecuritySettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 210 marks a registration started by turning the lock switch on. 220 marks a passcode change,
     * and onActivityResult has no case for 220, so that result is ignored.
     */
    private static final int REQUEST_CODE_SECURITY_SETTING_SWITCH = 210;
    private static final int REQUEST_CODE_PASSCODE_CHANGE = 220;
    private static final String SCREEN_NAME = "CONFIGURE_STARTUP_AUTH";
    /**
     * Bundle keys used to carry both switch states across activity recreation.
     */
    private static final String SAVED_USE_DVC_SECURITY_ROCK_FLG = "saved_use_dvc_security_rock_flg";
    private static final String SAVED_USE_FINGERPRINT_AUTH_FLG = "saved_use_fingerprint_auth_flg";

    private ActivitySecuritySettingBinding binding;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_security_setting);
        setToolbarTitleTextColor();
        addTabBar();

        binding.toolBar.setTitle(R.string.setting_security_title);
        setSupportActionBar(binding.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //文言の変更
        binding.passCodeTitle.setText(getStr("startup_authentication_label_function_switch"));
        binding.updatePassCode.setText(getStr("startup_authentication_anchor_passcode_change"));
        binding.fingerprintTitle.setText(getStr("fingerprint_dialog_title"));

        // 既存リスナー削除
        binding.switchUsePassCodeRock.setOnCheckedChangeListener(null);
        binding.switchFingerprintAuth.setOnCheckedChangeListener(null);

        // A fresh start reads the stored flags and raises "security_skip_start_point". A recreated
        // instance takes the states from the bundle saved in onSaveInstanceState and leaves that
        // flag untouched.
        if (savedInstanceState == null) {
            SharedPreferencesUtil.setBoolean("security_skip_start_point", true);
            binding.switchUsePassCodeRock.setChecked(SharedPreferencesUtil.getBoolean("use_dvc_security_rock", false));
            binding.switchFingerprintAuth.setChecked(SharedPreferencesUtil.getBoolean("use_fingerprint_auth", false));
        } else {
            binding.switchUsePassCodeRock.setChecked(savedInstanceState.getBoolean(SAVED_USE_DVC_SECURITY_ROCK_FLG));
            binding.switchFingerprintAuth.setChecked(savedInstanceState.getBoolean(SAVED_USE_FINGERPRINT_AUTH_FLG));
        }

        binding.switchUsePassCodeRock.setOnCheckedChangeListener(usePassCodeChangeListener);
        binding.switchFingerprintAuth.setOnCheckedChangeListener(fingerprintSwitchChangeListener);

        binding.updatePassCode.setOnClickListener(view -> {
            PassCodeRegistrationActivity.startForResult(this, REQUEST_CODE_PASSCODE_CHANGE);
            GoogleAnalyticsUtil.send(this, "CONFIGURE_STARTUP_AUTH_CHANGE");
        });

        // 現在値でフラグ切り替え
        switchUsePassCodeRock(binding.switchUsePassCodeRock.isChecked());
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onPause() {
        // The flag is cleared on every pause, but it is set again only on a fresh creation, not on
        // a later resume.
        SharedPreferencesUtil.setBoolean("security_skip_start_point", false);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_USE_DVC_SECURITY_ROCK_FLG, binding.switchUsePassCodeRock.isChecked());
        outState.putBoolean(SAVED_USE_FINGERPRINT_AUTH_FLG, binding.switchFingerprintAuth.isChecked());

    }

    /**
     * Listener fields are initialized when the object is constructed, so they are non-null when
     * onCreateCalled attaches them. Turning the switch on stores nothing until registration
     * returns RESULT_OK.
     */
    private final CompoundButton.OnCheckedChangeListener usePassCodeChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            PassCodeRegistrationActivity.startForResult(this, REQUEST_CODE_SECURITY_SETTING_SWITCH);
        } else {
            switchUsePassCodeRock(false);
        }
        // スイッチのステータス変更を記録
        GoogleAnalyticsUtil.send(this, "CONFIGURE_STARTUP_AUTH_SWITCH", isChecked ? "on" : "off");
    };

    private final CompoundButton.OnCheckedChangeListener fingerprintSwitchChangeListener =
            (buttonView, isChecked) -> {
                // The fingerprint preference is written directly on each toggle. The switch is
                // visible only while the lock is on and fingerprints are enrolled.
                SharedPreferencesUtil.setBoolean("use_fingerprint_auth", isChecked);
                // スイッチのステータス変更を記録
                GoogleAnalyticsUtil.send(this,
                        "CONFIGURE_STARTUP_AUTH_FINGERPRINT_SWITCH",
                        isChecked ? "on" : "off");
            };

    private void switchUsePassCodeRock(boolean isChecked) {
        LogUtil.d("[SecuritySettingActivity] isChecked: " + isChecked);
        if (isChecked) {
            binding.updatePassCode.setVisibility(View.VISIBLE);
            binding.switchUsePassCodeRock.setVisibility(View.VISIBLE);
            binding.line2.setVisibility(View.VISIBLE);
            // Fingerprint hardware without enrolled fingerprints hides the fingerprint row but
            // still shows the Android notice. Without hardware, the row and the notice are both
            // hidden.
            final FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                // 端末に指紋登録が行われているかの確認
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    binding.useFingerprint.setVisibility(View.VISIBLE);
                    binding.switchFingerprintAuth.setVisibility(View.VISIBLE);

                    binding.switchFingerprintAuth.setOnCheckedChangeListener(fingerprintSwitchChangeListener);

                    binding.line3.setVisibility(View.VISIBLE);
                } else {
                    //非表示
                    binding.useFingerprint.setVisibility(View.GONE);
                    binding.switchFingerprintAuth.setVisibility(View.GONE);
                    binding.line3.setVisibility(View.GONE);
                }
                binding.fingerprintDescription.setVisibility(View.VISIBLE);
                binding.fingerprintDescription.setText(getStr("startup_authentication_notice_android"));
            } else {
                binding.useFingerprint.setVisibility(View.GONE);
                binding.switchFingerprintAuth.setVisibility(View.GONE);
                binding.line3.setVisibility(View.GONE);
                binding.fingerprintDescription.setVisibility(View.GONE);
            }
            addObserver();
        } else {
            // 指紋認証スイッチも解除
            binding.switchUsePassCodeRock.setOnCheckedChangeListener(null);
            binding.switchUsePassCodeRock.setChecked(false);
            binding.switchUsePassCodeRock.setOnCheckedChangeListener(usePassCodeChangeListener);

            binding.switchFingerprintAuth.setOnCheckedChangeListener(null);
            binding.switchFingerprintAuth.setChecked(false);
            binding.switchFingerprintAuth.setOnCheckedChangeListener(fingerprintSwitchChangeListener);

            binding.updatePassCode.setVisibility(View.GONE);
            binding.useFingerprint.setVisibility(View.GONE);
            binding.fingerprintDescription.setVisibility(View.GONE);
            binding.switchFingerprintAuth.setVisibility(View.GONE);
            binding.line2.setVisibility(View.GONE);
            binding.line3.setVisibility(View.GONE);

            // On this path both stored flags end up false, so fingerprint unlock is never left on
            // while the passcode lock is off.
            SharedPreferencesUtil.setBoolean("use_fingerprint_auth", false);
            removeObserver();
        }
        // ストレージに保存
        SharedPreferencesUtil.setBoolean("use_dvc_security_rock", isChecked);
        // Amplitude
        AmplitudeUtil.sendUserPropSecuritySetting(isChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK confirms enabling the lock. RESULT_CANCELED turns the switch the user flipped
        // back off through the disable path.
        switch (requestCode) {
            case REQUEST_CODE_SECURITY_SETTING_SWITCH:
                switch (resultCode) {
                    case RESULT_OK:
                        LogUtil.d("[SecuritySettingActivity] REQUEST_CODE_SECURITY_SETTING_SWITCH RESULT_OK");
                        switchUsePassCodeRock(true);
                        break;
                    case RESULT_CANCELED:
                        LogUtil.d("[SecuritySettingActivity] REQUEST_CODE_SECURITY_SETTING_SWITCH RESULT_CANCELED");
                        switchUsePassCodeRock(false);
                        break;
                    default:
                }
                break;
            default:
        }
    }
}
