/*
 * Stand-in for the WebView's JavaScript engine and page, which Robolectric's WebView does not have. Switched on (`on`),
 * a page that the app loads (loadDataWithBaseURL) runs as in a WebView: its elements make a small document (tree,
 * ids, links, texts, display), its scripts, those it names by src included, run in Rhino over it, then its load
 * listeners run. Each "javascript:" address the app loads runs in the page, and an address the page goes to
 * (location.href) is handed to the WebView's client. tap() is a user's tap on a shown link, text() the shown text.
 * Robolectric installs it as the WebView's shadow (src/test/resources/robolectric.properties).
 */
package standin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class PageScript extends ShadowWebView {

    public static boolean on;

    /** The document, and __host: open(tag, attributes), close() and text(t) build it as the page's markup is read. */
    private static final String DOCUMENT = "var __host = { ids: {}, all: [], stack: [], loadListeners: [] };"
            + "function Element(tag, attributes) { this.tagName = tag; this.parent = null; this.children = [];"
            + "  this.textContent = ''; this.innerHTML = ''; var a = attributes || '';"
            + "  var href = /href=\"([^\"]*)\"/.exec(a); this.href = href ? href[1] : null;"
            + "  var id = /\\sid=\"([^\"]*)\"/.exec(a); this.id = id ? id[1] : null; if (this.id) { __host.ids[this.id] = this; }"
            + "  this.style = {display: /display:\\s*none/.test(a) ? 'none' : ''}; __host.all.push(this); }"
            + "Element.prototype.appendChild = function (child) { if (typeof child === 'object') { child.parent = this; }"
            + "  this.children.push(child); return child; };"
            + "function Option(text, value) { Element.call(this, 'option', ''); this.children.push(text); this.value = value; }"
            + "Option.prototype = Element.prototype;"
            + "__host.open = function (tag, attributes) { var e = new Element(tag, attributes), stack = __host.stack;"
            + "  if (stack.length) { stack[stack.length - 1].appendChild(e); } stack.push(e); };"
            + "__host.close = function () { __host.stack.pop(); };"
            + "__host.text = function (t) { var stack = __host.stack; if (stack.length) { stack[stack.length - 1].appendChild(t); } };"
            + "__host.shown = function (e) { for (; e; e = e.parent) { if (e.style.display === 'none') { return false; } } return true; };"
            // a choice list shows its choice, not every option
            + "__host.shownText = function (e) { if (typeof e !== 'object') { return e; }"
            + "  if (e.style.display === 'none' || e.tagName === 'select') { return ' '; }"
            + "  if (e.textContent !== '' || e.innerHTML !== '') { return ' ' + (e.textContent || e.innerHTML.replace(/<[^>]*>/g, ' ')) + ' '; }"
            + "  return e.children.map(__host.shownText).join(''); };"
            + "__host.linkNamed = function (name) { return __host.all.filter(function (e) { return e.tagName === 'a' && e.href"
            + "  && __host.shown(e) && (e.id === name || __host.shownText(e).replace(/\\s+/g, ' ').trim() === name"
            + "  || (/method=(\\w+)/.exec(e.href) || [])[1] === name); })[0]; };"
            + "var document = { getElementById: function (id) { return __host.ids[id] || null; },"
            + "  createElement: function (tag) { return new Element(tag, ''); } };"
            + "var window = { addEventListener: function (type, listener) { if (type === 'load') __host.loadListeners.push(listener); } };"
            + "var location = {}; Object.defineProperty(location, 'href', { set: function (url) { __host.page.go(String(url)); } });";

    private static final Pattern MARKUP = Pattern.compile("<(/?)(\\w+)([^>]*?)(/?)>|([^<]+)");
    private static final Pattern EMPTY = Pattern.compile("area|base|br|col|embed|hr|img|input|link|meta|source|wbr");

    @RealObject
    private WebView realWebView;
    private Scriptable scope;
    private String baseUrl;

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Switched off, the page is only recorded by Robolectric's shadow: no document is built
        // and no script runs, unlike a WebView.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        if (!on) {
            return;
        }
        this.baseUrl = baseUrl;
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            // The document has only getElementById and createElement, and location has only a
            // setter for href, so other browser calls fail as script errors and reading
            // location.href gives undefined, unlike a WebView.
            run(cx, DOCUMENT, "document");
            Scriptable host = (Scriptable) scope.get("__host", scope);
            ScriptableObject.putProperty(host, "page", Context.javaToJS(this, scope));
            // Style blocks are dropped unread, so only an inline display:none hides an element
            // here, where a WebView also applies the page's CSS rules.
            String body = data.replaceAll("(?s)<(script|style|title)[^>]*>.*?</\\1>|<!--.*?-->|<!DOCTYPE[^>]*>", "");
            Matcher markup = MARKUP.matcher(body);
            while (markup.find()) {
                if (markup.group(5) != null) {
                    ScriptableObject.callMethod(host, "text", new Object[]{markup.group(5)});
                } else if (!markup.group(1).isEmpty()) {
                    ScriptableObject.callMethod(host, "close", new Object[0]);
                } else {
                    ScriptableObject.callMethod(host, "open", new Object[]{markup.group(2), markup.group(3)});
                    if (!markup.group(4).isEmpty() || EMPTY.matcher(markup.group(2)).matches()) {
                        ScriptableObject.callMethod(host, "close", new Object[0]);
                    }
                }
            }
            Matcher script = Pattern.compile("(?s)<script( src=\"([^\"]+)\")?[^>]*>(.*?)</script>").matcher(data);
            while (script.find()) {
                // A src script is read from the app's files directory at the path of baseUrl
                // followed by src, not fetched as a WebView would, and a missing file runs as
                // empty.
                run(cx, script.group(2) == null ? script.group(3) : read(script.group(2)),
                        script.group(2) == null ? "page" : script.group(2));
            }
            run(cx, "__host.loadListeners.forEach(function (listener) { listener(); });", "load");
        } finally {
            Context.exit();
        }
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // A javascript: address runs at once, before loadUrl returns, where a WebView runs it
        // later; before any page is loaded it does nothing.
        if (scope != null && url.startsWith("javascript:")) {
            Context cx = enter();
            try {
                run(cx, url.substring("javascript:".length()), "javascript");
            } finally {
                Context.exit();
            }
        }
    }

    /** The page goes to an address: the WebView hands it to its client, after the running script. */
    public void go(String url) {
        if (url.startsWith("javascript:")) {
            new Handler(Looper.getMainLooper()).post(() -> loadUrl(url));
            return;
        }
        String target = URI.create(baseUrl).resolve(url).toString();
        // The client's answer is ignored and nothing is loaded afterwards, whereas a WebView loads
        // the address when shouldOverrideUrlLoading returns false.
        new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().shouldOverrideUrlLoading(realWebView, target));
    }

    /** The page's script runs in the page, null: not running (switched off, or no page yet). */
    private static PageScript of(WebView webView) {
        PageScript page = Shadow.extract(webView);
        return page.scope == null ? null : page;
    }

    /**
     * A user's tap on a shown link named so (its id, its text or the method it calls), as the page's scripts have left
     * it; false: none. It comes a little after the page's own calls, as a person's tap does (the app drops a call
     * within 100 ms of another).
     */
    public static boolean tap(WebView webView, String name) throws InterruptedException {
        String href = link(webView, name);
        if (href == null) {
            return false;
        }
        Thread.sleep(200);
        ((PageScript) Shadow.extract(webView)).go(href);
        return true;
    }

    /** The address of the shown link named so, as tap() takes it; null: none. */
    public static String link(WebView webView, String name) {
        PageScript page = of(webView);
        Object href = page == null ? null : page.evaluate("var link = __host.linkNamed(" + quote(name) + "); link ? link.href : null");
        return href instanceof String ? (String) href : null;
    }

    /** The text the page shows now; null: its script doesn't run. */
    public static String text(WebView webView) {
        PageScript page = of(webView);
        return page == null ? null : String.valueOf(page.evaluate("__host.all.length ? __host.shownText(__host.all[0]) : ''"))
                .replaceAll("\\s+", " ").trim();
    }

    private Object evaluate(String source) {
        Context cx = enter();
        try {
            return cx.evaluateString(scope, source, "host", 1, null);
        } finally {
            Context.exit();
        }
    }

    /** A script error stops that script only, as in a browser. */
    private void run(Context cx, String source, String name) {
        try {
            cx.evaluateString(scope, source, name, 1, null);
        } catch (RhinoException e) {
            System.out.println("[page] script error in " + name + ": " + e.getMessage());
        }
    }

    private static String quote(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private String read(String src) {
        String path = Uri.parse(baseUrl + src).getPath();
        try {
            return new String(Files.readAllBytes(new File(realWebView.getContext().getFilesDir(), path).toPath()),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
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
