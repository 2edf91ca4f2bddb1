/*
 * Keeps one in-memory list of benefit records, mirrored as JSON in shared preferences, and fills
 * it from two paged server calls: user-assigned benefits and shop benefits. fetchAll chains the
 * two calls, starting the shop call only after the individual call succeeds, and then replaces the
 * whole cache. executeRefresh swaps out the records of one category, and executeAddNext appends
 * the next page, using the category's current count as the offset. Every incoming list passes
 * through prepareBenefitDataList, which prepends placeholder entries, drops expired records and
 * assigns category fields; the read methods then group and order the cached list by category.
 * Results reach callers through the one stored listener of each kind, and each call kind keeps its
 * own Subscription, which a new call of that kind or cancel() unsubscribes.
 */
package com.lv.imanara.module.benefits;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * BenefitRepositoryの実装です。
 */
public class BenefitRepositoryImpl implements BenefitRepository {

    //プリファレンスキー
    public static final String SHARED_PREFERENCE_BENEFIT_CACHE_KEY = "SHARED_PREFERENCE_BENEFIT_CACHE_KEY";
    //データ件数取得に使うリミット値
    private final static int API_LIMIT = 10;
    //ダミーのBenefitDataのID
    public static final String BENEFIT_ID_DUMMY_APP_BENEFIT = "dummyAppBenefit";
    /**
     * These placeholder ids mark entries that stand for "no records of this kind".
     * removeBenefitOfCategory keeps them, getListByCategory hides them once a category has other
     * entries, and getNextOffset counts a category holding only a placeholder as empty.
     */
    public static final String BENEFIT_ID_DUMMY_SHOP_BENEFIT = "dummyShopBenefit";

    /** データをいれる */
    private List<BenefitData> mBenefitDataList;

    /** 外部から受け取る通知リスナー */
    private OnAllFetchFinishListener mOnAllFetchFinishListener;
    /**
     * Each listener field holds only the most recent listener passed in. The API callbacks read
     * the field when they report, so a later call with a new listener takes over notifications for
     * any request still running.
     */
    private OnRefreshFinishListener mOnRefreshFinishListener;
    private OnAddFinishListener mOnAddFinishListener;

    /** API実行のSubscription */
    private Subscription mFetchUserIndividualBenefitSubscription;
    /**
     * There is one Subscription per call kind. Each is unsubscribed before it is reassigned and
     * again in cancel(), so two requests of the same kind never both deliver results.
     */
    private Subscription mFetchShopBenefitSubscription;
    private Subscription mRefreshUserIndividualBenefitSubscription;
    private Subscription mRefreshShopBenefitSubscription;
    private Subscription mAddSubscription;
    private Subscription mAddShopBenefitSubscription;

    /**
     * This is a process-wide instance. Only the activity passed on the first getInstance call is
     * used to seed the list, and later calls ignore their argument.
     */
    private static BenefitRepositoryImpl INSTANCE;

    /**
     * The first call builds the instance and seeds the list from the cached JSON, with both
     * placeholder kinds allowed. If the cache yields no records, the list holds only the
     * placeholders that the module settings enable.
     */
    public static BenefitRepositoryImpl getInstance(MAActivity activity) {
        if (INSTANCE == null){
            INSTANCE = new BenefitRepositoryImpl();
            INSTANCE.mBenefitDataList = INSTANCE.prepareBenefitDataList(INSTANCE.loadBenefitListFromSharedPreference(), activity, true, true);
        }
        return INSTANCE;
    }

    /**
     * The field is always null at this point, so the list always starts empty here. getInstance
     * replaces it right after construction.
     */
    private BenefitRepositoryImpl(){
        if (mBenefitDataList == null){
            mBenefitDataList = new ArrayList<>();
        }
    }

    /**
     * 全件取得の通知リスナーが設定されているか否か
     */
    public  boolean hasOnAllFetchFinishListener(){
        // mOnAllFetchFinishListener is assigned only in fetchAll and never reset, so this stays
        // true after the first fetchAll.
        return mOnAllFetchFinishListener != null;
    }


    /**
     * 以下のfetchを実行し結果をセットする。
     *     1.個人割り当て特典取得
     *     2.店舗特典取得
     */
    public void fetchAll(OnAllFetchFinishListener listener, final MAActivity activity) {
        // The listener is stored in the field rather than captured, because both stages (this
        // method's observer and fetchAllShopBenefits) notify through the field.
        mOnAllFetchFinishListener = listener;

        // A previous fetchAll may still be in either stage, so both subscriptions are dropped.
        // Without the second unsubscribe, an older chain already in its shop stage could still
        // overwrite the cache.
        if(mFetchUserIndividualBenefitSubscription != null){
            mFetchUserIndividualBenefitSubscription.unsubscribe();
        }
        if(mFetchShopBenefitSubscription != null){
            mFetchShopBenefitSubscription.unsubscribe();
        }

        //個人割り当て特典取得
        mFetchUserIndividualBenefitSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(
                null,
                API_LIMIT,//Integer limit
                0,//Integer offset
                null,
                null,
                null,
                null,//String categoryId
                activity.getWindowId(),
                activity.getUserAgent(),
                new Observer<MaBaasApiGetUserIndividualBenefitResult>() {
                    @Override
                    public void onCompleted() {
                        Log.d(getClass().getPackage().getName(), "onCompleted");
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                        // On a transport error the failure is handed to checkApiFailure with no
                        // result, the listener gets false, and the shop stage never starts. The
                        // cache and mBenefitDataList stay as they were.
                        MaBaasApiUtil.checkApiFailure(null, activity, null);
                        if (mOnAllFetchFinishListener != null) mOnAllFetchFinishListener.onAllFetchFinished(false);
                    }
                    @Override
                    public void onNext(MaBaasApiGetUserIndividualBenefitResult maBaasApiGetUserIndividualBenefitResult) {
                        Log.d(getClass().getPackage().getName(), "onNext");
                        // A null result, or a stat other than "ok", counts as failure. The shop
                        // stage is skipped and nothing is saved.
                        if (maBaasApiGetUserIndividualBenefitResult == null
                                || !("ok".equals(maBaasApiGetUserIndividualBenefitResult.stat))) {
                            MaBaasApiUtil.checkApiFailure(maBaasApiGetUserIndividualBenefitResult, activity, null);
                            if (mOnAllFetchFinishListener != null) mOnAllFetchFinishListener.onAllFetchFinished(false);
                            return;
                        }
                        List<BenefitData> fetchedBenefits = new ArrayList<>();


                        LogUtil.d("fetchAll app benefitDataList:" + maBaasApiGetUserIndividualBenefitResult.benefitDataList);

                        // Only the app placeholder is allowed here. This partial list never
                        // contains shop records, so allowing the shop placeholder would add one
                        // even when the shop stage then returns shop records.
                        List<BenefitData> prepared = prepareBenefitDataList(maBaasApiGetUserIndividualBenefitResult.benefitDataList, activity, true, false);
                        LogUtil.d("fetchAll app prepared:" + prepared);
                        // prepared is null when the server sent no list. This stage then adds
                        // nothing, but the shop stage still runs.
                        if (prepared != null) {
                            LogUtil.d("fetchAll app prepared:is not null");
                            fetchedBenefits.addAll(prepared);
                        }

                        // The accumulated list moves on to the shop stage. The cache is written
                        // only after that stage succeeds, so a failure in either stage leaves the
                        // previous data in place.
                        fetchAllShopBenefits(activity, fetchedBenefits);
                    }
                },
                (query)->{LogUtil.d("handleError");return query;}

                );

    }

    /**
     *
     * ＜note＞
     *   shop特典を取得し、
     *   引数として渡されたfetchedBenefitsにあわせて渡す
     *
     * @param activity
     * @param fetchedBenefits
     */
    private void fetchAllShopBenefits(final MAActivity activity, final List<BenefitData> fetchedBenefits){

        // Second stage of fetchAll. It appends the shop page to the records collected by the first
        // stage, then saves them and reloads them as the new list.
        LogUtil.d("fetchAllShopBenefits fetchedBenefits:" + fetchedBenefits);

        // fetchAll already dropped this subscription, but dropping it again here also covers a
        // shop stage started by an earlier chain after that point.
        if(mFetchShopBenefitSubscription != null){
            mFetchShopBenefitSubscription.unsubscribe();
        }
        mFetchShopBenefitSubscription = MaBaasApiUtil.execGetShopBenefit(
                null,
                null,
                API_LIMIT,//Integer limit
                0,//Integer offset
                null,
                activity.getWindowId(),
                activity.getUserAgent(),
                new Observer<MaBaasApiGetShopBenefitResult>() {
                    @Override
                    public void onCompleted() {
                        Log.d(getClass().getPackage().getName(), "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                        // Unlike the first stage, this one notifies the listener before calling
                        // checkApiFailure.
                        if (mOnAllFetchFinishListener != null) mOnAllFetchFinishListener.onAllFetchFinished(false);
                        MaBaasApiUtil.checkApiFailure(null, activity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetShopBenefitResult maBaasApiGetShopBenefitResult) {
                        if (maBaasApiGetShopBenefitResult == null
                                || !("ok".equals(maBaasApiGetShopBenefitResult.stat))) {
                            MaBaasApiUtil.checkApiFailure(maBaasApiGetShopBenefitResult, activity, null);
                            if (mOnAllFetchFinishListener != null) mOnAllFetchFinishListener.onAllFetchFinished(false);
                            return;
                        }

                        LogUtil.d("fetchAll shop benefitDataList:" + maBaasApiGetShopBenefitResult.benefitDataList);
                        // Only the shop placeholder is allowed here; the app placeholder was
                        // already decided in the first stage.
                        List<BenefitData> prepared = prepareBenefitDataList(maBaasApiGetShopBenefitResult.benefitDataList, activity, false, true);
                        LogUtil.d("fetchAll shop prepared:" + prepared);
                        if (prepared != null) {
                            fetchedBenefits.addAll(prepared);
                        }
                        LogUtil.d("fetchAll shop fetchedBenefits:" + fetchedBenefits);

                        // The combined list is saved, then read back and prepared again with both
                        // placeholder kinds allowed. mBenefitDataList therefore holds objects
                        // freshly parsed from JSON, filtered again for expiry and with a
                        // placeholder for any side still lacking real records. The listener is
                        // only notified after that, so it reads the new data.
                        saveBenefitListToSharedPreference(fetchedBenefits);
                        mBenefitDataList = prepareBenefitDataList(loadBenefitListFromSharedPreference(), activity, true, true);

                        if (mOnAllFetchFinishListener != null) mOnAllFetchFinishListener.onAllFetchFinished(true);
                    }
                },
                (query)->{LogUtil.d("handleError");return query;}
                );
    }

    /**
     * 特定のカテゴリの更新を行う
     * ＜note＞
     *   カテゴリによって以下2種類のうちの1つのAPIを呼ぶ
     *     1.個人割り当て特典取得（app特典）
     *     2.店舗特典取得　（shop特典）
     *
     * @param benefitCategory
     * @param listener
     * @param activity
     */
    @Override
    public void executeRefresh(final BenefitCategory benefitCategory, OnRefreshFinishListener listener, final MAActivity activity) {
        // benefitCategory must not be null, because getName is called on it before any other step.
        LogUtil.d("BenefitRepositoryImpl executeRefresh benefitCategory:" + benefitCategory.getName());
        mOnRefreshFinishListener = listener;

        // The category alone decides which API is called. Any category not flagged as a shop
        // category goes to the user-assigned benefit call.
        if (!benefitCategory.isShopBenefitCategory()) {//アプリ特典の場合
            if(mRefreshUserIndividualBenefitSubscription != null){
                mRefreshUserIndividualBenefitSubscription.unsubscribe();
            }


            // The category id is passed to the server, and the offset is 0. A refresh therefore
            // reloads only the first page, of at most API_LIMIT (10) records, for that category.
            mRefreshUserIndividualBenefitSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(
                    null,
                    API_LIMIT,//Integer limit
                    0,//Integer offset
                    null,
                    null,
                    null,
                    benefitCategory.getId(),//String categoryId
                    activity.getWindowId(),
                    activity.getUserAgent(),
                    new Observer<MaBaasApiGetUserIndividualBenefitResult>() {
                        @Override
                        public void onCompleted() {
                            Log.d(getClass().getPackage().getName(), "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                            // A failed refresh only notifies false; the cached list keeps its old
                            // records for the category.
                            if (mOnRefreshFinishListener != null) mOnRefreshFinishListener.onRefreshFinished(false);
                            MaBaasApiUtil.checkApiFailure(null, activity, null);
                        }

                        @Override
                        public void onNext(MaBaasApiGetUserIndividualBenefitResult maBaasApiGetUserIndividualBenefitResult) {
                            if (maBaasApiGetUserIndividualBenefitResult == null
                                    || !("ok".equals(maBaasApiGetUserIndividualBenefitResult.stat))) {
                                MaBaasApiUtil.checkApiFailure(maBaasApiGetUserIndividualBenefitResult, activity, null);
                                if (mOnRefreshFinishListener != null) mOnRefreshFinishListener.onRefreshFinished(false);
                                return;
                            }
                            List<BenefitData> fetchedBenefits = new ArrayList<>();


                            // As in fetchAll, only the app placeholder is allowed for
                            // user-assigned pages.
                            List<BenefitData> prepared = prepareBenefitDataList(maBaasApiGetUserIndividualBenefitResult.benefitDataList, activity, true, false);
                            if (prepared != null) {
                                fetchedBenefits.addAll(prepared);
                            }

                            //カテゴリのベネフィットを削除
                            mBenefitDataList = removeBenefitOfCategory(mBenefitDataList, benefitCategory);

                            //保存
                            mBenefitDataList.addAll(fetchedBenefits);
                            // The category's old records are removed before the new page is
                            // appended, so they are replaced rather than doubled, and the result
                            // is saved. Example: 4 records of other categories plus 25 of the
                            // refreshed one, followed by a 10-record page, gives 14 records.
                            saveBenefitListToSharedPreference(mBenefitDataList);

                            if (mOnRefreshFinishListener != null) {
                                mOnRefreshFinishListener.onRefreshFinished(true);
                            }

                        }
                    },
                    (query)->{LogUtil.d("handleError");return query;}
                    );

        } else {//店舗特典（shop特典）の場合

            if(mRefreshShopBenefitSubscription != null){
                mRefreshShopBenefitSubscription.unsubscribe();
            }

            // The shop API is called without a category id. Removal below matches on the category
            // id that prepareBenefitDataList assigned to every record with a shopId.
            mRefreshShopBenefitSubscription = MaBaasApiUtil.execGetShopBenefit(
                    null,
                    null,
                    API_LIMIT,//Integer limit
                    0,//Integer offset
                    null,
                    activity.getWindowId(),
                    activity.getUserAgent(),
                    new Observer<MaBaasApiGetShopBenefitResult>() {
                        @Override
                        public void onCompleted() {
                            Log.d(getClass().getPackage().getName(), "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                            // Failure notifies false before checkApiFailure; the cached list is
                            // not touched.
                            if (mOnRefreshFinishListener != null) mOnRefreshFinishListener.onRefreshFinished(false);
                            MaBaasApiUtil.checkApiFailure(null, activity, null);
                        }

                        @Override
                        public void onNext(MaBaasApiGetShopBenefitResult maBaasApiGetShopBenefitResult) {
                            if (maBaasApiGetShopBenefitResult == null
                                    || !("ok".equals(maBaasApiGetShopBenefitResult.stat))) {
                                MaBaasApiUtil.checkApiFailure(maBaasApiGetShopBenefitResult, activity, null);
                                if (mOnRefreshFinishListener != null) mOnRefreshFinishListener.onRefreshFinished(false);
                                return;
                            }
                            List<BenefitData> fetchedBenefits = new ArrayList<>();

                            List<BenefitData> prepared = prepareBenefitDataList(maBaasApiGetShopBenefitResult.benefitDataList, activity, false, true);
                            if (prepared != null) {
                                fetchedBenefits.addAll(prepared);
                            }
                            LogUtil.d("BenefitRepositoryImpl executeRefresh onNext benefitCategory:" + benefitCategory.getName());

                            //カテゴリのベネフィットを削除
                            mBenefitDataList = removeBenefitOfCategory(mBenefitDataList, benefitCategory);

                            //保存
                            mBenefitDataList.addAll(fetchedBenefits);
                            // Same replace-then-save order as the app branch. The shop records of
                            // the old list are removed, the first shop page is appended, and the
                            // whole list is written back.
                            saveBenefitListToSharedPreference(mBenefitDataList);

                            if (mOnRefreshFinishListener != null) {
                                mOnRefreshFinishListener.onRefreshFinished(true);
                            }
                        }
                    },
                    (query)->{
                        LogUtil.d("handleError" + query.toString());
                        return query;
                    }
            );
        }

    }

    /**
     * カテゴリ特定のベネフィットBenefitsを削除する
     * @param benefitList
     * @param benefitCategory
     * @return
     */
    private List<BenefitData> removeBenefitOfCategory(List<BenefitData> benefitList, final BenefitCategory benefitCategory){
        // Returns a new list built synchronously with toBlocking().single(); the input list is
        // only read. distinct() drops entries that are equal by BenefitData's own equality.
        LogUtil.d("removeBenefitOfCategory benefitCategory:" + benefitCategory.getName());

        return Observable.from(benefitList)
                //以下に該当するものだけ残す。
                //・categoryIdがnull
                //・ダミーのベネフィット
                //・指定カテゴリ以外のベネフィット
                .filter(benefitData -> {
                    // A record without a category can't belong to the category being removed, so
                    // it is kept.
                    if(benefitData.categoryId == null) {
                        LogUtil.d("removeBenefitOfCategory filter benefitData is null");
                        return true;
                    }

                    // Placeholders carry a category id assigned by prepareBenefitDataList ("0" or
                    // the shop one). Without this check, a refresh of those categories would
                    // delete the placeholder along with the real records.
                    if ("dummyAppBenefit".equals(benefitData.benefitId) || "dummyShopBenefit".equals(benefitData.benefitId)){
                        return true;
                    }

                    LogUtil.d("removeBenefitOfCategory filter benefitData.categoryName:" + benefitData.categoryName);

                    // categoryId is non-null here, so equals can be called on it directly.
                    return !benefitData.categoryId.equals(benefitCategory.getId());
                })
                .distinct()//重複を排除
                .toList()
                .toBlocking()
                .single();
    }

    /**
     * 引数benefitDataListに対して、
     * (1)アプリ特典・shop特典のデータが存在するか確認する
     * (2)ダミーのapp特典・shop特典を先頭に追加
     * (3)掲載期限などでフィルタリング
     * (4)categoryIdnullの場合0、shop特典の場合CATEGORY_ID_SHOP_BENEFITに補充
     *
     * @param benefitDataList
     * @return
     */
    public  List<BenefitData> prepareBenefitDataList(List<BenefitData> benefitDataList, final MAActivity activity, final boolean fillDummyAppBenefit, final boolean fillDummyShopBenefit){

        // A null list or a null activity returns null. The callers in this class check for null
        // before adding the result, except executeAddNext, which only calls this with a non-null
        // list.
        if (benefitDataList == null) return null;
        if (activity == null) return null;

        List<BenefitData> dummies = new ArrayList<>();
        // The flags record whether the list already has real records of each kind, so that
        // placeholders are added only for a kind with none.
        boolean hasLoadedAppBenefits = false;
        boolean hasLoadedShopBenefits = false;

        // リストにアプリ特典あるいはshop特典のデータが存在するか否か
        for (BenefitData data : benefitDataList) {
            // Shop status comes from isShopBenefit. Any other record counts as an app benefit only
            // if it has a non-empty id that isn't one of the placeholder ids.
            if (data.isShopBenefit()){
                hasLoadedShopBenefits = true;
            } else if (!TextUtils.isEmpty(data.benefitId) && !BENEFIT_ID_DUMMY_APP_BENEFIT.equals(data.benefitId) && !BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(data.benefitId )){
                hasLoadedAppBenefits = true;
            }
            // The loop stops as soon as both kinds are found, since nothing more can change the
            // flags.
            if (hasLoadedAppBenefits && hasLoadedShopBenefits){
                break;
            }
        }

        //(1)(2)DummyBenefitを先頭に追加。
        if (!hasLoadedAppBenefits && ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("show_app_benefits") && fillDummyAppBenefit) {//アプリ特典がなくshow_app_benefitsの場合のみ追加
            // ダミーのapp特典を追加する（中身がないことを表す）
            dummies.add(getDummyAppBenefit());
        }
        // A placeholder needs three things: no real records of its kind, the kind enabled in the
        // "benefitslist" module settings, and the caller's flag. The app placeholder goes first,
        // then the shop one, then the records, and the steps below keep that order.
        if (!hasLoadedShopBenefits && ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("show_shop_benefits") && fillDummyShopBenefit) {//shop特典がなくshow_shop_benefitsの場合のみ追加
            // ダミーのshop特典を追加する（中身がないことを表す）
            dummies.add(getDummyShopBenefit());
        }
        // The list was already checked for null at the top, so this branch always runs.
        if(benefitDataList != null) {
            dummies.addAll(benefitDataList);
        }

        // Records with an empty closeDay never expire. Otherwise closeDay is parsed as a JST
        // yyyyMMddHHmmss time, and the record is dropped once that time is past.
        return Observable.from(dummies)
                //掲載期限切れのデータを除外
                .filter(benefitData ->
                        TextUtils.isEmpty(benefitData.closeDay) ||
                        !(MADateTimeUtil.isPastDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(benefitData.closeDay)))
                )
                //(4)categoryIdnullの場合"0"に、shop特典の場合CATEGORY_ID_SHOP_BENEFITに補充
                //カテゴリ情報がない場合はここで補い、表示順序も付与する
                .map(benefitData -> {
                    // A non-empty shopId overrides any category the server sent. The record moves
                    // into the shop category, with order Integer.MAX_VALUE so that getCategoryList
                    // sorts it last. The BenefitData objects are changed in place.
                    if (!TextUtils.isEmpty(benefitData.shopId)){//shop特典の場合
                        benefitData.categoryId = "CATEGORY_ID_SHOP_BENEFIT";
                        benefitData.categoryName = activity.getStr("shop_benefits_list_tab_text");
                        benefitData.categoryOrder = Integer.MAX_VALUE;
                    } else if (TextUtils.isEmpty(benefitData.categoryId)
                            || "0".equals(benefitData.categoryId)) { //アプリ特典の場合
                        // An empty or "0" category becomes the default category with order 0, so
                        // it sorts first. Records with any other category id keep the server's id,
                        // name and order unchanged.
                        benefitData.categoryId = "0";
                        benefitData.categoryName = activity.getStr("app_benefits_list_tab_text");
                        benefitData.categoryOrder = 0;
                    }
                    return benefitData;
                })
                .distinct()//重複を排除
                .toList()
                .toBlocking()
                .single();
    }

    /**
     * ダミーアプリ特典データを返す
     */
    private BenefitData getDummyAppBenefit() {
        // This placeholder has no shopId, so prepareBenefitDataList puts it in the default "0"
        // category. Its title equals its id.
        BenefitData benefitData = new BenefitData();
        benefitData.benefitId = BENEFIT_ID_DUMMY_APP_BENEFIT;
        benefitData.benefitType = "1";
        benefitData.benefitTitle = BENEFIT_ID_DUMMY_APP_BENEFIT;
        benefitData.benefitText = "";
        return benefitData;
    }

    /**
     * ダミーshop特典データを返す
     */
    private BenefitData getDummyShopBenefit() {
        BenefitData benefitData = new BenefitData();
        benefitData.benefitId = BENEFIT_ID_DUMMY_SHOP_BENEFIT;
        benefitData.benefitType = "1";
        // The non-empty shopId makes prepareBenefitDataList move this placeholder into the shop
        // category.
        benefitData.shopId = "dummyShopId";
        benefitData.benefitTitle = BENEFIT_ID_DUMMY_SHOP_BENEFIT;
        benefitData.benefitText = "";
        return benefitData;
    }

    /**
     * 追加取得処理
     *
     * <note>
     * カテゴリによって以下の2種類のいずれかのAPIを呼び展開する
     *   1.個人割り当て特典取得（アプリ特典）
     *   2.店舗特典取得　（shop特典）
     *
     * @param category
     * @param listener
     * @param activity
     */
    @Override
    public void executeAddNext(BenefitCategory category, OnAddFinishListener listener, final MAActivity activity) {

        // category must not be null; isShopBenefitCategory and getNextOffset are called on it.
        LogUtil.d("BenefitRepositoryImpl executeAddNext benefitCategory:" + category);

        mOnAddFinishListener = listener;

        if (!category.isShopBenefitCategory()) { //アプリ特典の場合
            if(mAddSubscription != null){
                mAddSubscription.unsubscribe();
            }
            // The offset is computed from the cached list when the call starts, not when the page
            // arrives.
            mAddSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(
                    null,
                    API_LIMIT,//Integer limit
                    getNextOffset(category),//Integer offset
                    null,
                    null,
                    null,
                    category.getId(),//String categoryId
                    activity.getWindowId(),
                    activity.getUserAgent(),
                    new Observer<MaBaasApiGetUserIndividualBenefitResult>() {
                        @Override
                        public void onCompleted() {
                            Log.d(getClass().getPackage().getName(), "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                            // On error only the listener is told; checkApiFailure is not called in
                            // this branch.
                            if (mOnAddFinishListener != null) mOnAddFinishListener.onAddFinished(false);
                        }

                        @Override
                        public void onNext(MaBaasApiGetUserIndividualBenefitResult maBaasApiGetUserIndividualBenefitResult) {
                            Log.d(getClass().getPackage().getName(), "onNext");
                            if ((maBaasApiGetUserIndividualBenefitResult == null)
                                    || !("ok".equals(maBaasApiGetUserIndividualBenefitResult.stat))){
                                MaBaasApiUtil.checkApiFailure(maBaasApiGetUserIndividualBenefitResult, activity, null);
                                if (mOnAddFinishListener != null) mOnAddFinishListener.onAddFinished(false);
                                return;
                            }


                            // With a non-null list and activity, prepareBenefitDataList returns a
                            // list, so newData can be appended directly. A page that adds no app
                            // records can still add an app placeholder when the setting is on.
                            if (maBaasApiGetUserIndividualBenefitResult.benefitDataList != null) {
                                List<BenefitData> newData = prepareBenefitDataList(maBaasApiGetUserIndividualBenefitResult.benefitDataList, activity, true, false);
                                // Pages are appended without removing anything, so each successful
                                // call extends the cached list, and the whole list is saved again.
                                mBenefitDataList.addAll(newData);
                                saveBenefitListToSharedPreference(mBenefitDataList);
                            }

                            if(mOnAddFinishListener != null) mOnAddFinishListener.onAddFinished(true);
                        }
                    },
                    (query)->{LogUtil.d("handleError");return query;}
                    );
        } else {//店舗特典（shop特典）の場合
            if(mAddShopBenefitSubscription != null){
                mAddShopBenefitSubscription.unsubscribe();
            }
            mAddShopBenefitSubscription = MaBaasApiUtil.execGetShopBenefit(
                    null,
                    null,
                    API_LIMIT,//Integer limit
                    getNextOffset(category),//Integer offset
                    null,
                    activity.getWindowId(),
                    activity.getUserAgent(),
                    new Observer<MaBaasApiGetShopBenefitResult>() {
                        @Override
                        public void onCompleted() {
                            Log.d(getClass().getPackage().getName(), "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                            if (mOnAddFinishListener != null) mOnAddFinishListener.onAddFinished(false);
                            MaBaasApiUtil.checkApiFailure(null, activity, null);
                        }

                        @Override
                        public void onNext(MaBaasApiGetShopBenefitResult maBaasApiGetShopBenefitResult) {
                            if (maBaasApiGetShopBenefitResult == null
                                    || !("ok".equals(maBaasApiGetShopBenefitResult.stat))) {
                                MaBaasApiUtil.checkApiFailure(maBaasApiGetShopBenefitResult, activity, null);
                                if (mOnAddFinishListener != null) mOnAddFinishListener.onAddFinished(false);
                                return;
                            }

                            // If the server sends no list, nothing is appended, but the unchanged
                            // list is still saved and the listener gets true.
                            List<BenefitData> prepared = prepareBenefitDataList(maBaasApiGetShopBenefitResult.benefitDataList, activity, false, true);
                            if (prepared != null) {
                                mBenefitDataList.addAll(prepared);
                            }
                            saveBenefitListToSharedPreference(mBenefitDataList);

                            if (mOnAddFinishListener != null) {
                                mOnAddFinishListener.onAddFinished(true);
                            }
                        }
                    },
                    (query)->{LogUtil.d("handleError");return query;}
                    );
        }

    }

    /**
     * The offset equals the number of cached records shown for the category. Example: 10 shop
     * records gives offset 10, the next page starts at record 10, and after it arrives the count
     * becomes 20. A category holding only its placeholder, or nothing, gives 0.
     */
    private int getNextOffset(BenefitCategory category){
        //次のoffsetを取得
        //カテゴリの件数から求める

        List<BenefitData>  benefitDataList= getListByCategory(category);
        if(benefitDataList != null && benefitDataList.size() > 0){
            // ダミーだけのカテゴリは0件
            final String firstId = benefitDataList.get(0).benefitId;
            if (benefitDataList.size() == 1 && (BENEFIT_ID_DUMMY_APP_BENEFIT.equals(firstId) || BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(firstId))) {
                return 0;
            }
            return benefitDataList.size();
        }
        return 0;
    }


    /**
     * The refresh and add listeners are told false before anything is unsubscribed. These fields
     * are never cleared, so that happens even when no request is running. The fetchAll listener is
     * not notified.
     */
    @Override
    public void cancel() {

        if (mOnRefreshFinishListener != null) mOnRefreshFinishListener.onRefreshFinished(false);
        if (mOnAddFinishListener != null) mOnAddFinishListener.onAddFinished(false);

        if (mRefreshUserIndividualBenefitSubscription != null) {
            mRefreshUserIndividualBenefitSubscription.unsubscribe();
        }

        if (mRefreshShopBenefitSubscription != null) {
            mRefreshShopBenefitSubscription.unsubscribe();
        }

        if (mAddSubscription != null) {
            mAddSubscription.unsubscribe();
        }

        if (mAddShopBenefitSubscription != null) {
            mAddShopBenefitSubscription.unsubscribe();
        }

        if(mFetchUserIndividualBenefitSubscription != null){
            mFetchUserIndividualBenefitSubscription.unsubscribe();
        }

        if(mFetchShopBenefitSubscription != null){
            mFetchShopBenefitSubscription.unsubscribe();
        }
    }

    /**
     * One category is built per cached record; each is kept only if its kind is enabled in the
     * module settings. Duplicates are then removed by BenefitCategory's equality, and the rest are
     * sorted by order. Example: orders 5, 0 and MAX_VALUE come out as 0, 5, then the shop
     * category.
     */
    @Override
    public List<BenefitCategory> getCategoryList() {
        List<BenefitCategory> categoryList = Observable.from(mBenefitDataList)
                .map(benefitData -> {
                    return new BenefitCategory(benefitData.categoryId, benefitData.categoryName, benefitData.categoryOrder);
                })
                .filter(c-> {
                    if(c.isShopBenefitCategory()){
                        return ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("show_shop_benefits");
                    } else {
                        return ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("show_app_benefits");
                    }
                })
                .distinct()
                .toList()
                .toBlocking()
                .single();

        // Orders are compared directly instead of subtracted, because subtracting with
        // Integer.MAX_VALUE (the shop category's order) could overflow and flip the sign.
        Collections.sort(categoryList, (c1, c2) -> {
            if ( c1.getOrder() < c2.getOrder() ) {
                return -1;
            } else if ( c1.getOrder() > c2.getOrder() ) {
                return 1;
            }
            return 0;
        });

        LogUtil.d("getCategoryList:" + categoryList.toString());

        return categoryList;
    }

    @Override
    public ArrayList<BenefitData> getListByCategory(final BenefitCategory category) {
        // Records are selected in three ways, according to the requested category's id: the
        // default "0", the shop id, or any other id.
        List<BenefitData> dataList = Observable.from(mBenefitDataList)
                .filter(benefitData -> {// category別にlistを構築するためここでデータを選抜する
                    // The default category takes records with id "0", plus records with an empty
                    // id and no shopId. A record with any other id falls through to the exact
                    // match below, which fails.
                    if ("0".equals(category.getId())) {

                        if ("0".equals(benefitData.categoryId))
                            return true;//条件に合うデータを残す

                        //categoryIdが空でshopIdもないベネフィットはデフォルトカテゴリに含める
                        if (TextUtils.isEmpty(benefitData.categoryId))
                            if (!TextUtils.isEmpty(benefitData.shopId))
                                return false;
                            else
                                return true;

                    } else if ("CATEGORY_ID_SHOP_BENEFIT".equals(category.getId())) {

                        // The shop category takes only records whose categoryId is the shop id;
                        // every other record is rejected.
                        if ("CATEGORY_ID_SHOP_BENEFIT".equals(benefitData.categoryId))
                            return true;//条件に合うデータを残す

                        if (TextUtils.isEmpty(benefitData.categoryId))
                            TextUtils.isEmpty(benefitData.shopId);
                        return false;
                    }
                    // Any other category is an exact match on the id; records with a null
                    // categoryId never match.
                    return category.getId().equals(benefitData.categoryId);
                })
                .distinct()//重複を排除
                .toList()
                .toBlocking()
                .single();
        // カテゴリに複数件ある場合はダミーのbenefitを除外する

        if (dataList.size()>1) {
            // Placeholders are dropped only when the category has more than one entry. Example:
            // [placeholder, a, b] gives [a, b], while [placeholder] alone stays, so the view can
            // show its empty state.
            List<BenefitData> dataListWithoutDummies = Observable.from(dataList)
                    .filter(benefitData -> {
                        if (BENEFIT_ID_DUMMY_APP_BENEFIT.equals(benefitData.benefitId)) {
                            return false;//削除
                        } else if (BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(benefitData.benefitId)) {
                            return false;//削除
                        }

                        return true;
                    })
                    .toList()
                    .toBlocking()
                    .single();


            dataList = dataListWithoutDummies;
        }

        // The cast assumes that the list built by toList is an ArrayList.
        return (ArrayList<BenefitData>) ((dataList == null) ? new ArrayList<>() : dataList);
    }

    private String convertBenefitListToJsonString(final List<BenefitData> benefitList) {
        // The TypeToken carries the element type, so Gson writes and reads the list as BenefitData
        // records rather than untyped maps.
        Gson gson = new Gson();
        return gson.toJson(benefitList, new TypeToken<List<BenefitData>>(){}.getType());
    }

    private List<BenefitData> convertJsonStringToBenefitList(final String json) {
        Gson gson = new Gson();
        List<BenefitData> benefitList = gson.fromJson(json, new TypeToken<List<BenefitData>>() {}.getType());
        // Gson gives null when there is nothing to parse. That case becomes an empty list, so
        // loading never returns null.
        return (benefitList == null) ? new ArrayList<>() : benefitList;
    }

    private void saveBenefitListToSharedPreference(final List<BenefitData> benefitList) {
        LogUtil.d("BenefitRepositoryImpl saveBenefitListToSharedPreference");
        String converted = convertBenefitListToJsonString(benefitList);
        LogUtil.d("BenefitRepositoryImpl saveBenefitListToSharedPreference  converted:" + converted);
        // Every save overwrites the whole cached list under a single preference key.
        SharedPreferencesUtil.setString(SHARED_PREFERENCE_BENEFIT_CACHE_KEY, converted);
    }

    private List<BenefitData> loadBenefitListFromSharedPreference() {
        LogUtil.d("BenefitRepositoryImpl loadBenefitListFromSharedPreference");
        // The read value goes straight to Gson; convertJsonStringToBenefitList handles an empty
        // result.
        String json = SharedPreferencesUtil.getString(SHARED_PREFERENCE_BENEFIT_CACHE_KEY);
        LogUtil.d("BenefitRepositoryImpl loadBenefitListFromSharedPreference  read:" + json);
        return convertJsonStringToBenefitList(json);
    }

    public boolean isEmpty(){
        // A null list and an empty list both count as empty. A list holding only placeholders is
        // not empty.
        return mBenefitDataList  == null || mBenefitDataList.size() == 0;
    }

    /**
     * 新たなベネフィットの存在をチェックする
     * @param lasAppBenefitsUpdateDateTime 比較する日時
     * @return  lasAppBenefitsUpdateDateTimeより後のリリースがあればtrue
     */
    public boolean hasNewContents(DateTime lasAppBenefitsUpdateDateTime) {

        // Without a reference time, any record with a release day counts as new content.
        if (lasAppBenefitsUpdateDateTime==null) {
            // 日時がない場合はリリース日を持つbenefitがあればtrue
            if (mBenefitDataList != null && !mBenefitDataList.isEmpty()) {
                for (BenefitData benefitData:mBenefitDataList) {
                    if (benefitData.getReleaseDayAsDateTime() != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        //指定日時より後にリリースされたベネフィットの有無を確認
        for (BenefitData benefitData:mBenefitDataList) {


            // Only a release strictly after the reference time counts; an equal time does not.
            if (benefitData.getReleaseDayAsDateTime() != null &&
                    benefitData.getReleaseDayAsDateTime().isAfter(lasAppBenefitsUpdateDateTime)) {
                return true;
            }
        }

        return false;
    }

    /**
     * While latestDateTime is null, each record's release day is taken as it is, so a record
     * without one leaves it null for the next. After that, only later dates replace it. Example:
     * release days none, day 1, day 3, day 2 give day 3. An empty list gives null.
     */
    public DateTime getLatestBenefitReleaseDate(){
        DateTime latestDateTime = null;
        for (BenefitData benefitData:mBenefitDataList) {
            if (latestDateTime == null){
                latestDateTime = benefitData.getReleaseDayAsDateTime();
            } else if (benefitData.getReleaseDayAsDateTime() != null &&
                    benefitData.getReleaseDayAsDateTime().isAfter(latestDateTime)){
                latestDateTime = benefitData.getReleaseDayAsDateTime();
            }
        }
        return latestDateTime;
    }

}
