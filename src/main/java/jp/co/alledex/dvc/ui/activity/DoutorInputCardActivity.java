/*
 * Registers a value card from a card-number and PIN form and returns result 200 to the caller. A
 * button tap sets ifNeedsTransWebView and calls activateValueCard, which validates the fields,
 * rejects not-applicable cards locally and sends a card-holder check. An OK reply stores the
 * hashed card number as a member attribute and updates the server attributes, checking design
 * cards in first. execRegisterCard then saves the credentials, starts a rank fetch that reports
 * back through the listener methods here, and shows a closing dialog. showProgress swaps form and
 * spinner around this flow, and onPause cancels pending requests.
 */
package jp.co.alledex.dvc.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.seldedex.ma2.analytics.NautilusAnalytics;
import com.seldedex.ma2.identify.NautilusIdentify;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;
import com.dortalor.databinding.ActivityDoutorInputCardBinding;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Objects;

import jp.co.alledex.dvc.api.DoutorApiUtil;
import jp.co.alledex.dvc.api.entity.DoutorApiBalanceInquiryResult;
import jp.co.alledex.dvc.api.entity.DoutorApiBaseResult;
import jp.co.alledex.dvc.collection.model.DesignCard;
import jp.co.alledex.dvc.logic.CardCheckInHelper;
import jp.co.alledex.dvc.logic.CardRankFetcher;
import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.repository.NautilusRepository;
import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.Brand;
import jp.co.alledex.dvc.util.DoutorBrowse;
import jp.co.alledex.dvc.util.DoutorCardUtil;
import jp.co.alledex.dvc.util.DoutorDialogUtil;
import jp.co.alledex.dvc.util.DoutorSecureUtil;
import jp.co.alledex.dvc.util.DoutorUtil;
import jp.co.alledex.dvc.util.Rank;
import jp.co.alledex.dvc.util.UserInputNormalizer;
import jp.co.alledex.dvc.util.UserInputValidator;

import rx.Observer;
import rx.Subscription;

public class DoutorInputCardActivity extends MAActivity implements CardRankFetcher.RankFetchListener {

    /**
     * Screen name for this screen's analytics, also used as the prefix of most of its event names,
     * e.g. REGISTER_DVC_FOCUS_PIN.
     */
    private static final String SCREEN_NAME = "REGISTER_DVC";
    private ActivityDoutorInputCardBinding binding;
    private Subscription checkPossessionCardSubscription;
    /**
     * Card number with spaces removed, set by activateValueCard and read by the API callbacks and
     * execRegisterCard.
     */
    private String cardNumber;
    private String pinCode;
    /**
     * Set by whichever button was tapped. It is read only when the closing dialog is confirmed, to
     * decide whether to open member registration.
     */
    private boolean ifNeedsTransWebView;
    private CardRankFetcher cardRankFetcher;
    private CardCheckInHelper cardCheckInHelper;

    /**
     * The caller receives request code Constants.REQUEST_CODE_BARCODE_SCAN. A non-empty inputDvcNumber pre-fills the card field.
     */
    public static void startForResult(Activity fromActivity, String inputDvcNumber) {
        final Intent intent = new Intent();
        // The key must match the one read in onCreateCalled.
        intent.putExtra("input_dvc_number", inputDvcNumber);
        intent.setClass(fromActivity, DoutorInputCardActivity.class);
        fromActivity.startActivityForResult(intent, Constants.REQUEST_CODE_BARCODE_SCAN);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doutor_input_card);
        setToolbarTitleTextColor();
        addTabBar();
        binding.toolBar.setTitle(getString(R.string.title_input_card));
        setSupportActionBar(binding.toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        String inputDvcNumber = getIntent().getStringExtra("input_dvc_number");

        // The length caps only limit typing; the formats are still checked in checkValidate.
        binding.inputCardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        binding.inputPinCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        if (!TextUtils.isEmpty(inputDvcNumber)) {
            // DVC番号が入力されていたら
            binding.inputCardNumberEdit.setText(inputDvcNumber);
            // With the number pre-filled, focus goes straight to the PIN.
            binding.inputPinCodeEdit.requestFocus();
        }

        binding.startDvcUseButton.setOnClickListener(view -> {
            // The flag must be set before activateValueCard, since the flow it starts reads it
            // when the closing dialog is confirmed.
            ifNeedsTransWebView = false;
            activateValueCard();

            GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_REGISTER_DVC");
        });
        binding.memberInputButton.setOnClickListener(view -> {
            ifNeedsTransWebView = true;
            activateValueCard();

            GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_REGISTER_MYDOUTOR");
            AmplitudeUtil.sendNautilusEvent("TAP_REGISTER_MEMBERSHIP_FORM");
        });
        binding.inputCardNumberEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_FOCUS_DVC_NUMBER");
            }
        });

        binding.inputPinCodeEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_FOCUS_PIN");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    private void activateValueCard() {
        // checkValidate returns the first field with an error, or null when both pass.
        View focusView = checkValidate();
        if (focusView != null) {
            focusOn(focusView, binding.nestedScroll);

            // checkValidate rewrote both fields with setText, which puts the cursor at the start,
            // so the cursor is moved back to the end.
            binding.inputCardNumberEdit.setSelection(binding.inputCardNumberEdit.getText().length());
            binding.inputPinCodeEdit.setSelection(binding.inputPinCodeEdit.getText().length());
            return;
        }

        // Same cursor reset on the success path, before the values are read.
        binding.inputCardNumberEdit.setSelection(binding.inputCardNumberEdit.getText().length());
        binding.inputPinCodeEdit.setSelection(binding.inputPinCodeEdit.getText().length());

        // Spaces are removed after normalizing; e.g. a field normalized to "1234 5678" is sent as
        // "12345678".
        this.cardNumber = UserInputNormalizer.normalize(binding.inputCardNumberEdit.getText().toString()).replace(" ", "");
        // Not-applicable cards are rejected locally with code 130701 and no network call. The
        // spinner has not been shown yet, so nothing needs hiding.
        if (Brand.isNotApplicableCard(cardNumber)) {
            DoutorApiBaseResult result = new DoutorApiBaseResult();
            result.gwErrorMes = DoutorUtil.createMessage(getString(R.string.message_before_activation), "130701");

            DoutorApiUtil.showApiErrorDialog(result, this, null);
            return;
        }

        // The PIN is normalized but keeps any spaces, unlike the card number.
        this.pinCode = UserInputNormalizer.normalize(binding.inputPinCodeEdit.getText().toString());

        // From here each outcome must call showProgress(false): onError, the non-OK reply, the
        // design-card error dialog and execRegisterCard.
        showProgress(true);

        // Unsubscribing an earlier check means replies from a previous tap no longer reach this
        // screen.
        if (checkPossessionCardSubscription != null) {
            checkPossessionCardSubscription.unsubscribe();
        }
        checkPossessionCardSubscription = DoutorApiUtil.execCheckCardHolder(
                getString(R.string.doutor_api_endpoint),
                getString(R.string.doutor_api_balance_inquiry_path),
                cardNumber,
                pinCode,
                getString(R.string.doutor_credential_security_key),
                new Observer<DoutorApiBalanceInquiryResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are mapped by errorHandle into an error result carrying code
                        // 130101, which is then shown in the API error dialog.
                        showProgress(false);
                        String message = getString(R.string.card_register_network_error);
                        DoutorApiBaseResult result = DoutorApiUtil.errorHandle(throwable, DoutorUtil.createMessage(message, "130101"));
                        DoutorApiUtil.showApiErrorDialog(result, DoutorInputCardActivity.this, null);
                        GoogleAnalyticsUtil.send(DoutorInputCardActivity.this, SCREEN_NAME + "_PIN_ERROR");
                    }

                    @Override
                    public void onNext(DoutorApiBalanceInquiryResult result) {
                        // Only an OK reply goes on to registration. The stored member attribute is
                        // the SHA-256 hash of the card number, not the number itself.
                        if (result.isOK()) {
                            // 会員属性を更新するため事前に実行
                            MemberAttributeManager.setValue("attribute_manage_code", DoutorSecureUtil.encryptHashing("SHA-256", cardNumber));

                            // Design cards wait for the attribute update and then a check-in
                            // before registering. A failure at either step shows an error dialog
                            // with its code, and no card is saved.
                            if (DoutorCardUtil.registeredDesignCard(cardNumber)) {
                                // デザインカード登録時
                                User.getInstance().updateServerMemberAttribute(DoutorInputCardActivity.this, null, new Callback() {
                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        // UI work is posted with runOnUiThread because this
                                        // network callback is not assumed to arrive on the main
                                        // thread.
                                        runOnUiThread(() -> showDesignCardErrorDialog(R.string.card_register_network_error, "130101"));
                                    }

                                    @Override
                                    public void onResponse(Response response) {
                                        runOnUiThread(() -> {
                                            // Kept in a field so onPause can cancel the check-in.
                                            cardCheckInHelper = new CardCheckInHelper(DoutorInputCardActivity.this);
                                            cardCheckInHelper.checkInForDesignCardRegister(cardNumber, new CardCheckInHelper.DesignCardCheckInListener() {
                                                @Override
                                                public void onSuccess() {
                                                    execRegisterCard();
                                                }

                                                @Override
                                                public void onFailed(int errorResId, String errorCode) {
                                                    showDesignCardErrorDialog(errorResId, errorCode);
                                                }
                                            });
                                        });
                                    }
                                });
                            } else {
                                // 基本カード登録時
                                User.getInstance().updateServerMemberAttribute(DoutorInputCardActivity.this, new Handler(msg -> true));
                                // For basic cards the attribute update's Handler result is
                                // ignored, and registration proceeds at once without waiting for
                                // it.
                                execRegisterCard();
                            }
                        } else {
                            // Non-OK replies hide the spinner and show the reply's own error in
                            // the dialog.
                            showProgress(false);
                            DoutorApiUtil.showApiErrorDialog(result, DoutorInputCardActivity.this, null);
                        }
                    }
                }
        );
    }

    private void execRegisterCard() {
        // A design card chosen earlier is kept in a cache. When present, its image id, URL and the
        // Design type become the selected card image; otherwise the default dvc_design image id is
        // set.
        DesignCard card = SharedPreferencesUtil.loadCacheByEntity("selected_design_standard_card", DesignCard.class);
        if (card != null) {
            // デザインカード登録時の処理
            SharedPreferencesUtil.setString("selected_image_id", card.imageId);
            SharedPreferencesUtil.setString("selected_image_url", card.url);
            SharedPreferencesUtil.saveCacheByJson("selected_image_type", Constants.CollectionCardType.Design);
        } else {
            SharedPreferencesUtil.setString("selected_image_id", "dvc_design");
        }

        // Saves the card number and PIN that the check just accepted.
        DoutorCredentialRepository.getInstance().setCardNumber(cardNumber);
        DoutorCredentialRepository.getInstance().setPinCode(pinCode);
        PreferencesManager.setShouldSendManageCode(true);

        NautilusRepository nautilusRepository = new NautilusRepository();
        nautilusRepository.setManageCodeIfNeeded();

        // The rank fetch answers through this activity's onSuccess, onFailed or onFailedWithLocal
        // and is cancelled in onPause.
        cardRankFetcher = new CardRankFetcher(this);
        cardRankFetcher.start(cardNumber);
        showProgress(false);

        // The result code and finish happen only when the dialog's OK is pressed, after the
        // member-registration page is opened if the member button started the flow.
        DoutorDialogUtil.showDialog(this, R.string.card_register_caution, R.string.dialog_ok, (dialog, which) -> {
            if (ifNeedsTransWebView) {
                // 会員登録へ誘導する
                final DoutorBrowse browse = new DoutorBrowse(this);
                browse.openRedirectUrl(browse.getMemberRegistrationRedirectName());
            }

            setResult(200);

            finish();
        });

        // The analytics calls below run as soon as the dialog is shown, not after it is confirmed.
        if (NautilusIdentify.getCurrentUser() != null) {
            NautilusAnalytics.setUserId(NautilusIdentify.getCurrentUser().getPId());
        }
        // Amplitude
        AmplitudeUtil.sendUserPropCohort(cardNumber);
        AmplitudeUtil.sendNautilusEvent("DONE_REGISTERED_DVC");

        GoogleAnalyticsUtil.send(this, "API_ACCESS_DVC_EXISTS");
    }

    @Override
    protected void onPause() {
        if (checkPossessionCardSubscription != null) {
            if (!checkPossessionCardSubscription.isUnsubscribed()) {
                // The pending check will not call back, so the form is shown again for a retry.
                showProgress(false);
            }
            checkPossessionCardSubscription.unsubscribe();
        }

        // The rank fetch and the design-card check-in are cancelled too, if they were started.
        if (cardRankFetcher != null) {
            cardRankFetcher.cancel();
        }

        if (cardCheckInHelper != null) {
            cardCheckInHelper.cancel();
        }

        super.onPause();
    }

    /**
     * Shows the progress UI and hides the input form.
     */
    private void showProgress(final boolean show) {
        // Fade out the input form and fade in the progress spinner, or the reverse.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Visibility is set before the fade starts and again in onAnimationEnd. show=true hides
        // the form and shows the spinner; false does the reverse.
        binding.inputCardForm.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.inputCardForm.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.inputCardForm.setVisibility(show ? View.GONE : View.VISIBLE);
                            }
                        });

        binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.progress.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
                            }
                        });
    }

    /**
     * Check formats of input strings
     *
     * @return the view that indicates error elements
     */
    private View checkValidate() {
        // キーボードを閉じる
        try {
            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus may be null, making requireNonNull throw. That and any other failure
            // to hide the keyboard is swallowed so validation still runs.
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable e) {
            // 例外を無視
        }

        View focusView = null;

        // Reset errors.
        binding.inputCardNumberLayout.setError(null);

        String dvcNumber = UserInputNormalizer.normalize(binding.inputCardNumberEdit.getText().toString());
        // Writes the normalized text back so the field shows exactly what is validated.
        binding.inputCardNumberEdit.setText(dvcNumber);

        UserInputValidator validator = new UserInputValidator(this);

        UserInputValidator.Result result = validator.validateInputDvcNumber(dvcNumber);

        if (result.isFailed()) {
            binding.inputCardNumberLayout.setError(result.message);
            focusView = binding.inputCardNumberLayout;
        }

        binding.inputPinCodeLayout.setError(null);

        String pinCode = UserInputNormalizer.normalize(binding.inputPinCodeEdit.getText().toString());
        binding.inputPinCodeEdit.setText(pinCode);

        result = validator.validateInputPin(pinCode);

        if (result.isFailed()) {
            binding.inputPinCodeLayout.setError(result.message);
            // When both fields fail, focus stays on the card-number field, but the PIN error is
            // still shown and logged.
            if (focusView == null) {
                focusView = binding.inputPinCodeLayout;
            }

            GoogleAnalyticsUtil.send(this, SCREEN_NAME + "_PIN_ERROR");
        }

        return focusView;
    }

    /**
     * 指定したビューをフォーカスします。
     * 該当のビューが画面外の場合、NestedScrollViewがスクロールされます。
     *
     * @param focusView 画面内にフォーカスしたいView
     * @param nestedScroll 該当Viewを含むNestedScrollView
     */
    private void focusOn(final View focusView, final NestedScrollView nestedScroll) {
        // Null arguments make this a no-op.
        if (focusView != null && nestedScroll != null) {

            focusView.requestFocus();

            // scroll to view
            nestedScroll.post(() -> {
                // Posted so the scroll runs after pending layout. getTop is the view's offset
                // within its own parent.
                nestedScroll.scrollTo(0, focusView.getTop());
            });
        }
    }

    @Override
    public void onSuccess(boolean needUpdateMemberAttr, String rankId) {
        // The rank id is stored only when the fetcher asks for it, but the rank attribute update
        // is sent either way.
        if (needUpdateMemberAttr) {
            MemberAttributeManager.setValue("attribute_opt1", rankId);
        }
        User.getInstance().updateServerMemberAttributeForRank(DoutorInputCardActivity.this, new Handler(msg -> true));
    }

    @Override
    public void onFailed() {
        // 常に会員属性が更新される
        MemberAttributeManager.setValue("attribute_opt1", Rank.DEFAULT.id);
        // Uses the general attribute update rather than the rank-specific one used in onSuccess.
        User.getInstance().updateServerMemberAttribute(DoutorInputCardActivity.this, new Handler(msg -> true));
    }

    @Override
    public void onFailedWithLocal() {
        // 何もしない
    }

    /**
     * Shared by the design-card failure paths. It hides the spinner first so the form is usable
     * again after the dialog.
     */
    private void showDesignCardErrorDialog(int errorMsgRes, String code) {
        showProgress(false);
        String message = DoutorUtil.createMessage(getString(errorMsgRes), code);
        DoutorDialogUtil.showDialog(this, message);
    }
}
