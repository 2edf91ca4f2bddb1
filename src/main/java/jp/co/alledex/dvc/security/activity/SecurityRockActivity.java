/*
 * Locks the app behind a four-digit passcode pad, with an optional fingerprint dialog on top, and
 * reports the outcome to whichever activity started it for a result. Each digit key appends to a
 * shared StringBuilder; switchIndicatorView lights one indicator per digit and, at four digits,
 * calls certifyInputPassCode. A match returns RESULT_OK and closes the screen. A wrong code counts
 * toward a retry limit read from module settings, updates the warning text, and clears the pad
 * after a short delay. Reaching the limit opens the reset screen. The back key is swallowed, so
 * the screen can only be left through a result.
 */
package jp.co.alledex.dvc.security.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;
import com.dortalor.databinding.ActivitySecurityRockBinding;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.DoutorDialogUtil;
import jp.co.alledex.dvc.util.DoutorUtil;

public class SecurityRockActivity extends AppCompatActivity {

    /**
     * Sets the caller's simple class name as the intent action, adds FLAG_ACTIVITY_CLEAR_TOP, and
     * starts with request code 200. overridePendingTransition(0, 0) drops the transition
     * animation, so the lock appears immediately.
     */
    public static void startForResult(MAActivity activity) {
        Intent intent = new Intent(activity, SecurityRockActivity.class);
        intent.setAction(activity.getClass().getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, REQUEST_CODE_SECURITY_ROCK);
        activity.overridePendingTransition(0, 0);
        LogUtil.d("[Security] SecurityRockActivity: startForResult");
    }

    /**
     * This is also the only request code that onActivityResult reacts to.
     */
    private static final int REQUEST_CODE_SECURITY_ROCK = 200;
    private static final String SCREEN_NAME = "STARTUP_AUTH";
    /**
     * Tags the fingerprint dialog fragment so a copy left from an earlier resume can be found and
     * removed before a new one is shown.
     */
    private static final String TAG = "FingerprintAuthDialogFragment";

    private ActivitySecurityRockBinding binding;
    /**
     * Holds the digits typed so far, and its length drives the four indicators. After a wrong code
     * it is replaced by a new instance rather than cleared.
     */
    private StringBuilder builder;
    /**
     * Counts wrong four-digit entries. It lives only as long as this instance, so a recreated
     * activity starts again at zero.
     */
    private int inputErrorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_security_rock);
        reflectContents();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Keeps "security_skip_target" true between onStart and onStop, where it is cleared again.
        SharedPreferencesUtil.setBoolean("security_skip_target", true);

        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
        LogUtil.d("[Security] SecurityRockActivity: onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fingerprint prompt is offered on every resume while the preference is on. The
        // passcode pad stays wired underneath it.
        if (SharedPreferencesUtil.getBoolean("use_fingerprint_auth")) {
            fingerPrintAuthentication();
        }
    }

    @Override
    protected void onStop() {
        SharedPreferencesUtil.setBoolean("security_skip_target", false);
        LogUtil.d("[Security] SecurityRockActivity: onStop");
        super.onStop();
    }

    private void reflectContents() {

        binding.passCodeTitle.setText(getStr("passcode_page_title"));
        binding.passCodeDescription.setText(getStr("passcode_page_description"));
        binding.passCodeReminder.setVisibility(View.VISIBLE);
        binding.passCodeReminder.setText(getStr("passcode_page_button_reset"));
        // The analytics event is sent when the confirmation dialog opens, whatever the user then
        // picks. Only the positive button starts SecurityResetActivity.
        binding.passCodeReminder.setOnClickListener(view -> {
            DialogInterface.OnClickListener positiveListener = (dialog, which)
                    -> SecurityResetActivity.startForResult(this);
            DoutorDialogUtil.showDialog(this, getStr("passcode_reset_caution"), getStr("passcode_reset_caution_ok"), getStr("passcode_reset_caution_cancel"), positiveListener);
            GoogleAnalyticsUtil.send(this, "STARTUP_AUTH_PASSCODE_RESET");
        });

        // The cancel key is blanked and made inert, which leaves numKeyBack as the only way to
        // edit input.
        binding.numKeyCancel.setText("");
        binding.numKeyCancel.setOnClickListener(null);

        builder = new StringBuilder(4);

        // All ten digit keys share checkInputPassCode, which appends the button's visible label,
        // so each label must be exactly its digit.
        binding.numKey1.setOnClickListener(this::checkInputPassCode);
        binding.numKey2.setOnClickListener(this::checkInputPassCode);
        binding.numKey3.setOnClickListener(this::checkInputPassCode);
        binding.numKey4.setOnClickListener(this::checkInputPassCode);
        binding.numKey5.setOnClickListener(this::checkInputPassCode);
        binding.numKey6.setOnClickListener(this::checkInputPassCode);
        binding.numKey7.setOnClickListener(this::checkInputPassCode);
        binding.numKey8.setOnClickListener(this::checkInputPassCode);
        binding.numKey9.setOnClickListener(this::checkInputPassCode);
        binding.numKey0.setOnClickListener(this::checkInputPassCode);
        binding.numKeyBack.setOnClickListener(v -> {
            // Guards against builder being null, and the empty case returns so delete(-1, 0) is
            // never reached.
            if (builder == null) {
                return;
            }

            int size = builder.length();
            if (size == 0) {
                return;
            }

            // Removes only the last digit. The logged size is the length before deletion, so "123"
            // becomes "12", the log says 3, and two indicators stay lit.
            builder = builder.delete(size - 1, size);
            LogUtil.d("[SecurityRockActivity] after numKeyBack size: " + size);
            switchIndicatorView();
        });
    }

    private void checkInputPassCode(View view) {
        if (builder == null) {
            return;
        }

        // Appends are allowed up to and including length 4. A key pressed during the 300 ms
        // clear-out after a wrong code makes length 5, which hits the default case: no indicator
        // changes and no check runs.
        final int digit = 4;
        if (builder.length() > digit) {
            return;
        }

        final Button button = (Button) view;
        builder.append(button.getText());
        switchIndicatorView();
    }

    private void switchIndicatorView() {
        // Indicator n is selected when at least n digits are held. Only length 4 triggers
        // verification, and any length above 4 changes nothing.
        switch (builder.length()) {
            case 1:
                binding.passCodeInput1.setSelected(true);
                binding.passCodeInput2.setSelected(false);
                binding.passCodeInput3.setSelected(false);
                binding.passCodeInput4.setSelected(false);
                break;
            case 2:
                binding.passCodeInput1.setSelected(true);
                binding.passCodeInput2.setSelected(true);
                binding.passCodeInput3.setSelected(false);
                binding.passCodeInput4.setSelected(false);
                break;
            case 3:
                binding.passCodeInput1.setSelected(true);
                binding.passCodeInput2.setSelected(true);
                binding.passCodeInput3.setSelected(true);
                binding.passCodeInput4.setSelected(false);
                break;
            case 4:
                binding.passCodeInput1.setSelected(true);
                binding.passCodeInput2.setSelected(true);
                binding.passCodeInput3.setSelected(true);
                binding.passCodeInput4.setSelected(true);

                certifyInputPassCode();
                break;
            case 0:
                binding.passCodeInput1.setSelected(false);
                binding.passCodeInput2.setSelected(false);
                binding.passCodeInput3.setSelected(false);
                binding.passCodeInput4.setSelected(false);
                break;
            default:
        }
    }

    private void certifyInputPassCode() {
        // TextUtils.equals tolerates null, so if no passcode is stored, the four typed digits
        // never match.
        final String passCode = DoutorCredentialRepository.getInstance().getPassCode();
        if (TextUtils.equals(builder.toString(), passCode)) {
            // The result is set before finish so the caller's onActivityResult sees RESULT_OK. The
            // analytics calls after finish still run, because finish only schedules the close.
            setResult(RESULT_OK);
            finish();
            GoogleAnalyticsUtil.send(this, "STARTUP_AUTH_SUCCESS", "passcode");
            AmplitudeUtil.sendEventAuthSuccess("Passcode");
        } else {
            inputErrorCount += 1;

            // Worked example: with max_retry_number 10 and a seventh wrong entry,
            // errorRemainingCount is 3, so the caution branch below shows 3. The tenth wrong entry
            // reaches the limit instead.
            final int maxRetryNumber = ModuleSettingManager.getInstance().getStartupAuthentication().getInt("max_retry_number");

            final int errorRemainingCount = maxRetryNumber - inputErrorCount;

            // At or past the limit the reset screen is started. The delayed clear-out and the
            // failure event below still run on this path.
            if (inputErrorCount >= maxRetryNumber) {
                SecurityResetActivity.startForResult(this);
            } else if (errorRemainingCount <= 3) {
                // 警告文言の表示
                final String caution = getStr("passcode_lock_caution");
                // Fills the caution text by plain string replacement of the literal "%1$d" with
                // the remaining count, not by String.format.
                final String text = caution.replace("%1$d", String.valueOf(errorRemainingCount));
                binding.passCodeDescription.setText(text);
            } else {
                binding.passCodeDescription.setText(getStr("passcode_setting_page_again_description"));
            }

            // The 300 ms delay lets the fourth indicator show before the device vibrates and the
            // pad is emptied. A fresh builder replaces whatever was typed during that window.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                DoutorUtil.vibrateOnce(this);
                builder = new StringBuilder(4);
                binding.passCodeInput1.setSelected(false);
                binding.passCodeInput2.setSelected(false);
                binding.passCodeInput3.setSelected(false);
                binding.passCodeInput4.setSelected(false);
            }, 300);

            GoogleAnalyticsUtil.send(this, "STARTUP_AUTH_FAIL", "passcode");
        }
    }

    private void fingerPrintAuthentication() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // 指紋認証の使用可否の確認
        final FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        // The fingerprint dialog is shown only when the service exists, hardware is detected and
        // at least one fingerprint is enrolled. In any other case the user is pointed to a
        // settings dialog.
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            // 利用可能の場合は前回表示分のダイアログが残っている場合は削除
            DoutorDialogUtil.removeDialogFragment(fragmentManager, TAG);
            final DialogFragment dialogFragment = FingerprintAuthDialogFragment.newInstance();
            dialogFragment.setCancelable(false);
            // Because the dialog is not cancelable, back and outside taps cannot dismiss it.
            dialogFragment.show(fragmentManager, TAG);
        } else {
            // 利用できない場合は設定画面を案内するダイアログを表示
            DoutorDialogUtil.showFingerprintSettingDialog(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 200 are handled. RESULT_OK is passed on to this screen's
        // own caller. RESULT_CANCELED finishes without setting a result here, and any other code
        // is ignored.
        switch (requestCode) {
            case REQUEST_CODE_SECURITY_ROCK:
                switch (resultCode) {
                    case RESULT_OK:
                        LogUtil.d("[SecurityRockActivity] RESULT_OK");
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case RESULT_CANCELED:
                        LogUtil.d("[SecurityRockActivity] RESULT_CANCELED");
                        finish();
                        break;
                    default:
                }
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.d("[SecurityRockActivity] onBackPressed");
    }

    private String getStr(final String key) {
        // Every on-screen string here is looked up by key through LiteralManager.
        return LiteralManager.getInstance().getStr(key);
    }
}
