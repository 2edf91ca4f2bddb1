/*
 * Wraps each platform API act in a static exec method that returns the Rx Subscription, so a
 * caller can unsubscribe when its screen goes away. Each exec builds a fresh OkHttp client and
 * RestAdapter, fills the common request fields in one fixed order, and hands the Observable to
 * subscribe. subscribe stores any newly issued install id before the observer's onNext runs.
 * Failures reach the observer's onError in the form the caller's ErrorHandler gives them.
 * checkApiFailure is the shared way to turn a failed or non-ok result into a snackbar or a dialog.
 */
package com.lv.imanara.core.maapi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortalor.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiBrandListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCheckInResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCommercialResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCommonCouponViewIncResult;
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeStampPrizeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCommonResourceResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetContactCodeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetGreetingResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopSearchTagListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampRallyCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoMultiListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL1Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL2Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL3Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL4Result;
import com.lv.imanara.core.maapi.result.MaBaasApiNewShopListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiOpenPushMessageResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPointPrizeExchangeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.MaBaasApiSaveLocationResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.alledex.dvc.model.MaBaasApiGetCollectionCardListResult;
import jp.co.alledex.dvc.model.MaBaasApiGetDvcRankResult;
import jp.co.alledex.dvc.model.MaBaasApiGetMemberInfoResult;
import jp.co.alledex.dvc.model.MaBaasApiPublishCollectionCardResult;
import jp.co.alledex.dvc.model.MaBaasApiSetMemberSettingCollectionCardResult;

import org.simpleframework.xml.core.Persister;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.converter.SimpleXMLConverter;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MaBaasApiUtil
 * <p/>
 * Builds the platform API client and runs one call per exec method. The request runs on an IO
 * thread and the observer is called on the main thread. Each call sends the common fields from
 * ApiConnectManager's header data (built at start by MAApplication), the window id and user agent
 * the caller gives, and the install id the server issued (PreferencesManager). Answers are XML,
 * except for the collection-card acts and the shop search tags, which answer in JSON.
 */
public class MaBaasApiUtil {

    private MaBaasApiUtil() {
    }

    /**
     * The endpoint is scheme and authority of ma_baas_api_url; MaBaasApi adds /platformapi. The
     * error handler decides what reaches the observer's onError.
     */
    private static RestAdapter getRestAdapter(final ErrorHandler errorHandler, final Converter converter) {
        // A new client and adapter are built for every exec call. The three 30-second limits apply
        // separately, so a slow connect followed by a slow read can run well past 30 seconds
        // before onError.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        // At LogLevel.NONE nothing reaches the AndroidLog tag; raising the level would log
        // requests, which carry the user token and the install id.
        return new RestAdapter.Builder()
                .setEndpoint(ModuleSettingManager.MA_BAAS_API_DOMAIN)
                .setConverter(converter)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("***MaBaasApi***"))
                .setClient(new OkClient(okHttpClient))
                .setErrorHandler(errorHandler)
                .build();
    }

    /**
     * XML answers. Not strict, so elements a result does not map are skipped.
     */
    private static MaBaasApi getApi(final ErrorHandler errorHandler) {
        return getRestAdapter(errorHandler, new SimpleXMLConverter(new Persister(), false)).create(MaBaasApi.class);
    }

    /**
     * JSON answers (collection cards, shop search tags).
     */
    private static MaBaasApi getJsonApi(final ErrorHandler errorHandler) {
        // Plain Gson with no naming policy, so JSON keys must match the result field names or
        // their @SerializedName.
        return getRestAdapter(errorHandler, new GsonConverter(new Gson())).create(MaBaasApi.class);
    }

    /**
     * The bound lets saveInstallId read installId from any result, so a new result type, JSON ones
     * included, must extend MaBaasApiBaseResult.
     */
    private static <T extends MaBaasApiBaseResult> Subscription subscribe(final Observable<T> observable, final Observer<T> observer) {
        // doOnNext sits before observeOn, so saveInstallId runs on the IO thread and has stored
        // the id before the observer sees the result on the main thread; an error skips it.
        return observable
                .doOnNext(MaBaasApiUtil::saveInstallId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * インストールIDの保存. The server sends <install_id> when it issues one; it is sent as
     * a_install_id from then on, as the older client's commonParse does.
     */
    private static void saveInstallId(final MaBaasApiBaseResult result) {
        // Only a non-empty id overwrites the stored one; an answer without it keeps the earlier
        // id.
        if (result != null && !TextUtils.isEmpty(result.installId)) {
            LogUtil.d("MaBaasApiUtil インストールID:" + result.installId);
            PreferencesManager.setInstallId(result.installId);
        }
    }

    /**
     * exec methods read this once per call into h, so each request carries the header values
     * current when it is started.
     */
    private static ApiRequestHeaderData header() {
        return ApiConnectManager.getInstance().getHeaderData();
    }

    private static String installId() {
        // Read when the exec method runs, not when the request leaves, so a call started before an
        // earlier answer stored a new id still sends the old one.
        return PreferencesManager.getInstallId();
    }

    /**
     * API失敗時の処理
     * <p/>
     * A null result means the call itself failed: the network error dialog is shown. A result
     * whose stat is not "ok" shows its error message (or the general API error text when it has
     * none) as a snackbar on the given view, or as a dialog when there is no view. An "ok" result
     * shows nothing. Nothing is shown for an activity that is gone or finishing.
     *
     * @param result   API結果 (null: 通信失敗)
     * @param activity 表示するActivity
     * @param view     SnackBarを表示するView (null: ダイアログ)
     */
    public static void checkApiFailure(final MaBaasApiBaseResult result, final Activity activity, final View view) {
        // A finishing Activity also returns here without showing anything, although the log line
        // speaks only of a missing one.
        if (activity == null || activity.isFinishing()) {
            LogUtil.e("checkApiFailure called with no Activity!");
            return;
        }
        // Checked before stat because a null result has none. With a view, the network error text
        // goes to a snackbar; the dialog appears only when view is null.
        if (result == null) {
            if (view != null) {
                showSnackbar(view, DialogUtil.getStr("dlg_network_error"));
            } else {
                DialogUtil.showNoNetworkDialog(activity);
            }
            return;
        }
        // Exact, case-sensitive match; a null stat does not equal "ok" and is shown as an error.
        if ("ok".equals(result.stat)) {
            return;
        }
        LogUtil.d("checkApiFailure stat:" + result.stat + " error_code:" + result.errorCode + " error_msg:" + result.errorMsg);
        // For example, an errorMsg of null or "" with stat "ng" shows the
        // R.string.api_error_access text; any other errorMsg is shown as sent.
        final String message = TextUtils.isEmpty(result.errorMsg) ? activity.getString(R.string.api_error_access) : result.errorMsg;
        if (view != null) {
            showSnackbar(view, message);
        } else {
            DialogUtil.showAlertDialog(activity, message);
        }
    }

    private static void showSnackbar(final View view, final String message) {
        // LENGTH_LONG keeps the message up longer than the short default.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // Server messages may run to several lines.
        TextView tv = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        // The text view is looked up by library id; if none is found, the snackbar is shown with
        // its default line limit.
        if (tv != null) {
            // Text beyond four lines is not shown.
            tv.setMaxLines(4);
        }
        snackbar.show();
    }

    /**
     * バージョン情報
     */
    public static Subscription execVersionApi(final String zipFileVersion, final String settingVersion, final String literalVersion,
                                              final String windowId, final String userAgent,
                                              final Observer<MaBaasApiVersionResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // The common block follows the act in the order every exec below keeps: user agent,
        // platform value, seven header values, window id, install id. The three version strings
        // come after it.
        return subscribe(getApi(errorHandler).version(MaBaasApi.ACT_VERSION, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                zipFileVersion, settingVersion, literalVersion), observer);
    }

    /**
     * 共通リソース取得
     */
    public static Subscription execGetCommonResource(final String zipFileVersion, final String settingVersion, final String literalVersion,
                                                     final String windowId, final String userAgent,
                                                     final Observer<MaBaasApiGetCommonResourceResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Same common block and the same three version strings as execVersionApi; only the act and
        // the result type differ.
        return subscribe(getApi(errorHandler).getCommonResource(MaBaasApi.ACT_GET_COMMON_RESOURCE, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                zipFileVersion, settingVersion, literalVersion), observer);
    }

    /**
     * アプリ情報 (新着お知らせ件数)
     */
    public static Subscription execAppInfo(final String lastUpdated, final String windowId, final String userAgent,
                                           final Observer<MaBaasApiAppInfoResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // lastUpdated is the only act value and is sent as given; no format is checked here.
        return subscribe(getApi(errorHandler).appInfo(MaBaasApi.ACT_APP_INFO, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                lastUpdated), observer);
    }

    /**
     * プッシュ履歴
     */
    public static Subscription execPushHistory(final int limit, final int offset, final String lastCheckDate, final String windowId, final String userAgent,
                                               final Observer<MaBaasApiPushHistoryResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // limit comes before offset here, while execGetPointHistoryList takes offset first; both
        // are ints, so a swap still compiles and asks for the wrong page.
        return subscribe(getApi(errorHandler).pushHistory(MaBaasApi.ACT_PUSH_HISTORY, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                limit, offset, lastCheckDate), observer);
    }

    /**
     * 店舗詳細 (複数店舗)
     */
    public static Subscription execShopDetail(final List<String> shopIdList, final String windowId, final String userAgent,
                                              final Observer<MaBaasApiShopDetailResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // The list is handed over as is; an empty list is not rejected here.
        return subscribe(getApi(errorHandler).shopDetail(MaBaasApi.ACT_SHOP_DETAIL, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                shopIdList), observer);
    }

    /**
     * 加盟店一覧
     */
    public static Subscription execShopList(final String lat, final String lon, final int range, final String shopAccountId, final String prefId,
                                            final String businessId, final String brandId, final String companyName, final int offset, final int limit,
                                            final String municipalityId, final String disableCouponSort, final String findShopAccountId,
                                            final String findShopAccountAppId, final String benefitId, final String benefitType,
                                            final String windowId, final String userAgent,
                                            final Observer<MaBaasApiShopListResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Sixteen act values follow the common block in signature order; most are Strings, so a
        // slip in order still compiles. range, offset and limit are sent as ints, with offset
        // ahead of limit.
        return subscribe(getApi(errorHandler).shopList(MaBaasApi.ACT_SHOP_LIST, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                lat, lon, range, shopAccountId, prefId, businessId, brandId, companyName, offset, limit, municipalityId, disableCouponSort,
                findShopAccountId, findShopAccountAppId, benefitId, benefitType), observer);
    }

    /**
     * 店舗一覧 (新)
     */
    public static Subscription execNewShopList(final String lat, final String lon, final int range, final String prefId, final String businessId,
                                               final String brandId, final String companyName, final int offset, final int limit,
                                               final String municipalityId, final String shopSearchTagId, final String shopId, final String tscCd,
                                               final String windowId, final String userAgent,
                                               final Observer<MaBaasApiNewShopListResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Unlike execShopList this sends shopSearchTagId, shopId and tscCd and has no
        // shopAccountId or coupon-sort values; offset again precedes limit.
        return subscribe(getApi(errorHandler).newShopList(MaBaasApi.ACT_NEW_SHOP_LIST, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                lat, lon, range, prefId, businessId, brandId, companyName, offset, limit, municipalityId, shopSearchTagId, shopId, tscCd), observer);
    }

    /**
     * ユーザー個別クーポン. No API version is given by the callers, so n_api_version is left out.
     */
    public static Subscription execGetUserIndividualCoupon(final String manageCode, final String commonCouponId, final String individualCouponId,
                                                           final String checkinCouponId, final String checkinPrivateCouponId, final String stampCouponId,
                                                           final String couponType, final String windowId, final String userAgent,
                                                           final Observer<MaBaasApiGetUserIndividualCouponResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // The seven coupon values keep signature order after the common block; all are Strings, so
        // a misplaced id still compiles.
        return subscribe(getApi(errorHandler).getUserIndividualCoupon(MaBaasApi.ACT_GET_USER_INDIVIDUAL_COUPON, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                manageCode, commonCouponId, individualCouponId, checkinCouponId, checkinPrivateCouponId, stampCouponId, couponType, null), observer);
    }

    /**
     * 共通クーポンの表示回数加算
     */
    public static Subscription execCommonCouponViewInc(final String windowId, final String userAgent, final String commonCouponId, final int couponType,
                                                       final String manageCode,
                                                       final Observer<MaBaasApiCommonCouponViewIncResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // windowId and userAgent lead this signature, yet they are sent in their usual
        // common-block places. couponType is an int here, unlike the String couponType of the
        // download and exchange calls.
        return subscribe(getApi(errorHandler).commonCouponViewInc(MaBaasApi.ACT_COMMON_COUPON_VIEW_INC, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                commonCouponId, couponType, manageCode), observer);
    }

    /**
     * 共通クーポンのダウンロード
     */
    public static Subscription execDownloadCommonCoupon(final String manageCode, final String commonCouponId, final String couponType,
                                                        final String stampCouponExchangeId, final String lat, final String lon,
                                                        final String windowId, final String userAgent,
                                                        final Observer<MaBaasApiDownloadCommonCouponResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // lat and lon are Strings sent as the caller formats them; stampCouponExchangeId sits
        // between couponType and the coordinates.
        return subscribe(getApi(errorHandler).downloadCommonCoupon(MaBaasApi.ACT_DOWNLOAD_COMMON_COUPON, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                manageCode, commonCouponId, couponType, stampCouponExchangeId, lat, lon), observer);
    }

    /**
     * 共通クーポンの利用
     */
    public static Subscription execExchangeCommonCoupon(final String manageCode, final String commonCouponDownloadId, final String couponType,
                                                        final String exchangeCode, final String lat, final String lon,
                                                        final String windowId, final String userAgent,
                                                        final Observer<MaBaasApiExchangeCommonCouponResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // The second act value is commonCouponDownloadId, not commonCouponId, so passing the id
        // used for execDownloadCommonCoupon would still compile.
        return subscribe(getApi(errorHandler).exchangeCommonCoupon(MaBaasApi.ACT_EXCHANGE_COMMON_COUPON, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                manageCode, commonCouponDownloadId, couponType, exchangeCode, lat, lon), observer);
    }

    /**
     * ブランド一覧
     */
    public static Subscription execBrandListApi(final String windowId, final String userAgent,
                                                final Observer<MaBaasApiBrandListResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // No act-specific values: only the common block is sent.
        return subscribe(getApi(errorHandler).brandList(MaBaasApi.ACT_BRAND_LIST, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * 問い合わせ番号取得
     */
    public static Subscription execGetContactCd(final String windowId, final String userAgent,
                                                final Observer<MaBaasApiGetContactCodeResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Sends only the common block; whatever the server answers comes back in the result.
        return subscribe(getApi(errorHandler).getContactCd(MaBaasApi.ACT_GET_CONTACT_CD, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * 位置情報の送信
     */
    public static Subscription execSaveLocation(final String lat, final String lon, final String windowId, final String userAgent,
                                                final Observer<MaBaasApiSaveLocationResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // lat and lon are sent as the given text; nothing here checks their range or format.
        return subscribe(getApi(errorHandler).saveLocation(MaBaasApi.ACT_SAVE_LOCATION, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                lat, lon), observer);
    }

    /**
     * ポイント累計
     */
    public static Subscription execGetPointHistoryTotal(final String windowId, final String userAgent,
                                                        final Observer<MaBaasApiGetPointHistoryTotalResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Only the common block is sent; the total comes back in the result.
        return subscribe(getApi(errorHandler).getPointHistoryTotal(MaBaasApi.ACT_GET_POINT_HISTORY_TOTAL, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * ポイント履歴一覧
     */
    public static Subscription execGetPointHistoryList(final int offset, final int limit, final String windowId, final String userAgent,
                                                       final Observer<MaBaasApiGetPointHistoryListResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // offset precedes limit, the reverse of execPushHistory; both are ints.
        return subscribe(getApi(errorHandler).getPointHistoryList(MaBaasApi.ACT_GET_POINT_HISTORY_LIST, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                offset, limit), observer);
    }

    /**
     * ポイント特典一覧
     */
    public static Subscription execGetPointPrizeList(final String windowId, final String userAgent,
                                                     final Observer<MaBaasApiGetPointPrizeListResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Only the common block is sent.
        return subscribe(getApi(errorHandler).getPointPrizeList(MaBaasApi.ACT_GET_POINT_PRIZE_LIST, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * ポイント特典の引き換え
     */
    public static Subscription execPointPrizeExchange(final String prizeId, final int prizeType, final String windowId, final String userAgent,
                                                      final Observer<MaBaasApiPointPrizeExchangeResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // prizeType is an int while prizeId is a String, so the two cannot be swapped by mistake.
        return subscribe(getApi(errorHandler).pointPrizeExchange(MaBaasApi.ACT_POINT_PRIZE_EXCHANGE, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                prizeId, prizeType), observer);
    }

    /**
     * フローティング広告
     */
    public static Subscription execCommercial(final String overrideId, final String windowId, final String userAgent,
                                              final Observer<MaBaasApiCommercialResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // overrideId is the only act value and is passed as given.
        return subscribe(getApi(errorHandler).commercial(MaBaasApi.ACT_COMMERCIAL, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                overrideId), observer);
    }

    /**
     * 会員属性（マルチセレクト）一括取得
     */
    public static Subscription execMemberInfoMulti(final String windowId, final String userAgent,
                                                   final Observer<MaBaasApiMemberInfoMultiListResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Only the common block is sent; all attributes come back in one answer.
        return subscribe(getApi(errorHandler).memberInfoMultiList(MaBaasApi.ACT_MEMBER_INFO_MULTI_LIST, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * プッシュ通知の開封
     */
    public static Subscription execOpenPushMessage(final String pushId, final String pushIdType, final String manageCode, final String lat, final String lon,
                                                   final String openType, final String windowId, final String userAgent,
                                                   final Observer<MaBaasApiOpenPushMessageResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Six String values follow the common block. lat and lon sit between manageCode and
        // openType, unlike execDownloadCommonCoupon, where the coordinates come last.
        return subscribe(getApi(errorHandler).openPushMessage(MaBaasApi.ACT_OPEN_PUSH_MESSAGE, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                pushId, pushIdType, manageCode, lat, lon, openType), observer);
    }

    /**
     * ユーザー個別のお得情報
     */
    public static Subscription execGetUserIndividualBenefit(final String lastCheckDate, final int limit, final int offset, final String benefitId,
                                                            final String individualId, final String benefitType, final String categoryId,
                                                            final String windowId, final String userAgent,
                                                            final Observer<MaBaasApiGetUserIndividualBenefitResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // lastCheckDate leads, then limit before offset, then four Strings. Shifting the ints onto
        // String slots would fail to compile, but a slip among the four Strings would not.
        return subscribe(getApi(errorHandler).getUserIndividualBenefit(MaBaasApi.ACT_GET_USER_INDIVIDUAL_BENEFIT, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                lastCheckDate, limit, offset, benefitId, individualId, benefitType, categoryId), observer);
    }

    /**
     * 店舗のお得情報
     */
    public static Subscription execGetShopBenefit(final String shopId, final String lastCheckDate, final int limit, final int offset, final String benefitId,
                                                  final String windowId, final String userAgent,
                                                  final Observer<MaBaasApiGetShopBenefitResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // shopId leads, and limit again precedes offset, as in execGetUserIndividualBenefit.
        return subscribe(getApi(errorHandler).getShopBenefit(MaBaasApi.ACT_GET_SHOP_BENEFIT, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                shopId, lastCheckDate, limit, offset, benefitId), observer);
    }

    /**
     * レシート画像アップロード (multipart)
     */
    public static Subscription execUploadReceipt(final HashMap<String, TypedFile> fileMap, final String windowId, final String userAgent,
                                                 final Observer<MaBaasApiUploadReceiptResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Unlike every other call, no act value is passed from here; the common block starts
        // directly with userAgent, and the file map follows it.
        return subscribe(getApi(errorHandler).uploadReceipt(userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                fileMap), observer);
    }

    /**
     * チェックイン. Each value passed as null is left out of the request.
     */
    public static Subscription execCheckIn(final String checkPointId, final String sessionId, final String contentId,
                                           final String code1, final String code2, final String code3, final String code4, final String code5,
                                           final String address, final String floor, final String lat, final String lon, final String altitude,
                                           final String error, final String windowId, final String userAgent,
                                           final Observer<MaBaasApiCheckInResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Fourteen String values follow the common block in signature order; since they share one
        // type, keeping code1 to code5 and the location values in order is up to the caller.
        return subscribe(getApi(errorHandler).checkIn(MaBaasApi.ACT_CHECK_IN, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                checkPointId, sessionId, contentId, code1, code2, code3, code4, code5, address, floor, lat, lon, altitude, error), observer);
    }

    /**
     * スタンプカード取得
     */
    public static Subscription execGetStampCard(final String windowId, final String userAgent,
                                                final Observer<MaBaasApiGetStampCardResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Only the common block is sent.
        return subscribe(getApi(errorHandler).getStampCard(MaBaasApi.ACT_GET_STAMP_CARD, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * スタンプラリーカード取得
     */
    public static Subscription execGetStampRallyCard(final String windowId, final String userAgent,
                                                     final Observer<MaBaasApiGetStampRallyCardResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Only the common block is sent; this differs from execGetStampCard only in the act and
        // the result type.
        return subscribe(getApi(errorHandler).getStampRallyCard(MaBaasApi.ACT_GET_STAMP_RALLY_CARD, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * スタンプ特典の引き換え
     */
    public static Subscription execExchangeStampPrize(final String stampId, final String prizeId, final int prizeType,
                                                      final String windowId, final String userAgent,
                                                      final Observer<MaBaasApiExchangeStampPrizeResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // The act constant is ACT_STAMP_PRIZE_EXCHANGE, while the interface method is
        // exchangeStampPrize; prizeType is the only int.
        return subscribe(getApi(errorHandler).exchangeStampPrize(MaBaasApi.ACT_STAMP_PRIZE_EXCHANGE, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                stampId, prizeId, prizeType), observer);
    }

    /**
     * メニュー第1階層
     */
    public static Subscription execMenuL1(final String windowId, final String userAgent,
                                          final Observer<MaBaasApiMenuL1Result> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Only the common block is sent; each lower menu level takes an id from the level above
        // it.
        return subscribe(getApi(errorHandler).menuL1(MaBaasApi.ACT_MENU_L1, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * メニュー第2階層 (第1階層のID)
     */
    public static Subscription execMenuL2(final String appL1Id, final String windowId, final String userAgent,
                                          final Observer<MaBaasApiMenuL2Result> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // The level-1 id is the only act value.
        return subscribe(getApi(errorHandler).menuL2(MaBaasApi.ACT_MENU_L2, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                appL1Id), observer);
    }

    /**
     * メニュー第3階層 (第2階層のID)
     */
    public static Subscription execMenuL3(final String appL2Id, final String windowId, final String userAgent,
                                          final Observer<MaBaasApiMenuL3Result> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Same shape as execMenuL2, one level down.
        return subscribe(getApi(errorHandler).menuL3(MaBaasApi.ACT_MENU_L3, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                appL2Id), observer);
    }

    /**
     * メニュー第4階層 (第3階層のID)
     */
    public static Subscription execMenuL4(final String appL3Id, final String windowId, final String userAgent,
                                          final Observer<MaBaasApiMenuL4Result> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Same shape as execMenuL3, one level down; this is the deepest level offered.
        return subscribe(getApi(errorHandler).menuL4(MaBaasApi.ACT_MENU_L4, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                appL3Id), observer);
    }

    /**
     * 挨拶文取得. output names the answer format ("xml").
     */
    public static Subscription execGetGreeting(final String windowId, final String userAgent,
                                               final Observer<MaBaasApiGetGreetingResult> observer, final ErrorHandler errorHandler,
                                               final String manageCode, final String output) {
        ApiRequestHeaderData h = header();
        // manageCode and output are the last two parameters, after observer and errorHandler, but
        // they are sent after the common block. The answer is read with the XML converter whatever
        // output says.
        return subscribe(getApi(errorHandler).executeGetGreeting(MaBaasApi.ACT_GET_GREETING, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                manageCode, output), observer);
    }

    /**
     * 店舗検索タグ一覧 (JSON)
     */
    public static Subscription execGetShopSearchTagList(final String windowId, final String userAgent,
                                                        final Observer<MaBaasApiGetShopSearchTagListResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Uses getJsonApi, so the answer is read with Gson; the common block is the same as in the
        // XML calls.
        return subscribe(getJsonApi(errorHandler).getShopSearchTagList(MaBaasApi.ACT_GET_SHOP_SEARCH_TAG_LIST, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * 会員情報取得
     */
    public static Subscription execGetMemberInfo(final String windowId, final String userAgent,
                                                 final Observer<MaBaasApiGetMemberInfoResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // Only the common block is sent, and the answer is read as XML, not JSON like the
        // collection-card calls.
        return subscribe(getApi(errorHandler).getMemberInfo(MaBaasApi.ACT_GET_MEMBER_INFO, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId()), observer);
    }

    /**
     * DVCランク取得
     */
    public static Subscription execGetDvcRank(final String windowId, final String userAgent, final String manageCode,
                                              final Observer<MaBaasApiGetDvcRankResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // manageCode is the only act value; the answer is read as XML.
        return subscribe(getApi(errorHandler).getDvcRank(MaBaasApi.ACT_GET_DVC_RANK, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                manageCode), observer);
    }

    /**
     * コレクションカード一覧 (JSON)
     */
    public static Subscription execCollectionCardList(final String windowId, final String userAgent, final String manageCode,
                                                      final Observer<MaBaasApiGetCollectionCardListResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // manageCode is the only act value; the answer is read as JSON through getJsonApi.
        return subscribe(getJsonApi(errorHandler).getCollectionCardList(MaBaasApi.ACT_GET_COLLECTION_CARD_LIST, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                manageCode), observer);
    }

    /**
     * 会員のコレクションカード設定更新 (JSON)
     */
    public static Subscription execSetMemberSettingCollectionCard(final String windowId, final String userAgent, final String manageCode,
                                                                  final String selectedImageId,
                                                                  final Observer<MaBaasApiSetMemberSettingCollectionCardResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // selectedImageId is sent after manageCode; the answer is read as JSON.
        return subscribe(getJsonApi(errorHandler).setMemberSettingCollectionCard(MaBaasApi.ACT_SET_MEMBER_SETTING_COLLECTION_CARD, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                manageCode, selectedImageId), observer);
    }

    /**
     * コレクションカード発行 (JSON)
     */
    public static Subscription execPublishCollectionCard(final String windowId, final String userAgent, final String manageCode,
                                                         final String lat, final String lon, final String checkPointId, final String checkinTargetType,
                                                         final Observer<MaBaasApiPublishCollectionCardResult> observer, final ErrorHandler errorHandler) {
        ApiRequestHeaderData h = header();
        // After manageCode come lat and lon, then checkPointId and checkinTargetType, all Strings;
        // the answer is read as JSON.
        return subscribe(getJsonApi(errorHandler).publishCollectionCard(MaBaasApi.ACT_PUBLISH_COLLECTION_CARD, userAgent, MaBaasApi.VALUE_PLATFORM_ANDROID, h.getOsVersion(),
                h.getUserToken(), h.getCareerUid(), h.getAppId(), h.getAppVersion(), h.getAppLocal(), h.getCheckCode(), windowId, installId(),
                manageCode, lat, lon, checkPointId, checkinTargetType), observer);
    }
}
