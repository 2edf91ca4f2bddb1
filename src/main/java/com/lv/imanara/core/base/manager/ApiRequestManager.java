/*
 * Sends form-encoded POST requests with OkHttp, either blocking and returning the response body as
 * a string, or queued with a caller's Callback. Both paths build the body from the parameter list
 * in order and put the imei argument in the User-Agent header. Both create a new client with
 * 30-second connect, read and write timeouts.
 */
package com.lv.imanara.core.base.manager;

import com.lv.imanara.core.base.logic.network.api.ApiRequestParameter;
import com.lv.imanara.core.base.logic.network.api.IfApiName;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.LVException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApiRequestManager implements IfApiName {

    //region Methods
    public static String postWithDataToURL(List<ApiRequestParameter> arrRP, String url, String imei) throws LVException {
        // Takes a full URL; postWithDataToMABaaSAPI instead appends the api name to the base URL.
        return okHttpPost(arrRP, url, imei);
    }

    public static String postWithDataToMABaaSAPI(List<ApiRequestParameter> arrRP, String api, String imei) throws LVException {
        return okHttpPost(arrRP, ModuleSettingManager.MA_BAAS_API_URL + api, imei);
    }
    //endregion

    //region Local Private Methods

    private static String okHttpPost(final List<ApiRequestParameter> arrRP, final String url, final String imei) throws LVException {
        FormEncodingBuilder formBody = new FormEncodingBuilder();
        // Each parameter becomes one field in list order, so repeated names are sent as repeated
        // fields.
        for (ApiRequestParameter rp: arrRP) {
            formBody.add(rp.getName(), rp.getValue());
        }

        RequestBody r_body = formBody.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", imei)
                .post(r_body)
                .build();


        // Timeouts are set on this per-call client, so they apply only to this request.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30L, TimeUnit.SECONDS);
        client.setReadTimeout(30L, TimeUnit.SECONDS);
        client.setWriteTimeout(30L, TimeUnit.SECONDS);

        try{
            // execute blocks the calling thread until a response arrives or a timeout fires;
            // Android rejects network calls on the main thread.
            Response response = client.newCall(request).execute();
            LogUtil.d("ApiRequestManager okHttpPost: requested: " + url);
            // Only 2xx statuses count; any other status is logged and the method returns null, so
            // callers must handle null as well as LVException.
            if (response.isSuccessful()) {
                // POSTの正常な実行はこの分岐で
                String result = response.body().string();

                LogUtil.d("ApiRequestManager okHttpPost: Successful: " + result);

                return result;

            }else{
                LogUtil.d("ApiRequestManager okHttpPost: Not Successful");
            }

        }catch(IOException e){
            // 読み取りタイムアウトはここにくる。
            LogUtil.w("IOException: " + e.toString());

            // The caller gets an LVException with no detail; the IOException text is only logged.
            throw new LVException();
        }

        return null;
    }

    //endregion

    //region Methods
    public static void postWithDataToMABaaSAPI(List<ApiRequestParameter> arrRP, String api, String imei, Callback callback) {
        // Returns at once; OkHttp later calls the callback's onFailure or onResponse on its own
        // background thread.
        okHttpPost(arrRP, ModuleSettingManager.MA_BAAS_API_URL + api, imei, callback);
    }
    //endregion

    private static void okHttpPost(final List<ApiRequestParameter> arrRP, final String url, final String imei, final Callback callback) {
        FormEncodingBuilder formBody = new FormEncodingBuilder();
        for (ApiRequestParameter rp: arrRP) {
            formBody.add(rp.getName(), rp.getValue());
        }

        RequestBody r_body = formBody.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", imei)
                .post(r_body)
                .build();

        LogUtil.d("ApiRequestManager okHttpPost: requested: " + url);
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30L, TimeUnit.SECONDS);
        client.setReadTimeout(30L, TimeUnit.SECONDS);
        client.setWriteTimeout(30L, TimeUnit.SECONDS);
        client.newCall(request).enqueue(callback);
    }
}
