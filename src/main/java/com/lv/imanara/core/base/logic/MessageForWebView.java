/*
 * Wraps one JSON string in an immutable, package-private holder for delivery to the WebView.
 */
package com.lv.imanara.core.base.logic;

/**
 * ネイティブからWebViewへ渡すメッセージ(JSON文字列)
 */
class MessageForWebView {

    /** updateAsync.setDataに渡すJSON */
    final String message;

    MessageForWebView(final String message) {
        this.message = message;
    }
}
