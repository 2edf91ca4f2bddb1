/*
 * Shows a password login form for a card member, with the card number prefilled from the
 * credential repository, and hands the login to DoutorLoginUtil. attemptLogin first runs
 * checkValidate, which normalizes the password and writes it back into the field. checkValidate
 * returns the field to focus when validation fails, or null on success, and only on null is
 * loginMyDoutor called with the login type from the launch intent. DoutorLoginUtil's listener
 * callbacks onLoginStart and onLoginEnd toggle the progress overlay. An error state from the
 * intent or from a 210 result is kept in loginErrorState and shown as a toast in onResume, while a
 * 200 result passes success back to the caller and closes the screen.
 */
package jp.co.alledex.dvc.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;
import com.dortalor.databinding.ActivityDoutorLoginBinding;

import java.util.Objects;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.DoutorBrowse;
import jp.co.alledex.dvc.util.DoutorLoginUtil;
import jp.co.alledex.dvc.util.DoutorUtil;
import jp.co.alledex.dvc.util.UserInputNormalizer;
import jp.co.alledex.dvc.util.UserInputValidator;

public class DoutorLoginActivity extends MAActivity implements
        DoutorLoginUtil.DoutorLoginListener {
    private static final String SCREEN_NAME = "MY_DOUTOR_LOGIN";
    /**
     * Login type passed to loginMyDoutor; read from the "login_type" extra, so it is null when the
     * caller did not set that extra.
     */
    private Constants.LoginType loginFlg;
    /**
     * Error to show when the screen resumes; set from the launch extra and replaced by a 210
     * result, with null meaning no toast.
     */
    private Constants.LoginErrorState loginErrorState;
    private ActivityDoutorLoginBinding binding;

    /**
     * Starts this screen with request code Constants.REQUEST_CODE_LOGIN, which onActivityResult below also dispatches on.
     */
    public static void startForResult(Activity activity, Constants.LoginType loginType) {
        Intent intent = new Intent();
        intent.putExtra("login_type", loginType);
        intent.setClass(activity, DoutorLoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this screen in the task to the
        // front and closes the activities above it, instead of stacking a second login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, Constants.REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doutor_login);
        setToolbarTitleTextColor();
        // タブ生成
        addTabBar();

        binding.toolBar.setTitle(getString(R.string.title_activity_login));
        setSupportActionBar(binding.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // Either extra may be absent, and getSerializableExtra then yields null; onResume treats a
        // null error state as nothing to show.
        this.loginFlg = (Constants.LoginType) intent.getSerializableExtra("login_type");
        this.loginErrorState = (Constants.LoginErrorState) intent.getSerializableExtra("login_error_message");
        // The stored card number is only displayed, spaced out by concatSpaces; login reads just
        // the password field.
        binding.cardNumber.setText(DoutorUtil.concatSpaces(DoutorCredentialRepository.getInstance().getCardNumber()));
        binding.loginButton.setOnClickListener(view -> attemptLogin());
        binding.forgotPasswordButton.setOnClickListener(view -> forgotPassword());
        binding.memberRegisterButton.setOnClickListener(view -> memberRegistration());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Google Analytics
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so an error state stored by loginResultHandler is
        // shown as soon as this screen is back in the foreground.
        if (loginErrorState != null) {
            DoutorLoginUtil loginUtil = new DoutorLoginUtil(this);
            loginUtil.showLoginErrorToast(loginErrorState);
        }
    }

    private void attemptLogin() {
        // A non-null view means validation failed and names the field to bring into view.
        View focusView = checkValidate();
        if (focusView != null) {
            focusOn(focusView, binding.nestedScroll);
            // checkValidate replaces the field text with setText, so the cursor is put back at the
            // end of the text here, in both branches.
            binding.password.setSelection(binding.password.getText().length());
        } else {
            binding.password.setSelection(binding.password.getText().length());
            // The text is read after checkValidate has written the normalized password back, so
            // the normalized form is what gets sent.
            String password = binding.password.getText().toString();
            DoutorLoginUtil loginUtil = new DoutorLoginUtil(this);
            // This activity is passed in and implements DoutorLoginListener, whose onLoginStart
            // and onLoginEnd show and hide the progress overlay.
            loginUtil.loginMyDoutor(loginFlg, password);
            GoogleAnalyticsUtil.send(this, "MY_DOUTOR_LOGIN_LOGIN");
            AmplitudeUtil.sendNautilusEvent("TAP_LOGIN");
        }
    }

    private View checkValidate() {

        try {
            // Hiding the keyboard is best effort: with no focused view requireNonNull throws, and
            // the catch lets validation continue.
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(
                    getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable ignore) {
        }


        View focusView = null;
        // Clearing the old error first keeps a stale message from staying under a now-valid
        // password.
        binding.passwordInputLayout.setError(null);
        // The normalized password replaces the typed text, so the field shows exactly what is
        // validated and later sent.
        String password = UserInputNormalizer.normalize(binding.password.getText().toString());
        binding.password.setText(password);
        UserInputValidator validator = new UserInputValidator(this);
        UserInputValidator.Result result = validator.validatePassword(password, getString(R.string.hint_password_on_login));
        // On failure the validator's message goes under the field and an analytics event with code
        // 140502 is recorded. The password field is returned as the focus target.
        if (result.isFailed()) {
            binding.passwordInputLayout.setError(result.message);
            focusView = binding.password;
            GoogleAnalyticsUtil.send(this, "MY_DOUTOR_LOGIN_FAIL", "140502");
        }

        return focusView;
    }

    private void focusOn(final View view, final NestedScrollView scrollView) {
        if (view != null && scrollView != null) {
            // 該当Viewにフォーカスさせる
            view.requestFocus();
            // The scroll is posted so it runs after pending layout, and it uses the view's top
            // within its parent as the vertical offset.
            scrollView.post(() -> scrollView.scrollTo(0, view.getTop()));
        }
    }

    /**
     * パスワードを忘れた方へ遷移する.
     */
    private void forgotPassword() {
        DoutorBrowse browse = new DoutorBrowse(this);
        String redirectName = browse.getForgotPasswordRedirectName();
        browse.openRedirectUrl(redirectName);
        GoogleAnalyticsUtil.send(this, "MY_DOUTOR_LOGIN_PASSWORD_RESET");
    }

    /**
     * 会員登録フォームに遷移する.
     */
    private void memberRegistration() {
        DoutorBrowse browse = new DoutorBrowse(this);
        String redirectName = browse.getMemberRegistrationRedirectName();
        browse.openRedirectUrl(redirectName);
        GoogleAnalyticsUtil.send(this, "MY_DOUTOR_REGISTER_MYDOUTOR");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CODE_LOGIN results are handled; any other request code is ignored.
        switch (requestCode) {
            case Constants.REQUEST_CODE_LOGIN:
                loginResultHandler(resultCode, data);
                break;
        }
    }

    private void loginResultHandler(int resultCode, Intent data) {
        // A 200 code is success: the same code is returned to whoever started this screen, and the
        // screen closes. A 210 code is a failed login whose error state is stored for onResume.
        // Any other code, or a 210 with no data, leaves the state as it was.
        switch (resultCode) {
            case 200:
                AmplitudeUtil.sendNautilusEvent("DONE_LOGIN_MY_DOUTOR");
                setResult(resultCode);
                finish();
                break;
            case 210:
                if (data != null) {
                    Constants.LoginErrorState errorState = (Constants.LoginErrorState) data.getSerializableExtra("login_error_message");
                    this.loginErrorState = errorState;
                }
                break;
        }
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        // The overlay's visibility changes at once. The spinner's visibility is set again when its
        // fade ends, so its final state matches show once the animation stops.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        binding.progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The overlay background is recolored on every call from the module's normal background
        // color setting.
        binding.progressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.progress.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onLoginStart() {
        // runOnUiThread lets the listener call this from any thread while the view changes still
        // run on the UI thread.
        runOnUiThread(() -> showProgress(true));
    }

    @Override
    public void onLoginEnd() {
        runOnUiThread(() -> showProgress(false));
    }
}
