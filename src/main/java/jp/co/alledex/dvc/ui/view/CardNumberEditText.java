/*
 * Keeps a card-number field in groups of four digits separated by spaces, up to 16 digits. Each
 * constructor calls init, which registers the watcher. After every edit the watcher checks the
 * text with isInputCorrect. If the check fails, it rebuilds the text from getDigitArray through
 * buildCorrectString, and sets the ignore flag so that its own rewrite does not re-enter the
 * check.
 */
package jp.co.alledex.dvc.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lv.imanara.core.base.util.LogUtil;

/**
 * EditText which inserts separators between groups of numbers.
 */
public class CardNumberEditText extends AppCompatEditText {

    private static final int TOTAL_DIGITS = 16;
    private static final int DIVIDER_POSITION = 4;
    private static final int DIVIDER_MODULO = DIVIDER_POSITION + 1; // means divider position is every 5th symbol beginning with 1
    private static final char DIVIDER = ' ';
    /**
     * With 16 digits in groups of 4 this is 16 + 4 - 1 = 19, since no divider follows the last
     * group.
     */
    private static final int TOTAL_SYMBOLS = TOTAL_DIGITS + (TOTAL_DIGITS / DIVIDER_POSITION) - ((TOTAL_DIGITS % DIVIDER_POSITION == 0) ? 1
            : 0);

    /**
     * True only while the watcher is rewriting the text itself.
     */
    private boolean ignore = false;

    private TextWatcher textWatcher = new TextWatcher() {
        // No-op
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ignore) return; //text was changed by us, don't do anything

            //check if text is correct
            if (!isInputCorrect(s)) {
                //if it's not, then replace it with correctly parsed original value
                ignore = true;
                // Replacing the text fires afterTextChanged again; the ignore flag set just before
                // makes that nested call return at once.
                s.replace(0, s.length(), buildCorrectString(getDigitArray(s)));
                ignore = false;
            }
        }
    };

    public CardNumberEditText(Context context) {
        super(context);
        init();
    }

    public CardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // watch changes
        addTextChangedListener(textWatcher);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    private boolean isInputCorrect(Editable s) {
        boolean isCorrect = s.length() <= TOTAL_SYMBOLS; // check size of entered string

        if(isCorrect) {
            for (int i = 0; i < s.length(); i++) {
                // Indexes 4, 9 and 14, where (i + 1) is divisible by 5, must be spaces and every
                // other index a digit; for example "1234 5678" passes, while "12345" fails at
                // index 4.
                if (i > 0 && (i + 1) % DIVIDER_MODULO == 0) {
                    isCorrect &= DIVIDER == s.charAt(i);
                } else {
                    isCorrect &= Character.isDigit(s.charAt(i));
                }
                if (!isCorrect) {
                    break;
                }
            }
        }

        return isCorrect;
    }

    private String buildCorrectString(char[] digits) {
        StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < digits.length; i++) {
            // Unfilled slots of the digit array still hold the null character, which has no
            // numeric value, so they are skipped.
            if (Character.getNumericValue(digits[i]) != -1) {
                formatted.append(digits[i]);

                // A space follows the digits at indexes 3, 7 and 11 but never the one at index 15;
                // for example the digits 12345 become "1234 5".
                if (i > 0 && i < (digits.length - 1) && (((i + 1) % DIVIDER_POSITION) == 0)) {

                    formatted.append(DIVIDER);
                }
            }
        }
        return formatted.toString();
    }

    private char[] getDigitArray(final Editable s) {
        char[] digits = new char[TOTAL_DIGITS];
        int index = 0;

        // At most 16 digits are kept, and non-digits such as existing spaces are dropped, so a
        // pasted 20-digit string is cut to its first 16 digits.
        for (int i = 0; i < s.length() && index < TOTAL_DIGITS; i++) {
            char current = s.charAt(i);

            if (Character.isDigit(current)) {
                digits[index] = current;
                index++;

                LogUtil.d("[CardNumberEditText] getDigitArray current: " + current);
            }
        }
        return digits;
    }
}
