/*
 * Fetches shop search tags from the API into a JSON cache in shared preferences, and builds flat
 * lists of SearchShopMultiConditionModel rows from that cache and from the "shop_categories"
 * module settings. requestShopSearchTag starts the fetch and keeps its subscription in the
 * singleton, so a new request or cancel() unsubscribes the previous one. onNext stores the tag
 * list, and the listener is called from onCompleted or from the error function passed along with
 * the observer. The read methods only consult the cache, so they reflect the last stored fetch.
 * getServiceModelList classifies each cached tag with getSection and inserts a header row whenever
 * the section changes.
 */
package jp.co.alledex.dvc.shop.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopSearchTagListResult;
import com.lv.imanara.core.maapi.result.entity.ShopSearchTag;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.alledex.dvc.shop.model.view.SearchShopMultiConditionModel;

import rx.Observer;
import rx.Subscription;

public class ShopSearchTagListManager {

    /**
     * The read and write paths both use this one key, so they agree on where the tag list lives.
     */
    private static final String STATE_SHOP_SEARCH_TAG_LIST = "STATE_SHOP_SEARCH_TAG_LIST";

    /**
     * Created eagerly, so every caller shares one instance and therefore one pending subscription.
     */
    private static ShopSearchTagListManager instance = new ShopSearchTagListManager();

    private Subscription mShopSearchTagSubscription;

    /**
     * Groups that appear as header rows in the service list, with value as the header title; Etc
     * has a null title and is the starting section, so tags in Etc that come before any other
     * section get no header.
     */
    private enum Section {

        Environment("環境"),

        Location("立地"),

        Service("サービス"),

        Etc(null);

        private String value;

        Section(String value) {
            this.value = value;
        }
    }

    public interface ShopSearchTagListUpdaterFetchListener {

        void onFetchFinished();
    }

    private ShopSearchTagListManager() {
    }

    public static ShopSearchTagListManager getInstance() {
        return instance;
    }

    public void requestShopSearchTag(final MAActivity activity, final ShopSearchTagListUpdaterFetchListener listener) {

        // Only one fetch is kept active: unsubscribing the old one means its observer stops
        // receiving results, so it cannot overwrite the cache after a newer request.
        if (mShopSearchTagSubscription != null) {
            mShopSearchTagSubscription.unsubscribe();
        }

        mShopSearchTagSubscription = MaBaasApiUtil.execGetShopSearchTagList(
                activity.getWindowId(),
                activity.getUserAgent(),
                new Observer<MaBaasApiGetShopSearchTagListResult>() {
                    @Override
                    public void onCompleted() {
                        if (listener != null) {
                            listener.onFetchFinished();
                        }
                    }

                    // Left empty; failure is reported to the listener by the error function passed
                    // after the observer, which posts the call to the UI thread.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MaBaasApiGetShopSearchTagListResult result) {
                        // A null result or null list leaves the previously cached tags in place.
                        if (result != null && result.shopSearchTagList != null) {
                            SharedPreferencesUtil.saveCacheByJson(STATE_SHOP_SEARCH_TAG_LIST, result.shopSearchTagList);
                        }
                    }
                },
                error -> {
                    // 更新中止
                    activity.runOnUiThread(() -> {

                        if (listener != null) {
                            listener.onFetchFinished();
                        }

                    });
                    return null;
                });
    }

    public void cancel() {

        if (mShopSearchTagSubscription != null) {
            mShopSearchTagSubscription.unsubscribe();
        }
    }

    /*
     * サービスタグが存在するか.
     */
    public boolean hasSearchShopTagList() {

        ArrayList<ShopSearchTag> list = getSearchShopTagList();

        return list != null && !list.isEmpty();
    }

    /*
     * サービスタグを取得する.
     */
    public ArrayList<ShopSearchTag> getSearchShopTagList() {
        // The TypeToken keeps the element type through erasure so that entries deserialize as
        // ShopSearchTag; the result is then cast to ArrayList.
        return (ArrayList<ShopSearchTag>) SharedPreferencesUtil.loadCacheByEntity(STATE_SHOP_SEARCH_TAG_LIST, new TypeToken<List<ShopSearchTag>>() {
        });
    }

    /*
     * タグデータの変換.
     */
    private SearchShopMultiConditionModel convertToConditionModel(ShopSearchTag tag) {

        if (tag == null) {
            return null;
        }

        // Tag rows carry the tag's image path plus a drawable to show in its place, while category
        // rows get no image and placeholder 0.
        return new SearchShopMultiConditionModel(tag.getShopSearchTagId(), tag.getTagName(), tag.getImagePath(), R.drawable.no_image_common_coupon);
    }

    /*
     * タグデータの変換.
     */
    private SearchShopMultiConditionModel convertToConditionModel(ModuleSettingListItem moduleSettingItem) {

        if (moduleSettingItem == null) {
            return null;
        }

        return new SearchShopMultiConditionModel(
                moduleSettingItem.getId(),
                moduleSettingItem.getValue(),
                null,
                0);
    }

    /*
     * 業態リスト.
     */
    public ArrayList<SearchShopMultiConditionModel> getBusinessCategoryModelList() {

        ArrayList<SearchShopMultiConditionModel> modelList = new ArrayList<>();

        for (ModuleSettingListItem moduleSettingItem : ModuleSettingManager.getList("shop_categories")) {
            modelList.add(convertToConditionModel(moduleSettingItem));
        }

        return modelList;
    }

    /*
     * サービスリスト.
     */
    public ArrayList<SearchShopMultiConditionModel> getServiceModelList() {

        ArrayList<SearchShopMultiConditionModel> modelList = new ArrayList<>();

        // With nothing cached the caller gets an empty list, not null.
        if (!hasSearchShopTagList()) {
            return modelList;
        }

        // Example: aliases XX1, FC1, FC2, LC1, FC3 give the rows XX1, Environment header, FC1,
        // FC2, Location header, LC1, Environment header, FC3; a header is added on every change,
        // so a section that another section splits shows up twice.
        Section baseSection = Section.Etc;

        for (ShopSearchTag tag : getSearchShopTagList()) {

            Section section = getSection(tag);

            if (section != baseSection) {
                modelList.add(new SearchShopMultiConditionModel(section.value));
                baseSection = section;
            }

            modelList.add(convertToConditionModel(tag));
        }

        return modelList;
    }

    /*
     *  区分取得
     */
    private static final Section getSection(final ShopSearchTag tag) {

        // Prefixes are checked case-sensitively in this order, and MN, FM, PY and SP all map to
        // Service, so "SP10" is Service while "sp10" or "ZZ1" fall to Etc.
        if (tag == null || TextUtils.isEmpty(tag.getTagAlias())) {
            return Section.Etc;
        }

        if (tag.getTagAlias().startsWith("FC")) {
            return Section.Environment;
        }
        else if (tag.getTagAlias().startsWith("MN")) {
            return Section.Service;
        }
        else if (tag.getTagAlias().startsWith("FM")) {
            return Section.Service;
        }
        else if (tag.getTagAlias().startsWith("PY")) {
            return Section.Service;
        }
        else if (tag.getTagAlias().startsWith("LC")) {
            return Section.Location;
        }
        else if (tag.getTagAlias().startsWith("SP")) {
            return Section.Service;
        }

        return Section.Etc;
    }
}
