/*
 * Builds a WebView set up for HTML5 pages and wraps it in an inflated layout that also holds a
 * full-screen slot, so callers add getLayout() to the screen rather than the WebView itself. The
 * chrome client swaps between the page and a full-screen custom view such as video. Showing one
 * hides the WebView and the activity's tool bar and bottom navigation; hiding reverses this and
 * notifies the page through the saved callback. mCustomView and customViewCallback are the state
 * shared by inCustomView, hideCustomView and the client. The context must be an Activity, because
 * the client casts it to one for the title, progress, dialogs and view lookups.
 */
package com.lv.imanara.core.model.view.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

/**
 * HTML5に対応した{@link WebView}.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HTML5WebView extends WebView {
    /**
     * WebRender内に表示するDOM.
     */
    private View mCustomView;
    /**
     * 親要素のFrameLayout.
     */
    private FrameLayout customViewLayout;
    /**
     * WebViewのレイアウト.
     */
    private FrameLayout webViewLayout;
    /**
     * コールバック用.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * chromeクライアント.
     */
    private ExtendsWebChromeClient mWebChromeClient;
    /**
     * 対象Activityのコンテキスト.
     */
    private Context targetActivityContext;

    /**
     * Constructor.
     *
     * @param targetActivityContext 対象Activityのコンテキスト.
     */
    public HTML5WebView(Context targetActivityContext) {
        super(targetActivityContext);
        init(targetActivityContext);
    }

    /**
     * 初期化処理.
     *
     * @param targetActivityContext 対象Activityのコンテキスト.
     */
    private void init(Context targetActivityContext) {
        // コンテキスト
        this.targetActivityContext = targetActivityContext;

        // レイアウト
        final FrameLayout layout = (FrameLayout) LayoutInflater.from(targetActivityContext).inflate(R.layout.custom_screen, null);

        // The full-screen container comes from the inflated layout; onShowCustomView adds custom
        // views to it and onHideCustomView removes them.
        customViewLayout = (FrameLayout) layout.findViewById(R.id.fullscreen_custom_content);

        webViewLayout = new FrameLayout(targetActivityContext);
        // -1 is MATCH_PARENT for both sides, so the inflated layout fills the wrapper that
        // getLayout() returns.
        webViewLayout.addView(layout, new FrameLayout.LayoutParams(-1, -1));
        // Kept in a field so that hideCustomView calls the same client instance that holds the
        // full-screen state.
        mWebChromeClient = new ExtendsWebChromeClient();
        setWebChromeClient(mWebChromeClient);

        // WebViewの初期化
        init();

        ((FrameLayout) layout.findViewById(R.id.main_content)).addView(this);
    }

    /**
     * HTML5 WebView初期化処理.
     */
    private void init() {
        // Setting.
        final WebSettings webSettings = getSettings();

        // ズーム機能の有効化
        webSettings.setBuiltInZoomControls(true);

        // JavaScriptの許可.
        webSettings.setJavaScriptEnabled(true);

        // DOMストレージの有効化.
        webSettings.setDomStorageEnabled(true);

        // ファイルアクセス.
        webSettings.setAllowFileAccess(true);

        // 位置情報の取得.
        webSettings.setGeolocationEnabled(true);

        // 画面のロード完了時にフィットさせる
        webSettings.setLoadWithOverviewMode(true);

        // レンダリング時にデバイスに合わせて縮小させる
        webSettings.setUseWideViewPort(true);

        // WebView debugging
        if ("true".equals(getContext().getApplicationContext().getString(R.string.webview_set_web_contents_debugging_enabled))) {
            // This runs only when the string resource is exactly "true".
            // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the
            // process.
            setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * カスタムDOM表示の確認処理.
     *
     * @return カスタムDOMが存在する場合「true」、それ以外は「false」.
     */
    public boolean inCustomView() {
        // True only while a full-screen view is shown, that is, after onShowCustomView stored one
        // and before onHideCustomView cleared it.
        return mCustomView != null;
    }

    /**
     * カスタムDOMの表示解除.
     */
    public void hideCustomView() {
        // Does nothing when no custom view is shown, because onHideCustomView returns early when
        // mCustomView is null.
        mWebChromeClient.onHideCustomView();
    }

    /**
     * WebViewDOMの取得.
     *
     * @return WebViewDOM
     */
    public FrameLayout getLayout() {
        // Returns the outer wrapper, not the WebView. The wrapper is what must be attached for
        // both the WebView and the full-screen slot to appear.
        return webViewLayout;
    }

    /**
     * 現在のUser-Agentの後ろに接尾語を追加して設定する.
     *
     * @param userAgentPostfix User-Agentに追加する接尾語を指定する.
     */
    public void setUserAgentPostfix(final String userAgentPostfix) {
        final String userAgent = getSettings().getUserAgentString();
        // Appends to whatever string is current, so calling this twice with "x" yields "<agent> x
        // x".
        getSettings().setUserAgentString(userAgent + " " + userAgentPostfix);
        LogUtil.d("setUserAgentPostfix User-Agent: " + getSettings().getUserAgentString());
    }

    /**
     * 拡張ChromeClient.
     */
    private class ExtendsWebChromeClient extends WebChromeClient {
        /**
         * デフォルトの画像Bitmap.
         */
        private Bitmap mDefaultVideoPoster;
        /**
         * ロード中に表示するView.
         */
        private View mVideoProgressView;

        /**
         * The WebView and bars are hidden before the duplicate check. So when a view is already
         * shown, the new one is refused through its callback while the screen stays in full-screen
         * state.
         */
        @Override
        public void onShowCustomView(final View view, final CustomViewCallback callback) {
            HTML5WebView.this.setVisibility(View.GONE);
            final Activity targetActivity = (Activity) HTML5WebView.this.targetActivityContext;
            hideTabAndNaviBar(targetActivity);
            // Only one custom view is kept at a time; a second request is told at once that it is
            // hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            HTML5WebView.this.customViewLayout.addView(view);
            mCustomView = view;
            customViewCallback = callback;
            // カスタムビューを元の親から外し、WebViewの親レイアウトへ移す
            final RelativeLayout webViewParent = (RelativeLayout) targetActivity.findViewById(R.id.webview_parent);
            // Right after the addView above, the parent is customViewLayout. A view may have only
            // one parent, so without this removal the next addView would throw.
            final ViewGroup parent = (ViewGroup) mCustomView.getParent();
            if (parent != null) {
                parent.removeView(mCustomView);
            }
            // webview_parent must exist in the activity's layout and be a RelativeLayout, or the
            // cast and this call fail.
            webViewParent.addView(mCustomView);
            HTML5WebView.this.customViewLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Returns at once when nothing is shown, so repeated calls do nothing.
            if (mCustomView == null) {
                return;
            }

            mCustomView.setVisibility(View.GONE);
            HTML5WebView.this.customViewLayout.removeView(mCustomView);
            // Cleared before the callback runs, so inCustomView already reports false when the
            // page is told the view is gone.
            mCustomView = null;
            HTML5WebView.this.customViewLayout.setVisibility(View.GONE);
            // customViewCallback was stored together with mCustomView in onShowCustomView, so it
            // is set whenever this point is reached.
            customViewCallback.onCustomViewHidden();
            HTML5WebView.this.setVisibility(View.VISIBLE);
            showTabAndNaviBar((Activity) HTML5WebView.this.targetActivityContext);
        }

        /**
         * 動画が無い場合表示されるデフォルトのポスター.
         *
         * @return イメージ.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded once on first request and then reused for every later call.
            if (mDefaultVideoPoster == null) {
                mDefaultVideoPoster = BitmapFactory.decodeResource(
                        HTML5WebView.this.getResources(), R.drawable.default_video_poster
                );
            }
            return mDefaultVideoPoster;
        }

        /**
         * 動画がロードされているときに表示されるビュー.
         *
         * @return ビュー.
         */
        @Override
        public View getVideoLoadingProgressView() {
            if (mVideoProgressView == null) {
                final LayoutInflater inflater = LayoutInflater.from(HTML5WebView.this.targetActivityContext);
                // Inflated once and reused; the null root means no parent layout params are
                // applied.
                mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        /**
         * Each page title becomes the activity title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            ((Activity) HTML5WebView.this.targetActivityContext).setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ((Activity) HTML5WebView.this.targetActivityContext).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        }

        // 位置情報の利用可否をユーザーに確認する
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each of the three outcomes answers the callback exactly once. The retain flag is
            // false, so the choice is not remembered and the prompt can appear again.
            new AlertDialog.Builder(HTML5WebView.this.targetActivityContext)
                    .setMessage(origin + " が位置情報の利用を求めています。許可しますか？")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog with back or an outside tap is treated as a
                            // denial.
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        /**
         * タブとナビエリアを非表示にする.
         *
         * @param targetActivity 対象Activity.
         */
        private void hideTabAndNaviBar(final Activity targetActivity) {
            changeTabAndNaviBarVisibleStatus(targetActivity, false);
        }

        /**
         * タブとナビエリアを表示する.
         *
         * @param targetActivity 対象Activity.
         */
        private void showTabAndNaviBar(final Activity targetActivity) {
            changeTabAndNaviBarVisibleStatus(targetActivity, true);
        }

        /**
         * タブとナビエリアの表示状態を変更する.
         * 表示する場合は「true」を指定する.
         * 非表示にする場合は「false」を指定する.
         *
         * @param targetActivity 対象Activity.
         * @param showFlag       表示する場合、「true」、非表示の場合、「false」
         */
        private void changeTabAndNaviBarVisibleStatus(
                final Activity targetActivity,
                final boolean showFlag) {
            // Either view may be missing from the activity's layout; the null checks below let
            // this run on screens without them.
            final View toolBar = targetActivity.findViewById(R.id.tool_bar);
            final View navigationView = targetActivity.findViewById(R.id.ah_bottom_navigation);
            // GONE rather than INVISIBLE frees the space these views took, so the full-screen view
            // can use it.
            final int visbleStatus = showFlag ? View.VISIBLE : View.GONE;
            if (toolBar != null) {
                toolBar.setVisibility(visbleStatus);
            }
            if (navigationView != null) {
                navigationView.setVisibility(visbleStatus);
            }
        }
    }
}
