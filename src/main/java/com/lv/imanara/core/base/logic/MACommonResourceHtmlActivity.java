/*
 * Shows an HTML template from the app's internal files, named after the concrete subclass, after a
 * MustacheConverter fills in its keywords, and passes JSON messages from native code into the
 * page. onCreateCalled builds the toolbar and WebView, routes page requests to internal storage,
 * lets the subclass add keywords, loads the page, then subscribes a stream that flushes queued
 * messages. executeJavaScriptFunction turns key/value data into JSON and queues it.
 * flushMessagesToWebView sends the queue as javascript: URLs, but only after onJsReady has set
 * jsReady. The queue, the jsReady flag and the two listener fields are the state these paths
 * share.
 */
package com.lv.imanara.core.base.logic;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebViewAssetLoader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.AssetUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MustacheConverter;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Base Activity that serves HTML files from Local Storage as the user interface.
 */
public abstract class MACommonResourceHtmlActivity extends MAActivity {

	private static final String TAG = "MACommonResourceHtmlActivity";

	private static final String LOAD_DATA_ENCODING = "base64";
	private static final String MIME_TYPE = "text/html";

	/**
	 * Keeps keywords and lists between loads. addKeyword, addList and clearKeyWord change it, and
	 * each load converts the template with whatever it holds at that moment.
	 */
	private final MustacheConverter mMustacheConverter = new MustacheConverter();
	private WebView mWebView;
	/**
	 * Set only by onJsReady and never reset here, so once the page has signalled ready, later
	 * flushes pass this check.
	 */
	private boolean jsReady = false;
	/**
	 * Messages wait here until JS is ready. flushMessagesToWebView empties it after it has walked
	 * every entry.
	 */
	private final ArrayList<MessageForWebView> messageQueue = new ArrayList<>();
	private Subscription nativeToJSMessageSubscription;
	private JsReadyListener mjsReadyListener;
	private NativeMessageListener mNativeMessageListener;
	private String jsonTrace;
	/**
	 * Runs after setupWebView and before the first load, so keywords a subclass adds here appear
	 * in the first rendered page.
	 */
	protected abstract void onAddingKeywords();

	// Client may register to be called when JS is ready for native messages delivery
	private interface JsReadyListener {
		void onJSReady();
	}

	// Client may register to be called when native has a message to deliver to JS
	private interface NativeMessageListener {
		void onNativeMessage();
	}

	@Override
	public void onCreateCalled(final Bundle savedInstanceState) {
		// クラス名 + .html のHTMLテンプレートファイルをローカルストレージから取得して表示する
		LogUtil.d("MACommonResourceHtmlActivity onCreateCalled: " + getClass().getName());

		setContentView(R.layout.activity_base_html);
		setToolbarTitleTextColor();
		// Tool Bar
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

		addTabBar();

		// mWebView must be assigned before setupWebView and loadHtmlIntoWebView, which both use
		// it.
		mWebView = (WebView) findViewById(R.id.topWebView);
		setupWebView(mWebView);

		// HTMLのパーツ差し替え文字（予約語）を動的に追加する
		onAddingKeywords();

		loadHtmlIntoWebView(mWebView);

		// Flush queued messages once JS is ready and whenever native has a new message
		nativeToJSMessageSubscription = Observable.combineLatest(Observable.create(subscriber -> {
					// The listener field is set only when combineLatest subscribes to this source,
					// which happens inside the subscribe call below. combineLatest emits only
					// after both sources have emitted once, so the first flush needs a JS-ready
					// signal and a native message. After that, each new signal from either side
					// triggers a flush.
					mjsReadyListener = () -> subscriber.onNext(Boolean.TRUE);
				}),
				Observable.create(subscriber -> {
					// Until this runs, mNativeMessageListener is null. Messages queued earlier,
					// for example from onAddingKeywords, wait for a later signal.
					mNativeMessageListener = () -> subscriber.onNext(Boolean.TRUE);
				}),
				(jsReadySignal, nativeMessageSignal) -> Boolean.TRUE)
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(Boolean aBoolean) {
						// The flush checks jsReady and the queue itself, so a signal that arrives
						// with nothing to send just returns.
						flushMessagesToWebView();
					}
				});
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getWebView looks the view up by id and returns the same topWebView held in mWebView.
		getWebView().restoreState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
			mWebView.resumeTimers();
		}
		// Signalling again on each resume after the first ready flushes messages that were queued
		// while the screen was paused.
		if (jsReady)
			onJsReady();
		// Queues the member attribute JSON on every resume. It goes out when the flush conditions
		// hold.
		addMemberAttributeJsonString();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.pauseTimers();
			mWebView.onPause();
		}
		CoreUtil.backToUserSetBrightness();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.destroy();
		}
		if (nativeToJSMessageSubscription != null) {
			// Unsubscribing stops any further flush attempts once the WebView is destroyed.
			nativeToJSMessageSubscription.unsubscribe();
		}

	}

	/**
	 * Call from
	 * {@link #onAddingKeywords()}
	 */
	protected void setToolbarTitle(final String title) {
		getSupportActionBar().setTitle(title);
	}

	protected void setToolbarVisible(boolean toolbarVisible) {
		if (toolbarVisible) {
			getSupportActionBar().show();
		} else {
			getSupportActionBar().hide();
		}
	}

	/**
	 * HTMLに渡すデータ追加
	 * Call from
	 * {@link #onAddingKeywords()}
	 * {@link #reload()}
	 */
	protected void addKeyword(final String key, final String value) {
		mMustacheConverter.addKeyword(key, value);
	}

	public void addList(Object obj){
		mMustacheConverter.addList(obj);
	}

	protected void clearKeyWord() {
		mMustacheConverter.clear();
	}

	// Setup the Web View with an intercept of requests, for loading from Local Storage
	@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
	private void setupWebView(WebView webView) {
		webView.setBackgroundColor(CoreUtil.
				createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
		// Returning true consumes every long click, so the WebView's default long-press handling
		// does not run.
		webView.setOnLongClickListener(view -> true);

		File filesDir = getFilesDir();
		File htmlDir = new File(filesDir, "html");

		LogUtil.d(TAG, "setupWebView htmlDir:" + htmlDir.getAbsolutePath());

		// Handlers are tried in the order added. For example, /html/img/a.png maps to
		// files/html/img/a.png, and /css/x.css maps to files/css/x.css.
		final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
			.addPathHandler("/html/",
						new WebViewAssetLoader.InternalStoragePathHandler(this, htmlDir))
			.addPathHandler("/",
						new WebViewAssetLoader.InternalStoragePathHandler(this, filesDir))
			.build();

		webView.setWebViewClient(new MAWebViewClient(this) {

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				// Returns null for URLs no handler matches, and the WebView then loads those
				// itself.
				return assetLoader.shouldInterceptRequest(request.getUrl());
			}
		});

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setDomStorageEnabled(true);

		// Debugging is enabled only when the resource string is exactly "true". Any other value
		// leaves the setting as it is.
		if ("true".equals(getString(R.string.webview_set_web_contents_debugging_enabled))) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	private void loadHtmlIntoWebView(WebView webView) {
		// The environment keywords are added again before every conversion, including reloads.
		addOSAndEnvironmentKeywords();
		try {
			if (false) {
				loadFileFromAssets(webView, getClass().getSimpleName() + ".html");
			} else {
				// For example, a subclass named ShopActivity loads html/ShopActivity.html.
				loadFileFromLocalStorage(webView, getClass().getSimpleName() + ".html");
			}
		} catch (IOException e) {
			Toast.makeText(this, "HTMLファイルを表示できません", Toast.LENGTH_SHORT).show();
		}
	}


	private void loadFileFromAssets(final WebView webView, final String fileName) throws IOException {
		String data = AssetUtil.getAssetsFile(this, "html/" + fileName);
		webView.loadDataWithBaseURL("file:///android_asset/html/", mMustacheConverter.convert(data), MIME_TYPE, "UTF-8",null);
	}

	private void loadFileFromLocalStorage(final WebView webView, final String fileName) {
		String htmlPath = "html/" + fileName;
		// A missing file only logs an error, and the WebView keeps showing what it had before.
		if(LocalStorage.exists(this,htmlPath)) {
			String data = LocalStorage.readFile(this, htmlPath);
			String convertedData = mMustacheConverter.convert(data);
			String baseURL = LocalStorage.getLocalStorageURIPathToHTML();
			LogUtil.d(TAG, "loadFileFromLocalStorage baseUrl:" + baseURL + " data:\n" + convertedData);
			webView.loadDataWithBaseURL(baseURL, convertedData, MIME_TYPE, LOAD_DATA_ENCODING, null);
		}
		else{
			LogUtil.e("ローカルストレージに存在しない" + htmlPath);
		}
	}



	protected WebView getWebView() {
		// Looks the view up on every call instead of reading mWebView.
		return findViewById(R.id.topWebView);
	}

	/**
	 * Call again to reflect changes in user preferences, etc
	 */
	protected void reload() {
		// Runs the same load path again: the environment keywords are re-added, and the template
		// is converted with the converter's current contents.
		loadHtmlIntoWebView(mWebView);
	}



	/**
	 * "member_attribute"に会員情報をJsonで登録する
	 */
	protected void addMemberAttributeJsonString() {
		// The value is already a JSON string, so Gson embeds it as a quoted string. For example,
		// the page receives {"member_attribute":"{\"a\":1}"}, not a nested object.
		executeJavaScriptFunction("member_attribute"
				, User.getInstance().getMemberAttributeJsonString(getApplicationContext()));
	}

	private void addOSAndEnvironmentKeywords() {
		addKeyword("OS", "android");
		addKeyword("iOS", "false");
		addKeyword("Android", "true");
		addKeyword("AndroidOSVersion", Build.VERSION.RELEASE);
		addKeyword("AndroidAPILevel", Integer.toString(Build.VERSION.SDK_INT));
		addKeyword("iOSVersion", "");
		addKeyword("ViewComponent", "WebView");
		addKeyword("LVEnvironment", getString(R.string.environment_lv_system));
		addKeyword("ExtEnvironment", getString(R.string.environment_external_system));
		addKeyword("CoreVersion", "1.27.0");
	}

	/**
	 * 1組のKey/Value
	 * HTML側に合わせたJSON型に変換してJavaScriptの関数を呼ぶ
	 *
	 * @param key   データのキー
	 * @param value 渡したいデータ（JsonArrayなどのオブジェクトを渡したい場合だけString=文字列にして渡す）
	 */
	protected void executeJavaScriptFunction(final String key, final Object value) {
		// For example, ("count", 3) becomes the JSON {"count":3}.
		Map<String, Object> map = new HashMap<>();
		map.put(key, value);
		executeJavaScriptFunction(map);
	}

	protected void executeJavaScriptFunction(final Map<String, Object> keyValueMap) {
		// serializeNulls keeps null values, so ("k", null) becomes {"k":null} rather than {}.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String jsonData = gson.toJson(keyValueMap);
		LogUtil.d("MACommonResourceHtmlActivity executeJavaScriptFunction JSON Data:" + jsonData);

		final MessageForWebView messageForWebView = new MessageForWebView(jsonData);
		// Messages are always queued. Delivery happens only through the listener signal and the
		// later flush.
		messageQueue.add(messageForWebView);

		if (mNativeMessageListener != null) {
			mNativeMessageListener.onNativeMessage();
		}
	}

	private synchronized void flushMessagesToWebView() {
		LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView: messageQueue.size(): " + messageQueue.size());

		// Returns without clearing while JS is not ready, so messages keep piling up until the
		// page signals ready.
		if (!jsReady || messageQueue.isEmpty()) return;

		for (MessageForWebView messageForWebView : messageQueue) {
			try {
				if (mWebView != null) {
					// The message {"k":1} becomes javascript:updateAsync.setData({"k":1});. The
					// JSON is inserted as a JavaScript object literal, so the page must define
					// updateAsync.setData.
					String formatted = String.format("javascript:updateAsync.setData(%s);", messageForWebView.message);
					LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView formatted:" + formatted);
					mWebView.loadUrl(formatted);
				}
			} catch (Exception e) {
				// A failure on one message is logged and the loop moves on to the next.
				LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView error:" + e);
			}
		}
		// Clearing after the loop means each message is attempted at most once. When mWebView is
		// null, messages are dropped without being sent.
		messageQueue.clear();
	}

	public void onWebViewLoadFinished(final WebView webView,final String url) {
		LogUtil.d("MACommonResourceHtmlActivity onWebViewLoadFinished");
	}

	public void onJsReady() {
		LogUtil.d("MACommonResourceHtmlActivity onJsReady");
		// The flag is set before notifying, so the flush triggered through the listener passes the
		// jsReady check.
		jsReady = true;
		if (mjsReadyListener != null) {
			mjsReadyListener.onJSReady();
		}
	}

}
