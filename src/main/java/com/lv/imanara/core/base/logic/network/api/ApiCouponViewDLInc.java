/*
 * Tells the server that a coupon was viewed or downloaded, through the coupon_view_dl_inc API, and
 * reads back the outcome, a download count and a cipher code. getCouponDLInc queues the p and
 * n_coupon_id parameters on a new thread, runs exec, passes the reply to parse and posts the
 * parsed result to callBack. An LVException goes to initException with errorHandle instead. parse
 * builds the result from commonParse, then rescans the XML for the three tags it knows.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.logic.network.result.ApiGetCouponDlIncResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

/**
 * クーポンを表示した回数/ダウンロードした回数用通信処理
 */
public class ApiCouponViewDLInc extends BaseApi {

    /**
     * Request key for the mode; callers pass VALUE_VIEW or VALUE_INC as its value.
     */
    private static final String KEY_P = "p";
    private static final String KEY_COUPON_ID = "n_coupon_id";
    /**
     * The three reply elements that parse copies into the result; any other element is ignored.
     */
    private static final String TAG_RESULT = "result";
    private static final String TAG_D_COUNT = "d_count";
    private static final String TAG_CIPHER_CODE = "cipher_code";

    /** ビューのとき */
    public static final String VALUE_VIEW = "0";

    /** ダウンロードのとき */
    public static final String VALUE_INC = "1";

    public ApiCouponViewDLInc(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * Returns at once and does all the work on the new thread. Either handler may be null, and
     * then that outcome is simply not reported.
     */
    public void getCouponDLInc(final Context context, final String p, final Handler errorHandle, final String n_coupon_id, final Handler callBack) {
        Runnable runnable = () -> {
            try {
                // Parameters are added inside the worker thread, just before exec, which sends
                // them.
                addParam(KEY_P, p);
                addParam(KEY_COUPON_ID, n_coupon_id);

                ApiGetCouponDlIncResult getCouponDlIncResult = parse(exec("coupon_view_dl_inc", CoreUtil.getUserAgent(context)));
                Message msg = new Message();
                msg.obj = getCouponDlIncResult;
                // If exec returns null, parse returns null and callBack still gets a Message whose
                // obj is null.
                if (callBack != null)
                    callBack.sendMessage(msg);


            } catch (LVException e) {
                // On failure callBack hears nothing; only errorHandle learns of the error, through
                // initException.
                if (errorHandle != null)
                    initException(context, e, errorHandle);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }


    @Override
    ApiGetCouponDlIncResult parse(final String result) throws LVException {
        if (result == null) {
            return null;
        }

        try {

            // commonParse handles the shared part of the reply; the loop below then parses the
            // whole string again from its start.
            ApiGetCouponDlIncResult apiGetCouponDlIncResult = new ApiGetCouponDlIncResult(commonParse(result));
            xpp = getXmlParser(result);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xpp.getName();
                        // Names are matched exactly and the three branches exclude each other, so
                        // each start tag sets at most one field.
                        if (name.compareTo(TAG_RESULT) == 0) {

                            apiGetCouponDlIncResult.setResult(getText());
                        }
                        else if (name.compareTo(TAG_D_COUNT) == 0) {

                            apiGetCouponDlIncResult.setDownloadCount(getText());
                        }
                        else if (name.compareTo(TAG_CIPHER_CODE) == 0) {

                            apiGetCouponDlIncResult.setCipherCode(getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xpp.next();
            }

            return apiGetCouponDlIncResult;
        } catch (LVException pce) {
            throw pce;
        } catch (Exception e) {
            // Any non-LVException error, such as malformed XML, becomes a bare LVException, which
            // getCouponDLInc routes to errorHandle.
            throw new LVException();
        }
    }


}
