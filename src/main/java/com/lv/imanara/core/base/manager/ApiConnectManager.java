/*
 * Single shared entry point for network API calls: each request method builds a fresh Api object
 * from the static request header and a caller-supplied window id, then delegates to it. init must
 * run before any request, since it builds the header every request shares. initErrorHandler must
 * run before the methods that pass ErrorHandler, which is null until then. The error handler shows
 * an LVException's message as a long toast on the thread that created the handler. Most calls
 * return nothing and report through the Handler or Callback the caller passes; registFCMId alone
 * returns its result directly.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.logic.network.api.ApiCouponCount;
import com.lv.imanara.core.base.logic.network.api.ApiCouponViewDLInc;
import com.lv.imanara.core.base.logic.network.api.ApiGeoCodingList;
import com.lv.imanara.core.base.logic.network.api.ApiGetShopAccountUserCD;
import com.lv.imanara.core.base.logic.network.api.ApiLocation;
import com.lv.imanara.core.base.logic.network.api.ApiMemberInfo;
import com.lv.imanara.core.base.logic.network.api.ApiMemberInfoFavoriteShop;
import com.lv.imanara.core.base.logic.network.api.ApiMunicipalityList;
import com.lv.imanara.core.base.logic.network.api.ApiRegistrationId;
import com.lv.imanara.core.base.logic.network.api.ApiViewClickCm;
import com.lv.imanara.core.base.logic.network.api.IfApiName;
import com.lv.imanara.core.base.logic.network.result.ApiRegistrationIdResult;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;
import com.dortalor.R;
import com.squareup.okhttp.Callback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ApiConnectManager implements IfApiName {

    //region Static Preoperties
    private static final ApiConnectManager instance = new ApiConnectManager();
    /**
     * Static, so the one header set by init is shared by every call through the single instance;
     * until init runs it is null and is handed to each Api constructor as null.
     */
    private static ApiRequestHeaderData headerData;
    //endregion

    //region Properties
    private Handler ErrorHandler;
    //endregion

    //region Methods
    private ApiConnectManager(){}

    /**
     * Returns the eagerly built singleton; the constructor is private, so this is the only
     * instance.
     */
    public static ApiConnectManager getInstance(){
        return instance;
    }

    /**
     * Builds the header from the OS release, the app id, the default locale and the shop account
     * id read from resources. The digest is an MD5 of the API prefix joined with the same fixed
     * placeholder string, so it is identical on every device. Calling init again replaces the
     * header for all later requests.
     */
    public static void init(final Context context){
        // request header parameter設定用
        headerData = new ApiRequestHeaderData("2",
                Build.VERSION.RELEASE,
                null,
                // the device IMEI is not read; a fixed placeholder is sent instead
                "imei_disable_device",
                ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                "1.15.4",
                Locale.getDefault().toString(),
                CreateMd5.createDigest(ModuleSettingManager.MA_BAAS_API_PREFIX + "imei_disable_device"),
                context.getString(R.string.shop_account_id));
    }
    /**
     * new Handler(Callback) binds to the calling thread's Looper and throws if that thread has
     * none, so call this from a thread with a Looper, such as the main thread where toasts belong.
     */
    public void initErrorHandler() {
        ErrorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message sent to this handler must carry an LVException in obj; anything
                // else fails this cast with a ClassCastException.
                LVException e = (LVException) msg.obj;
                // An exception built without a context shows nothing, because a toast needs one.
                if (e.getContext() != null) {
                    MAToast.makeText(e.getContext(), e.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            }
        });
    }

    /**
     * Exposes the shared header so other code sends the same values; null before init.
     */
    public ApiRequestHeaderData getHeaderData() {
        return headerData;
    }

    /**
     * Sends "shop_detail" with an empty coupon id; the coupon variant below sends "coupon" with
     * the real coupon id.
     */
    public void sendShopDetailLocation(final String windowId, final String shopCD, final String lat, final String lon, final String imei){
        new ApiLocation(headerData, windowId).sendLocation("shop_detail", shopCD, "", lat, lon, imei);
    }

    public void sendShopCouponDetailLocation(final String windowId, final String shopCD, final String couponId, final String lat, final String lon, final String imei){
        new ApiLocation(headerData, windowId).sendLocation("coupon", shopCD, couponId, lat, lon, imei);
    }

    /**
     * Favorites report through the caller's callBack handler; ErrorHandler is not passed here.
     */
    public void sendFavoriteShops(final String windowId, final List<String> shopIds, final Handler callBack, final String imei) {
        new ApiMemberInfoFavoriteShop(headerData, windowId).sendFavoriteShops(shopIds, callBack, imei);
    }

    /**
     * Passes "1" with ErrorHandler and the caller's handler; incViewCoupon below passes "0" with
     * null for both handlers.
     */
    public void incGetCoupon(final String windowId, final Context context, final String couponId, final Handler callBack) {
        new ApiCouponViewDLInc(headerData, windowId).getCouponDLInc(context, "1", ErrorHandler, couponId, callBack);
    }

    public void incViewCoupon(final String windowId, final Context context, final String couponId){
        new ApiCouponViewDLInc(headerData, windowId).getCouponDLInc(context, "0", null, couponId, null);
    }

    /**
     * Passes no ErrorHandler, unlike getShopAccountUserCD and the two list lookups below.
     */
    public void getCouponCount(final String windowId, final Context context, final Handler callBHandler){
        new ApiCouponCount(headerData, windowId).getCouponCount(context, callBHandler);
    }

    public void getShopAccountUserCD(final String windowId, final Context mContext, final Handler callBHandler){
        new ApiGetShopAccountUserCD(headerData, windowId).getShopCouponUserCD(mContext, ErrorHandler, callBHandler);
    }

    /**
     * Both list lookups pass ErrorHandler for failures and callBHandler for results.
     */
    public void getGeocodingList(final String windowId, final Context mContext, final String jusho, final Handler callBHandler) {
        new ApiGeoCodingList(headerData, windowId).getGeocodingList(mContext, ErrorHandler, jusho, callBHandler);
    }

    public void getMunicipalityList(final String windowId, final Context mContext, final String prefecture_cd, final Handler callBHandler) {
        new ApiMunicipalityList(headerData, windowId).getMunicipalityList(mContext, ErrorHandler, prefecture_cd, callBHandler);
    }

    public void sendCMClick(final String windowId, final String screenId, final String imei){
        // A new client per call, so no state carries over between click and view sends.
        ApiViewClickCm client = new ApiViewClickCm(headerData, windowId);
        client.sendClick(screenId, imei);
    }

    public void sendCMView(final String windowId, final String screenId, final String imei){
        ApiViewClickCm client = new ApiViewClickCm(headerData, windowId);
        client.sendView(screenId, imei);
    }

    /**
     * Returns the ApiRegistrationId result unchanged, so the caller waits for whatever registId
     * does.
     */
    public ApiRegistrationIdResult registFCMId(final String windowId, final Context mContext, final String registration_id) {
        ApiRegistrationId client = new ApiRegistrationId(headerData, windowId);
        return client.registId(mContext, registration_id);
    }

    /**
     * Forwards every member attribute in the same order to ApiMemberInfo; windowId goes to the
     * constructor, not the call. lhm_jyoken is a LinkedHashMap, so its insertion order is kept.
     */
    public void registMemberAttribute(final Context mContext,
                                      final String windowId,
                                      final Handler resultHandler,
                                      final String name,
                                      final String gender_cd,
                                      final String birth_yyyy,
                                      final String birth_mm,
                                      final String birth_dd,
                                      final String blood_type,
                                      final String job_cd,
                                      final String zip_code,
                                      final String prefecture_cd,
                                      final String manage_code,
                                      final String municipality_id,
                                      final String brand_master_id,
                                      final String uuid,
                                      final String opt_1,
                                      final String opt_2,
                                      final String opt_3,
                                      final String opt_4,
                                      final String opt_5,
                                      final String opt_6,
                                      final String opt_7,
                                      final String opt_8,
                                      final String opt_9,
                                      final String opt_10,
                                      final LinkedHashMap<String, String> lhm_jyoken)
    {
        // A new ApiMemberInfo per call, bound to the current header and this window id.
        ApiMemberInfo api = new ApiMemberInfo(headerData, windowId);
        api.registMemberAttribute(mContext,
                resultHandler,
                name, gender_cd,
                birth_yyyy,
                birth_mm,
                birth_dd,
                blood_type,
                job_cd,
                zip_code,
                prefecture_cd,
                manage_code,
                municipality_id,
                brand_master_id,
                uuid,
                opt_1,
                opt_2,
                opt_3,
                opt_4,
                opt_5,
                opt_6,
                opt_7,
                opt_8,
                opt_9,
                opt_10,
                lhm_jyoken);
    }

    /**
     * Same forwarding as the overload above, plus an OkHttp Callback passed as ApiMemberInfo's
     * last argument.
     */
    public void registMemberAttribute(final Context mContext,
                                      final String windowId,
                                      final Handler resultHandler,
                                      final String name,
                                      final String gender_cd,
                                      final String birth_yyyy,
                                      final String birth_mm,
                                      final String birth_dd,
                                      final String blood_type,
                                      final String job_cd,
                                      final String zip_code,
                                      final String prefecture_cd,
                                      final String manage_code,
                                      final String municipality_id,
                                      final String brand_master_id,
                                      final String uuid,
                                      final String opt_1,
                                      final String opt_2,
                                      final String opt_3,
                                      final String opt_4,
                                      final String opt_5,
                                      final String opt_6,
                                      final String opt_7,
                                      final String opt_8,
                                      final String opt_9,
                                      final String opt_10,
                                      final LinkedHashMap<String, String> lhm_jyoken,
                                      final Callback callback)
    {
        ApiMemberInfo api = new ApiMemberInfo(headerData, windowId);
        api.registMemberAttribute(mContext,
                resultHandler,
                name, gender_cd,
                birth_yyyy,
                birth_mm,
                birth_dd,
                blood_type,
                job_cd,
                zip_code,
                prefecture_cd,
                manage_code,
                municipality_id,
                brand_master_id,
                uuid,
                opt_1,
                opt_2,
                opt_3,
                opt_4,
                opt_5,
                opt_6,
                opt_7,
                opt_8,
                opt_9,
                opt_10,
                lhm_jyoken,
                callback);
    }

    /**
     * Same argument list as the first overload, but it calls registMemberAttributeForRank; the
     * endpoint is chosen by which method is called, not by a flag.
     */
    public void registMemberAttributeForRank(final Context mContext,
                                         final String windowId,
                                         final Handler resultHandler,
                                         final String name,
                                         final String gender_cd,
                                         final String birth_yyyy,
                                         final String birth_mm,
                                         final String birth_dd,
                                         final String blood_type,
                                         final String job_cd,
                                         final String zip_code,
                                         final String prefecture_cd,
                                         final String manage_code,
                                         final String municipality_id,
                                         final String brand_master_id,
                                         final String uuid,
                                         final String opt_1,
                                         final String opt_2,
                                         final String opt_3,
                                         final String opt_4,
                                         final String opt_5,
                                         final String opt_6,
                                         final String opt_7,
                                         final String opt_8,
                                         final String opt_9,
                                         final String opt_10,
                                         final LinkedHashMap<String, String> lhm_jyoken)
    {
        ApiMemberInfo api = new ApiMemberInfo(headerData, windowId);
        api.registMemberAttributeForRank(mContext,
                resultHandler,
                name, gender_cd,
                birth_yyyy,
                birth_mm,
                birth_dd,
                blood_type,
                job_cd,
                zip_code,
                prefecture_cd,
                manage_code,
                municipality_id,
                brand_master_id,
                uuid,
                opt_1,
                opt_2,
                opt_3,
                opt_4,
                opt_5,
                opt_6,
                opt_7,
                opt_8,
                opt_9,
                opt_10,
                lhm_jyoken);
    }

    //endregion
}
