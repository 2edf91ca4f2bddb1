/*
 * Base for the XML request classes: it builds the list of request parameters every call sends,
 * posts them through ApiRequestManager, and gives subclasses pull-parser helpers for the response.
 * The constructor fills the list with header values; a subclass then adds its own parameters,
 * calls exec or execToUrl, and turns the returned text into a result in parse, usually calling
 * commonParse first for the status, error and install-id nodes. The xpp and eventType fields are
 * shared state: getText reads and advances them, so a parse loop has to keep eventType equal to
 * the parser's current event.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.logic.network.result.CommonResult;
import com.lv.imanara.core.base.manager.ApiRequestManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;
import com.squareup.okhttp.Callback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * APIでstring処理のスーパークラス
 */
public abstract class BaseApi implements IfApiName {


    /**
     * custom定義一部エラーコード
     */

    /**
     * そのAPIが正常に返ってくるエラーコード
     */
    public static final String ERROR_VALUE_DEFAULT = "200";

    /**
     * 会員登録していない
     */
    public static final String ERROR_VALUE_DL_COUPON_INVALID = "301";

    /**
     * 文字コードの共通値を定義
     */
    public static final String STRING_CODE = "utf8";

    /**
     * リクエスト用のkey定義
     */
    private static final String KEY_PLATFORM = "n_platform";
    public static final String KEY_OS_VERSION = "a_os_version";
    public static final String KEY_USER_TOKEN = "a_user_token";
    public static final String KEY_CAREER_UID = "a_career_uid";
    public static final String KEY_SHOP_ACCOUNT_APP_ID = "a_shop_account_app_id";
    public static final String KEY_APP_VERSION = "a_app_version";
    private static final String KEY_APP_LOCALE = "a_app_locale";
    private static final String KEY_CHECK_CODE = "a_check_code";
    private static final String KEY_WINDOW_ID = "a_window_id";

    private static final String KEY_INSTALL_ID = "a_install_id";

    /**
     * レスポンス用TAG定義
     */

    protected static final String TAG_RESPONSE_INFO = "info";
    protected static final String TAG_RESPONSE_STAT = "stat";

    protected static final String TAG_RESPONSE_ERROR_MSG = "error_msg";

    protected static final String TAG_RESPONSE_ERROR_CODE = "error_code";

    protected static final String TAG_RESPONSE_DATE = "date";
    protected static final String TAG_RESPONSE_TOKEN_RESULT = "token_result";

    protected static final String TAG_INSTALL_ID = "install_id";

    /**
     * Request parameters in insertion order; the constructor's header entries come first and
     * subclass entries are appended after them.
     */
    protected final List<ApiRequestParameter> objValuePairs;

    /**
     * スレッドのオブジェクト。
     */
    protected Thread connectThread;

    /**
     * Current parser and event, set by getXmlParser and the parse loops and read by getText; each
     * getXmlParser call replaces the parser.
     */
    protected XmlPullParser xpp;
    protected int eventType;

    public BaseApi(ApiRequestHeaderData apiRequestHeaderData, String windowId) {
        objValuePairs = new ArrayList<>(2);
        // The header data object passed in is changed here: a null window id is stored as an empty
        // string before it is sent.
        if (windowId != null) {
            apiRequestHeaderData.setWindowId(windowId);
        } else {
            apiRequestHeaderData.setWindowId("");
        }
        initNewSetting(apiRequestHeaderData);
    }

    private void initNewSetting(ApiRequestHeaderData apiRequestHeaderData) {
        addParam(KEY_PLATFORM, apiRequestHeaderData.getPlatform());
        addParam(KEY_OS_VERSION, apiRequestHeaderData.getOsVersion());
        // User token and install id are sent only when present; the install id can be the value
        // commonParse stored from an earlier response.
        if (apiRequestHeaderData.getUserToken() != null) {
            addParam(KEY_USER_TOKEN, apiRequestHeaderData.getUserToken());
        }
        addParam(KEY_CAREER_UID, apiRequestHeaderData.getCareerUid());
        addParam(KEY_SHOP_ACCOUNT_APP_ID, apiRequestHeaderData.getAppId());
        addParam(KEY_APP_VERSION, apiRequestHeaderData.getAppVersion());
        addParam(KEY_APP_LOCALE, apiRequestHeaderData.getAppLocal());
        addParam(KEY_CHECK_CODE, apiRequestHeaderData.getCheckCode());
        addParam(KEY_WINDOW_ID, apiRequestHeaderData.getWindowId());
        if (PreferencesManager.getInstallId() != null) {
            addParam(KEY_INSTALL_ID, PreferencesManager.getInstallId());
        }
    }

    public XmlPullParser getXmlParser(final String data) throws Exception {

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Each call builds a new namespace-aware parser over the UTF-8 bytes of data and stores it
        // in xpp, so any earlier parse position is lost.
        factory.setNamespaceAware(true);
        xpp = factory.newPullParser();

        xpp.setInput(stringToInputStream(data), STRING_CODE);

        return xpp;
    }

    /**
     * 送信パラメータを追加する。
     *
     * @param name パラメータ名。
     * @param value パラメータ値。
     */
    protected void addParam(final String name, final String value) {
        objValuePairs.add(new ApiRequestParameter(name, value));
    }

    /**
     * リクエストを送信する
     *
     * @param apiName
     * @param userAgent
     * @return API実行結果
     * @throws LVException 例外
     */
    protected String exec(String apiName, String userAgent) throws LVException {
        // Posts the accumulated parameters to the named API and returns the response body as a
        // string.
        return ApiRequestManager.postWithDataToMABaaSAPI(objValuePairs, apiName, userAgent);
    }


    /**
     * 外部パラメータを入力して、リクエストを送信する
     *
     * @param url APIのURL
     * @param userAgent
     * @return API実行結果
     * @throws LVException
     */
    protected String execToUrl(String url, String userAgent) throws LVException {
        return ApiRequestManager.postWithDataToURL(objValuePairs, url, userAgent);
    }

    void async(String userAgent, final Callback callback) {
        // Unlike exec, the API name is fixed to member_info here and the response goes to the
        // OkHttp callback instead of being returned.
        ApiRequestManager.postWithDataToMABaaSAPI(objValuePairs, "member_info", userAgent, callback);
    }

    /**
     * 文字列をバイトストリームに変換する。
     *
     * @param str 変換対象文字列。
     * @return 変換されたバイトストリーム。
     * @throws UnsupportedEncodingException 想定外の文字エンコーディングエラーが発生した場合。
     */
    protected InputStream stringToInputStream(String str) throws UnsupportedEncodingException {
        // Encodes with the same charset name that getXmlParser passes to setInput, so bytes and
        // parser agree.
        return new ByteArrayInputStream(str.getBytes(STRING_CODE));
    }

    /**
     * タグの次に出現する文字テキストを返す。
     *
     * @return タグ内のテキスト。
     * @throws XmlPullParserException パースエラーの場合。
     * @throws IOException 入出力エラーの場合。
     */
    protected String getText() throws XmlPullParserException, IOException {
        // Called away from a start tag, it advances one event and returns the marker UnKnown
        // instead of element text.
        if (eventType != XmlPullParser.START_TAG) {
            eventType = xpp.next();
            return "UnKnown";
        }

        // The next TEXT event is found past any child tag. An empty element returns "" at its
        // end tag.
        while (eventType != XmlPullParser.TEXT) {
            eventType = xpp.next();
            if (eventType == XmlPullParser.END_TAG) {
                return "";
            }
        }

        // Example: at the start tag of <result>1</result> this returns 1 with eventType left on
        // the text event; for <a><b>x</b></a> called at a, the loop passes the b start tag and
        // returns x.
        return xpp.getText();
    }

    /**
     * String→返り値に存在するオブジェクト
     *
     * @return Stringを返り値に変更
     */
    abstract Object parse(final String data) throws LVException;


    /**
     * コモンnodeのparse処理
     *
     * @return コモン node
     */
    public CommonResult commonParse(String data) throws LVException {
        // Scans the whole document once; the tag checks are independent, so every matching element
        // anywhere is read, and a later element of the same name passes its value to the setter
        // again.
        CommonResult result = new CommonResult();
        try {
            xpp = getXmlParser(data);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = xpp.getName();

                        if (tag.compareTo(TAG_RESPONSE_INFO) == 0) {
                            // stat is read as an attribute of the info element, not as element
                            // text.
                            String attributeValue = xpp.getAttributeValue(null, TAG_RESPONSE_STAT);
                            result.setStat(attributeValue);
                        }

                        if (tag.compareTo(TAG_RESPONSE_ERROR_CODE) == 0) {
                            String text = getText().trim();
                            // Blank error code or message text is skipped, so such an element does
                            // not set the field.
                            if (text.length() > 0) {
                                result.setError_code(text);
                            }
                        }

                        if (tag.compareTo(TAG_RESPONSE_ERROR_MSG) == 0) {
                            String text = getText().trim();
                            if (text.length() > 0) {
                                result.setError_msg(text);
                            }
                        }

                        if (tag.compareTo(TAG_RESPONSE_DATE) == 0) {
                            String date = getText();
                            result.setDate(date);
                            LogUtil.i("サーバ時間：" + date);
                        }

                        if (tag.compareTo(TAG_INSTALL_ID) == 0) {
                            String installId = getText();
                            if (installId != null) {
                                LogUtil.e("インストールID:" + installId);
                                // Saving the id makes later BaseApi instances send it as
                                // a_install_id from their constructor.
                                PreferencesManager.setInstallId(installId);
                            }
                        }

                    default:
                }
                eventType = xpp.next();
            }
            return result;

        } catch (Exception e) {
            // Any parser or I/O failure, including a null data string, becomes a new LVException
            // built without the original exception.
            throw new LVException();

        }
    }

    /**
     * Exceptionが発生したときの処理
     *
     * @param context
     * @param errorHandle Handle
     */
    protected void initException(Context context, LVException e, Handler errorHandle) {
        // Attaches the context to the exception and delivers the exception itself as the message
        // object to errorHandle.
        e.setContext(context);
        Message message = new Message();
        message.obj = e;
        errorHandle.sendMessage(message);
    }

    /**
     * スレッド開始。
     *
     * @param run スレッド処理。
     */
    protected void connectStart(final Runnable run) {
        // The started thread is kept in connectThread; a second call replaces the reference
        // without touching the first thread.
        connectThread = new Thread(run);
        connectThread.start();
    }
}
