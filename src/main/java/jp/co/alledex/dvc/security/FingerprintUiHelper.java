/*
 * Turns fingerprint-sensor callbacks into changes to an icon and a status text, and reports the
 * final outcome through `Callback`. `startListening` starts a scan with a fresh
 * `CancellationSignal`, and `stopListening` cancels it. Help and failure messages show a warning
 * state, and `mResetErrorTextRunnable` puts the hint state back after `ERROR_TIMEOUT_MILLIS`. An
 * error that was not self-cancelled also calls `onError` after that same delay. Success cancels
 * any pending reset, shows the success state and posts `onAuthenticated`. Failure and success
 * events go to Google Analytics.
 */
package jp.co.alledex.dvc.security;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

import jp.co.alledex.dvc.util.AmplitudeUtil;

public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * Delay used twice: before a warning reverts to the hint state, and before `onError` runs
     * after an error.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    /**
     * Even at 0 ms, `postDelayed` runs the callback on a later turn of the main loop, after the
     * success text is set.
     */
    private static final long SUCCESS_DELAY_MILLIS = 0;

    private final FingerprintManager fingerprintManager;
    private final ImageView fingerIcon;
    private final TextView errorTextView;
    private final Callback callback;
    private CancellationSignal cancellationSignal;
    /**
     * Set by `stopListening` so that the error the cancellation produces is not shown as a
     * failure. Reset on each `startListening`.
     */
    private boolean selfCancelled;

    public FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView icon, TextView errorTextView, Callback callback) {
        this.fingerprintManager = fingerprintManager;
        this.fingerIcon = icon;
        this.errorTextView = errorTextView;
        this.callback = callback;
    }

    /**
     * Each call creates a new signal, because a cancelled `CancellationSignal` cannot be reused.
     */
    public void startListening() {
        cancellationSignal = new CancellationSignal();
        selfCancelled = false;
        // No crypto object and flags 0. With a null handler, callbacks arrive on the main looper,
        // which is why the view updates below run without thread switching.
        fingerprintManager.authenticate(null, cancellationSignal, 0 /* flags */, this, null);
        fingerIcon.setImageResource(R.drawable.ico_certification_before);
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Code 5 returns before any UI change or callback.
        if (errMsgId == 5) return;

        if (!selfCancelled) {
            showError(errString);
            fingerIcon.postDelayed(callback::onError, ERROR_TIMEOUT_MILLIS);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showError(getStr("fingerprint_dialog_error_message"));
        GoogleAnalyticsUtil.send(fingerIcon.getContext(), "STARTUP_AUTH_FAIL", "fingerprint");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Removes a pending reset so it cannot overwrite the success text within the next 1600 ms.
        this.errorTextView.removeCallbacks(mResetErrorTextRunnable);
        fingerIcon.setImageResource(R.drawable.ico_certification_after);
        errorTextView.setTextColor(errorTextView.getResources().getColor(R.color.success_color, null));
        errorTextView.setText(getStr("fingerprint_dialog_description_success"));
        fingerIcon.postDelayed(callback::onAuthenticated, SUCCESS_DELAY_MILLIS);

        // Google Analytics
        GoogleAnalyticsUtil.send(fingerIcon.getContext(), "STARTUP_AUTH_SUCCESS", "fingerprint");

        AmplitudeUtil.sendEventAuthSuccess("FingerPrint");
    }

    /**
     * Each call restarts the 1600 ms reset timer, so repeated messages keep the warning visible
     * until 1600 ms after the last one.
     */
    private void showError(CharSequence error) {
        fingerIcon.setImageResource(R.drawable.ico_certification_ng);
        errorTextView.setText(error);
        errorTextView.setTextColor(errorTextView.getResources().getColor(R.color.warning_color, null));
        errorTextView.removeCallbacks(mResetErrorTextRunnable);
        errorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);

        // Google Analytics
        GoogleAnalyticsUtil.send(fingerIcon.getContext(), "STARTUP_AUTH_FAIL", "fingerprint");
    }

    /**
     * One shared instance, so `removeCallbacks` in `showError` and `onAuthenticationSucceeded` can
     * cancel the exact runnable that was posted.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            errorTextView.setTextColor(
                    errorTextView.getResources().getColor(R.color.hint_color, null));
            errorTextView.setText(
                    getStr("fingerprint_dialog_description"));
            fingerIcon.setImageResource(R.drawable.ico_certification_before);
        }
    };

    private String getStr(final String key) {
        return LiteralManager.getInstance().getStr(key);
    }

    /**
     * Implemented by the screen hosting the helper. Both methods are posted through the icon view,
     * so they run on the main thread after a delay.
     */
    public interface Callback {

        void onAuthenticated();

        void onError();
    }
}
