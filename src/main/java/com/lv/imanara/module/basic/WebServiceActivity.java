/*
 * Shows a web page inside the app in an HTML5WebView, builds the first request from Intent extras
 * and reacts to login and charge URLs as the user navigates. onCreateCalled sets up the toolbar,
 * cookies and the view, then either restores saved WebView state or calls callInitialRequest,
 * which passes the extras to execInitialRequest to pick GET or POST and build the parameter
 * string. InternalBrowserWebViewClient watches every navigation: it shows and hides the progress
 * layout through the shared mHandler and progressRun, and sets mErrorReceived in onReceivedError
 * for onPageFinished to act on. It also finishes the activity with a result code when login or
 * charge URLs are reached, while the lifecycle methods pause, resume and save the WebView and
 * flush cookies.
 */
package com.lv.imanara.module.basic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.HTML5WebView;
import com.dortalor.R;

import java.net.URISyntaxException;

import jp.co.alledex.dvc.ui.Constants;
import jp.co.alledex.dvc.ui.activity.DoutorLoginActivity;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.DoutorBrowse;
import jp.co.alledex.dvc.util.DoutorLoginUtil;

public class WebServiceActivity extends MAActivity {

    public static final String EXTRA_KEY_URL = "url";
    public static final String EXTRA_KEY_APPEND_CID = "appendCID";
    public static final String EXTRA_KEY_APPEND_IMANARA_ID = "appendImanaraID";
    public static final String EXTRA_KEY_APPEND_SCRATCH_IDS = "appendScratchIDs";
    public static final String EXTRA_KEY_POST_BODY = "postBody";

    public static final String EXTRA_KEY_TITLE = "TITLE";
    public static final String EXTRA_KEY_ENABLE_UP_BUTTON = "SHOW_BACK_BUTTON";
    public static final String EXTRA_KEY_WINDOW_ID = "WINDOW_ID";
    private static final String HTTP_METHOD_GET = "GET";
    private static final String HTTP_METHOD_POST = "POST";
    private static final int PROGRESS_DELAY_MILLISECOND = 500;
    private static final String SCREEN_NAME = "WebView";
    /**
     * Shared by startProgress and finishProgress, so a pending hide of the progress layout can be
     * cancelled when a new page starts loading.
     */
    private final Handler mHandler = new Handler();
    /**
     * Hides the progress layout. finishProgress posts it with a 500 ms delay, so a redirect that
     * fires onPageStarted again within that time cancels the hide and the bar stays visible.
     */
    private final Runnable progressRun = new Runnable() {
        @Override
        public void run() {
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }
        }
    };
    private HTML5WebView mWebView;
    private LinearLayout progressBarLayout;
    /**
     * Set by onReceivedError, then read and cleared by onPageFinished, so one failed load hides
     * the view and shows one toast.
     */
    private boolean mErrorReceived = false;
    /**
     * True when a non-empty title extra was passed; page titles then never replace the toolbar
     * title.
     */
    private boolean mFixedTitle = false;
    /**
     * Taken from the "login_type" extra and may be null; null takes the non-LoginOnly branch in
     * both URL checks below.
     */
    private Constants.LoginType loginType;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        setContentView(R.layout.web_service_activity);

        Intent intent = getIntent();
        final String title = intent.getStringExtra(EXTRA_KEY_TITLE);
        intent.getBooleanExtra(EXTRA_KEY_ENABLE_UP_BUTTON, true);

        Toolbar actionBar = (Toolbar) findViewById(R.id.tool_bar);
        actionBar.setTitle(title);
        actionBar.setVisibility(Toolbar.VISIBLE);

        setToolbarTitleTextColor();

        // A null or empty title leaves mFixedTitle false, so onPageStarted and onPageFinished copy
        // the page title into the toolbar.
        if (title != null && !"".equals(title)) {
            mFixedTitle = true;
        }

        progressBarLayout = (LinearLayout) findViewById(R.id.progress_layout);

        String windowId = intent.getStringExtra(EXTRA_KEY_WINDOW_ID);

        if (windowId != null) {
            setWindowId(windowId);
        }

        loginType = (Constants.LoginType) intent.getSerializableExtra("login_type");

        addTabBar();

        mErrorReceived = false;

        // Cookie syncing is started and cookies are accepted before the WebView is created, so the
        // session cookies the login flow depends on are kept; expired cookies are dropped first.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeExpiredCookie();

        // create webview
        mWebView = new HTML5WebView(this);

        mWebView.setWebViewClient(new InternalBrowserWebViewClient());
        mWebView.setUserAgentPostfix(getString(R.string.app_identify_name) + "/1.15.4");
        // Downloads are handed to any app that handles ACTION_VIEW for the URL and MIME type
        // instead of being saved by the WebView.
        mWebView.setDownloadListener(
                (url, userAgent, contentDisposition, mimetype, contentLength) -> {
                    // ダウンロード処理
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(Uri.parse(url), mimetype);
                    startActivity(intent1);
                });

        // A View can have only one parent, so the WebView is detached from any current parent
        // before it is added to webview_parent.
        ViewGroup parentView = (ViewGroup) mWebView.getParent();
        if (parentView != null) {
            parentView.removeView(mWebView);
        }
        ViewGroup mainLayout = (ViewGroup) findViewById(R.id.webview_parent);
        if (mainLayout != null) {
            mainLayout.addView(mWebView);
        }

        // If the screen_orientation_unspecified resource is "true", the initial request is sent on
        // every creation. Otherwise a recreated activity restores the saved WebView history and
        // only a first creation sends the request.
        if ("true".equals(getString(R.string.screen_orientation_unspecified))) {
            callInitialRequest(intent);
        } else if (savedInstanceState != null) {
            //画面回転した場合
            mWebView.restoreState(savedInstanceState);
        } else {
            callInitialRequest(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //GoogleAnalytics送信
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * 初期Request呼び出し
     */
    private void callInitialRequest(Intent intent) {
        // Missing boolean extras default to false. A missing url gives null, and
        // execInitialRequest then loads nothing.
        String url = intent.getStringExtra(EXTRA_KEY_URL);
        boolean appendCID = intent.getBooleanExtra(EXTRA_KEY_APPEND_CID, false);
        boolean appendImanaraID = intent.getBooleanExtra(EXTRA_KEY_APPEND_IMANARA_ID, false);
        boolean appendScratchIDs = intent.getBooleanExtra(EXTRA_KEY_APPEND_SCRATCH_IDS, false);
        String postBody = intent.getStringExtra(EXTRA_KEY_POST_BODY);

        execInitialRequest(mWebView, url, appendCID, appendImanaraID, appendScratchIDs, postBody);
    }

    /**
     * 初期Request実行
     *
     * @param webView         WebView
     * @param url             URL
     * @param appendCID       CIDを付与するか
     * @param appendImanaraID とりあえど会員IDを付与するか
     * @param appendScratchIds scratch系IDを付与するか
     * @param postBody        Postボディ
     */
    private void execInitialRequest(final WebView webView, final String url,
                                    final boolean appendCID, final boolean appendImanaraID,
                                    final boolean appendScratchIds, final String postBody) {

        // A null URL leaves the WebView blank with nothing loaded.
        if (url == null) {
            return;
        }

        StringBuilder parametersSb = new StringBuilder();
        String method = null;
        // The scratch flag overrides the CID and member ID flags: GET with the install ID and the
        // shop account app ID as parameters.
        if (appendScratchIds) {
            //インストールID、ショップアカウントアプリIDをGETパラメータに付与
            method = HTTP_METHOD_GET;
            parametersSb.append("a_install_id=").append(PreferencesManager.getInstallId());
            parametersSb.append("&").append("n_shop_account_app_id=").append(getString(R.string.shop_account_app_id));
        } else {
            // 付与するIDよりメソッドを特定
            if (appendImanaraID && appendCID) {
                // Both IDs give POST with "cid=…&id=…". CID alone gives POST, member ID alone
                // gives GET, and neither gives GET with no parameters.
                method = HTTP_METHOD_POST;
                parametersSb.append(getCIDKeyValue());
                parametersSb.append("&").append(getImanaraIDKeyValue());
            } else if (appendCID) {
                method = HTTP_METHOD_POST;
                parametersSb.append(getCIDKeyValue());
            } else if (appendImanaraID) {
                method = HTTP_METHOD_GET;
                parametersSb.append(getImanaraIDKeyValue());
            } else {
                method = HTTP_METHOD_GET;
            }
        }

        //POSTボディが指定されている場合
        if (postBody != null && !postBody.isEmpty()) {
            // A non-empty postBody forces POST, even over a GET chosen above, and is appended
            // as-is after any ID parameters.
            method = HTTP_METHOD_POST;
            parametersSb.append(postBody);
        }

        // The URL prefix checks run after the flag logic and override it, and later checks win
        // over earlier ones. My page forces GET, the charge page forces POST with the charge login
        // value appended, and the scratch landing page forces GET with the manage code.
        DoutorBrowse doutorBrowse = new DoutorBrowse(this);
        if (url.startsWith(doutorBrowse.getSpMyPageUrl())) {
            method = HTTP_METHOD_GET;
        }

        //チャージページの場合はログイン情報をPOST
        if (url.startsWith(doutorBrowse.getValueChargeUrl())) {
            method = HTTP_METHOD_POST;
            DoutorLoginUtil dvcCardUtil = new DoutorLoginUtil(this);
            parametersSb.append(dvcCardUtil.getChargeLoginValue());
        }

        //スクラッチの場合は
        //管理コードをGETパラメータに付与
        if (url.startsWith(getString(R.string.scratch_landing_page_url))) {
            // Example: a scratch landing URL opened with appendScratchIds builds
            // "a_install_id=…&n_shop_account_app_id=…&a_manage_code=…" and sends it as GET.
            method = HTTP_METHOD_GET;
            parametersSb.append("&").append("a_manage_code=").append(MemberAttributeManager.getValue("attribute_manage_code"));
        }

        String parameter = parametersSb.toString();

        // 特定したメソッドでRequestを実行
        if (method.equals(HTTP_METHOD_GET)) {
            StringBuilder getSb = new StringBuilder();
            getSb.append(url);
            getSb.append(parameter);
            LogUtil.d("[WebServiceActivity] GET URL: " + getSb.toString());
            webView.loadUrl(getSb.toString());
        }
        // For POST the URL is left unchanged and the parameter string is sent as the body, encoded
        // with the platform default charset by getBytes().
        if (method.equals(HTTP_METHOD_POST)) {
            LogUtil.d("[WebServiceActivity] POST URL: " + url);
            LogUtil.d("[WebServiceActivity] POST Parameters length: " + parameter.length());
            webView.postUrl(url, parameter.getBytes());
        }
    }

    /**
     * The hide is delayed rather than done at once, so startProgress can still cancel it.
     */
    private void finishProgress() {
        mHandler.postDelayed(progressRun, PROGRESS_DELAY_MILLISECOND);
    }

    /**
     * Shows the progress layout and removes any pending hide, so a page that finished earlier
     * cannot hide the bar during the new load.
     */
    private void startProgress() {
        LogUtil.e("プログレス_START");
        progressBarLayout.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(progressRun);
    }

    /**
     * 会員IDクエリ文字列を取得
     *
     * @return 会員IDクエリ文字列
     */
    private String getImanaraIDKeyValue() {
        // Builds "name=value". The value is the member ID passed through
        // CreateMd5.createImanaraIdCipher with the key array from resources.
        StringBuilder idKV = new StringBuilder();
        idKV.append(getString(R.string.imanara_id_request_parameter_name));
        idKV.append("=");

        //暗号化
        String imanaraId = User.getInstance().getImanaraId();
        int[] keyArray = getResources().getIntArray(R.array.imanara_id_crypt_key_array);
        // When the key array resource is empty, the member ID is sent unchanged.
        if (keyArray.length > 0) {
            idKV.append(CreateMd5.createImanaraIdCipher(imanaraId, keyArray));
        } else {
            idKV.append(imanaraId);
        }

        return idKV.toString();
    }

    /**
     * CIDクエリ文字列を取得
     *
     * @return CIDクエリ文字列
     */
    private String getCIDKeyValue() {
        StringBuilder idkv = new StringBuilder();
        idkv.append(getString(R.string.cid_request_parameter_name));
        idkv.append("=");

        //そのまま
        String cid = User.getInstance().getCID();
        // A null CID gives "name=" with an empty value rather than the text "null".
        if (cid != null) {
            idkv.append(cid);
        } else {
            idkv.append("");
        }

        return idkv.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pauseTimers in onPause affects all WebViews in the process, so timers must be resumed
        // here as well as the view itself.
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
        // Schedules a hide in case the progress layout was left visible when the activity was
        // paused.
        finishProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("WebServiceActivity onPause called");

        // Stops the current load, clears the cache including disk files, pauses timers and leaves
        // any full-screen custom view before pausing the WebView.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroyDrawingCache();
            mWebView.pauseTimers();
            mWebView.hideCustomView();
            mWebView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mWebView != null) {
            mWebView.stopLoading();
        }

        // Writes the in-memory cookies to storage when the activity leaves the screen, so the
        // login session is kept.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves a full-screen custom view, then steps back in WebView history, and
        // finishes the activity only when there is no history left. The Back key is always
        // consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView != null && mWebView.inCustomView()) {
                mWebView.hideCustomView();
                return true;
            } else if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the WebView history in the bundle; onCreateCalled reads it back with restoreState
        // when it does not resend the initial request.
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    /**
     * Routes WebView navigation and page events back into the activity's progress, title, error
     * and result handling.
     */
    protected class InternalBrowserWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("shouldOverrideUrlLoading: URL: " + url);

            // Logs only whether a cookie exists for the origin URL, not its value.
            LogUtil.d("[WebServiceActivity] shouldOverrideUrlLoading cookie exists: " +
                    (CookieManager.getInstance().getCookie(
                            getString(R.string.doutor_cookie_origin_url)) != null));


            DoutorBrowse doutorBrowse = new DoutorBrowse(WebServiceActivity.this);

            //ログイン判定
            if (url.startsWith(doutorBrowse.getSpLoginUrl())) {
                // Landing on the login URL means the session is not valid. Cookies are cleared and
                // the activity finishes, either with result 210 in LoginOnly mode or after
                // starting DoutorLoginActivity. The checks below still run for this URL.
                LogUtil.d("[WebServiceActivity] shouldOverrideUrlLoading ログイン不可");

                //ログイン情報削除、ログアウト
                DoutorLoginUtil.clearCookies(WebServiceActivity.this);

                if (loginType == Constants.LoginType.LoginOnly) {
                    setResult(210);
                    finish();
                } else {
                    DoutorLoginActivity.startForResult(WebServiceActivity.this, Constants.LoginType.TransMyPage);
                    finish();
                }
            }

            //チャージ完了後の処理判定
            if (url.startsWith(getStr("doutor_web_charge_bkurl"))) {

                // The charge return URL, taken from the doutor_web_charge_bkurl string, sends
                // analytics events and closes the screen.
                GoogleAnalyticsUtil.send(WebServiceActivity.this, "TOP_CHARGE_RETURNED");

                AmplitudeUtil.sendNautilusEvent("CHARGE_DVC_BY_APP");

                finish();
            }

            // The return value is decided here. file: URLs return true and are never loaded. tel:
            // and mailto: are handed off and return true. intent: URLs are parsed below. Anything
            // else returns false and loads in the WebView, including login and charge URLs already
            // handled above.
            if (url.startsWith("file:")) {
                //file:スキームは読み込まない

            } else
                //電話・メール
                if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else
                    //スキームを独自定義してアプリ起動を指定する場合（__intent://xxxx__）
                    if (url.startsWith("intent:")) {
                        Intent intent;
                        try {
                            // A malformed intent URI is ignored, and returning true keeps the
                            // WebView from trying to load it.
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException ignored) {
                            return true;
                        }
                        // Limits the parsed intent to activities that accept browsable links,
                        // clears any explicit component and selector, and removes the URI
                        // permission grant flags, so a page-supplied URI cannot target a specific
                        // component or grant file access.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // When no installed app handles the intent, a market details link for
                            // the intent's package is opened as a new task.
                            Uri uri = Uri.parse("market://details?id=" + intent.getPackage());
                            Intent intentMarket = new Intent(Intent.ACTION_VIEW, uri);
                            intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentMarket);
                        } finally {
                            // Runs whether or not the launch succeeded: stops loading and goes
                            // back, so the intent URL is not left as the current page.
                            mWebView.stopLoading();
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            }
                        }
                        return true;
                    } else
                        return false;
            return true;
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            LogUtil.d("[WebServiceActivity] onReceivedError errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
            // Only sets the flag; onPageFinished hides the view and shows the message.
            mErrorReceived = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.d("onPageStarted url:" + url);
            // Makes the view visible again, since an earlier failed load may have hidden it.
            mWebView.setVisibility(View.VISIBLE);
            startProgress();

            if (!mFixedTitle) {
                ((Toolbar) findViewById(R.id.tool_bar)).setTitle(view.getTitle());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtil.d("onPageFinished url:" + url);

            // After a failed load the view is hidden, a long toast is shown and the flag is reset
            // for the next load.
            if (mErrorReceived) {
                mWebView.setVisibility(View.GONE);
                MAToast.makeText(view.getContext(), "通信できませんでした", Toast.LENGTH_LONG).show();
                mErrorReceived = false;
            }

            if (!mFixedTitle) {
                ((Toolbar) findViewById(R.id.tool_bar)).setTitle(view.getTitle());
            }


            DoutorBrowse doutorBrowse = new DoutorBrowse(WebServiceActivity.this);

            //ログイン判定
            if (url.startsWith(doutorBrowse.getSpMyPageUrl())) {

                // Reaching the my page URL means login succeeded. The app login flag is saved and
                // result 200 is set, but the activity finishes only in LoginOnly mode; other modes
                // stay on the page.
                LogUtil.d("[WebServiceActivity] onPageFinished ログインOK");

                //アプリ用ログイン済setting(true)
                SharedPreferencesUtil.setBoolean("key_app_login_flg", true);

                setResult(200);

                if (loginType == Constants.LoginType.LoginOnly) {
                    finish();
                }

            }

            // Schedules the delayed hide of the progress layout, which the next onPageStarted
            // cancels if a redirect follows.
            finishProgress();
        }

        /**
         * ベーシック認証
         *
         * @param view      view
         * @param handler   handler
         * @param host      host
         * @param realm     realm
         */
        @Override
        public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler,
                                              final String host, final String realm) {
            //ベーシック認証
            showBasicAuthenticationDialog(view, handler, host, realm);
        }
    }

    /**
     * ベーシック認証ダイアログ
     *
     * @param view    view
     * @param handler handler
     * @param host    host
     * @param realm   realm
     */
    private void showBasicAuthenticationDialog(final WebView view, final HttpAuthHandler handler,
                                               final String host, final String realm) {

        // Saved credentials are used only when the handler allows it and the WebView returns
        // exactly a user name and a password.
        String savedUserName = null;
        String savedPassword = null;

        //既に保存されている値を使用する設定の場合
        if (handler.useHttpAuthUsernamePassword() && view != null) {
            String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
            if (credentials != null && credentials.length == 2) {
                savedUserName = credentials[0];
                savedPassword = credentials[1];
            }
        }

        //既に保存されている値があれば、それを利用
        if (savedUserName != null && savedPassword != null) {
            // Stored credentials are sent without asking. Otherwise the dialog is shown with no
            // prefilled values.
            handler.proceed(savedUserName, savedPassword);
        } else {
            //ダイアログ表示
            DialogUtil.showHttpAuthDialog(WebServiceActivity.this, view, handler, host, realm,
                    null, null, null);
        }
    }
}
