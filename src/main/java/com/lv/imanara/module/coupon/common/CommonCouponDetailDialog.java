/*
 * Shows one coupon in a modal dialog and lets the user download it, use it or check in, depending
 * on the coupon's state and module settings. The constructor builds and shows the dialog in one
 * pass: it colors the frame, fills the content views from the coupon, then wires the footer
 * buttons and filters which ones are visible. Download and exchange each call a BaaS API through
 * an RxJava subscription held in a field. On success they update the local coupon table and the
 * shared coupon object, then report through OnCouponConditionUpdateListener before dismissing.
 * When the user uses a coupon that is not yet downloaded, the download runs first, and a Handler
 * message starts the exchange only after it succeeds; onStop unsubscribes both calls.
 */
package com.lv.imanara.module.coupon.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import jp.co.alledex.dvc.util.AmplitudeUtil;

import rx.Observer;
import rx.Subscription;

/**
 * Constructing this dialog is enough to display it, since the constructor calls show() itself.
 */
public class CommonCouponDetailDialog extends Dialog {

    /**
     * Supplies the window id and user agent for API calls, check-in, web navigation and the
     * card-number check; it is also set as owner, so getOwnerActivity() returns it.
     */
    private final MAActivity mMAActivity;
    /**
     * The caller's coupon object, not a copy, so the status and downloadId written here on success
     * are visible to the caller too.
     */
    private final CommonCoupon targetEntity;
    /**
     * May be null; every call site checks it before calling onUpdated.
     */
    private final OnCouponConditionUpdateListener mOnCouponConditionUpdateListener;

    /**
     * Latest download call, kept so onStop and onError can unsubscribe it.
     */
    private Subscription mDownloadCommonCouponSubscription;
    /**
     * Latest exchange call, handled the same way; a new tap overwrites the field, so onStop
     * cancels only the most recent call.
     */
    private Subscription mExchangeCommonCouponSubscription;

    /**
     * Order matters: requestWindowFeature must come before setContentView, and the init methods
     * look up views, so they need the layout to be set first.
     */
    public CommonCouponDetailDialog(MAActivity maActivity, CommonCoupon targetEntity, OnCouponConditionUpdateListener listener) {
        super(maActivity);

        this.mMAActivity = maActivity;
        this.targetEntity = targetEntity;
        this.mOnCouponConditionUpdateListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOwnerActivity(maActivity);
        setContentView(R.layout.common_coupon_detail_dialog);

        TextView headerTextView = (TextView) findViewById(R.id.common_coupon_detail_dialog_title);
        headerTextView.setText(getStr("header_common_coupon_detail_dialog"));

        initColorAndText();
        initContents(targetEntity);
        initFooterButtonController();

        // Width is set after show(): the window is displayed first, then its attributes are
        // rewritten to MATCH_PARENT so the dialog spans the screen width instead of wrapping its
        // content.
        show();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("CommonCouponDetailDialog onStop");
        if (mDownloadCommonCouponSubscription != null) {
            mDownloadCommonCouponSubscription.unsubscribe();
        }
        if (mExchangeCommonCouponSubscription != null) {
            mExchangeCommonCouponSubscription.unsubscribe();
        }
    }

    /**
     * Sends the use request for downloadId; exchangeCode is null unless the coupon needs a typed
     * code. Both onError and onNext dismiss the blocking progress dialog first, so it never
     * outlives the result. Only stat "ok" with result ECC000 or ECC101 changes state; every other
     * outcome leaves this dialog open so the user can retry or close it.
     */
    private void exchange(String downloadId, String exchangeCode) {

        // プログレスの表示
        final ProgressDialog progressDialog = new ProgressDialog(this.getOwnerActivity());
        progressDialog.setMessage("通信中");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // An empty member manage code is sent as null rather than as an empty string.
        String manageCode = MemberAttributeManager.getValue("attribute_manage_code");

        mExchangeCommonCouponSubscription = MaBaasApiUtil.execExchangeCommonCoupon(
                (TextUtils.isEmpty(manageCode)) ? null : manageCode,
                downloadId,
                targetEntity.couponType,
                exchangeCode,
                User.getInstance().getCurrentLocation().getLat(),
                User.getInstance().getCurrentLocation().getLon(),
                mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiExchangeCommonCouponResult>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures end here: checkApiFailure gets null as the result,
                        // and a short toast follows.
                        progressDialog.dismiss();
                        if (mExchangeCommonCouponSubscription != null) {
                            mExchangeCommonCouponSubscription.unsubscribe();
                        }

                        // 失敗時の処理
                        MaBaasApiUtil.checkApiFailure(null, getOwnerActivity(), null);

                        Toast.makeText(getOwnerActivity(), getStr("common_coupon_connect_failure"), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(MaBaasApiExchangeCommonCouponResult maBaasApiExchangeCommonCouponResult) {
                        progressDialog.dismiss();
                        if (maBaasApiExchangeCommonCouponResult != null
                                && "ok".equals(maBaasApiExchangeCommonCouponResult.stat)) {

                            // Result codes are compared exactly; any code not listed falls to the
                            // final else and is handled like ECC999.
                            if ("ECC000".equals(maBaasApiExchangeCommonCouponResult.result)) {

                                // ECC000: the local row is marked before the in-memory status is
                                // set to 2, and the listener fires only when the user taps OK,
                                // after which this dialog closes.
                                exchangeCommonCoupon(targetEntity.commonCouponId, targetEntity.couponType, targetEntity.exchangeId);

                                targetEntity.status = 2;

                                AmplitudeUtil.sendDoneEntry(targetEntity.commonCouponId, targetEntity.categoryName);

                                DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_exchange_result_ok"),
                                        (dialog, which) -> {
                                            if (mOnCouponConditionUpdateListener != null) {
                                                mOnCouponConditionUpdateListener.onUpdated();
                                            }
                                            dismiss();
                                        }, false);

                            } else if ("ECC100".equals(maBaasApiExchangeCommonCouponResult.result)) {

                                // Alert only; nothing is stored and this dialog stays open.
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc100"));

                            } else if ("ECC101".equals(maBaasApiExchangeCommonCouponResult.result)) {

                                // DBのstatusを「利用済み」に変更
                                exchangeCommonCoupon(targetEntity.commonCouponId, targetEntity.couponType, targetEntity.exchangeId);

                                // ECC101 is treated like ECC000 for local state: the same DB
                                // update, the same status 2 and the same OK-then-close flow, but
                                // with its own message and no Amplitude event.
                                targetEntity.status = 2;
                                DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc101"),
                                        (dialog, which) -> {
                                            if (mOnCouponConditionUpdateListener != null) {
                                                mOnCouponConditionUpdateListener.onUpdated();
                                            }
                                            dismiss();
                                        }, false);

                            } else if ("ECC102".equals(maBaasApiExchangeCommonCouponResult.result)) {

                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc102"));

                            } else if ("ECC999".equals(maBaasApiExchangeCommonCouponResult.result)) {

                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc999"));

                            } else {
                                // ECC999の処理に倒す
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc999"));

                            }

                        } else {
                            // A null result, or any stat other than "ok", is passed as-is to
                            // checkApiFailure.
                            MaBaasApiUtil.checkApiFailure(maBaasApiExchangeCommonCouponResult, getOwnerActivity(), null);
                        }
                    }
                }, e -> e);
    }


    /**
     * クーポンダウンロード処理
     *
     * @param showOKDialog ダウンロード成功時にOKダイアログを表示して閉じるときtrue。
     *                     そのままダウンロードして切り替えるときはfalse
     */
    private void download(Handler resultHandler, boolean showOKDialog) {
        // プログレスの表示
        final ProgressDialog progressDialog = new ProgressDialog(this.getOwnerActivity());
        // resultHandler receives a Message whose obj is the API result, and only after DCC000 or
        // DCC100; callers use that message as their continuation. With showOKDialog true the
        // message waits for the OK tap; otherwise it is sent at once, so a following exchange
        // starts without an extra prompt.
        progressDialog.setMessage("通信中");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Same manage-code rule as in exchange; the coupon is identified by commonCouponId,
        // couponType and exchangeId, the same three values the DAO calls use.
        String manageCode = MemberAttributeManager.getValue("attribute_manage_code");

        mDownloadCommonCouponSubscription = MaBaasApiUtil.execDownloadCommonCoupon(
                (TextUtils.isEmpty(manageCode)) ? null : manageCode,
                targetEntity.commonCouponId,
                targetEntity.couponType,
                targetEntity.exchangeId,
                User.getInstance().getCurrentLocation().getLat(),
                User.getInstance().getCurrentLocation().getLon(),
                mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiDownloadCommonCouponResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        progressDialog.dismiss();
                        if (mDownloadCommonCouponSubscription != null) {
                            mDownloadCommonCouponSubscription.unsubscribe();
                        }

                        // 失敗時の処理
                        MaBaasApiUtil.checkApiFailure(null, getOwnerActivity(), null);

                        Toast.makeText(getOwnerActivity(), getStr("common_coupon_connect_failure"), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final MaBaasApiDownloadCommonCouponResult maBaasApiDownloadCommonCouponResult) {
                        progressDialog.dismiss();
                        // A null result is reported with the DCC999 message here, before the stat
                        // check, so checkApiFailure is never given a null download result.
                        if (maBaasApiDownloadCommonCouponResult == null) {
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));
                            return;
                        }
                        if (maBaasApiDownloadCommonCouponResult != null
                                && "ok".equals(maBaasApiDownloadCommonCouponResult.stat)) {

                            if ("DCC000".equals(maBaasApiDownloadCommonCouponResult.result)) {

                                // The coupon is stored, and targetEntity.downloadId and status are
                                // updated, before any message is sent; actionExchange depends on
                                // this, because it reads targetEntity.downloadId when it runs as
                                // the continuation.
                                downloadCommonCoupon(targetEntity, maBaasApiDownloadCommonCouponResult.commonCouponDownloadId);

                                if (showOKDialog) {
                                    DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_download_result_ok"),
                                            (dialog, which) -> {
                                                Message msg = Message.obtain();
                                                msg.obj = maBaasApiDownloadCommonCouponResult;
                                                resultHandler.sendMessage(msg);
                                            }, false);
                                } else {
                                    Message msg = Message.obtain();
                                    msg.obj = maBaasApiDownloadCommonCouponResult;
                                    resultHandler.sendMessage(msg);
                                }

                            } else if ("DCC100".equals(maBaasApiDownloadCommonCouponResult.result)) {

                                // DCC100 stores the coupon and continues exactly as DCC000 does;
                                // it differs only in the message shown when showOKDialog is true.
                                downloadCommonCoupon(targetEntity, maBaasApiDownloadCommonCouponResult.commonCouponDownloadId);

                                if (showOKDialog) {
                                    DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc100"),
                                            (dialog, which) -> {
                                                Message msg = Message.obtain();
                                                msg.obj = maBaasApiDownloadCommonCouponResult;
                                                resultHandler.sendMessage(msg);
                                            }, false);
                                } else {
                                    Message msg = Message.obtain();
                                    msg.obj = maBaasApiDownloadCommonCouponResult;
                                    resultHandler.sendMessage(msg);
                                }

                            } else if ("DCC101".equals(maBaasApiDownloadCommonCouponResult.result)) {

                                // DCC101, DCC102, DCC999 and unknown codes show an alert and send
                                // no message, so a pending exchange continuation never runs.
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc101"));

                            } else if ("DCC102".equals(maBaasApiDownloadCommonCouponResult.result)) {

                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc102"));

                            } else if ("DCC999".equals(maBaasApiDownloadCommonCouponResult.result)) {

                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));

                            } else {
                                // DCC999の処理に倒す
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));

                            }

                        } else {
                            MaBaasApiUtil.checkApiFailure(maBaasApiDownloadCommonCouponResult, getOwnerActivity(), null);
                        }
                    }
                }, e -> e);
    }


    /**
     * Chooses the footer buttons from coupon state and two module flags. Without the coupon-list
     * settings it returns before touching anything, which leaves the layout's own visibility.
     * Otherwise every button starts hidden except Back, and Back is hidden again whenever an
     * action button is shown.
     */
    private void initButtonVisibility(View downloadButton, View exchangeButton, View downloadAndExchangeButton, View backButton, View checkInButton) {
        ModuleSettingData moduleSettingCouponData = ModuleSettingManager.getInstance().getCommonCouponList();
        if (moduleSettingCouponData == null) {
            return;
        }
        boolean downloadAndExchangeButtonEnabled = moduleSettingCouponData.getBoolean("show_exchange_befor_download_button");
        boolean downloadButtonEnabled = moduleSettingCouponData.getBoolean("show_download_button");

        checkInButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        exchangeButton.setVisibility(View.GONE);
        downloadAndExchangeButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);

        // Debug logs of the state and flags that drive the checks below.
        LogUtil.d("hoshino: exchange type: " + targetEntity.exchangeType);
        LogUtil.d("hoshino: isDownloaded: " + targetEntity.isDownloaded());
        LogUtil.d("hoshino: isExchanged: " + targetEntity.isExchanged());
        LogUtil.d("hoshino: isExpired: " + targetEntity.isExpired());
        LogUtil.d("hoshino: isSoldOut: " + targetEntity.isSold());
        LogUtil.d("hoshino: downloadButtonEnable: " + downloadButtonEnabled);
        LogUtil.d("hoshino: downloadAndExchangeButtonEnable: " + downloadAndExchangeButtonEnabled);

        // An inactive coupon shows only the check-in button and no Back button; the close icon in
        // the header still dismisses.
        if (!targetEntity.isActiveAsBoolean()) {
            checkInButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            return;
        }
        checkInButton.setVisibility(View.GONE);

        // Only exchange types 1 and 2 get action buttons; any other type keeps just Back. The
        // three checks are independent, so more than one button can show. For example, a coupon
        // that is not downloaded, not sold out and not expired, with both flags true, shows
        // Download and Get & Use, and Back is hidden.
        if (targetEntity.exchangeType == 1 || targetEntity.exchangeType == 2) {

            // ダウンロードボタンを表示
            if (!targetEntity.isDownloaded() && !targetEntity.isSold() && !targetEntity.isExpired()) {
                if (downloadButtonEnabled) {
                    downloadButton.setVisibility(View.VISIBLE);
                    LogUtil.d("hoshino show DL Button");
                    backButton.setVisibility(View.GONE);
                }
            }

            // 利用ボタンを表示
            if (targetEntity.isDownloaded() && !targetEntity.isExchanged() && !targetEntity.isExpired()) {
                // Use needs no module flag: it shows for any downloaded, unused, unexpired coupon,
                // even one that is sold out.
                exchangeButton.setVisibility(View.VISIBLE);
                LogUtil.d("hoshino show Exchange Button");
                backButton.setVisibility(View.GONE);
            }

            // 取得＆利用ボタンを表示
            if (!targetEntity.isDownloaded() && !targetEntity.isExchanged() && !targetEntity.isSold()
                    && !targetEntity.isExpired()) {
                if (downloadAndExchangeButtonEnabled) {
                    downloadAndExchangeButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Sets the label, accent color and click action for each button, then applies visibility, then
     * the card-number override. The override runs after initButtonVisibility so its text and color
     * win, and it disables the button without hiding it.
     */
    private void initFooterButtonController() {
        ImageButton closeButton = (ImageButton) findViewById(R.id.dialog_common_coupon_close_button);
        closeButton.setOnClickListener(v -> dismiss());

        Button downloadButton = (Button) findViewById(R.id.button_download);
        Button exchangeButton = (Button) findViewById(R.id.button_exchange);
        Button downloadAndExchangeButton = (Button) findViewById(R.id.button_download_and_exchange);
        Button backButton = (Button) findViewById(R.id.button_back);
        Button checkInButton = (Button) findViewById(R.id.button_check_in);

        downloadButton.setText(getStr("common_coupon_dialog_download_button"));
        exchangeButton.setText(getStr("common_coupon_dialog_exchange_button"));
        downloadAndExchangeButton.setText(getStr("common_coupon_dialog_now_use_button"));
        backButton.setText(getStr("button_close"));
        checkInButton.setText(getStr("checkin_button"));

        int textColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT);
        downloadButton.setTextColor(textColor);
        exchangeButton.setTextColor(textColor);
        downloadAndExchangeButton.setTextColor(textColor);
        backButton.setTextColor(textColor);
        checkInButton.setTextColor(textColor);

        downloadButton.setOnClickListener(v -> {

                    // Analytics labels join couponType and commonCouponId with an underscore; for
                    // example, type A and id 10 give A_10.
                    GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(), "TAPPED_C_COUPON_DL_BUTTON",
                            targetEntity.couponType + "_" + targetEntity.commonCouponId);

                    // The button is disabled for 3000 ms to block repeated taps, independent of
                    // when the request finishes.
                    downloadButton.setEnabled(false);
                    new Handler().postDelayed(() -> downloadButton.setEnabled(true), 3000);
                    // This Handler is created on the UI thread inside the click, so the result
                    // message is handled there; on success it notifies the listener and closes
                    // this dialog.
                    download(new Handler(msg -> {
                        if (mOnCouponConditionUpdateListener != null) {
                            mOnCouponConditionUpdateListener.onUpdated();
                        }
                        dismiss();
                        return true;
                    }), true);
                }

        );

        exchangeButton.setOnClickListener(v -> {
                    GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(), "TAPPED_C_COUPON_EXCHANGED_BUTTON",
                            targetEntity.couponType + "_" + targetEntity.commonCouponId);

                    // Opens the confirmation prompt; the exchange itself starts only from that
                    // prompt's Yes button.
                    showExchangeDialog(exchangeButton);
                }
        );

        downloadAndExchangeButton.setOnClickListener(v -> {
                    GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(), "TAPPED_C_COUPON_EXCHANGED_BUTTON",
                            targetEntity.couponType + "_" + targetEntity.commonCouponId);

                    // Get & Use goes through the same prompt, which downloads first because the
                    // coupon has no download yet.
                    showExchangeDialog(exchangeButton);
                }
        );

        backButton.setOnClickListener(v -> dismiss());

        checkInButton.setOnClickListener(v -> {
                    GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(), "TAPPED_C_COUPON_CHECKIN",
                            targetEntity.couponType + "_" + targetEntity.commonCouponId);

                    // Check-in runs through the shared Logic helper with an empty parameter map,
                    // then this dialog closes.
                    Logic logic = new Logic(mMAActivity);
                    logic.checkIn(new HashMap<>());

                    dismiss();
                }
        );

        initButtonVisibility(downloadButton, exchangeButton, downloadAndExchangeButton, backButton, checkInButton);

        // 会員登録を行っていない状態での取得＆利用ボタン(downloadAndExchangeButton)無効状態
        if (!mMAActivity.hasCardNumber()) {
            // Without a card number, Get & Use stays in place but is greyed, relabelled and
            // disabled.
            int colorCodeSubText = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT_SUB);
            downloadAndExchangeButton.setText(mMAActivity.getString(R.string.entry_not_available));
            downloadAndExchangeButton.setTextColor(colorCodeSubText);
            downloadAndExchangeButton.setEnabled(false);
        }
    }

    private void showExchangeDialog(final Button exchangeButton) {

        // The code field is created for every prompt but attached only when exchangeType is 2; for
        // other types actionExchange never reads it.
        final EditText exchangeCodeEdit = new EditText(getContext());
        exchangeCodeEdit.setFocusable(true);
        exchangeCodeEdit.setFocusableInTouchMode(true);
        exchangeCodeEdit.requestFocus();
        exchangeCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getOwnerActivity());
        if (targetEntity.exchangeType == 2) {
            builder.setView(exchangeCodeEdit);
        }
        builder.setMessage(getStr("common_coupon_exchange_confirmation_text"));
        builder.setNegativeButton("いいえ", null);
        // Yes throttles the given button for 3000 ms, sends the start event, then either exchanges
        // directly or downloads first. On the download-first path showOKDialog is false and the
        // Handler runs actionExchange after DCC000 or DCC100, so the user confirms once rather
        // than twice.
        builder.setPositiveButton("はい", (dialog, which) -> {
            if (exchangeButton != null) {
                exchangeButton.setEnabled(false);
                new Handler().postDelayed(() -> exchangeButton.setEnabled(true), 3000);
            }

            AmplitudeUtil.sendTapEntryStart(targetEntity.commonCouponId, targetEntity.categoryName);

            if (!targetEntity.isDownloaded()) {
                download(new Handler(msg -> {
                    actionExchange(exchangeCodeEdit);
                    return false;
                }), false);
            } else {
                actionExchange(exchangeCodeEdit);
            }


        });
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // ソフトキーボードを常に表示する。
        dialog.show();
    }

    /**
     * For type 2, an empty code stops here with an alert and nothing is sent; for other types the
     * code stays null. The download id comes from targetEntity, which the download path has
     * already updated when this runs as its continuation.
     */
    private void actionExchange(final EditText exchangeCodeEdit) {
        String exchangeCode = null;
        if (targetEntity.exchangeType == 2) {
            exchangeCode = exchangeCodeEdit.getText().toString();
            LogUtil.e("exchange_code:" + exchangeCode);
            if (TextUtils.isEmpty(exchangeCode)) {
                DialogUtil.showAlertDialog(getOwnerActivity(), "利用番号が入力されていません");
                return;
            }
        }

        exchange(targetEntity.downloadId, exchangeCode);
    }

    /**
     * Marks the coupon as used in the local table, keyed by id, type and exchange id; a new DAO is
     * built for each call.
     */
    private void exchangeCommonCoupon(String commonCouponId, String commonCouponType, String exchangeId) {
        Context context = getContext();

        CommonCouponDao dao = new CommonCouponDao(context);
        dao.updateExchangeCommonCoupon(commonCouponId, commonCouponType, exchangeId);
    }

    /**
     * Stores the downloaded coupon locally and updates the shared entity. A null or empty
     * downloadId is stored as an empty string, so the field is never null afterwards. status
     * becomes 1 here, while the exchange path writes 2. The entity is changed before the insert,
     * so the row written carries the new downloadId and status.
     */
    private void downloadCommonCoupon(CommonCoupon entity, String downloadId) {
        Context context = getContext();

        final String downloadIdStr;

        if (TextUtils.isEmpty(downloadId)) {
            downloadIdStr = "";
        } else {
            downloadIdStr = downloadId;
        }

        CommonCouponDao dao = new CommonCouponDao(context);
        entity.downloadId = downloadIdStr;
        entity.status = 1;

        // 既存のダウンロード済みクーポンをDBから削除してから登録し直す
        dao.deleteDLCommonCoupon(entity.commonCouponId, entity.couponType, entity.exchangeId);

        dao.insertDLCommonCoupon(entity);
    }

    /**
     * テーマカラーなどのクライアント共通設定の設定だけ行う
     */
    private void initColorAndText() {

        // Only theme colors are applied here; text comes from the constructor and initContents.
        // The content base and footer share the normal background color, and the footer border
        // takes the frame color.
        int mainBackgroundColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND);
        LinearLayout headerView = (LinearLayout) findViewById(R.id.dialog_header_common_coupon);
        headerView.setBackgroundColor(mainBackgroundColor);

        int mainTextColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT);
        TextView headerTextView = (TextView) findViewById(R.id.common_coupon_detail_dialog_title);
        headerTextView.setTextColor(mainTextColor);

        // ダイアログ本体の色を指定。コンテンツ部。
        int normalBackgroundColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND);
        LinearLayout baseView = (LinearLayout) findViewById(R.id.dialog_base_linearlayout);
        baseView.setBackgroundColor(normalBackgroundColor);

        // フッター部
        int normalBorderColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_FRAME);
        findViewById(R.id.dialog_footer_border).setBackgroundColor(normalBorderColor);
        LinearLayout footerView = (LinearLayout) findViewById(R.id.dialog_footer_common_coupon);
        footerView.setBackgroundColor(normalBackgroundColor);

    }


    /**
     * Fills every content view from the coupon. Active state decides most of it: an inactive
     * coupon swaps in the inactive image and text and hides the notice, URL and barcode. Views
     * with empty text are hidden by insertTextViewContents.
     */
    private void initContents(final CommonCoupon targetEntity) {

        // When the coupon is unused, the used stamp is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (targetEntity.isExchanged()) {
            findViewById(R.id.exchange_after_imageView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.exchange_after_imageView).setVisibility(View.INVISIBLE);
        }

        ImageView imageView = (ImageView) findViewById(R.id.dialog_common_coupon_image);
        imageView.setTag(targetEntity.commonCouponImageUrl);
        // The image URL is set as the view's tag before CommonCouponUtils loads into the view.
        CommonCouponUtils.initCommonCouponImage(getContext(), imageView, (FrameLayout) findViewById(R.id.dialog_item_cover_frame), (ProgressBar) findViewById(R.id.dialog_image_load_progress), targetEntity);

        // 非アクティブ画像
        ImageView inactiveImageView = (ImageView) findViewById(R.id.dialog_inactive_image);
        if (targetEntity.isActiveAsBoolean()) {
            imageView.setVisibility(View.VISIBLE);
            inactiveImageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            inactiveImageView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(targetEntity.inactiveImage)) {
                // With no inactive image URL the bundled drawable is used; a URL that fails to
                // load falls back to the same drawable through error().
                Picasso.with(getOwnerActivity()).load(R.drawable.inactive_image).into(inactiveImageView);
            } else {
                Picasso.with(getOwnerActivity()).load(targetEntity.inactiveImage).error(R.drawable.inactive_image).into(inactiveImageView);
            }
        }

        CommonCouponUtils.initCommonCouponIndividualIcon((ImageView) findViewById(R.id.common_coupon_individual_icon), targetEntity);

        TextView titleTextView = (TextView) findViewById(R.id.dialog_common_coupon_title);
        CommonCouponUtils.initCommonCouponTitle(1, titleTextView, targetEntity);

        TextView downloadCountTextView = (TextView) findViewById(R.id.dialog_common_coupon_download_count);
        CommonCouponUtils.initCommonCouponDownloadCount(downloadCountTextView, targetEntity);

        // A count hidden as INVISIBLE is turned into GONE so it stops taking space.
        if (downloadCountTextView.getVisibility() == View.INVISIBLE) {
            downloadCountTextView.setVisibility(View.GONE);
        }

        TextView closeDateTextView = (TextView) findViewById(R.id.dialog_common_coupon_close_date);
        CommonCouponUtils.initCommonCouponCloseDate(closeDateTextView, targetEntity);

        TextView contentsTextView;
        if (targetEntity.isActiveAsBoolean()) {
            contentsTextView = insertTextViewContents(R.id.dialog_common_coupon_text, targetEntity.commonCouponText);
        } else {
            contentsTextView = insertTextViewContents(R.id.dialog_common_coupon_text, targetEntity.inactiveText);
        }

        // ご利用条件
        TextView noticeTitleTextView = insertTextViewContents(R.id.dialog_common_coupon_notics_title, "ご利用条件");
        View detailViewInnerBorder = findViewById(R.id.common_coupon_detaild_dialog_inner_border);

        if (detailViewInnerBorder != null) {
            int normalBorderColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER);
            detailViewInnerBorder.setBackgroundColor(normalBorderColor);
        }
        //ご利用条件のテキストが存在する時だけご利用条件関連のレイアウトを表示する
        if (TextUtils.isEmpty(targetEntity.noticeText)) {
            noticeTitleTextView.setVisibility(View.GONE);
        } else {
            noticeTitleTextView.setVisibility(View.VISIBLE);
        }

        // 非アクティブの場合にご利用条件関連の表示をさせない。
        if (!targetEntity.isActiveAsBoolean()) {
            detailViewInnerBorder.setVisibility(View.GONE);
            noticeTitleTextView.setVisibility(View.GONE);
        }

        // The notice body is hidden when its text is empty, and also when the coupon is inactive.
        TextView noticeTextView = insertTextViewContents(R.id.dialog_common_coupon_notics, targetEntity.noticeText);
        if (!targetEntity.isActiveAsBoolean()) {
            noticeTextView.setVisibility(View.GONE);
        }

        TextView outlineTextView = (TextView) findViewById(R.id.dialog_common_coupon_outline);
        // The outline view is always hidden, though it still gets the text color below.
        outlineTextView.setVisibility(View.GONE);

        TextView urlTextView = insertTextViewContents(R.id.common_coupon_url, targetEntity.url);

        if (!TextUtils.isEmpty(targetEntity.url)) {
            String contentUrl = targetEntity.url;
            // The underline span covers the whole URL, from 0 to its length; an empty URL instead
            // leaves the view hidden by insertTextViewContents.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(contentUrl);
            UnderlineSpan span = new UnderlineSpan();
            spannable.setSpan(span, 0, contentUrl.length(), spannable.getSpanFlags(span));
            urlTextView.setText(spannable, TextView.BufferType.SPANNABLE);
        }

        // The link opens the URL in the app's web contents screen with an empty title.
        urlTextView.setOnClickListener(v -> {

            GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(), "TAPPED_C_COUPON_DETAIL_LINK",
                    targetEntity.couponType + "_" + targetEntity.commonCouponId);

            Logic logic = new Logic(mMAActivity);
            HashMap<String, String> param = new HashMap<>();
            param.put("PARAM_KEY_OUTSIDE_URL", targetEntity.url);
            param.put("PARAM_KEY_OUTSIDE_TITLE", "");
            logic.transWebContents(param);
        });

        //非アクティブの場合リンクをタップさせない。
        if (!targetEntity.isActiveAsBoolean()) {
            urlTextView.setVisibility(View.GONE);
        }

        // ＜詳細画面でのテキストカラー＞
        int textColor = CommonCouponUtils.getDialogContentsTextColor(targetEntity);

        // 本文等： Black,White or SubText
        contentsTextView.setTextColor(textColor);
        outlineTextView.setTextColor(textColor);

        // URL： Accent or textColor
        if (targetEntity.isExchanged()) {
            // A used coupon shows its URL in the accent color; otherwise the URL matches the body
            // text color.
            int urlColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT);
            urlTextView.setTextColor(urlColor);
        } else {
            urlTextView.setTextColor(textColor);
        }

        // ご利用条件等：　Black,White or SubText
        if (noticeTitleTextView != null) {
            // 利用済&&使い切り→対効果カラー
            if (targetEntity.isExchanged() && targetEntity.isSold()) {
                noticeTitleTextView.setTextColor(textColor);
                noticeTextView.setTextColor(textColor);

                // 通常→SubText
            } else {
                int subCharColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB);
                noticeTitleTextView.setTextColor(subCharColor);
                noticeTextView.setTextColor(subCharColor);
            }
        }

        // Barcode
        ImageView imageViewBarcode = (ImageView) findViewById(R.id.common_coupon_barcode_image);
        // The barcode is loaded for every coupon and hidden afterwards when the coupon is
        // inactive.
        imageViewBarcode.setTag(targetEntity.barcodeImageUrl);
        CommonCouponUtils.initCommonCouponBarcode(getContext(), imageViewBarcode, targetEntity);

        if (!targetEntity.isActiveAsBoolean()) {
            imageViewBarcode.setVisibility(View.GONE);
        }

        // カテゴリー表示
        TextView categoryNameTextView = insertTextViewContents(R.id.dialog_common_coupon_category_name, targetEntity.categoryName);
        // The category name shares the body text color; an empty name leaves it hidden.
        categoryNameTextView.setTextColor(textColor);
    }


    /**
     * 対象にテキストを挿入する
     *
     * @param id   対象のResID
     * @param text 挿入するテキスト
     * @return TextView
     */
    private TextView insertTextViewContents(int id, String text) {

        // Null or empty text hides the view. Non-empty text is set, but visibility is left as it
        // was, so this never shows a hidden view again. The view is returned so callers can color
        // or hide it further.
        TextView view = (TextView) findViewById(id);

        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }

        return view;
    }

    private String getStr(String key) {
        // Looks up display text by key from LiteralManager; most labels and messages in this
        // dialog come through here.
        return LiteralManager.getInstance().getStr(key);
    }

    /**
     * Called after a successful download from the Download button, and after exchange results
     * ECC000 or ECC101, just before this dialog dismisses.
     */
    public interface OnCouponConditionUpdateListener {
        void onUpdated();
    }
}
