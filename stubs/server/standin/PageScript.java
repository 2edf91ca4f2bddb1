/*
 * Stand-in for the WebView's JavaScript engine, which Robolectric's WebView does not have. Switched on (`on`), a page
 * that the app loads (loadDataWithBaseURL) runs as in a WebView: its scripts, those it names by src included, run in
 * Rhino over a small document that holds the page's elements with an id (link address, text, display, children);
 * then its load listeners run. Each "javascript:" address the app loads runs in the page, and an address the page
 * goes to (location.href) is handed to the WebView's client. tap() is a user's tap on a link of the page.
 * Robolectric installs it as the WebView's shadow (src/test/resources/robolectric.properties).
 */
package standin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class PageScript extends ShadowWebView {

    public static boolean on;

    private static final String DOCUMENT = "var elements = {}, loadListeners = [];"
            + "function Element(href, display) { this.href = href; this.style = {display: display}; this.textContent = '';"
            + "  this.innerHTML = ''; this.children = []; }"
            + "Element.prototype.appendChild = function (child) { this.children.push(child); return child; };"
            + "var document = { getElementById: function (id) { return elements[id] || null; },"
            + "  createElement: function () { return new Element(null, ''); } };"
            + "var window = { addEventListener: function (type, listener) { if (type === 'load') loadListeners.push(listener); } };"
            + "var location = {}; Object.defineProperty(location, 'href', { set: function (url) { page.go(String(url)); } });";

    @RealObject
    private WebView realWebView;
    private Scriptable scope;
    private String baseUrl;

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        if (!on) {
            return;
        }
        this.baseUrl = baseUrl;
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "page", Context.javaToJS(this, scope));
            cx.evaluateString(scope, DOCUMENT, "document", 1, null);
            Matcher element = Pattern.compile("<\\w+([^>]*)\\sid=\"([^\"]+)\"([^>]*)>").matcher(data);
            while (element.find()) {
                String attributes = element.group(1) + element.group(3);
                Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(attributes);
                cx.evaluateString(scope, "elements['" + element.group(2) + "'] = new Element("
                        + (href.find() ? "'" + href.group(1) + "'" : "null") + ", '"
                        + (attributes.matches("(?s).*display:\\s*none.*") ? "none" : "") + "');", "document", 1, null);
            }
            Matcher script = Pattern.compile("(?s)<script( src=\"([^\"]+)\")?[^>]*>(.*?)</script>").matcher(data);
            while (script.find()) {
                String source = script.group(2) == null ? script.group(3) : read(script.group(2));
                cx.evaluateString(scope, source, script.group(2) == null ? "page" : script.group(2), 1, null);
            }
            cx.evaluateString(scope, "loadListeners.forEach(function (listener) { listener(); });", "load", 1, null);
        } finally {
            Context.exit();
        }
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (scope != null && url.startsWith("javascript:")) {
            Context cx = enter();
            try {
                cx.evaluateString(scope, url.substring("javascript:".length()), "javascript", 1, null);
            } finally {
                Context.exit();
            }
        }
    }

    /** The page goes to an address: the WebView hands it to its client, after the running script. */
    public void go(String url) {
        String target = URI.create(baseUrl).resolve(url).toString();
        new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().shouldOverrideUrlLoading(realWebView, target));
    }

    /**
     * A user's tap on the link with this id, as the page's scripts have left it; false: no such link shown. It comes
     * a little after the page's own calls, as a person's tap does (the app drops a call within 100 ms of another).
     */
    public static boolean tap(WebView webView, String id) throws InterruptedException {
        Thread.sleep(200);
        PageScript page = (PageScript) org.robolectric.shadow.api.Shadow.extract(webView);
        Context cx = enter();
        try {
            Object href = cx.evaluateString(page.scope, "var e = elements['" + id + "'];"
                    + " e && e.style.display !== 'none' && e.href ? String(e.href) : null", "tap", 1, null);
            if (!(href instanceof String)) {
                return false;
            }
            page.go((String) href);
            return true;
        } finally {
            Context.exit();
        }
    }

    private String read(String src) {
        String path = Uri.parse(baseUrl + src).getPath();
        try {
            return new String(Files.readAllBytes(new File(realWebView.getContext().getFilesDir(), path).toPath()),
                    StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }
}
