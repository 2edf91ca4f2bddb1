/*
 * Checks login and card input before any API call and returns a Result. A failed Result holds the
 * text shown to the user. Most failure texts are built by DoutorUtil.createMessage from a string
 * resource, an error code and the stored contact number. Each method returns at its first failing
 * check. The passcode reset check also sends a Google Analytics event before each failure.
 */
package jp.co.alledex.dvc.util;

import android.content.Context;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ユーザーの入力値を検証するためクラス.
 */
public class UserInputValidator {

    /**
     * Needed for string resources and for the analytics calls.
     */
    Context context;

    public UserInputValidator(final Context context) {
        this.context = context;
    }

    /**
     * Inner, non-static class, so each instance belongs to a UserInputValidator. message is null
     * on success.
     */
    public class Result {

        private final boolean ok;

        public final String message;

        public Result(boolean ok, String message) {
            this.ok = ok;
            this.message = message;
        }

        public boolean isFailed() {
            return !this.ok;
        }
    }

    public Result validatePassword(final String password, final String errorMessage) {
        if (TextUtils.isEmpty(password)) {
            // This failure text is the bare resource string, with no error code or contact number.
            return new Result(false, "" + context.getString(R.string.input_error_login_password));
        } else {
            return new Result(true, null);
        }
    }

    /**
     * Empty input fails with code 130601. Fewer than 19 characters fails with 130602. Any length
     * of 19 or more passes, and the content is not checked.
     */
    public Result validateInputDvcNumber(final String dvcNumber) {
        if (TextUtils.isEmpty(dvcNumber)) {
            return new Result(false, DoutorUtil.createMessage(context.getString(R.string.input_error_dvc_num_empty),"130601"));

        } else {
            // APIをコールせずに桁数チェック
            if (!TextUtils.isEmpty(dvcNumber) && 19 > dvcNumber.length()) {
                return new Result(false, DoutorUtil.createMessage(context.getString(R.string.input_error_dvc_num_length),"130602"));
            }
        }
        return new Result(true, null);
    }

    /**
     * Same order and codes as validateInputDvcNumber, with a minimum length of 6.
     */
    public Result validateInputPin(final String pin) {
        if (TextUtils.isEmpty(pin)) {
            return new Result(false, DoutorUtil.createMessage(context.getString(R.string.input_error_pin_empty),"130601"));
        }
        // APIをコールせずに桁数チェック
        if (!TextUtils.isEmpty(pin) && 6 > pin.length()) {
            return new Result(false, DoutorUtil.createMessage(context.getString(R.string.input_error_pin),"130602"));
        }
        return new Result(true, null);
    }

    /**
     * Checks run in this order: empty pin, pin shorter than 6, original pin missing or shorter
     * than 6, then pins that differ. For example, pin "123456" with original "12345" fails with
     * 200801 even though the pin itself is valid.
     */
    public Result validateInputPinForPassCode(final String pin, final String originalPin) {
        if (TextUtils.isEmpty(pin)) {
            GoogleAnalyticsUtil.send(context, "RESET_PASSCODE_FAIL", "200601");
            return new Result(false, DoutorUtil.createMessage(context.getString(R.string.input_error_pin_empty),"190601"));
        }
        // APIをコールせずに桁数チェック
        if (!TextUtils.isEmpty(pin) && 6 > pin.length()) {
            GoogleAnalyticsUtil.send(context, "RESET_PASSCODE_FAIL", "200602");
            return new Result(false, DoutorUtil.createMessage(context.getString(R.string.input_error_pin),"200602"));
        }
        if (!TextUtils.isEmpty(originalPin) && 6 <= originalPin.length()) {
            if (!TextUtils.equals(pin,originalPin)) {
                GoogleAnalyticsUtil.send(context, "RESET_PASSCODE_FAIL", "200603");
                return new Result(false, DoutorUtil.createMessage(context.getString(R.string.input_error_pin),"200603"));
            }
        } else {
            GoogleAnalyticsUtil.send(context, "RESET_PASSCODE_FAIL", "200801");
            return new Result(false, DoutorUtil.createMessage(context.getString(R.string.input_error_pin),"200801"));
        }
        return new Result(true, null);
    }


    private boolean lengthInRangeOrEmpty(final String input, final int min, final int max) {
        if (TextUtils.isEmpty(input)) {
            return true;
        }

        // Both bounds are inclusive. With min 4 and max 8, "abc" and "abcdefghi" fail, "abcd"
        // passes, and empty input always passes.
        return !(min > input.length() || input.length() > max);
    }
    private boolean is0_to_9_OrEmpty(final String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        }

        // The ^ and $ anchors make find() require the whole string to be digits, so "12a3" fails.
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^[0-9]+$");
        Matcher m = p.matcher(input);
        return m.find();
    }

    private boolean is0_to_9_or_a_to_z_or_A_to_Z_OrEmpty(final String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        }

        Pattern p = Pattern.compile("^[0-9a-zA-Z]+$");
        Matcher m = p.matcher(input);
        return m.find();
    }
}
