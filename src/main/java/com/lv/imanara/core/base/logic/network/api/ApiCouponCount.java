/*
 * Fetches the user's coupon count from the coupon_count API and reads the number out of the XML
 * reply. The public getCouponCount starts a thread that calls the private overload. That overload
 * passes the exec response to parse, and the thread posts the parsed result to the caller's
 * Handler. parse first builds the result from commonParse, then scans the same XML again for the
 * coupon_count element.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.logic.network.result.ApiCouponCountResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

public class ApiCouponCount extends BaseApi {

    /**
     * Used both as the API name passed to exec and as the XML element that holds the count.
     */
    private static final String TAG_COUPON_COUNT = "coupon_count";

    public ApiCouponCount(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    private ApiCouponCountResult getCouponCount(final Context context) throws LVException {
        return parse(exec(TAG_COUPON_COUNT, CoreUtil.getUserAgent(context)));
    }

    /**
     * Starts a new thread per call. The result reaches callBack as msg.obj, which is null when
     * exec returns null or the request fails.
     */
    public void getCouponCount(final Context context, final Handler callBack) {
        Runnable runnable = () -> {
            try {
                ApiCouponCountResult apiCouponCountResult = getCouponCount(context);
                Message msg = new Message();
                msg.obj = apiCouponCountResult;
                callBack.sendMessage(msg);

            } catch (LVException e) {
                // On failure an empty Message is still sent, so the handler always hears back and
                // must treat a null obj as failure.
                callBack.sendMessage(new Message());
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    ApiCouponCountResult parse(final String result) throws LVException {
        if (result == null) {
            return null;
        }

        try {
            // commonParse reads the shared part of the reply; the loop below then parses the whole
            // string again from its start to pick out the count.
            ApiCouponCountResult couponCountResult = new ApiCouponCountResult(commonParse(result));

            // クーポン数部分を取り出す
            xpp = getXmlParser(result);
            // xpp and eventType are not declared here, so they are fields inherited from BaseApi
            // and the parser state belongs to this instance.
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xpp.getName();
                        // Matching is exact and case-sensitive, since compareTo returns 0 only for
                        // equal strings; each matching start tag calls setCouponCount with
                        // getText().
                        if (name.compareTo(TAG_COUPON_COUNT) == 0) {

                            couponCountResult.setCouponCount(getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xpp.next();
            }
            return couponCountResult;
        } catch (LVException pce) {
            throw pce;
        } catch (Exception e) {
            // Any other error, such as malformed XML, is wrapped in a new LVException that carries
            // no message or cause.
            throw new LVException();
        }
    }
}
