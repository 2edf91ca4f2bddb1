/*
 * Shows a forced-update screen whose button leads only to the store. When a card number is
 * registered, it also shows the user's value card with its barcode, balances and expiry dates.
 * onCreateCalled builds the toolbar and handlers, and for registered users starts
 * fetchBalanceInquiry and createValueCard. The balance reply goes through an Observer into
 * doutorValueCardInfo and then reflectValueCardInfo, which writes it to the bound views. The
 * barcode is drawn from a global-layout callback because its size depends on the measured card
 * area. Both back presses and the store button move the task to the background instead of leaving
 * this screen.
 */
package jp.co.alledex.dvc.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.CoreUtil;
import com.dortalor.R;
import com.dortalor.databinding.ActivityDoutorForceVersionUpBinding;

import jp.co.alledex.dvc.api.DoutorApiUtil;
import jp.co.alledex.dvc.api.entity.DoutorApiBalanceInquiryResult;
import jp.co.alledex.dvc.model.entity.DoutorValueCardInfo;
import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.ui.view.GlideApp;
import jp.co.alledex.dvc.util.BarcodeUtil;
import jp.co.alledex.dvc.util.DoutorUtil;

import rx.Observer;
import rx.Subscription;

public class DoutorForceVersionUpActivity extends MAActivity {

    private ActivityDoutorForceVersionUpBinding mBinding;

    /**
     * Starts as the default card info so the field holds a value before any reply arrives. It is
     * replaced by each OK reply and on error.
     */
    private DoutorValueCardInfo doutorValueCardInfo = DoutorValueCardInfo.getDefaultCardInfo();
    private Subscription balanceInquirySubscription;

    /**
     * True when the base activity reports a stored card number. Both the screen-capture block and
     * the card display depend on it.
     */
    private Boolean isRegistered() {
        return hasCardNumber();
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_doutor_force_version_up);

        mBinding.toolBar.setTitle(R.string.force_version_up_activity_title);
        mBinding.toolBar.setBackgroundColor(Color.WHITE);
        setSupportActionBar(mBinding.toolBar);

        // Screenshots are blocked only when card data will be shown; unregistered users see just
        // the update prompt.
        if (isRegistered()) {
            // 画面キャプチャの禁止
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        mBinding.storeButton.setOnClickListener(view -> {
            CoreUtil.startGooglePlay(this);
            // Moving the task back after launching the store leaves this screen in place, so the
            // user comes back to it until the app is updated.
            moveTaskToBack(true);
        });

        // レガシー Backキー を無視かつアプリ終了、アップデートを促す
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // アプリを終了し、アップデートを促す
                moveTaskToBack(true);
            }
        };
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // 「DVC」登録してないユーザーは強制バージョンアップ画面だけ表示される
        if (isRegistered()) {
            fetchBalanceInquiry();
            createValueCard();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // アップボタンを表示しない
        enableToolbarUpButton(false);
    }

    private void createValueCard() {
        // Falls back to the repository when no card number is held yet. The barcode listener below
        // reads this same field.
        if (cardNumber == null) {
            cardNumber = DoutorCredentialRepository.getInstance().getCardNumber();
        }

        mBinding.registeredLayout.setVisibility(View.VISIBLE);

        mBinding.cardContent.cardLayout.setOnClickListener(view -> {
            CoreUtil.switchBrightnessIncrease(this);
        });

        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Sizes come from the measured card area, so they are only valid after layout. For
                // example, a 300 px tall area with 16 dp at 48 px gives a 252 px barcode height,
                // and the width loses 0.4 cm worth of pixels.
                int barcodeHeight = mBinding.cardContent.cardUnderView.getHeight() - DoutorUtil.convertDp2Px(16, DoutorForceVersionUpActivity.this);
                int barcodeWidth = mBinding.cardContent.cardUnderView.getWidth() - BarcodeUtil.calcCmToPx(DoutorForceVersionUpActivity.this, 0.4F);
                mBinding.cardContent.barcodeImage.setImageBitmap(
                        BarcodeUtil.createBarcodeImage(DoutorForceVersionUpActivity.cardNumber, barcodeWidth, barcodeHeight)
                );

                // Removed after the first pass so the barcode bitmap is created once rather than
                // on every layout change.
                mBinding.cardContent.cardUnderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

        mBinding.cardContent.barcodeImage.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // 変換後のリソースをディスクキャッシュしてGIFを表示
        GlideApp.with(this).asGif().load(R.drawable.doutor_bean_rotate).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mBinding.beanRotateGif);
    }

    private void fetchBalanceInquiry() {
        // Cancels an earlier inquiry so only the latest reply updates the card info.
        if (balanceInquirySubscription != null) {
            balanceInquirySubscription.unsubscribe();
        }

        balanceInquirySubscription = DoutorApiUtil.execBalanceInquiry(
                getString(R.string.doutor_api_endpoint),
                getString(R.string.doutor_api_balance_inquiry_path),
                getCardNumber(),
                getString(R.string.doutor_credential_security_key),
                new Observer<DoutorApiBalanceInquiryResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // On failure the display is reset to the card info of a newly constructed
                        // result instead of keeping the previous values.
                        doutorValueCardInfo = new DoutorApiBalanceInquiryResult().getDoutorValueCardInfo();
                        reflectValueCardInfo(doutorValueCardInfo);
                    }

                    @Override
                    public void onNext(DoutorApiBalanceInquiryResult result) {
                        // Non-OK replies are ignored, leaving the card info as it was.
                        if (result.isOK()) {
                            doutorValueCardInfo = result.getDoutorValueCardInfo();
                            reflectValueCardInfo(doutorValueCardInfo);
                        }
                    }
                });
    }

    /**
     * Copies the value and point balances and their expiry dates as given, with no formatting.
     */
    private void reflectValueCardInfo(DoutorValueCardInfo cardInfo) {
        mBinding.cardContent.valueBalance.setText(cardInfo.valueBalance);
        mBinding.cardContent.valueExpirationDate.setText(cardInfo.valueExpireDate);
        mBinding.pointBalance.setText(cardInfo.pointBalance);
        mBinding.pointExpirationDate.setText(cardInfo.pointExpireDate);
    }
}
