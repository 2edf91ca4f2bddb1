/*
 * Sends a free-text place to the geocoding_list API and turns the XML reply into a list of
 * AddressComponent entries, each with an address, a point and a viewport box. getGeocodingList
 * trims and checks the input on a new thread, runs exec, parses the reply and always posts a
 * Message to handle, holding either the result or null. parse walks the XML again after
 * commonParse. An item start tag opens a new component, and child tags fill its address or buffer
 * the six coordinate strings. The item end tag converts those strings to LatLng values and appends
 * the component to the result list.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lv.imanara.core.base.logic.network.result.ApiGeocodingListResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.AddressComponent;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

/**
 * ジオコーティング用通信処理
 */
public class ApiGeoCodingList extends BaseApi {

    /**
     * Request key for the search text; the constants below are element names read from the reply.
     */
    private static final String KEY_ADDRESS = "zh_address";
    private static final String TAG_ITEM = "item";
    private static final String TAG_ADDRESS = "address";
    private static final String TAG_LAT = "lat";
    private static final String TAG_LON = "lon";
    private static final String TAG_VIEWPORT_NORTHEAST_LAT = "viewport_northeast_lat";
    private static final String TAG_VIEWPORT_NORTHEAST_LON = "viewport_northeast_lon";
    private static final String TAG_VIEWPORT_SOUTHWEST_LAT = "viewport_southwest_lat";
    private static final String TAG_VIEWPORT_SOUTHWEST_LON = "viewport_southwest_lon";

    public ApiGeoCodingList(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * On failure errorHandle gets initException's report, while handle receives a message in every
     * case, so handle must not be null.
     */
    public void getGeocodingList(final Context context, final Handler errorHandle, final String search_place, final Handler handle) {
        Runnable runnable = () -> {
            // Created before the try so that the finally block can send it whatever happens; obj
            // stays null unless a non-null result is parsed.
            Message message = new Message();
            try {
                // A null or whitespace-only place skips the request and sends obj null; for
                // example "  " trims to "" and no call is made.
                if(search_place != null){
                    if (!"".equals(search_place.trim())) {
                        // The trimmed text is what gets sent, so "  Tokyo " goes out as "Tokyo".
                        addParam(KEY_ADDRESS, search_place.trim());
                        ApiGeocodingListResult listResult = parse(exec("geocoding_list", CoreUtil.getUserAgent(context)));
                        if(listResult != null){
                            message.obj = listResult;
                        }else{
                            message.obj = null;
                        }
                    }else{
                        message.obj = null;
                    }
                }else{
                    message.obj = null;
                }
            } catch (LVException e) {
                // After initException the finally block still posts the message with obj null, so
                // handle sees a failure the same way as empty input.
                initException(context, e, errorHandle);
            } finally {
                handle.sendMessage(message);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * 結果をパースします。
     *
     * @param result 通信結果
     * @return パース結果
     */
    @Override
    ApiGeocodingListResult parse(final String result) throws LVException{
        if (result == null){
            return null;
        }

        // A placeholder so that an address tag seen before any item start has a component to write
        // into; the first item start tag replaces it.
        AddressComponent addressComponent = new AddressComponent();

        try {
            ApiGeocodingListResult apiGetGeocodingListResult = new ApiGeocodingListResult(commonParse(result));

            // 住所一覧部分をパース
            xpp = getXmlParser(result);
            eventType = xpp.getEventType();
            // The coordinate strings live outside the loop and are not cleared at each item start,
            // so an item that lacks a tag keeps the string read for an earlier item.
            String lat = null;
            String lon = null;
            String viewportNortheastLat = null;
            String viewportNortheastLon = null;
            String viewportSouthwestLat = null;
            String viewportSouthwestLon = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xpp.getName();
                        // Each item start replaces the component object, so setters for one item
                        // never touch the component already added for the previous item.
                        if (name.compareTo(TAG_ITEM) == 0) {
                            addressComponent = new AddressComponent();

                        } else if (name.compareTo(TAG_ADDRESS) == 0) {
                            addressComponent.setAddress(getText());

                        } else if (name.compareTo(TAG_LAT) == 0) {
                            lat = getText();

                        } else if (name.compareTo(TAG_LON) == 0) {
                            lon = getText();

                        } else if (name.compareTo(TAG_VIEWPORT_NORTHEAST_LAT) == 0) {
                            viewportNortheastLat = getText();

                        } else if (name.compareTo(TAG_VIEWPORT_NORTHEAST_LON) == 0) {
                            viewportNortheastLon = getText();

                        } else if (name.compareTo(TAG_VIEWPORT_SOUTHWEST_LAT) == 0) {
                            viewportSouthwestLat = getText();

                        } else if (name.compareTo(TAG_VIEWPORT_SOUTHWEST_LON) == 0) {
                            viewportSouthwestLon = getText();

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only the item end tag triggers conversion and appending; end tags of
                        // child elements fall through.
                        if (xpp.getName().compareTo(TAG_ITEM) == 0) {
                            try{
                                // The three setters run in order, and the first failed parse skips
                                // the rest. For example, with lat "35.68", lon "139.76" and
                                // viewportNortheastLat null, the point is set but neither viewport
                                // corner is.
                                addressComponent.setLatLng(
                                        new LatLng(Double.parseDouble(lat),
                                                Double.parseDouble(lon))
                                );
                                addressComponent.setViewportNorthEastLatLng(
                                        new LatLng(Double.parseDouble(viewportNortheastLat),
                                                Double.parseDouble(viewportNortheastLon))
                                );
                                addressComponent.setViewportSouthWestLatLng(
                                        new LatLng(Double.parseDouble(viewportSouthwestLat),
                                                Double.parseDouble(viewportSouthwestLon))
                                );
                            }catch (NullPointerException | NumberFormatException exception){
                                // Logs only when the exception carries a non-empty message.
                                if(!TextUtils.isEmpty(exception.getMessage())){
                                    LogUtil.e("ApiGeoCodingList: " + exception.getMessage());
                                }
                            }
                            // The component is added even when coordinate parsing failed, so list
                            // entries may lack some of their LatLng values.
                            apiGetGeocodingListResult.getAddressComponentList().add(addressComponent);
                        }
                        break;
                }
                eventType = xpp.next();
            }

            return apiGetGeocodingListResult;
        } catch (LVException pce) {
            throw pce;
        } catch (Exception e) {
            // Any other failure, such as malformed XML, becomes a bare LVException, which
            // getGeocodingList reports through errorHandle.
            throw new LVException();
        }
    }


}
