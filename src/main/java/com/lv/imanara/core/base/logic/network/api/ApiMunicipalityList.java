/*
 * Fetches the municipalities of one prefecture on a background thread and delivers the parsed list
 * through an Android Handler. getMunicipalityList appends the prefecture parameter to the header
 * parameters inherited from BaseApi, posts them as the municipality_list request, and hands the
 * response text to parse. parse first lets commonParse read the shared status nodes, then walks
 * the same text again with a fresh parser to collect one item per municipality element.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lv.imanara.core.base.logic.network.result.ApiMunicipalityListResult;
import com.lv.imanara.core.base.logic.network.result.CommonResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;
import com.lv.imanara.core.module.data.MemberAttributeMasterDataItem;

import org.xmlpull.v1.XmlPullParser;

/**
 * 市区町村リスト取得API
 */
public class ApiMunicipalityList extends BaseApi {

    private static final String KEY_PREF_ID = "n_pref_id";

    private static final String TAG_MUNICIPALITY = "municipality";
    private static final String TAG_MUNICIPALITY_ID = "municipality_id";
    private static final String TAG_MUNICIPALITY_NAME = "municipality_name";

    public ApiMunicipalityList(ApiRequestHeaderData apiRequestHeaderData, String windowId) {
        super(apiRequestHeaderData, windowId);
    }

    public void getMunicipalityList(final Context context,
                                    final Handler errorHandle,
                                    final String prefectureId, final Handler handle) {
        Runnable runnable = () -> {
            // The message goes to handle in the finally block whatever happens, so the caller gets
            // a reply on handle; obj is null for a null or whitespace-only prefecture id, a null
            // parse result or a failed request.
            Message message = new Message();
            try {
                if (prefectureId == null || "".equals(prefectureId.trim())) {
                    message.obj = null;

                } else {

                    // Parameters accumulate on this instance, so each call adds another n_pref_id
                    // entry after the header parameters.
                    addParam(KEY_PREF_ID, prefectureId.trim());

                    final String result = exec("municipality_list", CoreUtil.getUserAgent(context));
                    final ApiMunicipalityListResult municipalityList = parse(result);
                    if (municipalityList != null) {
                        message.obj = municipalityList;
                    } else {
                        message.obj = null;
                    }
                }
            } catch (LVException e) {
                // On failure the exception also goes to errorHandle, so a listener on both
                // handlers receives two messages for one failed request.
                initException(context, e, errorHandle);
            } finally {
                handle.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }

    @Override
    ApiMunicipalityListResult parse(String result) throws LVException {
        if (result == null) {
            return null;
        }

        try {
            CommonResult commonResult = commonParse(result);
            ApiMunicipalityListResult apiMunicipalityListResult = new ApiMunicipalityListResult(commonResult);
            // commonParse has already run its own parser to the end of the document, so a new one
            // is built for this second pass.
            xpp = getXmlParser(result);
            eventType = xpp.getEventType();
            MemberAttributeMasterDataItem temp = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = null;
                if (eventType == XmlPullParser.START_TAG) {
                    tag = xpp.getName();
                    if (tag.compareTo(TAG_MUNICIPALITY) == 0) {
                        // Each municipality start tag begins a new item; the id and name tags that
                        // follow fill it, and the matching end tag appends it. An id or name tag
                        // before any municipality tag leaves temp null, and the resulting
                        // exception becomes an LVException below.
                        temp = new MemberAttributeMasterDataItem(null, null);
                    } else if (tag.compareTo(TAG_MUNICIPALITY_ID) == 0) {
                        temp.setId(getText());
                    } else if (tag.compareTo(TAG_MUNICIPALITY_NAME) == 0) {
                        temp.setValue(getText());
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                    tag = xpp.getName();
                    if (tag.compareTo(TAG_MUNICIPALITY) == 0) {
                        apiMunicipalityListResult.getMunicipalityList().add(temp);
                    }
                }
                eventType = xpp.next();
            }
            return apiMunicipalityListResult;
        } catch (LVException e) {
            throw e;
        } catch (Exception e) {
            throw new LVException();
        }
    }
}
