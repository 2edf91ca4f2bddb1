/*
 * Sends card-holder, balance and usage-history requests through the DoutorApi Retrofit interface
 * and turns failures into messages for the user. Each exec method fills a request with the user's
 * CID, a card number, an encrypted PIN and the stored contact code. It then builds a fresh
 * RestAdapter for the given endpoint and subscribes the caller's Observer, so the call runs on a
 * new thread and results arrive on the Android main thread. errorHandle maps a Throwable to a
 * DoutorApiBaseResult carrying an NG code and a message, which is the shape showApiErrorSnackBar
 * and showApiErrorDialog read to pick the text shown.
 */
package jp.co.alledex.dvc.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.model.actor.User;
import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import jp.co.alledex.dvc.api.entity.DoutorApiBalanceInguiryRequest;
import jp.co.alledex.dvc.api.entity.DoutorApiBalanceInquiryResult;
import jp.co.alledex.dvc.api.entity.DoutorApiBaseRequest;
import jp.co.alledex.dvc.api.entity.DoutorApiBaseResult;
import jp.co.alledex.dvc.api.entity.DoutorApiUsageHistoryRequest;
import jp.co.alledex.dvc.api.entity.DoutorApiUsageHistoryResult;
import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.util.DoutorSecureUtil;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoutorApiUtil {
	/**
	 * Maps each inquiry kind to the string sent as processCategory. Both kinds go through the same
	 * balanceInquiry call and differ only in this value.
	 */
	enum ProcessCategory {
		CheckCardHolder("1"),	 // 会員照会
		BalanceInquiry("2"),	 // 残高照会
		;
		private String categoryCode;
		ProcessCategory(String categoryCode) {
			this.categoryCode = categoryCode;
		}
	}

	/**
	 * Builds a new adapter on every call. Gson derives JSON names with the underscore policy, so a
	 * field named dvcNumber maps to dvc_number unless the entity declares another name. OkHttp
	 * waits up to 30 seconds each for connect, read and write, and logging is off. The error
	 * handler returns each RetrofitError unchanged, so onError receives it with its kind and
	 * response intact for errorHandle.
	 */
	private static RestAdapter getRestAdapter(final String endPoint) {
		RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
		Gson gson = new GsonBuilder()
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.create();
		OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
		okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
		okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
		return new RestAdapter.Builder()
			.setEndpoint(endPoint)
			.setConverter(new GsonConverter(gson))
			.setLogLevel(logLevel)
			.setLog(new AndroidLog("***DoutorApi***"))
			.setClient(new OkClient(okHttpClient))
			.setErrorHandler(cause -> cause)
			.build();
	}

	/**
	 * 共通リクエストパラメータの設定
	 *
	 * @param commonRequest リクエストパラメータ
	 * @param key 暗号鍵
	 * @param dvcNumber カード番号
	 */
	private static void setupCommonRequestParameter(final DoutorApiBaseRequest commonRequest, final String key, String dvcNumber) {
		// A null request is skipped and nothing is set. The PIN comes from
		// DoutorCredentialRepository rather than from a parameter, and it is passed to
		// encryptPinCode together with the card number and the key.
		if (commonRequest != null) {
			commonRequest.cid = User.getInstance().getCID();
			commonRequest.dvcNumber = dvcNumber;
			commonRequest.pinCode = DoutorSecureUtil.encryptPinCode(DoutorCredentialRepository.getInstance().getPinCode(), dvcNumber, key);
			commonRequest.contactCode = SharedPreferencesUtil.getString("key_contact_code");
		}
	}


	/**
	 * 会員照会
	 *
	 * @param endPoint	　　エンドポイント
	 * @param apiPath　　   APIパス
	 * @param cardNumber     カード番号
	 * @param pinCode        PIN
	 * @param key            暗号鍵
	 * @param observer       レスポンスリスナー
	 *
	 * @return Subscription
	 */
	public static Subscription execCheckCardHolder
		(
			final String endPoint,
			final String apiPath,
		 	final String cardNumber,
			final String pinCode,
			final String key,
			final Observer<DoutorApiBalanceInquiryResult> observer
		)
	{
		// Sets the same four common fields as setupCommonRequestParameter, but encrypts the PIN
		// passed in rather than the stored one, so the card and PIN given by the caller are
		// checked instead of the saved credentials.
		DoutorApiBalanceInguiryRequest request = new DoutorApiBalanceInguiryRequest();
		request.cid = User.getInstance().getCID();
		request.dvcNumber = cardNumber;                      // カード番号
		request.pinCode = DoutorSecureUtil.encryptPinCode(pinCode, request.dvcNumber, key);   // PIN
		request.contactCode = SharedPreferencesUtil.getString("key_contact_code");
		request.processCategory = ProcessCategory.CheckCardHolder.categoryCode;
		// 会員照会
		return getRestAdapter(endPoint).create(DoutorApi.class)
			                            .balanceInquiry(apiPath, request)
			                            .subscribeOn(Schedulers.newThread())
			                            .observeOn(AndroidSchedulers.mainThread())
			                            .subscribe(observer);
	}


	/**
	 * 残高照会
	 *
	 * @param endPoint 		エンドポイント
	 * @param apiPath　　   APIパス
	 * @param cardNumber    カード番号
	 * @param key           暗号鍵
	 * @param observer      レスポンスリスナー
	 *
	 * @return Subscription
	 */
	public static Subscription execBalanceInquiry
		(
			final String endPoint,
			final String apiPath,
			final String cardNumber,
			final String key,
			final Observer<DoutorApiBalanceInquiryResult> observer
		)
	{
		DoutorApiBalanceInguiryRequest request = new DoutorApiBalanceInguiryRequest();
		setupCommonRequestParameter(request, key, cardNumber);
		request.processCategory = ProcessCategory.BalanceInquiry.categoryCode;
		// Nothing here keeps the returned Subscription. The caller owns it and must unsubscribe to
		// stop delivery to the observer.
		return getRestAdapter(endPoint).create(DoutorApi.class)
										.balanceInquiry(apiPath, request)
										.subscribeOn(Schedulers.newThread())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(observer);
	}

	
	/**
	 * 利用履歴
	 *
	 * @param endPoint     エンドポイント
	 * @param apiPath　　   APIパス
	 * @param key          暗号鍵
	 * @param observer     レスポンスリスナー
	 *
	 * @return Subscription
	 */
	public static Subscription execUsageHistory
		(
			final String endPoint,
			final String apiPath,
			final String key,
			final Observer<DoutorApiUsageHistoryResult> observer
		)
	{
		// Usage history reads its card number from the stored credentials, so both the card number
		// and the PIN come from DoutorCredentialRepository. No processCategory is set.
		DoutorApiBaseRequest request = new DoutorApiUsageHistoryRequest();
		setupCommonRequestParameter(request, key, DoutorCredentialRepository.getInstance().getCardNumber());
		return getRestAdapter(endPoint).create(DoutorApi.class)
										.usageHistory(apiPath, request)
										.subscribeOn(Schedulers.newThread())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(observer);
	}

	/**
	 * APIエラー時や通信エラーの際のSnackBar
	 *
	 * @param result API結果JSONモデル
	 * @param activity SnackBarを表示できない時にToastを表示するアクティビティ
	 * @param parent SnackBarを表示するelement(View)
	 */
	public static void showApiErrorSnackBar(@Nullable final DoutorApiBaseResult result,
	                                        final Activity activity,
	                                        final View parent) {
		// The message is chosen in order. A null result gives the connection-failure text;
		// otherwise a non-OK result gives gwErrorMes, then errorMessage, then a generic error
		// text. An OK result leaves the message empty.
		StringBuilder message = new StringBuilder();
		if (result == null) {
			message.append("通信できませんでした");
		} else {
			if (!result.isOK()) {
				if (!TextUtils.isEmpty(result.gwErrorMes)) {
					message.append(result.gwErrorMes);
				} else {
					if (!TextUtils.isEmpty(result.errorMessage)) {
						message.append(result.errorMessage);
					} else {
						message.append("エラーが発生しました");
					}
				}
			}
		}
		int consentThisErrorDuration = Snackbar.LENGTH_SHORT;
		if (parent != null) {
			Snackbar snackBar = Snackbar.make(parent, message.toString(), consentThisErrorDuration);
			// R here is the Material library's R, so this finds the Snackbar's own text view.
			// Allowing up to four lines keeps longer gateway messages visible.
			TextView tv = snackBar.getView().findViewById(R.id.snackbar_text);
			if (tv != null) {
				tv.setMaxLines(4);
			}
			snackBar.show();
		} else {
			// With no parent view there is nothing to anchor a Snackbar, so a Toast on the
			// activity is shown instead.
			Toast.makeText(activity, message.toString(), 1).show();
		}
	}

	/**
	 * APIエラー時や通信エラーの際のダイアログ
	 *
	 * @param result API結果JSONモデル
	 * @param activity エラーダイアログを表示するアクティビティ
	 * @param dialogDismissListener 任意、特定の処理を実行したい時に使用
	 */
	public static void showApiErrorDialog(@Nullable final DoutorApiBaseResult result,
	                                      final android.app.Activity activity,
	                                      final DialogInterface.OnDismissListener dialogDismissListener)
	{
		// A null activity is only logged, because AlertDialog.Builder needs a context to build the
		// dialog.
		if (activity == null) {
			LogUtil.e("showApiErrorDialog called with no Activity!");
			return;
		}
		StringBuilder message = new StringBuilder();
		if (result == null) {
			message.append("通信できませんでした");
		} else {
			if (!result.isOK()) {
				if (!TextUtils.isEmpty(result.gwErrorMes)) {
					message.append(result.gwErrorMes);
				} else {
					if (!TextUtils.isEmpty(result.errorMessage)) {
						message.append(result.errorMessage);
					} else {
						message.append("エラーが発生しました");
					}
				}
			}
		}
		// Both branches build the same cancelable dialog with one OK button. The listener is
		// attached only when one is given, and then it runs whether the dialog closes by OK or by
		// cancel, since both paths dismiss it.
		if (dialogDismissListener != null) {
			new AlertDialog.Builder(activity)
				.setMessage(message.toString())
				.setCancelable(true)
				.setOnCancelListener(dialog -> dialog.dismiss())
				.setNeutralButton("OK", (dialog, which) -> dialog.dismiss())
				.setOnDismissListener(dialogDismissListener)
				.create().show();
		} else {
			new AlertDialog.Builder(activity).setMessage(message.toString())
				.setCancelable(true)
				.setOnCancelListener(dialog -> dialog.dismiss())
				.setNeutralButton("OK", (dialog, which) -> dialog.dismiss())
				.create().show();
		}
	}

	/**
	 * エラーハンドリング
	 *
	 * @param e Exception
	 * @param errorMessage ユーザ通知の定型文
	 *
	 * @return エラー時の共通レスポンスリターン用モデル
	 */
	public static DoutorApiBaseResult errorHandle(final Throwable e, final String errorMessage) {
		// The result stays null unless e is a RetrofitError. It is also null for an HTTP error
		// whose body lacks gwResultCode or cannot be read.
		DoutorApiBaseResult errorResult = null;
		if (e instanceof RetrofitError) {
			RetrofitError err = ((RetrofitError) e);
			switch (err.getKind()) {
				case HTTP: {
					// For HTTP errors the body is read as text to check for gwResultCode before
					// Retrofit is asked to convert it. For example, a body containing gwResultCode
					// becomes a DoutorApiBaseResult, while an HTML error page leaves errorResult
					// null.
					if ((err.getResponse() != null) && (err.getResponse().getBody() != null)) {
						InputStreamReader ir = null;
						BufferedReader reader = null;
						try {
							ir = new InputStreamReader(err.getResponse().getBody().in());
							reader  = new BufferedReader(ir);
							String line;
							StringBuilder result = new StringBuilder();
							while ((line = reader.readLine()) != null) {
								result.append(line);
							}
							String body = result.toString();
							LogUtil.d("[会員証画面] execCheckCardHolder onError: body ->  " + body);
							if (!TextUtils.isEmpty(body) && body.contains("gwResultCode")) {
								errorResult = (DoutorApiBaseResult) err.getBodyAs(DoutorApiBaseResult.class);
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						} finally {
							try {
								if (reader != null) {
									reader.close();
								}
								if (ir != null) {
									ir.close();
								}
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					} else {
						// An HTTP error with no response or no body falls back to the caller's
						// message with the NG code.
						errorResult = new DoutorApiBaseResult();
						errorResult.gwResultCode = DoutorApiValue.RESULT_NG;
						errorResult.gwErrorMes = errorMessage;
					}
					break;
				}
				// Conversion and unexpected failures get a fixed contact text with the stored
				// contact code appended, which the user can quote when asking for help.
				case CONVERSION:
				case UNEXPECTED: {
					errorResult = new DoutorApiBaseResult();
					errorResult.gwResultCode = DoutorApiValue.RESULT_NG;
					errorResult.gwErrorMes = "接続に失敗しました。窓口にお問い合わせください。 " +
							                 "お問い合わせ番号: " +
							                 SharedPreferencesUtil.getString("key_contact_code");
					break;
				}
				// Network failures, including timeouts after the 30 seconds set in getRestAdapter,
				// use the caller's message.
				case NETWORK: {
					errorResult = new DoutorApiBaseResult();
					errorResult.gwResultCode = DoutorApiValue.RESULT_NG;
					errorResult.gwErrorMes = errorMessage;
					break;
				}
			}
		}
		return errorResult;
	}

}
