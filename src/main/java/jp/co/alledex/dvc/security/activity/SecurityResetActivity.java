/*
 * Lets a user reset the passcode by proving their PIN. The screen shows the card number digits
 * after the twelfth and accepts up to 6 characters. The input is normalized, validated by
 * `UserInputValidator` against the stored PIN, and compared again. On a match it opens
 * `PassCodeRegistrationActivity` with request code 200. When that returns `RESULT_OK`, this screen
 * finishes with `RESULT_OK` too. From `onStart` to `onStop` it sets the preference
 * "security_skip_target" to true. The back key sends the task to the background instead of leaving
 * the screen.
 */
package jp.co.alledex.dvc.security.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;
import com.dortalor.databinding.ActivitySecurityResetBinding;

import java.util.Objects;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.util.UserInputNormalizer;
import jp.co.alledex.dvc.util.UserInputValidator;

public class SecurityResetActivity extends MAActivity {

    private ActivitySecurityResetBinding binding;
    private static final String SCREEN_NAME = "RESET_PASSCODE_PIN_AUTH";

    /**
     * Uses the fixed request code 200, the same code `onActivityResult` checks for the
     * registration screen.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, SecurityResetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        // 一度でも起動してたら上書き
        activity.startActivityForResult(intent, 200);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SecurityResetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        // 一度でも起動してたら上書き
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_security_reset);
        setToolbarTitleTextColor();
        addTabBar();

        binding.toolBar.setTitle(getString(R.string.title_security_reset));
        setSupportActionBar(binding.toolBar);

        // カード番号の13桁目以降を表示する
        String lastFourDigits = DoutorCredentialRepository.getInstance().getCardNumber().substring(12);
        binding.lastFourDigits.setText(getString(R.string.security_reset_card_num, lastFourDigits));

        // PinCodeの桁数の制限をかける
        binding.inputPinCodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        binding.cardNumberLabel.setText(getStr("passcode_resetting_label_dvc_num"));
        binding.infoPin.setText(getStr("passcode_resetting_info_pin"));
        binding.noticePin.setText(getStr("passcode_resetting_notice"));
        binding.resetPassCode.setText(getStr("passcode_resetting_label_submit_button"));

        binding.resetPassCode.setOnClickListener(v -> {
            reSetPassCode();
            // Google Analytics（リセット）
            GoogleAnalyticsUtil.send(SecurityResetActivity.this, "RESET_PASSCODE_SUBMIT");
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics（パスコードリセット画面表示）
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);

        // True only while this screen is started. `onStop` sets it back to false.
        SharedPreferencesUtil.setBoolean("security_skip_target", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ツールバーの戻るボタンを無効にする
        enableToolbarUpButton(false);
    }

    @Override
    protected void onStop() {
        SharedPreferencesUtil.setBoolean("security_skip_target", false);
        super.onStop();
    }

    private void reSetPassCode() {
        // `checkValidate` also writes the normalized text back into the field, so the re-read
        // below sees already-normalized input.
        View errorView = checkValidate();
        if (errorView == null) {
            // エラー出てない場合
            String pinCodeStr = UserInputNormalizer.normalize(binding.inputPinCodeEdit.getText().toString());
            String validatePinCodeStr = DoutorCredentialRepository.getInstance().getPinCode();
            // 入力したPinCodeが過去Repに保存したPinCodeが一致するかをチェックする
            if (TextUtils.equals(validatePinCodeStr, pinCodeStr)) {
                PassCodeRegistrationActivity.startForResult(this, 200);
                // Google Analytics（リセットOK）
                GoogleAnalyticsUtil.send(SecurityResetActivity.this, "RESET_PASSCODE_SUCCESS");
            }
        } else {
            errorView.requestFocus();
        }

        // 入力一致するかに関わらず最後につける
        binding.inputPinCodeEdit.setSelection(binding.inputPinCodeEdit.getText().length());
    }

    /**
     * Returns the view to focus when the input is rejected, or null when it passes.
     */
    private View checkValidate() {

        // キーボードを閉じる
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable ignore) {
        }

        UserInputValidator validator = new UserInputValidator(this);

        UserInputValidator.Result inputPinCodeResult;

        // 入力エラーを消す
        binding.inputPinCodeLayout.setError(null);

        String inputPinCode = UserInputNormalizer.normalize(binding.inputPinCodeEdit.getText().toString());
        binding.inputPinCodeEdit.setText(inputPinCode);

        String validatePinCode = DoutorCredentialRepository.getInstance().getPinCode();
        inputPinCodeResult = validator.validateInputPinForPassCode(inputPinCode, validatePinCode);
        if (inputPinCodeResult.isFailed()) {  // 不備あり
            binding.inputPinCodeLayout.setError(inputPinCodeResult.message);
            return binding.inputPinCodeLayout;
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the code used at the registration launch. Any other result leaves this screen
        // open for another try.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // The task stays alive in the background, so back cannot be used to return to earlier
            // screens from here.
            moveTaskToBack(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
