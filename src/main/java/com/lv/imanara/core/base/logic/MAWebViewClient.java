/*
 * Sends page navigation through Dispatcher, tells MACommonResourceHtmlActivity when a page has
 * finished loading, and catches one finishAnime request as a page starts. The flag that guards
 * that request belongs to each client instance.
 */
package com.lv.imanara.core.base.logic;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lv.imanara.core.base.util.LogUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * WebViewClient that forwards onPageFinish and onShouldOverrideUrlLoading, with dispatcher.
 */
public class MAWebViewClient extends WebViewClient {

	private final MAActivity mMAActivity;
	/**
	 * Once true, it stays true for the life of this client, so finishAnime is dispatched at most
	 * once.
	 */
	private boolean animeFinishFlag;
	private String loadUrl = null;

	public MAWebViewClient(MAActivity maActivity) {
		mMAActivity = maActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.d("MAWebViewClient shouldOverrideUrlLoading url: " + url);
		// Dispatcher's result decides whether the WebView loads the URL itself; returning true
		// stops that load.
		return Dispatcher.dispatch(mMAActivity, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.d("MAWebViewClient onPageStarted url: " + url);

		checkFinishAnimeMethod(view, url);
	}

	@Override
	public void onPageFinished(WebView view, final String url) {
		LogUtil.d("MAWebViewClient onPageFinished url: " + url);
		super.onPageFinished(view, url);

		if(mMAActivity instanceof MACommonResourceHtmlActivity) {
			((MACommonResourceHtmlActivity)mMAActivity).onWebViewLoadFinished(view, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		LogUtil.d("MAWebViewClient onReceivedError errorCode: " + error.getErrorCode() + " description: " + error.getDescription().toString() + " failingUrl: " + request.getUrl().toString());
		if(request.getUrl().toString().equals(loadUrl))
			view.loadUrl("about:blank");
	}

	/**
	 * finishAnimeの呼び出しを一度だけディスパッチする
	 */
	private void checkFinishAnimeMethod(final WebView view, final String url) {
		if (animeFinishFlag) return;

		try {
			URI uri = new URI(url);
			String query = uri.getQuery();
			// The query must match exactly. For example, "method=finishAnime&logic=Logic" in the
			// other order does not match.
			if (query != null && query.equals("logic=Logic&method=finishAnime")) {
				animeFinishFlag = true;
				Dispatcher.dispatch(mMAActivity, url);
				// Stops the WebView from going on to load the URL after it has been dispatched.
				view.stopLoading();
			}
		} catch (URISyntaxException e) {
			// A malformed URL is logged and ignored, and the flag stays unset.
			LogUtil.d(e.getMessage());
		}
	}

}
