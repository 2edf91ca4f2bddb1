/*
 * Logs a saved card number and a typed password into a web site by posting a form with OkHttp,
 * then reads the redirect to decide whether the login worked. loginMyDoutor clears the WebView
 * cookies, installs a fresh accept-all CookieManager, splits the card number into four parts and
 * hands off to postMyDoutor. The asynchronous callback sorts the response by status, redirect and
 * Location into success or an error state. Success copies the session cookie into WebView, then
 * finishes the activity or opens a page. Failures go through onLoginFailure (clear cookies, toast,
 * analytics event), and the listener's onLoginStart/onLoginEnd bracket each attempt.
 */
package jp.co.alledex.dvc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;

import jp.co.alledex.dvc.repository.DoutorCredentialRepository;
import jp.co.alledex.dvc.ui.Constants;

/**
 * D'マイドトールへのログイン処理を扱う。
 * <p>
 * 使い方
 * {@link DoutorLoginListener} を実装した {@link MAActivity} から利用することで {@link #loginMyDoutor(Constants.LoginType, String)}の処理中の状態を受け取れる。
 * <p>
 * 保存されたカード番号と入力されたパスワードを
 * PCサイトにPOSTリクエストで送信する。
 */
public class DoutorLoginUtil {

    /**
     * loginMyDoutor and the response callback call this listener without a null check, so the
     * activity given to the constructor is expected to implement it. onLoginStart runs on the
     * caller's thread, while onLoginEnd runs on OkHttp's callback thread, not the main thread.
     */
    public interface DoutorLoginListener {

        /**
         * D'マイドトールへのログイン処理開始時に呼ばれます。
         */
        void onLoginStart();

        /**
         * D'マイドトールへのログイン処理終了時に呼ばれます。
         */
        void onLoginEnd();
    }

    /**
     * The same object as activity, held as a Context for getString, the toast and analytics calls.
     */
    private Context context;
    private MAActivity activity;
    private DoutorLoginListener doutorLoginListener;
    /**
     * Supplies the login, my-page and sorry-page URLs compared against the response, and opens
     * pages in the UI.
     */
    private DoutorBrowse doutorBrowse;
    /**
     * Start time of the latest loginMyDoutor call, read in the success branch to compute the
     * elapsed time. Each new call overwrites it.
     */
    private long current;

    /**
     * コンストラクタ
     *
     * @param activity このユーティリティを利用する{@link MAActivity} のサブクラスのインスタンスを入力する。
     */
    public DoutorLoginUtil(MAActivity activity) {
        this.context = activity;
        this.activity = activity;
        // Only an activity that implements the listener sets the field; otherwise
        // doutorLoginListener stays null.
        if (activity instanceof DoutorLoginListener) {
            this.doutorLoginListener = (DoutorLoginListener) activity;
        }

        doutorBrowse = new DoutorBrowse(context);
    }

    /**
     * マイドトールのログイン処理を実行する。
     * <p>
     * 判定項目
     * 1.入力パスワードがPINコードと同じ値になっていないかcheck<br>
     * 2.パスワードが間違ってないかcheck<br>
     * 3.マイドトールにログインされたか<br>
     *
     * @param loginType        ログインした後の画面遷移方法を指定する
     * @param inputPasswordStr ユーザが入力するパスワード
     */
    public void loginMyDoutor(Constants.LoginType loginType, String inputPasswordStr) {

        // 時間を記録
        current = System.currentTimeMillis();

        // ログイン開始
        doutorLoginListener.onLoginStart();

        // Cookieを削除し、CookieHandlerを新しいものに更新
        clearCookies(context);
        // A new client per attempt, so the cookie handler set below belongs to this login only.
        OkHttpClient client = new OkHttpClient();
        Request pcLoginRequestGet = new Request.Builder()
                .url(doutorBrowse.getPcLoginUrl())
                .build();

        // ACCEPT_ALL stores cookies from every host reached, including hosts reached through
        // redirects. setHttpCookieToWebView later reads this store. setDefault also replaces the
        // process-wide handler on every login.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        // Without this, OkHttp 2 would not record Set-Cookie headers from the POST and its
        // redirects, and no session cookie could be copied to WebView.
        client.setCookieHandler(cookieManager);



        // 保存されたカード番号を4桁ずつに分割する
        String originalCardNumber = DoutorCredentialRepository.getInstance().getCardNumber();

        // Example: "0000111122223333" becomes {"0000", "1111", "2222", "3333"}, one value per
        // card-number form field in postMyDoutor.
        String[] postValue = splitCardNumber(originalCardNumber);
        postMyDoutor(client, cookieManager, postValue,inputPasswordStr, loginType);
    }

    /**
     * マイドトールのPCサイトにPOSTリクエストを送信する。
     *
     * @param client           送信に使うクライアント
     * @param manager          クライアントに設定したCookieManager
     * @param postCardNumber   4桁ずつに分割したカード番号
     * @param inputPasswordStr ユーザが入力したパスワード
     * @param loginType        ログインした後の画面遷移方法を指定する
     */
    private void postMyDoutor(OkHttpClient client, CookieManager manager, String[] postCardNumber ,
                              String inputPasswordStr, Constants.LoginType loginType) {
        // Field names come from string resources. The values are the four card parts, the
        // password, a fixed "ON" and a fixed "0", added in this order.
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add(
                context.getString(R.string.my_doutor_card_num_1_request_parameter_name),
                postCardNumber[0]);
        formEncodingBuilder.add(
                context.getString(R.string.my_doutor_card_num_2_request_parameter_name),
                postCardNumber[1]);
        formEncodingBuilder.add(
                context.getString(R.string.my_doutor_card_num_3_request_parameter_name),
                postCardNumber[2]);
        formEncodingBuilder.add(
                context.getString(R.string.my_doutor_card_num_4_request_parameter_name),
                postCardNumber[3]);
        formEncodingBuilder.add(
                context.getString(R.string.my_doutor_pass_request_parameter_name),
                inputPasswordStr);
        formEncodingBuilder.add(
                context.getString(R.string.my_doutor_hidden_request_parameter_name),
                "ON");
        formEncodingBuilder.add(
                context.getString(R.string.my_doutor_remember_check_request_parameter_name),
                "0");
        RequestBody postLoginRequestBody = formEncodingBuilder.build();
        // The POST goes to the same login URL. OkHttp follows redirects by default, so onResponse
        // sees the final page and any redirect is kept as priorResponse.
        Request postLoginRequest = new Request.Builder()
                .url(doutorBrowse.getPcLoginUrl())
                .post(postLoginRequestBody)
                .build();

        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
        // screen changes are posted through the main-looper handler.
        client.newCall(postLoginRequest).enqueue(new Callback() {

            // Created with the main looper so the posted lambdas run on the UI thread whatever
            // thread the callback runs on.
            final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onFailure(Request request, IOException e) {
                // Any I/O failure, such as no connection or a timeout, is reported as
                // NetworkError.
                e.printStackTrace();

                //ネットワークエラーが発生
                onLoginFailure(Constants.LoginErrorState.NetworkError);

                doutorLoginListener.onLoginEnd();
            }

            @Override
            public void onResponse(Response response) {
                // Closed in finally on every path, including the early returns below.
                ResponseBody body = response.body();

                try {
                    int code = response.code();
                    switch (code) {
                        case HttpURLConnection.HTTP_OK:
                            // CookieをWebViewに設定
                            setHttpCookieToWebView(manager);

                            // The session cookie has already been copied to WebView above, even
                            // for outcomes later treated as failures. onLoginFailure then removes
                            // all WebView cookies again. priorResponse is non-null only when a
                            // redirect was followed.
                            Response responsePrior = response.priorResponse();

                            // The URL that produced the final response. Comparing it with the
                            // login URL tells whether the site redisplayed the login form.
                            String requestUrl = response.networkResponse().request().urlString();
                            String saveTemp = DoutorCredentialRepository.getInstance().getPinCode();

                            // No redirect and still on the login URL means the form was shown
                            // again, which counts as a wrong password. A password equal to the
                            // stored PIN gets PasswordErrorByPinCode, so the toast and event carry
                            // a different code. A no-redirect response on any other URL matches
                            // neither branch and reports nothing.
                            if (responsePrior == null) {
                                // リダイレクトが起きなかった場合
                                if (TextUtils.equals(requestUrl, doutorBrowse.getPcLoginUrl())) {
                                    // パスワードエラー
                                    if (TextUtils.equals(inputPasswordStr, saveTemp)) {
                                        onLoginFailure(Constants.LoginErrorState.PasswordErrorByPinCode);
                                    } else {
                                        onLoginFailure(Constants.LoginErrorState.PasswordError);
                                    }
                                    return;
                                }
                            } else {
                                // With several hops, priorResponse is the last redirect, so its
                                // Location names the page the client finally loaded.
                                String location = responsePrior.header("Location");
                                // A redirect without Location counts as a wrong password. A
                                // redirect whose password equals the stored PIN counts as
                                // PassAndPinIsSameValue, which shows the not-registered message.
                                // Only the remaining redirects reach the Location checks.
                                if (TextUtils.isEmpty(location)) {
                                    // パスワードエラー
                                    onLoginFailure(Constants.LoginErrorState.PasswordError);
                                    return;
                                } else if (TextUtils.equals(inputPasswordStr, DoutorCredentialRepository.getInstance().getPinCode())) {
                                    // 入力パスワードがPINコードと一致する場合
                                    onLoginFailure(Constants.LoginErrorState.PassAndPinIsSameValue);
                                    return;
                                } else {
                                    // ログイン成功 => PCサイトで返ってきたほうに遷移
                                    if (location.startsWith(doutorBrowse.getPcMyPageUrl())) {
                                        // CookieをWebViewに設定
                                        setHttpCookieToWebView(manager);
                                        // LoginOnly returns to the caller with result 200 and sets
                                        // key_app_login_flg, which DoutorQRReader reads before
                                        // accepting event QR codes. Any other type opens the
                                        // my-page on the UI thread.
                                        if (loginType == Constants.LoginType.LoginOnly) {
                                            activity.setResult(200);
                                            activity.finish();
                                            // フラグを立てる
                                            SharedPreferencesUtil.setBoolean("key_app_login_flg", true);
                                        } else {
                                            handler.post(() -> doutorBrowse.openMyDoutor(activity));
                                        }

                                        // ログイン処理にかかった時間をGoogle Analyticsへ送信する
                                        long timeSpent = System.currentTimeMillis() - current;
                                        // Example: a start of 1000 ms and a current time of 3500
                                        // ms send "2500" with the success event.
                                        GoogleAnalyticsUtil.send(context, "MY_DOUTOR_LOGIN_SUCCESS", String.valueOf(timeSpent));

                                        // [Amplitude]マイドトールログインに成功した場合tag追加
                                        AmplitudeUtil.sendNautilusEvent("DONE_LOGIN_MY_DOUTOR");
                                    } else if (location.startsWith(doutorBrowse.getSorryPageLocation())) {
                                        // The sorry page opens without a toast or cookie clearing.
                                        // Only the ServerError fail event is sent, because
                                        // sendEventLoginFail is called directly rather than
                                        // onLoginFailure.
                                        handler.post(() -> {
                                            doutorBrowse.openUrl(doutorBrowse.getSorryPageLocation());
                                            // ページを表示するため一旦エラーの取り扱い
                                            sendEventLoginFail(Constants.LoginErrorState.ServerError);
                                        });
                                    } else {
                                        // Any other redirect target opens as given, with no
                                        // success or failure event.
                                        handler.post(() -> doutorBrowse.openUrl(location));
                                    }
                                }
                            }
                            break;
                        // 404 and 403 are treated like a failed connection, not as server errors.
                        case HttpURLConnection.HTTP_NOT_FOUND:
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            //ネットワークエラーが発生
                            onLoginFailure(Constants.LoginErrorState.NetworkError);
                            break;
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                            //サーバーエラーが発生
                            onLoginFailure(Constants.LoginErrorState.ServerError);
                            break;
                        // Every other status, for example 401, is reported the same way as 500 and
                        // 503.
                        default:
                            //サーバーエラーが発生
                            onLoginFailure(Constants.LoginErrorState.ServerError);
                            break;
                    }
                    // The early returns above skip this line. On those paths the call in finally
                    // is the one that notifies the listener.
                    doutorLoginListener.onLoginEnd();
                } finally {
                    try {
                        // ResponseBody.close in OkHttp 2 declares IOException. It is only printed,
                        // so finally still reaches the listener call.
                        body.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    doutorLoginListener.onLoginEnd();
                }

            }
        });
    }


    /**
     * Used both before a login and after any failure. Passing a null callback leaves the removal
     * asynchronous, and flush writes the cookie store to storage.
     */
    public static void clearCookies(Context context) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().flush();
    }

    /**
     * チャージ画面へ送信するためのパラメータ文字列を生成する。
     *
     * @return 生成したパラメータ文字列。エンコードに失敗した場合は空文字
     */
    public String getChargeLoginValue() {
        // Builds a query string of three name=value pairs. The card number is inserted raw, while
        // the two values from activity.getStr are URL-encoded; for example "a b/c" becomes
        // "a+b%2Fc".
        String originalCardNumber = DoutorCredentialRepository.getInstance().getCardNumber();
        String value = "";
        try {
            value = context.getString(R.string.charge_card_num_request_parameter_name)
                    + "=" + originalCardNumber
                    + "&"
                    + context.getString(R.string.charge_trans_url_request_parameter_name)
                    + "=" + URLEncoder.encode(activity.getStr("doutor_web_charge_bkurl"), "UTF-8")
                    + "&"
                    + context.getString(R.string.charge_trans_url_name_request_parameter_name)
                    + "=" + URLEncoder.encode(activity.getStr("doutor_web_charge_bkurl_btn_anchor"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, but if this is ever reached value stays "", because the
            // assignment never completes.
            e.printStackTrace();
        }
        return value;
    }

    /**
     * エラー発生時のCookie削除とトースト表示とログイン失敗イベントの送信を行う。
     * @param errorState エラーの内容
     */
    private void onLoginFailure(Constants.LoginErrorState errorState) {
        // ログインエラーが発生したらCookie削除
        clearCookies(context);

        // エラーが発生したことをトーストで通知
        showLoginErrorToast(errorState);

        // ログイン失敗イベントを送信
        sendEventLoginFail(errorState);
    }

    /**
     * マイドトールログインエラーのトーストを表示する
     * @param errorState ログイン時のエラーの種類
     */
    public void showLoginErrorToast(Constants.LoginErrorState errorState) {
        // Messages carry the same codes that sendEventLoginFail sends, so the toast and the
        // analytics event agree. Both password errors share one message text but differ by code.
        String errorMessage = null;

        switch (errorState) {
            case NetworkError:
                errorMessage = DoutorUtil.createMessage(context, R.string.login_network_error, "140101");
                break;
            case ServerError:
                errorMessage = DoutorUtil.createMessage(context, R.string.login_server_error, "141201");
                break;
            case PasswordError:
                errorMessage = DoutorUtil.createMessage(context, R.string.login_password_error, "140502");
                break;
            case PasswordErrorByPinCode:
                errorMessage = DoutorUtil.createMessage(context, R.string.login_password_error, "140601");
                break;
            case PassAndPinIsSameValue:
                errorMessage = DoutorUtil.createMessage(context, R.string.login_member_not_registered_error, "140701");
                break;
            default:
                break;
        }

        MAToast.makeText(context, errorMessage, -1).show();
    }

    /**
     * マイドトールログインエラーに関するイベントをGAに送信する
     * @param errorState ログイン時のエラーの種類
     */
    private void sendEventLoginFail(Constants.LoginErrorState errorState) {
        // A state matched by no case sends an empty code.
        String errorCode = "";

        switch (errorState) {
            case NetworkError:
                errorCode = "140101";
                break;
            case ServerError:
                errorCode = "141201";
                break;
            case PasswordError:
                errorCode = "140502";
                break;
            case PasswordErrorByPinCode:
                errorCode = "140601";
                break;
            case PassAndPinIsSameValue:
                errorCode = "140701";
                break;
            default:
                break;
        }

        // ログイン失敗イベントを送信
        GoogleAnalyticsUtil.send(context, "MY_DOUTOR_LOGIN_FAIL", errorCode);
    }

    /**
     * WebViewにCookieを保存
     */
    private void setHttpCookieToWebView(CookieManager manager) {
        // Only the cookie whose name equals the cookie_session_parameter_name resource is copied.
        // Example: name SID, value abc and domain D produce "SID=abc; Domain=D".
        List<HttpCookie> cookies = manager.getCookieStore().getCookies();

        for (HttpCookie cook : cookies) {
            String keyName = context.getString(R.string.cookie_session_parameter_name);
            if (TextUtils.equals(cook.getName(), keyName)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(cook.getName());
                stringBuilder.append("=");
                stringBuilder.append(cook.getValue());
                stringBuilder.append("; ");
                stringBuilder.append("Domain=");
                stringBuilder.append(cook.getDomain());
                LogUtil.d("[WebServiceActivity] OkHttpのCookieStore[" + cook.getDomain() + "]" + cook.getName() + ": " + cook.getValue());
                String cookieString = stringBuilder.toString();
                // The cookie's own domain is used as the URL key, so WebView sends it to that
                // domain. flush persists it before any page opens.
                android.webkit.CookieManager.getInstance().setCookie(cook.getDomain(), cookieString);
                android.webkit.CookieManager.getInstance().flush();
            }
        }
    }

    /**
     * カード番号を分割する
     *
     * @param savedCardNumber 分解したいカード番号(16桁)
     * @return 4桁ずつに分割したカード番号
     */
    private String[] splitCardNumber(String savedCardNumber) {
        // Needs at least 16 characters, otherwise String.substring throws. Characters after the
        // 16th are not sent.
        return new String[]{TextUtils.substring(savedCardNumber, 0, 4),
                TextUtils.substring(savedCardNumber, 4, 8),
                TextUtils.substring(savedCardNumber, 8, 12),
                TextUtils.substring(savedCardNumber, 12, 16)};
    }
}
