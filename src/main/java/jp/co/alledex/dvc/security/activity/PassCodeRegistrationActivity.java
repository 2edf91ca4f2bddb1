/*
 * Registers a 4-digit passcode in two steps: the first entry is held, then the re-entry must
 * match. A match stores the code in `DoutorCredentialRepository` and finishes with `RESULT_OK`. A
 * mismatch vibrates and returns to the first step. `screenState` decides the texts and the
 * analytics screen name. `passCodeBuilder` holds the typed digits and is recreated by
 * `reflectUiState` on every step change. `switchIndicatorView` lights the dots and starts the
 * check at exactly 4 digits. The step change is applied by a delayed post on a main-looper
 * `Handler`, so the fourth dot stays visible briefly.
 */
package jp.co.alledex.dvc.security.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;
import com.dortalor.databinding.ActivitySecurityRockBinding;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.util.DoutorUtil;

public class PassCodeRegistrationActivity extends AppCompatActivity {

    /**
     * Static, so it outlives the instance. Holds the first entry between the two steps and is
     * cleared on mismatch and in `onStop`.
     */
    private static String passCode;
    /**
     * Created lazily by `changeUiStateDelayed` and dropped in `onStop` after its pending post is
     * removed.
     */
    private static Handler handler;
    private ActivitySecurityRockBinding binding;
    private Constants.PassCodeUiState screenState;
    private StringBuilder passCodeBuilder;
    /**
     * The same instance is posted and removed, which lets `onStop` cancel a pending step change.
     */
    private Runnable runnable = this::reflectUiState;

    private static final String SCREEN_NAME_REGISTER = "CONFIGURE_PASSCODE";
    private static final String SCREEN_NAME_RE_ENTER = "CONFIGURE_PASSCODE_CONFIRM";

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PassCodeRegistrationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        // 一度でも起動してたら上書き
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0,0);                // 強制的に遷移アニメーションを無効に
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_security_rock);

        if (null == savedInstanceState) {
            this.screenState = Constants.PassCodeUiState.REGISTRATION;
        } else {
            // If the key is absent this gives null, and `reflectUiState` then falls back to
            // `REGISTRATION`.
            this.screenState = (Constants.PassCodeUiState) savedInstanceState.getSerializable("pass_code_ui_state");
        }

        // Also creates `passCodeBuilder`. Until then the digit and backspace handlers ignore
        // presses.
        reflectUiState();

        binding.passCodeReminder.setVisibility(View.GONE);

        // キャンセルボタン
        binding.numKeyCancel.setText(R.string._cancel);
        binding.numKeyCancel.setOnClickListener(view -> {
            GoogleAnalyticsUtil.send(this, "CONFIGURE_PASSCODE_CANCEL");

            setResult(RESULT_CANCELED);
            finish();
        });

        // 数字キー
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

        // バックスペースキー
        binding.numKeyBack.setOnClickListener(view -> {
            if (null == passCodeBuilder) {
                return;
            }
            // 1個以上消化できるかの判定
            int size = passCodeBuilder.length();
            if (0 == size) {
                return;
            }
            // 一文字削除
            passCodeBuilder = passCodeBuilder.delete(size - 1, size);
            LogUtil.d("[PassCodeRegistrationActivity] after numKeyBack size: " + size);
            // インジケータの色変更
            switchIndicatorView();
            GoogleAnalyticsUtil.send(PassCodeRegistrationActivity.this, "CONFIGURE_PASSCODE_BACKSPACE");
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putSerializable("pass_code_ui_state", this.screenState);       // 画面状態の項目名
    }

    @Override
    protected void onStart() {
        super.onStart();
        sendScreenWithState();
    }

    /** 画面状態扱い用の変数をもとにUI表示を組み替える */
    private void reflectUiState() {

        // Every step change starts from empty input. The capacity 4 is only an initial size, not a
        // limit.
        passCodeBuilder = new StringBuilder(4);     // 4桁用にビルダーを初期化

        if (null == screenState) {
            screenState = Constants.PassCodeUiState.REGISTRATION;
        }

        // 画面状態の値をもとにUIを組み替える
        switch (screenState) {
            case REGISTRATION:
                binding.passCodeTitle.setText(getStr("passcode_setting_page_title"));
                binding.passCodeDescription.setText(getStr("passcode_setting_page_description"));
                break;
            case RE_ENTER:
                binding.passCodeTitle.setText(getStr("passcode_setting_confirm_page_title"));
                binding.passCodeDescription.setText(getStr("passcode_setting_confirm_page_description"));
                // `onStart` reports only the state at start, so entering the confirmation step
                // reports its screen here.
                sendScreenWithState();
                break;
        }

        // インジケータの色戻し
        binding.passCodeInput1.setSelected(false);
        binding.passCodeInput2.setSelected(false);
        binding.passCodeInput3.setSelected(false);
        binding.passCodeInput4.setSelected(false);
    }

    private void checkInputPassCode(View view) {
        // ビルダー未初期化時は何もしない
        if (null == passCodeBuilder) {
            return;
        }
        // 入力は4文字以内
        if (passCodeBuilder.length() <= 4) {
            Button button = (Button)view;
            passCodeBuilder.append(button.getText());
            // インジケータの色変更
            switchIndicatorView();
        }
    }

    /** 画面状態に応じて、GAに送る画面名を決定する */
    private void sendScreenWithState() {
        String screenName;
        switch (screenState) {
            case RE_ENTER:
                screenName = SCREEN_NAME_RE_ENTER;
                break;
            case REGISTRATION:
            default:
                screenName = SCREEN_NAME_REGISTER;
                break;
        }
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), screenName);
    }

    /** インジケータの表現を切り替える */
    private void switchIndicatorView() {
        // Lengths above 4 match no case and leave the dots unchanged.
        switch (passCodeBuilder.length()) {
            case 0:
                binding.passCodeInput1.setSelected(false);
                binding.passCodeInput2.setSelected(false);
                binding.passCodeInput3.setSelected(false);
                binding.passCodeInput4.setSelected(false);
                break;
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
                // チェック呼び出し
                checkInputPassCodeWithUiState();
                break;
        }
    }

    /** 画面状態をもとに入力されたパスコードに対して処理 */
    private void checkInputPassCodeWithUiState() {
        // 画面状態ごとに処理を変える
        switch (screenState) {
            case REGISTRATION:
                // インジケータを4つ埋めてから再入力を促す文言表示に変える(Handlerを使って少し表示を遅延)
                // 並行にパスコードを保持しておく
                passCode = passCodeBuilder.toString();
                screenState = Constants.PassCodeUiState.RE_ENTER;
                changeUiStateDelayed(300L);
                break;
            case RE_ENTER:
                // インジケータを4つ埋めた時のみ以下が呼ばれる
                // 保持しているパスコードと一致確認
                if (TextUtils.equals(passCode, passCodeBuilder.toString())) {
                    // 成功時の処理
                    DoutorCredentialRepository.getInstance().setPassCode(passCodeBuilder.toString());
                    GoogleAnalyticsUtil.send(this, "CONFIGURE_PASSCODE_CONFIRM_COMPLETE");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // 失敗時の処理 保存していたコードを消し、最初の画面に戻す
                    DoutorUtil.vibrateOnce(this);

                    // 画面上部にメッセージ表示
                    binding.passCodeDescription.setText(getStr("passcode_setting_page_again_description"));
                    // 画面状態戻し、その他変数を空に
                    screenState = Constants.PassCodeUiState.REGISTRATION;
                    passCode = null;
                    changeUiStateDelayed(500L);

                    GoogleAnalyticsUtil.send(this, "CONFIGURE_PASSCODE_CONFIRM_VALIDATION_ERROR");
                }
                break;
        }
    }

    /** 遅延してパスコード設定画面の表示を切り替える */
    private void changeUiStateDelayed(long delay) {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The delayed `reflectUiState` runs on the main thread, because the handler uses the main
        // looper.
        handler.postDelayed(runnable, delay);
    }

    @Override
    protected void onStop() {
        // Cancels a pending step change so `reflectUiState` does not run on a stopped screen.
        if (null != handler) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        // 画面離れる時に一致チェック用に退避させてた一つ目のパスコードはクリアする
        passCode = null;

        super.onStop();
    }

    private String getStr(final String key) {
        return LiteralManager.getInstance().getStr(key);
    }
}
