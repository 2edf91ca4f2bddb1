/*
 * Builds and shows AlertDialogs, taking display texts from LiteralManager through getStr. Most
 * helpers pass their title, message and button labels to the ten-argument showAlertDialog, which
 * adds each part only when it is non-null. The favorite add, favorite delete and benefit download
 * flows chain dialogs with server requests: a confirmation dialog starts the work in its OK
 * listener, and a Handler callback shows the result dialog once the request answers. The class
 * keeps no state of its own; it reads and updates the User singleton, shared preferences and
 * module settings, and every method needs a Context or Activity that can show a dialog.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.network.result.ApiGetCouponDlIncResult;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.core.module.data.LVException;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.lv.imanara.module.coupon.shop.ShopCouponHtmlActivity;

import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.DoutorUtil;

/**
 * DialogUtil
 * 
 * 種類ごとにダイアログを出し分けるためのクラス
 */
public class DialogUtil implements IfLiteral {
	/**
	 * getStr
	 */
	public static String getStr(final String inKey) {
		// Looks up display text by key from the LiteralManager singleton; every keyed dialog text
		// in this class goes through here.
		return LiteralManager.getInstance().getStr(inKey);
	}

	/**
	 * showNoNetworkDialog
	 * @param targetActivity 対象本体
	 */
	public static void showNoNetworkDialog(final Activity targetActivity) {
		// Uses the title-and-message variant, so the dialog has a single OK button with no
		// listener and can be cancelled.
		showAlertDialog(targetActivity, getStr("dlg_network_error_title"), getStr("dlg_network_error"));
	}

	/**
	 * 検索エリアなしダイアログ
	 * @param targetActivity
	 */
	public static void showNoShopAndItemDialog(final Activity targetActivity) {
		showAlertDialog(targetActivity, getStr("dlg_no_search_area"));
	}

	/**
	 * showToiawaseDialog
	 * @param targetActivityContext 対象本体Context
	 */
	public static void showToiawaseDialog(final Context targetActivityContext) {
		// Inquiry dialog: the positive button opens a mail draft, the neutral button opens the Q&A
		// page in the in-app browser, and cancelling only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(targetActivityContext);
		builder.setTitle(getStr("dlg_toiawase_title"));
		builder.setPositiveButton(getStr("button_toiawase_mail"), (di, which) -> {
			final String sendAddress = ModuleSettingManager.INQUIRY_MAIL_ADDRESS;
			final String strContactCode = SharedPreferencesUtil.getString("key_contact_code");
			// concatHyphen formats the stored contact code; if that gives an empty result, the raw
			// stored value is written instead, so the mail body always has a contact-number line,
			// even if that line carries an empty or null code.
			final String contactCode = DoutorUtil.concatHyphen(strContactCode);
			String message = "";
			if(!TextUtils.isEmpty(contactCode)){
				message = "お問い合わせ番号: " + contactCode + "\n";
			}
			else{
				message = "お問い合わせ番号: " + strContactCode + "\n";
			}
			// The subject is left empty; only the body with the contact number is prefilled.
			CoreUtil.sendMail(targetActivityContext, sendAddress, "", message);
			di.dismiss();
		}).setNeutralButton(getStr("button_toiawase_q_a"), (di, which) -> {
			// The Q&A module settings supply both the browser title and the redirect parameter
			// passed to startWebBrowser.
			final ModuleSettingData q_and_a = ModuleSettingManager.getInstance().getQ_and_A();
			// The browser opens with its up button enabled, with no CID and no ID appended, and
			// with no window ID.
			InternalWebBrowserSetting iws = new InternalWebBrowserSetting.Builder()
					.setTitle(q_and_a.getString("title"))
					.setUpButtonEnable(true)
					.setAppendCID(false)
					.setAppendImanaraID(false)
					.setWindowID(null)
					.create();
			CoreUtil.startWebBrowser(targetActivityContext, null, q_and_a.getString("redirect_param"), true, iws);
			di.dismiss();
		}).setCancelable(true).setOnCancelListener(DialogInterface::dismiss).create().show();
	}

	/**
	 * GCM設定変更通知ダイアログ
	 * @param targetActivityContext
	 */
	public static void showGCMSettingDlg(final Context targetActivityContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(targetActivityContext);
		// Notification settings are changed outside the app, so the positive button opens the
		// system app-details screen, while Close and cancel only dismiss.
		builder.setMessage("通知設定の変更はお使いの端末の設定アプリより行ってください。")
				.setNegativeButton(getStr("button_close"), (di, which) -> {di.dismiss();})
				.setCancelable(true)
				.setOnCancelListener(DialogInterface::dismiss)
				.setPositiveButton("設定アプリを開く", (di, which) -> {
					final Intent intent = new Intent();
					// This action string is the value of
					// Settings.ACTION_APPLICATION_DETAILS_SETTINGS; the package URI picks which
					// app's details page opens.
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setData(Uri.parse("package:jp.co.alledex.dvc"));
					targetActivityContext.startActivity(intent);
					di.dismiss();
				});
		builder.create().show();
	}

	/**
	 * NormalVersionUpDialog
	 * @param maActivity 対象本体Activity
	 * @param ok okボタン
	 * @param ng ngボタン
	 */
	public static void showNormalVersionUpDialog(final MAActivity maActivity, final DialogInterface.OnClickListener ok, final DialogInterface.OnClickListener ng) {
		// Not cancellable, so the dialog only closes through a button, and both outcomes are left
		// to the caller's ok and ng listeners.
		showAlertDialog(maActivity, null, getStr("dlg_new_version"), getStr("button_new_version"), ok, getStr("button_cancel"), ng, null, null, false);
	}

	/**
	 * ForceVersionUpDialog
	 * @param maActivity 対象本体Activity
	 * @param ok okボタン
	 * @param ng ngボタン
	 */
	public static void showForceVersionUpDialog(final MAActivity maActivity, final DialogInterface.OnClickListener ok, final DialogInterface.OnClickListener ng) {
		// Same layout as the normal version-up dialog, but with the exit label on the negative
		// button; what exit does is up to the caller's ng listener.
		showAlertDialog(maActivity, null, getStr("dlg_new_version_exit"), getStr("button_new_version"), ok, getStr("button_exit"), ng, null, null, false);
	}

	/**
	 * ショップ削除ダイアログ
	 * @param inWindowID ウインドウID
	 * @param targetActivity 対象本体Activity
	 * @param shopID ショップID(コード)
	 */
	public static void showFavoriteDelDlg(final String inWindowID, final Activity targetActivity, final String shopID) {
		// On OK the shop is removed locally first and the updated list is then sent to the server.
		// The Handler runs when the send reports back, and only then is the completion dialog
		// shown; its OK finishes the activity.
		final OnClickListener okListener = (di, which) -> {
			// お気に入りショップ削除処理
			User.getInstance().deleteFavorite(targetActivity.getApplicationContext(), shopID);
			// お気に入り解除の返し値用イベント
			final Handler resultHandler = new Handler(msg ->
			{
				// Finishing the activity here closes the screen only after the user has
				// acknowledged the completed deletion.
				final OnClickListener okListener2 = (di1, which1) -> {
					di1.dismiss();
					targetActivity.finish();
				};
				// 削除完了ダイアログ
				showOKDialog(targetActivity, getStr("dlg_favorite_del_ok"), okListener2);
				// Returning true marks the message as handled by this callback.
				return true;
			});
			// リクエスト
			User.getInstance().sendCurrentFavoriteShops(inWindowID, targetActivity.getApplicationContext(), resultHandler, CoreUtil.getUserAgent(targetActivity));
		};
		final OnClickListener ngListener = (di, which) -> di.dismiss();
		// お気に入り削除しますか
		showOKCancelAndMessageDialog(targetActivity, getStr("dlg_favorite_del"), okListener, ngListener);
	}

	/**
	 * 店舗お気に入り確認ダイアログ
	 * @param inWindowID ウインドウID
	 * @param targetActivity 対象本体Activity
	 * @param shopID ショップID(コード)
	 * @param closeEvent クローズイベント
	 */
	public static void showFavoriteAddDlg(final String inWindowID, final Activity targetActivity, final String shopID, final DialogInterface.OnClickListener closeEvent) {
		// A shop that is already a favorite gets an info dialog and no confirmation, so a
		// duplicate add never reaches addFavorite.
		if (User.getInstance().isFavoriteIn(targetActivity.getApplicationContext(), shopID)) {
			// お気に入り登録済みです。
			showAlertDialog(targetActivity, getStr("dlg_favorite_reg_exist"));
			return;
		}
		// On OK: add the shop locally, send the whole favorite list to the server and send the
		// favorite-count user property. When the server call reports back, benefits are refetched;
		// after that, the last benefits update date is cleared and the completion dialog is shown
		// with the caller's closeEvent.
		final OnClickListener okListener = (di, which) -> {
			LogUtil.e("追加する店舗ID:"+shopID);
			// お気に入りショップを追加
			User.getInstance().addFavorite(targetActivity.getApplicationContext(), shopID);
			final Handler resultHandler = new Handler(msg -> {
				// The cast requires targetActivity to be an MAActivity, because the benefit
				// repository and its fetch callback take one; any other Activity throws
				// ClassCastException here.
				final MAActivity maActivity = (MAActivity) targetActivity;
				BenefitRepositoryImpl.getInstance(maActivity).fetchAll(obj -> {
					// 特典の最終更新日時をクリア
					PreferencesManager.setLastAppBenefitsUpdateDate(null);
					// 登録完了ダイアログ
					showOKDialog(targetActivity, getStr("dlg_favorite_reg_ok"), closeEvent);
				}, maActivity);
				return true;
			});
			// 現在のお気に入りをサーバーへ送信
			User.getInstance().sendCurrentFavoriteShops(inWindowID, targetActivity.getApplicationContext(), resultHandler, CoreUtil.getUserAgent(targetActivity));
            // お気に入り店舗数のユーザープロパティを送信
            AmplitudeUtil.sendUserPropFavoriteShopCount(targetActivity);
        };
		final OnClickListener ngListener = (di, which) -> di.dismiss();
		// お気に入り登録しますか。
		showOKCancelAndMessageDialog(targetActivity, getStr("dlg_favorite_reg"), okListener, ngListener);
	}

    /**
     * Runs the same already-registered check as showFavoriteAddDlg, showing the info dialog and
     * returning when the shop is already a favorite.
     */
    public static void showInductionFavoriteAddDlg(final String inWindowID, final Activity targetActivity, final String shopID, final DialogInterface.OnClickListener closeEvent) {
        if (User.getInstance().isFavoriteIn(targetActivity.getApplicationContext(), shopID)) {
            // お気に入り登録済みです。
            showAlertDialog(targetActivity, getStr("dlg_favorite_reg_exist"));
            return;
        }
        // リスナーは作成するが、確認ダイアログは表示しない
        final OnClickListener okListener = (di, which) -> {
            // The listener follows the same add, send, refetch and completion-dialog chain as in
            // showFavoriteAddDlg, without sending the favorite-count property.
            LogUtil.e("追加する店舗ID:"+shopID);
            // お気に入りショップを追加
            User.getInstance().addFavorite(targetActivity.getApplicationContext(), shopID);
            final Handler resultHandler = new Handler(msg -> {
                final MAActivity maActivity = (MAActivity) targetActivity;
                BenefitRepositoryImpl.getInstance(maActivity).fetchAll(obj -> {
                    // 特典の最終更新日時をクリア
                    PreferencesManager.setLastAppBenefitsUpdateDate(null);
                    // 登録完了ダイアログ
                    showOKDialog(targetActivity, getStr("dlg_favorite_reg_ok"), closeEvent);
                }, maActivity);
                return true;
            });
            // 現在のお気に入りをサーバーへ送信
            User.getInstance().sendCurrentFavoriteShops(inWindowID, targetActivity.getApplicationContext(), resultHandler, CoreUtil.getUserAgent(targetActivity));
        };
        final OnClickListener ngListener = (di, which) -> di.dismiss();
    }

    /**
     * connectCouponDlInc
     * 特典ダウンロード接続
     * @param inWindowID ウインドウID
     * @param targetActivity 対象本体Activity
     */
    private static void connectCouponDlInc(final String inWindowID, final Activity targetActivity) {
		// The Handler receives the ApiGetCouponDlIncResult as msg.obj when incGetCoupon answers; a
		// null result returns without any dialog.
		Handler resultHandler = new Handler(msg ->
		{
			try {
				// A msg.obj of another type throws ClassCastException, which the catch below turns
				// into the common download-error dialog.
				final ApiGetCouponDlIncResult couponDlIncResult = (ApiGetCouponDlIncResult)(msg.obj);
				if (couponDlIncResult == null) {
					return true;
				}
				// コンテキスト
				Context mContext = targetActivity.getApplicationContext();
				// 選択店舗を確認
				final Shop shop = User.getInstance().getSelectedShopEntity(mContext);
				LogUtil.d("DialogUtil : connectCouponDlInc : shop = " + shop);
				// On result "1": record the downloaded coupon with the shop's discount word and
				// cipher code, stamp the shop with the cipher code and the current JST time, save
				// it as the selected downloaded coupon and recheck my coupons, then show the
				// success dialog.
				if ("1".equals(couponDlIncResult.getResult())) {
					LogUtil.d("DialogUtil : connectCouponDlInc : getUser() = " + User.getInstance());
					// ダウンロードクーポンを追加
					User.getInstance().addDlCoupon(mContext, shop, shop.getDiscountWord(), couponDlIncResult.getCipherCode());
					// 暗号コードを入れる
					shop.setCipherCode(couponDlIncResult.getCipherCode());
					// 時間を入れる
					shop.setLastUpd(MADateTimeUtil.convertToJSTYyyyMMddHHmm4Japanese(MADateTimeUtil.nowJSTDateTime()));
					// ダウンロード済みクーポンとして保持
					User.getInstance().setSelectedDownloadedCoupon(mContext, shop);
					// マイクーポンを確認
					User.getInstance().checkMyCoupon(mContext);
					// OK opens ShopCouponHtmlActivity for a result with the RESPONSE extra set to
					// 2, then finishes the current activity.
					final OnClickListener okListener = (dialog, which) -> {
						// クーポン表示画面へ
						final Intent intent = new Intent(targetActivity, ShopCouponHtmlActivity.class);
						intent.putExtra("RESPONSE", 2);
						targetActivity.startActivityForResult(intent, 0);
						dialog.dismiss();
						// 自画面終了
						targetActivity.finish();
					};
					// 特典クーポンを取得しました。
					showOKDialog(targetActivity, getStr("dlg_get_coupon"), okListener);
				} else if ("301".equals(couponDlIncResult.getError_code())) { // エラーコード301はクーポン無効
					// 特典クーポンの有効期限が切れているか利用上限に達していましたが特典対象とはなりません。
					showDLCouponNGInvalid(targetActivity);
				} else {
					// Any other result or error code is routed into the catch, so it ends in the
					// same generic failure dialog as an exception, such as a null selected shop
					// failing above.
					throw new LVException();
				}
			}
			catch(Throwable pE) {
				showDLCouponNG(targetActivity);
			}
			return true;
		});
		// 特典ダウンロード接続
		final Shop shop = User.getInstance().getSelectedShopEntity(targetActivity.getApplicationContext());
		// The coupon ID is read from the selected shop when the request starts; the handler reads
		// the selected shop again when the answer arrives.
		ApiConnectManager.getInstance().incGetCoupon(inWindowID, targetActivity, shop.getCouponId(), resultHandler);
	}

	/**
	 * 特典対象者確認ダイアログ
	 * @param inWindowID ウインドウID
	 * @param targetActivity 対象本体Activity
	 */
	public static void showDlOKDlg(final String inWindowID, final Activity targetActivity) {
		// 選択店舗を確認
		final Shop shop = User.getInstance().getSelectedShopEntity(targetActivity.getApplicationContext());
		String title = null;
		// Picks the confirmation text by the coupon start time: if the start time is not in the
		// future the type1 text is used, otherwise the type2 text.
		if (MADateTimeUtil.isFutureDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmm(shop.getCouponFrom())) == false) { // 開始日時を過ぎている
			title = getStr("dlg_dl_coupon_type1");
		} else {
			title = getStr("dlg_dl_coupon_type2");
		}
		// OK only starts the download request; the result dialog comes later from
		// connectCouponDlInc's handler.
		showOKCancelAndMessageDialog(targetActivity, title, (di, which) -> {
			// 特典ダウンロードカウントアップ接続
			connectCouponDlInc(inWindowID, targetActivity);
		}, (di, which) -> di.dismiss());
	}

	/**
	 * 特典ダウンロード失敗NG
	 * 汎用的に使える
	 * @param targetActivity 対象本体Activity
	 */
	public static void showDLCouponNGInvalid(final Activity targetActivity) {
		showAlertDialog(targetActivity, getStr("dlg_dl_coupon_error"));
	}

	/**
	 * 特典のダウンロード接続で、エラーが発生したら表示
	 * 汎用的に使える
	 * @param targetActivity 対象本体Activity
	 */
	public static void showDLCouponNG(final Activity targetActivity) {
		showAlertDialog(targetActivity, getStr("dlg_dl_coupon_error_common"));
	}

	/**
	 * showHttpAuthDialog
	 * @param targetActivity 対象本体Activity
	 * @param webView ウェブビュー
	 * @param handler 認証ハンドラ
	 * @param host ホスト
	 * @param realm 認証領域
	 * @param title タイトル
	 * @param name 名称
	 * @param password パスワード
	 */
	public static void showHttpAuthDialog(final Activity targetActivity, final WebView webView, final HttpAuthHandler handler, final String host,
			final String realm, final String title, final String name, final String password) {
		// Builds a vertical layout with two label and input pairs, username then password, used as
		// the dialog's custom view.
		final Activity activity = targetActivity;
		LinearLayout webAuthLayout = new LinearLayout(activity);
		// ラッパーを準備
		webAuthLayout.setOrientation(LinearLayout.VERTICAL);
		// ユーザ名表示を作成
		TextView username = new TextView(activity);
		username.setText("username");
		// ユーザ名入力を作成
		EditText usernameText = new EditText(activity);
		// パスワード表示を作成
		TextView passw = new TextView(activity);
		passw.setText("password");
		// パスワード入力を作成
		EditText passwordText = new EditText(activity);
		// ユーザ名入力とパスワード入力を行うレイアウトを作成
		webAuthLayout.addView(username);
		webAuthLayout.addView(usernameText);
		webAuthLayout.addView(passw);
		webAuthLayout.addView(passwordText);
		// OK
		OnClickListener okListener = (di, which) -> {
			String usernameValue = usernameText.getText().toString();
			String passwordValue = passwordText.getText().toString();
			// Stores the entered pair in the WebView for this host and realm, then answers the
			// pending auth request with the same values.
			webView.setHttpAuthUsernamePassword(host, realm, usernameValue, passwordValue);
			handler.proceed(usernameValue, passwordValue);
		};
		// Cancel
		OnClickListener ngListener = (di, which) -> handler.cancel();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Basic Authentication");
		builder.setView(webAuthLayout);
		// Since back cannot close the dialog, the handler is always answered by a button, with
		// proceed or cancel.
		builder.setCancelable(false); // backキー使用不可
		builder.setPositiveButton("OK", okListener);
		builder.setNegativeButton("Cancel", ngListener);
		builder.create().show();
	}

	/**
	 * OKボタン
	 * 汎用的に使える
	 * @param targetActivity 対象本体Activity
	 * @param message ダイアログのメッセージ
	 * @param onClickListener OK選択時のイベント
	 *
	 */
	public static void showOKDialog(final Activity targetActivity, final String message, final DialogInterface.OnClickListener onClickListener) {
		// A null title means setTitle is never called; the dialog shows only the message and an OK
		// button bound to the given listener.
		showAlertDialog(targetActivity, null, message, getStr("button_ok"), onClickListener, null, null, null, null, true);
	}

	/**
	 * OKボタン
	 * 汎用的に使える
	 * @param targetActivity 対象本体Activity
	 * @param message ダイアログのメッセージ
	 * @param onClickListener OK選択時のイベント
	 * @param isCancel 　フォーカスが外れたら閉じるフラグ
	 *
	 */
	public static void showOKDialog(final Activity targetActivity, final String message, final DialogInterface.OnClickListener onClickListener, final boolean isCancel) {
		// Same as the three-argument showOKDialog, except that the caller chooses whether back or
		// an outside touch may close it.
		showAlertDialog(targetActivity, "", message, getStr("button_ok"), onClickListener, null, null, null, null, isCancel);
	}

	/**
	 * showAlertDialog　OKボタンとNoボタンを持った汎用ダイアログ表示（Title無し）
	 * 汎用的に使える
	 * @param targetActivity 対象本体Activity
	 * @param message ダイアログのメッセージ
	 * @param okButtonListener OK選択時のイベント
	 * @param ngButtonListener NG選択時のイベント
	 */
	public static void showOKCancelAndMessageDialog(final Activity targetActivity, final String message,
			final DialogInterface.OnClickListener okButtonListener, final DialogInterface.OnClickListener ngButtonListener) {
		// Cancellable, so closing it with back or an outside touch calls neither listener.
		showAlertDialog(targetActivity, "", message, getStr("button_ok"), okButtonListener, getStr("button_cancel"), ngButtonListener, null, null, true);
	}

	/**
	 * showAlertDialog　OKボタンのみを持ったタイトル付き汎用ダイアログ表示
	 * 汎用的に使える
	 * 警告系ダイアログの汎用ダイアログ
	 * @param targetActivity 対象本体Activity
	 * @param title ダイアログタイトル
	 * @param message ダイアログのメッセージ
	 */
	public static void showAlertDialog(final Activity targetActivity, final String title, final String message) {
		// The OK button has no listener, so pressing it only closes the dialog.
		showAlertDialog(targetActivity, title, message, getStr("button_ok"), null, null, null, null, null, true);
	}

	/**
	 * showAlertDialog　OKボタンのみを持った汎用ダイアログ表示（Title無し）
	 * 汎用的に使える
	 * 警告系ダイアログの汎用ダイアログ
	 * @param targetActivity 対象本体Activity
	 * @param message メッセージ
	 * @param cancelFlag キャンセル可能か否か
	 */
	public static void showAlertDialog(final Activity targetActivity, final String message, final boolean cancelFlag) {
		// Message-only OK dialog; cancelFlag decides whether back or an outside touch may close
		// it.
		showAlertDialog(targetActivity, null, message, getStr("button_ok"), null, null, null, null, null, cancelFlag);
	}

	/**
	 * showAlertDialog　OKボタンのみを持った汎用ダイアログ表示（Title無し）
	 * 汎用的に使える
	 * 警告系ダイアログの汎用ダイアログ
	 * キャンセル可
	 * @param targetActivity 対象本体Activity
	 * @param message メッセージ
	 */
	public static void showAlertDialog(final Activity targetActivity, final String message) {
		// Message-only OK dialog that can always be cancelled.
		showAlertDialog(targetActivity, null, message, getStr("button_ok"), null, null, null, null, null, true);
	}

	/**
	 * showAlertDialog　最大3つのボタンを持った汎用ダイアログ表示
	 * 汎用的に使える
	 * @param targetActivity 対象本体Activity
	 * @param title ダイアログタイトル
	 * @param message ダイアログのメッセージ
	 * @param ButtonOk 肯定ボタン
	 * @param okButtonListener 肯定ボタン選択時イベント
	 * @param ButtonNo 否定ボタン
	 * @param ngButtonListener 否定ボタン選択時イベント
	 * @param ButtonCancel その他ボタン
	 * @param cancelButtonListener その他ボタン選択時イベント
	 * @param cancelEnable キャンセル可能か否か
	 */
	public static void showAlertDialog(final Activity targetActivity, final String title, final String message, final String ButtonOk,
			final DialogInterface.OnClickListener okButtonListener, final String ButtonNo, final DialogInterface.OnClickListener ngButtonListener,
			final String ButtonCancel, final DialogInterface.OnClickListener cancelButtonListener, final boolean cancelEnable) {
		//AlertDialogの作成
		AlertDialog.Builder builder = new AlertDialog.Builder(targetActivity);
		// Each part is added only when non-null, so a null label drops that button, while a label
		// with a null listener gives a button that only dismisses.
		if (title != null) {
			builder.setTitle(title);
		}
		//AlertDialogにメッセージとボタンを追加
		if (message != null) {
			builder.setMessage(message);
		}
		if (ButtonOk != null) {
			// 肯定ボタン
			builder.setPositiveButton(ButtonOk, okButtonListener);
		}
		if (ButtonNo != null) {
			// 否定ボタン
			builder.setNegativeButton(ButtonNo, ngButtonListener);
		}
		if (ButtonCancel != null) {
			// その他ボタン
			builder.setNeutralButton(ButtonCancel, cancelButtonListener);
		}
		// キャンセルを許可する true/ しない false
		builder.setCancelable(cancelEnable);
		// A Builder built on a finishing or destroyed Activity is not checked for here; callers
		// must supply an Activity that can still show a dialog.
		builder.create().show();
	}

    /**
     * showWidgetAlertDlg
     * ウイジェット用のダイアログ
     */
    public static void showWidgetAlertDlg(final Activity targetActivity, final String message) {
        // Uses the message-only variant with cancellation enabled.
        showAlertDialog(targetActivity, message, true);
    }

	/**
	 * refreshImanaraID
	 * リフレッシュを行う
	 */
	public static void showRefreshImanaraID(final Activity targetActivity) {
		// OK
		DialogInterface.OnClickListener dialog = (di, which) -> {
			// リフレッシュ処理
			User.getInstance().refreshImanaraID();
			// 完了ダイアログを閉じる
			OnClickListener okListener = (di1, which1) -> di1.dismiss();
			// リフレッシュが完了しました。
			showOKDialog(targetActivity, getStr("label_refresh_imanara_id_complete"), okListener);
		};
		// NG
		DialogInterface.OnClickListener ngListener = (di, which) -> di.dismiss();
		// OK runs refreshImanaraID on the click thread and then shows the completion dialog;
		// Cancel only dismisses.
		showOKCancelAndMessageDialog(targetActivity, getStr("label_refresh_imanara_id_confirm"), dialog, ngListener);
	}

	/**
	 * Shown when location permission is denied; the positive button opens this app's details
	 * settings page, using the package name of the given context.
	 */
	public static void showLocationPermissionDeniedDialog(final Context activity){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("現在位置情報が利用できません。現在位置情報を利用するには、設定画面より権限を許可してください。")
				.setPositiveButton("設定画面を開く", (di, which) -> {
					// アプリ詳細設定画面を開く
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// Building the URI from getPackageName keeps the settings page tied to
					// whichever app owns the given context.
					Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
					intent.setData(uri);
					activity.startActivity(intent);
				})
				.setNegativeButton("今はしない", (dialog, id) -> {
					// User cancelled the dialog
				});
		// AlertDialogを作成して表示
		builder.show();
	}
}
