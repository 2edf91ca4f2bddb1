/*
 * Gathers the app user's local state behind one shared instance: selected shops, news and benefit
 * items are kept as serialized files under fixed names through CoreUtil. Favorites and downloaded
 * coupons live in database tables reached through a DAO built fresh on each call, while map
 * settings, flags and IDs are kept through PreferencesManager. checkMyCoupon prunes downloaded
 * coupons and writes the flag that isDLCoupon later reads. Member attributes flow from a form
 * result through updateLocalMemberAttribute, which validates every key before storing any, then to
 * the server through ApiConnectManager. The server's reply reaches a Handler that triggers a
 * benefits refetch and closes the activity.
 */
package com.lv.imanara.core.model.actor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lv.imanara.core.base.device.db.dao.DLCouponDao;
import com.lv.imanara.core.base.device.db.dao.FavoriteDao;
import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.TimeUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.Brand;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.InfoData;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.MemberAttributeData;
import com.lv.imanara.core.module.data.MemberAttributeToJsonData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.squareup.okhttp.Callback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * ユーザ
 */
public class User {

	/**
	 * Created eagerly when the class loads, so every caller of getInstance shares currentLocation
	 * and entryTabViewed.
	 */
	private final static User instance = new User();

	/**
	 * Private so that getInstance is the only way to reach the state.
	 */
	private User() {}

	public static User getInstance() {
		return instance;
	}

	//登録状態
	boolean entryTabViewed = false;

	// 期限から6時間以上過ぎているか
	private static boolean checkLimitValueHour(final String valueStr) {
		// A value below -21,600,000 ms (6 × 60 × 60 × 1000) counts as more than six hours past the
		// deadline. A coupon that ended 7 hours ago gives about -25,200,000 and returns true, one
		// that ended 1 hour ago gives -3,600,000 and returns false. The comparison is strict, so
		// exactly six hours is not yet counted.
		final long ret = TimeUtil.getRemainTimeMillis(valueStr);
		return ret < -21600000;
	}

	public final static String BUFFER_SHOP_FILE_NAME = "selectShopEntity.dat";

	public Shop getSelectedDownloadedCoupon(final Context context) {
		// Reads the file written by setSelectedDownloadedCoupon; whatever object was saved there
		// must be a Shop or the cast fails.
		return (Shop) CoreUtil.loadSerialData(context, BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME);
	}

	public final static String BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME = "selectDownloadCoupon.dat";
	public void setSelectedDownloadedCoupon(final Context context, Shop shop) {
		// Overwrites the single stored coupon shop, so only the latest selection survives.
		CoreUtil.saveSerialData(context, shop, BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME);
	}

	public Shop getSelectedCheckPoint(final Context context) {
		// Pairs with setSelectedCheckPoint through the same private file name.
		return (Shop) CoreUtil.loadSerialData(context, BUFFER_CHECK_POINT_FILE_NAME);
	}

	private final static String BUFFER_CHECK_POINT_FILE_NAME = "selectCheckPoint.dat";
	public void setSelectedCheckPoint(final Context context, final Shop shop) {
		CoreUtil.saveSerialData(context, shop, BUFFER_CHECK_POINT_FILE_NAME);
	}

	public InfoData getSelectedNewsData(final Context context) {
		// The object stored under this file must be an InfoData for the cast to succeed.
		return (InfoData) CoreUtil.loadSerialData(context, BUFFER_NEWS_FILE_NAME);
	}

	public final static String BUFFER_NEWS_FILE_NAME = "selectMenuData.dat";
	public void setSelectedNewsData(final Context context, final InfoData value) {
		CoreUtil.saveSerialData(context, value, BUFFER_NEWS_FILE_NAME);
	}

	public boolean isDLCoupon() {
		// Reads the preference that checkMyCoupon writes, not the coupon table itself, so it is
		// only as current as the last checkMyCoupon run.
		return PreferencesManager.getDLCouponFlag();
	}

	/**
	 * Starts as an empty LVLocation, so getCurrentLocation is non-null until a caller stores
	 * something else.
	 */
	private LVLocation currentLocation = new LVLocation();

	public LVLocation getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(final LVLocation value) {
		// Keeps the caller's object as is; later changes to it show through getCurrentLocation.
		currentLocation = value;
	}

	//お気に入りチェック
	public boolean isRegisteringFavorites(final Context context) {
		// Loads every favorite row just to test whether at least one exists.
		return (getFavoriteDao(context).selectFavoriteALL().size() > 0);
	}

	public List<String> getFavoriteList(final Context context) {
		return getFavoriteDao(context).selectFavoriteALL();
	}

	public List<String> getNewFavoriteList(final Context context) {
		List<String> ret = getFavoriteDao(context).selectFavoriteALL();
		// A null result from the DAO is passed on as null rather than as an empty list.
		if(ret == null) return null;
		// Converts each stored ID with Shop.convertOldShopIdToNewShopId in list order;
		// toBlocking().single() collects synchronously, so an empty favorites list yields an empty
		// list.
		List<String> newList = Observable.from(ret).map(shopId -> Shop.convertOldShopIdToNewShopId(shopId)).toList().toBlocking().single();
		return newList;
	}

	//登録状態セット
	public void setEntryTabViewed(final boolean viewed) {
		// Held only in this in-memory field, so the value is lost when the process ends.
		entryTabViewed = viewed;
	}

	public boolean getEntryTabViewed() {
		return entryTabViewed;
	}

	/**
	 * お気に入り
	 */

	public void addFavorite(final Context context, final String shopId) {
		// Each call builds a new FavoriteDao from the given context.
		getFavoriteDao(context).insertFavorite(shopId);
	}

	public void deleteFavorite(final Context context, final String shopId) {
		getFavoriteDao(context).deleteFavorite(shopId);
	}

	public void sendCurrentFavoriteShops(final String windowId, final Context context, final Handler handler, final String userAgent) {
		// Sends the whole current favorites list; the outcome is reported through the handler
		// passed to the API manager.
		final List<String> favoriteList = getFavoriteList(context);
		ApiConnectManager.getInstance().sendFavoriteShops(windowId, favoriteList, handler, userAgent);
	}

	public boolean isFavoriteIn(final Context context, final String shopId) {
		// A shop is a favorite exactly when the DAO returns a non-null row for its ID.
		return (getFavoriteDao(context).selectFavorite(shopId) != null);

	}

	/**
	 * ダウンロードクーポン
	 */
	public void addDlCoupon(final Context context, final Shop shop, final String discount_word, final String cipher_code) throws IllegalStateException {
		LogUtil.i("クーポンを追加する");
		LogUtil.i("discount_word:" + discount_word);
		LogUtil.i("cipher_code:" + cipher_code);

		// Stores the shop together with its discount word and cipher code as one downloaded
		// coupon.
		getDlCouponDao(context).insertDLCoupon(shop, discount_word, cipher_code);
	}

	public boolean isDlCoupon(final Context context, final String shopId) {
		// True whenever the coupon table holds an entry for this shop ID.
		return (getDlCoupon(context, shopId) != null);
	}

	private Shop getDlCoupon(final Context context, final String shopId) {
		return getDlCouponDao(context).selectDLCoupon(shopId);
	}

	private FavoriteDao getFavoriteDao(final Context context) {
		// No DAO is cached; every favorite operation gets its own instance.
		return new FavoriteDao(context);
	}

	public List<Shop> getDlShopList(final Context context) {
		return getDlCouponDao(context).selectDLCouponAll();
	}

	private DLCouponDao getDlCouponDao(final Context context) {
		return new DLCouponDao(context);
	}

	/**
	 * ダウンロードしたクーポンリストを期限内か調べる。
	 */
	public void checkMyCoupon(final Context context) {

		// One DAO is reused for the select and every delete in the loop below.
		final DLCouponDao dlCouponDao = new DLCouponDao(context);

		final List<Shop> dlCouponList = dlCouponDao.selectDLCouponAll();

		// With no downloaded coupons the flag is cleared at once and nothing else runs.
		if (dlCouponList.size() <= 0) {
			PreferencesManager.setDLCouponFlag(false);
			return;
		}

		boolean isCouponEntried = false;
		String couponTo;
		for (Shop shop : dlCouponList) {
			// The coupon's end value is what checkLimitValueHour measures against the six-hour
			// grace period.
			couponTo = shop.getCouponTo();

			// Keeps every coupon not more than six hours past its end and deletes all the others,
			// wherever they are in list order. The flag ends true only if such a coupon was found.
			if (!checkLimitValueHour(couponTo)) {
				isCouponEntried = true;
				continue;
			}

			// 期限切れのクーポンは削除する
			dlCouponDao.deleteDLCoupon(shop.getCouponId());
		}

		// Written once after the loop. With one coupon ended 2 hours ago and one ended 10 hours
		// ago, the first is kept, the second is deleted, and the flag is true.
		PreferencesManager.setDLCouponFlag(isCouponEntried);
	}

    public void saveCenterPositionOfShopSearchMap(final LVLocation value) {
        // Latitude and longitude go into separate preferences and are recombined only in
        // loadCenterPositionOfShopSearchMap.
        PreferencesManager.setLat(value.getLat());
        PreferencesManager.setLon(value.getLon());
    }

    public LVLocation loadCenterPositionOfShopSearchMap() {
        // Builds a new LVLocation on each call from the two stored values.
        return new LVLocation(PreferencesManager.getLat(), PreferencesManager.getLon());
    }

    public void saveRangeOfShopSearchMap(final int value) {
        // Pairs with loadRangeOfShopSearchMap through the same preference.
        PreferencesManager.setRange(value);
    }

    public int loadRangeOfShopSearchMap() {
        return PreferencesManager.getRange();
    }

    public void saveZoomLevelOfShopSearchMap(final int value) {
    	// Stored from an int while loadZoomLevelOfShopSearchMap returns it as a float.
    	PreferencesManager.setZoomLevel(value);
    }

    public boolean getSavedCurrentStateOfShopSearchResultView() {
    	// Returns the boolean last written by setSavedCurrentStateOfShopSearchResultView.
    	return PreferencesManager.getCurrentStateOfShopSearchResultView();
    }

    public void setSavedCurrentStateOfShopSearchResultView(final boolean mapIsFalseListIsTrue) {
    	PreferencesManager.setCurrentStateOfShopSearchResultView(mapIsFalseListIsTrue);
    }

    public boolean getSavedCurrentStateOfShopSearchConditionView() {
    	return PreferencesManager.getCurrentStateOfShopSearchConditionView();
    }

    /**
     * Kept in preferences, so the open or closed state survives restarts.
     */
    public void setSavedCurrentStateOfShopSearchConditionView(final boolean viewIsOpen) {
    	PreferencesManager.setCurrentStateOfShopSearchConditionView(viewIsOpen);
    }

	public float loadZoomLevelOfShopSearchMap() {
		return PreferencesManager.getZoomLevel();
	}

	public int getFavoriteShopCouponNum() {
		// Pairs with setFavoriteShopCouponNum; the count is stored, not computed from the
		// favorites table.
		return PreferencesManager.getFavoriteCount();
	}

	public void setFavoriteShopCouponNum(final int value) {
		PreferencesManager.setFavoriteCount(value);
	}

	public Shop getSelectedShopEntity(final Context context) {
		// Uses the public file name, so the selected shop outlives the process until overwritten.
		return (Shop) CoreUtil.loadSerialData(context, BUFFER_SHOP_FILE_NAME);
	}

	public void setSelectedShopEntity(final Context context, final Shop shop) {
		CoreUtil.saveSerialData(context, shop, BUFFER_SHOP_FILE_NAME);
	}

	private final static String BUFFER_NEAREST_SHOP_FILE_NAME = "nearestShopEntity.dat";

	/**
	 * Read from a private file that only setNearestShopEntity writes in this class.
	 */
	public Shop getNearestShopEntity(final Context context) {
		return (Shop) CoreUtil.loadSerialData(context, BUFFER_NEAREST_SHOP_FILE_NAME);
	}

	public void setNearestShopEntity(final Context context, final Shop shop) {
		CoreUtil.saveSerialData(context, shop, BUFFER_NEAREST_SHOP_FILE_NAME);
	}

	public void refreshImanaraID() {
		final String install_id = PreferencesManager.getInstallId();
		// Without an install ID the stored ID is left untouched, so getImanaraId can still return
		// an empty value.
		if (install_id == null || install_id.length() == 0) {
			return;
		}
		// Digests the install ID joined with the current JST time in milliseconds, so every
		// refresh yields a new ID; install ID "abc" at millis 1000 digests "abc1000".
		PreferencesManager.setImanaraID(CreateMd5.createDigest(install_id + MADateTimeUtil.nowJSTDateTime().getMillis()));
	}

	public String getImanaraId() {
		// The ID is created lazily the first time it is read while still empty.
		if (PreferencesManager.getImanaraId().length() == 0) {
			User.getInstance().refreshImanaraID();
		}
		// Read again after the refresh because refreshImanaraID writes only to preferences.
		return PreferencesManager.getImanaraId();
	}

	public String getCID() {
		// Unlike the ID above, this depends on the install ID alone, so it is the same on every
		// call.
		return CreateMd5.createDigest(PreferencesManager.getInstallId());
	}

	public void updateMemberAttribute(final MAActivity targetActivity, final HashMap<String, String> result) {
		//画面に入力した情報を保持する。
		LogUtil.e("reg:updateMemberAttribute");
		// A null result skips local validation; either failure shows an error dialog, and nothing
		// is flagged or sent.
		if (result == null || updateLocalMemberAttribute(result) == false) {
			LogUtil.e("reg:updateMemberAttribute");
			//エラーのみダイアログで表示
			DialogUtil.showAlertDialog(targetActivity, "登録に失敗しました");
		} else {
			// 情報をサーバに送信する。

			//登録完了のフラグを保持
			PreferencesManager.setRegisterAttribute(true);

			LogUtil.e("上書き処理");
			// Built on the calling thread's Looper, so this must run on a thread that has one,
			// normally the UI thread. It runs when the API manager delivers its message, starts a
			// benefits fetch whose result is ignored, clears the last benefits update date and
			// finishes the activity; returning false leaves the message unconsumed.
			final Handler handler = new Handler(msg -> {
				BenefitRepositoryImpl.getInstance(targetActivity).fetchAll(success-> {
					// 処理なし
				}, targetActivity);
				PreferencesManager.setLastAppBenefitsUpdateDate(null);
				targetActivity.finish();
				return false;
			});

			// Sends the values just written by updateLocalMemberAttribute, so the local write must
			// come first.
			updateServerMemberAttribute(targetActivity, handler);
		}
	}

	private MemberAttributeData getMemberAttribute(final Context context, final String key) {
		// Bundles the property, stored value and master data for one key.
		return new MemberAttributeData(MemberAttributeManager.getProperty(key), MemberAttributeManager.getValue(key), MemberAttributeManager.getMasterData(context, key));
	}

	private boolean updateLocalMemberAttribute(final HashMap<String, String> result) {
		LogUtil.e("reg:---------------------");
		// Collects validated values first so that nothing is stored unless every key passes,
		// making the update all or nothing.
		HashMap<String, String> bufferResult = new HashMap<>();

		List<String> keyList;

		try {
			keyList = MemberAttributeManager.getKeyList();
			// Multi-select keys are checked by the same loop as single-value keys.
			keyList.addAll(MemberAttributeManager.getMultiSelectKeyList());

			for (String key : keyList) {
				String bufferString = result.get(key);
				// A key missing from the form is treated as an empty value.
				if (bufferString == null) {
					bufferString = "";
				}

				//届いているかのチェック用
				LogUtil.e("reg:bufferString:" + bufferString);

				// 必須フィールドの場合、チェックを行う
				if (MemberAttributeManager.isNecessaryFromAttribute(key) && TextUtils.isEmpty(bufferString)) {
					// Caught below, turning a blank required field into a false return.
					throw new Exception("必須なのに、値が無い！:" + key + ":" + bufferString);
				}
				// Decoded after the required check, so only the raw value is tested; "a%2Bb"
				// becomes "a+b" and "+" becomes a space, and a malformed escape throws and is
				// caught.
				bufferString = URLDecoder.decode(bufferString, "UTF-8");

				//すでに存在してていいか？
				if (MemberAttributeManager.isUpdateFromAttribute(key) == false) {
					// すでにある場合、追加しない。
					String value = MemberAttributeManager.getValue(key);

					if (!TextUtils.isEmpty(value) && !value.equals(bufferString)) {
						throw new Exception("既存値があるのに、上書き:" + key + ":" + bufferString + ":" + "old:" + value);
					}
				}

				bufferResult.put(key, bufferString);
			}
		} catch (Exception e) {
			// Any failure discards the buffered values, leaving every stored attribute unchanged.
			LogUtil.e("登録失敗:" + e.toString());
			e.printStackTrace();
			return false;
		}

		// Reached only when every key validated, so all values are written together.
		for (String key : bufferResult.keySet()) {
			LogUtil.e("登録する:" + key + ":" + bufferResult.get(key));
			MemberAttributeManager.setValue(key, bufferResult.get(key));
		}

		return true;
	}

	public void updateServerMemberAttribute(final MAActivity mActivity, final Handler handler) {
		// Arguments are positional and must match registMemberAttribute's order, including the two
		// empty strings and the multi-select value last.
		ApiConnectManager.getInstance().registMemberAttribute(mActivity, mActivity.getWindowId(), handler,
				MemberAttributeManager.getValue("attribute_name"),
				MemberAttributeManager.getValue("attribute_gender"),
				MemberAttributeManager.getValue("attribute_birth_year"),
				MemberAttributeManager.getValue("attribute_birth_month"),
				MemberAttributeManager.getValue("attribute_birth_day"),
				MemberAttributeManager.getValue("attribute_blood_type"),
				MemberAttributeManager.getValue("attribute_job"),
				MemberAttributeManager.getValue("attribute_zip_code"),
				MemberAttributeManager.getValue("attribute_prefecture"),
				MemberAttributeManager.getValue("attribute_manage_code"),
				"",
				MemberAttributeManager.getValue("attribute_brand"),
				"",
				MemberAttributeManager.getValue("attribute_opt1"),
				MemberAttributeManager.getValue("attribute_opt2"),
				MemberAttributeManager.getValue("attribute_opt3"),
				MemberAttributeManager.getValue("attribute_opt4"),
				MemberAttributeManager.getValue("attribute_opt5"),
				MemberAttributeManager.getValue("attribute_opt6"),
				MemberAttributeManager.getValue("attribute_opt7"),
				MemberAttributeManager.getValue("attribute_opt8"),
				MemberAttributeManager.getValue("attribute_opt9"),
				MemberAttributeManager.getValue("attribute_opt10"),
				// マルチ選択の値
				MemberAttributeManager.getMultiSelectValue()
		);
	}

	/**
	 * Same values as the overload above, with an okhttp Callback passed as the final argument.
	 */
	public void updateServerMemberAttribute(final MAActivity mActivity, final Handler handler,final Callback callback) {
		ApiConnectManager.getInstance().registMemberAttribute(mActivity, mActivity.getWindowId(), handler,
				MemberAttributeManager.getValue("attribute_name"),
				MemberAttributeManager.getValue("attribute_gender"),
				MemberAttributeManager.getValue("attribute_birth_year"),
				MemberAttributeManager.getValue("attribute_birth_month"),
				MemberAttributeManager.getValue("attribute_birth_day"),
				MemberAttributeManager.getValue("attribute_blood_type"),
				MemberAttributeManager.getValue("attribute_job"),
				MemberAttributeManager.getValue("attribute_zip_code"),
				MemberAttributeManager.getValue("attribute_prefecture"),
				MemberAttributeManager.getValue("attribute_manage_code"),
				"",
				MemberAttributeManager.getValue("attribute_brand"),
				"",
				MemberAttributeManager.getValue("attribute_opt1"),
				MemberAttributeManager.getValue("attribute_opt2"),
				MemberAttributeManager.getValue("attribute_opt3"),
				MemberAttributeManager.getValue("attribute_opt4"),
				MemberAttributeManager.getValue("attribute_opt5"),
				MemberAttributeManager.getValue("attribute_opt6"),
				MemberAttributeManager.getValue("attribute_opt7"),
				MemberAttributeManager.getValue("attribute_opt8"),
				MemberAttributeManager.getValue("attribute_opt9"),
				MemberAttributeManager.getValue("attribute_opt10"),
				// マルチ選択の値
				MemberAttributeManager.getMultiSelectValue(),
				callback
		);
	}

	/**
	 * ランキングでメンバ属性登録する
	 */
	public void updateServerMemberAttributeForRank(final MAActivity mActivity, final Handler handler) {
		// Sends the same attribute list through the ranking registration call instead.
		ApiConnectManager.getInstance().registMemberAttributeForRank(mActivity, mActivity.getWindowId(), handler,
				MemberAttributeManager.getValue("attribute_name"),
				MemberAttributeManager.getValue("attribute_gender"),
				MemberAttributeManager.getValue("attribute_birth_year"),
				MemberAttributeManager.getValue("attribute_birth_month"),
				MemberAttributeManager.getValue("attribute_birth_day"),
				MemberAttributeManager.getValue("attribute_blood_type"),
				MemberAttributeManager.getValue("attribute_job"),
				MemberAttributeManager.getValue("attribute_zip_code"),
				MemberAttributeManager.getValue("attribute_prefecture"),
				MemberAttributeManager.getValue("attribute_manage_code"),
				"",
				MemberAttributeManager.getValue("attribute_brand"),
				"",
				MemberAttributeManager.getValue("attribute_opt1"),
				MemberAttributeManager.getValue("attribute_opt2"),
				MemberAttributeManager.getValue("attribute_opt3"),
				MemberAttributeManager.getValue("attribute_opt4"),
				MemberAttributeManager.getValue("attribute_opt5"),
				MemberAttributeManager.getValue("attribute_opt6"),
				MemberAttributeManager.getValue("attribute_opt7"),
				MemberAttributeManager.getValue("attribute_opt8"),
				MemberAttributeManager.getValue("attribute_opt9"),
				MemberAttributeManager.getValue("attribute_opt10"),
				// マルチ選択の値
				MemberAttributeManager.getMultiSelectValue()
		);
	}


	public MemberAttributeToJsonData getMemberAttributeJsonString(final Context context) {
		final MemberAttributeToJsonData result = new MemberAttributeToJsonData();
		// Carries the registration flag that updateMemberAttribute sets after a successful local
		// save.
		result.register = PreferencesManager.isRegisterAttribute();

		List<String> keyList;
		MemberAttributeData memberAttribute;
		// Only single-value keys go into member_attribute_data; multi-select values come from a
		// separate map below.
		keyList = MemberAttributeManager.getKeyList();
		for (String key : keyList) {

			memberAttribute = getMemberAttribute(context, key);
			result.member_attribute_data.put(key, memberAttribute);
		}

		//マルチ属性取得
		result.member_attribute_multi_data.putAll(MemberAttributeManager.getMultiSelectMap());

		return result;
	}

	public boolean isMemberAttributeRegister() {
		return PreferencesManager.isRegisterAttribute();
	}

	public void setBrandMaster(final Context context, final List<Brand> list) {

		// A null or empty brand list writes nothing and leaves the stored master as it was.
		if (list != null && list.size() != 0) {
			MemberAttributeBrandMasterDao memberAttributeBrandMaster = new MemberAttributeBrandMasterDao(context);
			memberAttributeBrandMaster.insertMemberAttributeMaster(list);
		}
	}



	//ベネフィット
	public BenefitData getSelectedBenefitData(final Context context) {
		// The object saved under this file must be a BenefitData for the cast to succeed.
		return (BenefitData) CoreUtil.loadSerialData(context, BUFFER_BENEFIT_FILE_NAME);
	}
	private final static String BUFFER_BENEFIT_FILE_NAME = "selectBenefitData.dat";
	public void setSelectedBenefitData(final Context context, final BenefitData benefitData) {
		// Overwrites the single stored benefit, so only the latest selection survives.
		CoreUtil.saveSerialData(context, benefitData, BUFFER_BENEFIT_FILE_NAME);
	}

}
