/*
 * Registers a push registration id with the server synchronously on the calling thread and returns
 * the parsed result. registId adds the id to the inherited header parameters and posts them as
 * token_regist. parse reads the shared status through commonParse before scanning again for the
 * result element.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;

import com.lv.imanara.core.base.logic.network.result.ApiRegistrationIdResult;
import com.lv.imanara.core.base.logic.network.result.CommonResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Push通知関連RegistrationId登録API
 */
public class ApiRegistrationId extends BaseApi {

    private static final String KEY_REGISTRATION_ID = "a_regist_code";
    private static final String TAG_RESULT = "result";

    public ApiRegistrationId(ApiRequestHeaderData apiRequestHeaderData, String windowId) {
        super(apiRequestHeaderData, windowId);
    }

    /**
     * registrationId登録API
     *
     * @param context
     * @param registrationId
     * @return
     */
    public ApiRegistrationIdResult registId(Context context, String registrationId) {

        // Stays null when the request or parsing throws LVException, since that exception is
        // swallowed, and also when exec returns null.
        ApiRegistrationIdResult apiRegistrationIdResult = null;
        try {

            addParam(KEY_REGISTRATION_ID, registrationId);

            final String result = exec("token_regist", CoreUtil.getUserAgent(context));
            apiRegistrationIdResult = parse(result);

        } catch (LVException e) {
        }

        return apiRegistrationIdResult;
    }

    @Override
    ApiRegistrationIdResult parse(String result) throws LVException {
        if (result == null) {
            return null;
        }

        try {
            CommonResult commonResult = commonParse(result);
            ApiRegistrationIdResult apiRegistrationIdResult = new ApiRegistrationIdResult(commonResult);
            // A fresh parser is needed because commonParse leaves its parser at the end of the
            // document.
            xpp = getXmlParser(result);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = xpp.getName();
                        if (tag.compareTo(TAG_RESULT) == 0) {
                            // getText moves eventType on to the text event; for an empty result
                            // element it returns an empty string.
                            apiRegistrationIdResult.setResult(getText());
                        }
                    default:

                }
                eventType = xpp.next();
            }
            return apiRegistrationIdResult;
        } catch (LVException e) {
            throw e;
        } catch (Exception e) {
            throw new LVException();
        }
    }
}
