/*
 * Loads the module setting XML from local storage and turns it into app-wide configuration held by
 * one singleton and many static fields. init reads the file text and runs two separate pull-parser
 * passes over it. initParse builds one SettingData from the file version, base settings,
 * per-function settings, tab bar items and named lists. initMemberAttributeParse fills the static
 * member attribute map. init then copies string resources and base-setting colors into the public
 * static fields. Every getter that reads settingData depends on init having finished first.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.MemberAttributeProperty;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.lv.imanara.core.module.data.SettingData;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.dortalor.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * モジュール設定ファイル管理Manager.
 */
public class ModuleSettingManager implements IfModuleName, IfListName {
	//カラー設定
	public static String COLOR_ACCENT;
	/**
	 * This and the other color fields stay null until init runs. Each then holds the text of the
	 * base_setting element whose name attribute equals the field name, or null if the file has no
	 * such entry.
	 */
	public static String COLOR_ACCENT_OPPOSITE;
	private static String COLOR_FILTER_DARK;
	public static String COLOR_FILTER_LIGHT;
	public static String COLOR_MAIN_BACKGROUND;
	private static String COLOR_MAIN_DARK_BACKGROUND;
	private static String COLOR_MAIN_DARK_TEXT;
	public static String COLOR_MAIN_TEXT;
	public static String COLOR_MAIN_TEXT_SUB;
	public static String COLOR_NORMAL_BACKGROUND;
	public static String COLOR_NORMAL_BORDER;
	public static String COLOR_NORMAL_DARK_BACKGROUND;
	public static String COLOR_NORMAL_DARK_TEXT;
	public static String COLOR_NORMAL_DARK_TEXT_SUB;
	public static String COLOR_NORMAL_FRAME;
	public static String COLOR_NORMAL_TEXT;
	public static String COLOR_NORMAL_TEXT_SUB;
	public static String COLOR_TABBAR_ACTIVE_ANDROID;
	public static String COLOR_TABBAR_BACKGROUND_ANDROID;
	public static String COLOR_TABBAR_NON_ACTIVE_ANDROID;
	//リソースから読み込む設定値
	public static String GOOGLE_ANALYTICS_TRACKING_ID;
	/**
	 * These resource-derived fields are also null until init, which fills them from string
	 * resources rather than from the XML file.
	 */
	private static String GOOGLE_CLOUD_MESSAGING_SENDER_ID;
	public static String GOOGLE_MAP_API_KEY;
	private static String GOOGLE_MAP_API_URL_FOR_GEOCODING;
	public static String GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHARE_BY_MAIL;
	public static String GOOGLE_CALENDAR_API_URL;
	public static String GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHOP_DETAIL;
	public static String GOOGLE_PLAY_URL;
	public static String GOOGLE_PLAY_URL_PREFIX_FOR_DOWNLOAD_APP;
	private static String IMANARA_WEBSITE_URL_FOR_SHOW_SHOP_DETAIL;
	public static String INQUIRY_MAIL_ADDRESS;
	public static String MA_BAAS_API_DOMAIN;
	public static String MA_BAAS_API_PREFIX;
	public static String MA_BAAS_API_URL;
	private static String MA_BAAS_API_VERSION;
	public static String MA_BAAS_REDIRECTOR_URL;
	public static String REDIRECT_PARAM_APP_INTRODUCTION;
	public static String SHOP_ACCOUNT_APP_ID;
	private static String URL_SCHEME;

	//シングルトンオブジェクト
	private final static ModuleSettingManager instance = new ModuleSettingManager();
	//設定ファイルのタグ部分
	private static final String TAG_START = "setting";
	/**
	 * initParse compares tag names ignoring case, while the member attribute pass compares them
	 * exactly; TAG_USE is read only by that second pass.
	 */
	private static final String TAG_FUNC = "func";
	private static final String TAG_USE = "use";
	private static final String TAG_LISTDATA = "list";
	private static final String TAG_BASE_SETTING_START_TAG = "base_setting";
    private static final String TAG_TABBAR_ITEM = "tab_bar_item";
	//設定ファイルの属性部分
	private static final String TAG_TITLE_NAME = "name";
    private static final String TAG_WINDOW_ID = "window_id";
	//リスト項目の属性部分
	private static final String TAG_NAME_LIST_ITEM_CHECKPOINT = "checkpoint";
	private static final String TAG_NAME_LIST_ITEM_COLOR = "color";
	private static final String TAG_NAME_LIST_ITEM_END_NO = "endno";
	private static final String TAG_NAME_LIST_ITEM_FILE = "file";
	private static final String TAG_NAME_LIST_ITEM_ID = "id";
	private static final String TAG_NAME_LIST_ITEM_LAT = "lat";
	private static final String TAG_NAME_LIST_ITEM_LON = "lon";
	private static final String TAG_NAME_LIST_ITEM_NAME = "name";
	private static final String TAG_NAME_LIST_ITEM_ORDER = "order";
	private static final String TAG_NAME_LIST_ITEM_START_NO = "startno";
	private static final String TAG_NAME_LIST_ITEM_VERIFY = "verify";
	//設定ファイルのヘッダ情報部分
	private static final String TAG_VERSION = "MODULE_SETTING_VERSION";
	//会員属性リストの設定タグ
	private static final String TAG_attribute_property = "attribute_property";
	/**
	 * Each child of attribute_property must carry these attributes as integer text, which
	 * toBoolean then turns into flags.
	 */
	private static final String TAG_key_name = "key_name";
	private static final String TAG_necessary = "necessary";
	private static final String TAG_update_enable = "update_enable";

	/**
	 * Replaced as a whole at the end of a successful initParse; before that it is null, so
	 * getValue, getList, getModuleSetting and getSettingFileVersion would throw.
	 */
	private SettingData settingData;


	/**
	 * Static and shared by all callers, keyed by key_name; it is never cleared, so a second init
	 * adds to or overwrites earlier entries instead of starting empty.
	 */
	private static final Map<String, MemberAttributeProperty> map = new HashMap<>();

	/**
	 * Private so that the eagerly created instance field is the only object.
	 */
	private ModuleSettingManager(){
	}

	public static ModuleSettingManager getInstance(){
		return instance;
	}

	/**
	 * Looks up a base_setting value by its name attribute; returns null for a name the file does
	 * not contain.
	 */
	private static String getValue(final String key){
		return getInstance().settingData.getBaseSettingMap().get(key);
	}

	/**
	 * Returns the list stored at that list's closing tag, already sorted by getOrder, or null if
	 * no list has that name attribute.
	 */
	public static ArrayList<ModuleSettingListItem> getList(final String key){
		return getInstance().settingData.getListDataMap().get(key);
	}

	/**
	 * 会員属性の設定を追加する
	 *
	 * @param key
	 * @param value
	 */
	private static void addAttributeProperty(final String key, final MemberAttributeProperty value) {
		// A repeated key_name replaces the earlier property, so the last occurrence in the file
		// wins.
		map.put(key, value);
	}

	/**
	 * 会員属性の設定を取得する
	 *
	 * @param target 属性のキー名
	 * @return 会員属性の設定
	 */
	public static MemberAttributeProperty getAttribute(final String target) {
		// Returns null for an unknown key or before init has run.
		return map.get(target);
	}

	/**
	 * 指定したモジュール名のモジュール設定を取り出す
	 *
	 * @return モジュール設定。存在しない場合はnull
	 */
	public ModuleSettingData getModuleSetting(final String funcName) {
		// Wraps the stored map of the func element whose name attribute equals funcName; a new
		// ModuleSettingData is built on every call.
		Map<String, Map<String, String>> settingMap = settingData.getSettingMap();
		if(settingMap == null) {
			return null;
		}

		// The lookup is case-sensitive on the name attribute, even though tag names in the file
		// are matched ignoring case.
		Map<String, String> setting = settingMap.get(funcName);
		if(setting == null) {
			return null;
		}

		return new ModuleSettingData(setting);
	}

	/**
	 * ModuleSettingXmlバージョンを返します.
	 * @return ModuleSettingXmlバージョン
	 */
	public String getSettingFileVersion() {
		// This is the text of the MODULE_SETTING_VERSION element, or an empty string when the file
		// has none.
		return settingData.getSettingFileVersion();
	}

    /**
     * TabBarに出力するメニュー項目リストを取得します.
     * @return TabBarItemDataリスト
     */
    public List<TabBarItemData> getTabBarItemDataList() {
        // Unlike the other getters, this returns null instead of throwing before init; afterwards
        // the list is sorted by ascending order.
        if (settingData != null) return this.settingData.getTabBarItemDataList();
        return null;
    }

	/**
	 * SHARE
	 */
	public ModuleSettingData getSHARE() {
		// Each accessor below passes one fixed func name to getModuleSetting and returns null when
		// the file lacks that func.
		return getModuleSetting("share");
	}

	/**
	 * フーモ
	 */
	public ModuleSettingData getFooMoo() {
		return getModuleSetting("foomoo");
	}

	/**
	 * 専用クーポン検索
	 */
	public ModuleSettingData getShopCouponSearchSetting() {
		return getModuleSetting("shop_coupon_search");
	}

	/**
	 * TransWebContentsTabBar1
	 */
	public ModuleSettingData getTransWebContentsTabBar1() {
		// The five TransWebContents accessors differ only in the trailing digit of the func name.
		return getModuleSetting("transWebContents_TabBar1");
	}

	/**
	 * TransWebContentsTabBar2
	 */
	public ModuleSettingData getTransWebContentsTabBar2() {
		return getModuleSetting("transWebContents_TabBar2");
	}

	/**
	 * TransWebContentsTabBar3
	 */
	public ModuleSettingData getTransWebContentsTabBar3() {
		return getModuleSetting("transWebContents_TabBar3");
	}

	/**
	 * TransWebContentsTabBar4
	 */
	public ModuleSettingData getTransWebContentsTabBar4() {
		return getModuleSetting("transWebContents_TabBar4");
	}

	/**
	 * TransWebContentsTabBar5
	 */
	public ModuleSettingData getTransWebContentsTabBar5() {
		return getModuleSetting("transWebContents_TabBar5");
	}

	/**
	 * Q&amp;A
	 */
	public ModuleSettingData getQ_and_A() {
		return getModuleSetting("q_and_a");
	}

	/**
	 * イベント一覧
	 */
	public ModuleSettingData getEventList() {
		return getModuleSetting("eventlist");
	}

	/**
	 * カレンダー
	 */
	public ModuleSettingData getCalendar() {
		return getModuleSetting("calendar");
	}

	/**
	 * ダイレクト起動
	 */
	public ModuleSettingData getDirectLaunchSetting() {
		return getModuleSetting("direct_launch");
	}

	/**
	 * オープニング画面モジュール
	 */
	public ModuleSettingData getOpening() {
		return getModuleSetting("opening");
	}

	/**
	 * 汎用（１）
	 */
	public ModuleSettingData getMultipurpose1() {
		return getModuleSetting("multipurpose1");
	}

	/**
	 * 汎用（２）
	 */
	public ModuleSettingData getMultipurpose2() {
		return getModuleSetting("multipurpose2");
	}

	/**
	 * 汎用（３）
	 */
	public ModuleSettingData getMultipurpose3() {
		return getModuleSetting("multipurpose3");
	}

	/**
	 * 汎用（４）
	 */
	public ModuleSettingData getMultipurpose4() {
		return getModuleSetting("multipurpose4");
	}

	/**
	 * 汎用（５）
	 */
	public ModuleSettingData getMultipurpose5() {
		return getModuleSetting("multipurpose5");
	}

	/**
	 * 共通クーポン
	 */
	public ModuleSettingData getCommonCouponList() {
		return getModuleSetting("common_coupon");
	}

	/**
	 * マイクーポン
	 */
	public ModuleSettingData getMyCoupon() {
		return getModuleSetting("my_coupon");
	}

	/**
	 * 店舗
	 */
	public ModuleSettingData getShop() {
		return getModuleSetting("shop");
	}

	/**
	 * 限定クーポン一覧モジュール
	 */
	public ModuleSettingData getLimitCoupon() {
		return getModuleSetting("limit_coupon");
	}

	/**
	 * 複数会員情報登録
	 */
	public ModuleSettingData getMemberInfoMult() {
		return getModuleSetting("member_info_multi");
	}

	/**
	 * Google_Analytics画面名上書き
	 */
	public ModuleSettingData getGaScreenOverWriteName() {
		return getModuleSetting("ga_screen_overwrite_name");
	}

	/**
	 * 起動時認証設定
	 */
	public ModuleSettingData getStartupAuthentication() {
		return getModuleSetting("startup_authentication");
	}

	/**
	 * ギャラリー
	 */
	public ModuleSettingData getGallery() {
		return getModuleSetting("gallery");
	}

	/**
	 * 初期化処理を実行します.
	 *
	 * @throws IOException
	 */
	public void init(Context context) throws IOException {
		// initParse must run before the getValue calls below because they read the settingData it
		// creates; any parse failure stops init here with an IOException, leaving the static
		// fields unset or at earlier values.
		String settingFileData = LocalStorage.read(context, "ModuleSetting.xml");

		// The two environment resource strings are used to filter func children by their
		// environment attributes.
		initParse(settingFileData, "UTF-8",
				context.getString(R.string.environment_lv_system),
				context.getString(R.string.environment_external_system));

		initMemberAttributeParse(settingFileData, "UTF-8");

		SHOP_ACCOUNT_APP_ID = context.getString(R.string.shop_account_app_id);

		//アプリのURLスキームを組み立てます
		StringBuilder urlScheme = new StringBuilder();
		urlScheme.append(context.getString(R.string.app_url_scheme_scheme));
		urlScheme.append("://");
		if (context.getString(R.string.app_url_scheme_host).length() > 0) {
			urlScheme.append(context.getString(R.string.app_url_scheme_host));
		}
		if (context.getString(R.string.app_url_scheme_pathprefix).length() > 0) {
			urlScheme.append(context.getString(R.string.app_url_scheme_pathprefix));
		}
		URL_SCHEME = urlScheme.toString();

		MA_BAAS_API_URL = context.getString(R.string.ma_baas_api_url);
		// The domain keeps only the scheme and authority of the API URL and drops any path. A
		// scheme https with authority host:8443 yields https, then "://", then host:8443.
		Uri uri = Uri.parse(context.getString(R.string.ma_baas_api_url));

		StringBuilder sb = new StringBuilder();
		sb.append(uri.getScheme()).append("://");
		sb.append(uri.getAuthority());

		MA_BAAS_API_DOMAIN = sb.toString();
		MA_BAAS_API_VERSION = context.getString(R.string.ma_baas_api_version);
		MA_BAAS_API_PREFIX = context.getString(R.string.ma_baas_api_prefix);

		MA_BAAS_REDIRECTOR_URL = context.getString(R.string.ma_baas_redirector_url);
		REDIRECT_PARAM_APP_INTRODUCTION = context.getString(R.string.redirect_param_app_introduction);

		GOOGLE_CLOUD_MESSAGING_SENDER_ID = context.getString(R.string.google_cloud_messaging_sender_id);

		GOOGLE_ANALYTICS_TRACKING_ID = context.getString(R.string.google_analytics_tracking_id);

		// The package name is appended directly after the prefix with no separator, so the
		// resource prefix must already end with whatever delimiter the URL needs.
		GOOGLE_PLAY_URL = context.getString(R.string.google_play_url_prefix_for_download_app)
				+ context.getApplicationContext().getPackageName();
		GOOGLE_PLAY_URL_PREFIX_FOR_DOWNLOAD_APP = context.getString(R.string.google_play_url_prefix_for_download_app);

		GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHOP_DETAIL = context.getString(R.string.google_map_api_url_for_route_search_on_shop_detail);
		GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHARE_BY_MAIL = context.getString(R.string.google_map_api_url_for_route_search_on_share_by_mail);
		GOOGLE_MAP_API_URL_FOR_GEOCODING = context.getString(R.string.google_map_api_url_for_geocoding);
		GOOGLE_CALENDAR_API_URL = context.getString(R.string.google_calendar_api_url);

		INQUIRY_MAIL_ADDRESS = context.getString(R.string.inquiry_mail_address);
		IMANARA_WEBSITE_URL_FOR_SHOW_SHOP_DETAIL = context.getString(R.string.imanara_website_url_for_show_shop_detail);

		//基本カラー情報
        COLOR_MAIN_BACKGROUND = getValue("COLOR_MAIN_BACKGROUND");
        COLOR_MAIN_TEXT = getValue("COLOR_MAIN_TEXT");
        COLOR_MAIN_TEXT_SUB = getValue("COLOR_MAIN_TEXT_SUB");
        COLOR_NORMAL_BACKGROUND = getValue("COLOR_NORMAL_BACKGROUND");
        COLOR_NORMAL_TEXT = getValue("COLOR_NORMAL_TEXT");
        COLOR_NORMAL_DARK_BACKGROUND = getValue("COLOR_NORMAL_DARK_BACKGROUND");
        COLOR_ACCENT = getValue("COLOR_ACCENT");
        COLOR_ACCENT_OPPOSITE = getValue("COLOR_ACCENT_OPPOSITE");

		//細かいカラー設定
        COLOR_NORMAL_TEXT_SUB = getValue("COLOR_NORMAL_TEXT_SUB");
        COLOR_NORMAL_BORDER = getValue("COLOR_NORMAL_BORDER");
        COLOR_NORMAL_DARK_TEXT = getValue("COLOR_NORMAL_DARK_TEXT");
        COLOR_NORMAL_DARK_TEXT_SUB = getValue("COLOR_NORMAL_DARK_TEXT_SUB");
        COLOR_MAIN_DARK_BACKGROUND = getValue("COLOR_MAIN_DARK_BACKGROUND");
        COLOR_MAIN_DARK_TEXT = getValue("COLOR_MAIN_DARK_TEXT");
        COLOR_NORMAL_FRAME = getValue("COLOR_NORMAL_FRAME");
        COLOR_FILTER_LIGHT = getValue("COLOR_FILTER_LIGHT");
        COLOR_FILTER_DARK = getValue("COLOR_FILTER_DARK");

		//TabBar用カラー設定
        COLOR_TABBAR_BACKGROUND_ANDROID = getValue("COLOR_TABBAR_BACKGROUND_ANDROID");
        COLOR_TABBAR_ACTIVE_ANDROID = getValue("COLOR_TABBAR_ACTIVE_ANDROID");
        COLOR_TABBAR_NON_ACTIVE_ANDROID = getValue("COLOR_TABBAR_NON_ACTIVE_ANDROID");

		LogUtil.i("ModuleSetting Load OK");
	}

	/**
	 * モジュール設定ファイルのパースを実行します.
	 *
	 * @param inputString
	 * @param encode
	 * @param currentLVSysEnvironment
	 * @param currentExtSysEnvironment
	 * @throws IOException
	 */
	private void initParse(final String inputString, final String encode, final String currentLVSysEnvironment, final String currentExtSysEnvironment) throws IOException {
		// Single-pass state machine. Each inX flag marks being inside a func, list or tab_bar_item
		// element. Each startX flag marks that the current start tag is the container itself, so
		// the shared child-handling blocks skip it once.
		final XmlPullParser xpp = Xml.newPullParser();
		// The maps stay null until the START_DOCUMENT event; a freshly set input reports that
		// event first, so they exist before any tag is seen.
		Map<String, Map<String, String>> settingMap = null;
		Map<String, String> baseSettingMap = null;
		Map<String, ArrayList<ModuleSettingListItem>> listDataMap = null;
		String settingFileVersion = "";
		List<TabBarItemData> tabBarItemDataList = null;

		try {
			xpp.setInput(stringToInputStream(inputString, encode), encode);
			int eventType = xpp.getEventType();
			String funcName = null;
            String listName = null;
			boolean startFuncElem = false, startListElem = false, startTabBarItem = false;
			boolean finish = false, inFunc = false, inList = false, inTabBarItem = false;
            TabBarItemData tabBarItemData = null;
			Map<String, String> func = null;
            ArrayList<ModuleSettingListItem> list = null;
			// Stops either at the end of the document or at the closing setting tag, so anything
			// after the closing setting tag is ignored.
			while (eventType != XmlPullParser.END_DOCUMENT && !finish) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					settingMap = new HashMap<String, Map<String, String>>();
					tabBarItemDataList = new ArrayList<TabBarItemData>();
					baseSettingMap = new HashMap<>();
					listDataMap = new HashMap<>();
					break;
				case XmlPullParser.START_TAG:
					final String name = xpp.getName();
                    // A base_setting element without a name attribute is skipped. Otherwise
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the next call to next() continues after it.
                    if (name.equalsIgnoreCase(TAG_BASE_SETTING_START_TAG)) {
                        final String key = xpp.getAttributeValue(null, TAG_TITLE_NAME);
                        if (key == null) {
                            break;
                        }
                        final String v = xpp.nextText();
                        LogUtil.e("タイトル：" + key + ":" + v);
                        baseSettingMap.put(key, v);
                    } else if (name.equalsIgnoreCase(TAG_FUNC)) {
						// Starts a new function map. startFuncElem makes the child block below
						// skip this func tag itself.
						func = new HashMap<String, String>();
						funcName = xpp.getAttributeValue(null, TAG_TITLE_NAME);
						startFuncElem = true;
						inFunc = true;
					} else if (name.equalsIgnoreCase(TAG_TABBAR_ITEM)) {
                        startTabBarItem = true;
                        inTabBarItem = true;
                        tabBarItemData = new TabBarItemData();
                        xpp.getAttributeValue(null, TAG_TITLE_NAME);
                        String order = xpp.getAttributeValue(null, "order");
                        try {
                            // A missing or non-numeric order makes parseInt throw, and the item
                            // falls back to order 0; for example "3" gives 3, and an absent
                            // attribute gives 0.
                            tabBarItemData.setOrder(Integer.parseInt(order));
                        } catch (Throwable t) {
                            tabBarItemData.setOrder(0);
                        }
                    } else if (name.equalsIgnoreCase(TAG_WINDOW_ID)) {
                        // window_idはここでは読み込まない
                    } else if (name.equalsIgnoreCase(TAG_VERSION)) {
						// nextText consumes the version element's text, so its end tag is not
						// handled again.
						settingFileVersion = xpp.nextText();
					} else if (name.equalsIgnoreCase(TAG_LISTDATA)) {
						// A new list begins empty and takes its name from the name attribute;
						// startListElem stops the list tag itself from becoming an item.
						list = new ArrayList<>();
                        listName = xpp.getAttributeValue(null, TAG_TITLE_NAME);
						startListElem = true;
						inList = true;
					}

                    // Inside a list, every start tag other than the list's own becomes one item
                    // whose menu text comes from nextText. An item holding child elements makes
                    // nextText throw, which aborts the whole load.
                    if (inList) {
                        if (startListElem) {
                            startListElem = false;
                            break;
                        }
                        // TextUtils.equals tolerates a null listName, so a list without a name
                        // attribute takes the general branch.
                        if (TextUtils.equals(listName, "designcard_master")
                                || TextUtils.equals(listName, "eventcard_master")) {
                            final String file = xpp.getAttributeValue(null , TAG_NAME_LIST_ITEM_FILE);
                            final String startNo = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_START_NO);
                            final String endNo = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_END_NO);
                            final String checkPoint = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_CHECKPOINT);
                            final String verify = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_VERIFY);
                            final String lat = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_LAT);
                            final String lon = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_LON);

                            final String menuName = xpp.nextText();
                            final ModuleSettingListItem item = new ModuleSettingListItem(file, startNo, endNo, checkPoint, menuName, verify, lat, lon);
                            LogUtil.d(item.toString());
                            list.add(item);
                        } else {
                            final String id = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_ID);
                            // The order attribute is required here: a missing or non-numeric value
                            // throws, which is caught below and aborts the whole parse as an
                            // IOException.
                            final int order = Integer.parseInt(xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_ORDER));
                            final String itemName = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_NAME);
                            final String color = xpp.getAttributeValue(null, TAG_NAME_LIST_ITEM_COLOR);

                            final String menuName = xpp.nextText();
                            final ModuleSettingListItem item = new ModuleSettingListItem(id, order, itemName, menuName, color);
                            LogUtil.d(item.toString());
                            list.add(item);
                        }
                    }

					// A func child is kept only if each environment attribute is absent, empty or
					// equal to the current value. For example, environment_lv_system="stg" is kept
					// only when the current value is "stg". Accepted values are stored under the
					// child's tag name, so a later accepted child with the same tag overwrites an
					// earlier one.
					if (inFunc) {
						if (startFuncElem) {
							startFuncElem = false;
							break;
						}

						final String environmentLVSystemAttr = xpp.getAttributeValue(null, "environment_lv_system");
						final String environmentExtSystemAttr = xpp.getAttributeValue(null, "environment_external_system");

						LogUtil.d("environmentLVSystemAttr: " + environmentLVSystemAttr);
						LogUtil.d("environmentExtSystemAttr: " + environmentExtSystemAttr);
						LogUtil.d("currentLVSysEnvironment" + currentLVSysEnvironment);
						LogUtil.d("currentExtSysEnvironment: " + currentExtSysEnvironment);
						// 環境属性が未指定、または現在の環境と一致する場合のみ設定値を採用する
						if ((environmentExtSystemAttr == null || "".equals(environmentExtSystemAttr) || currentExtSysEnvironment.equals(environmentExtSystemAttr))
								&& (environmentLVSystemAttr == null || "".equals(environmentLVSystemAttr) || currentLVSysEnvironment.equals(environmentLVSystemAttr))) {
							// nextText is called only for accepted children; a rejected child's
							// text and end tag are passed over by the ordinary next() calls.
							final String value = xpp.nextText();
							LogUtil.d("functionMap put: name: " + name + " value: " + value);
							func.put(name, value);
						}
					}
                    // Recognised child names are matched ignoring case, and any other child of a
                    // tab bar item is ignored.
                    if (inTabBarItem) {
                        if (startTabBarItem) {
                            startTabBarItem = false;
                            break;
                        }
                        if (name.equalsIgnoreCase("reflection")) tabBarItemData.setReflectionMethodName(xpp.nextText());
                        if (name.equalsIgnoreCase("base_window_id")) tabBarItemData.setBaseWindowId(xpp.nextText());
                        if (name.equalsIgnoreCase("ga_event")) tabBarItemData.setGaEventName(xpp.nextText());
                        if (name.equalsIgnoreCase("title")) tabBarItemData.setTitle(xpp.nextText());
                        if (name.equalsIgnoreCase("badge")) tabBarItemData.setBadge(xpp.nextText());
                    }

                    break;

				// Closing a func stores its map under funcName, and a second func with the same
				// name replaces the first.
				case XmlPullParser.END_TAG:
					final String endname = xpp.getName();
					if (endname.equalsIgnoreCase(TAG_FUNC) && inFunc) {
						LogUtil.d("追加されるモジュール名：" + funcName);
						settingMap.put(funcName, func);
						inFunc = false;
					} else if (endname.equalsIgnoreCase(TAG_LISTDATA) && inList) {
						// Items are ordered by ascending getOrder before the list is stored; a
						// later list with the same name replaces the earlier one.
						Collections.sort(list, (lhs, rhs) -> {
                            if (lhs.getOrder() < rhs.getOrder()) return -1;
                            return 1;
                        });
                        listDataMap.put(listName, list);
                        inList = false;
					} else if (endname.equalsIgnoreCase(TAG_START)) {
						// Setting finish ends the loop even if more events follow.
						finish = true;
					} else if (endname.equalsIgnoreCase(TAG_TABBAR_ITEM)) {
                        // The item is added only at its closing tag, so a tab_bar_item left
                        // unclosed is never added.
                        tabBarItemDataList.add(tabBarItemData);
                        startTabBarItem = false;
                        inTabBarItem = false;
                    }
					break;
				}
				eventType = xpp.next();
			}
		} catch (final Exception e) {
			// Every failure, including number parsing inside the loop, becomes an IOException
			// carrying the original exception text. Because the assignment below is skipped,
			// settingData keeps its previous value.
			throw new IOException("モジュール設定ファイルの読み込みに失敗しました" + e.toString());
		}
        // Tab items are sorted by ascending order by subtraction; for example, orders 3, 1 and 2
        // become 1, 2, 3.
        Collections.sort(tabBarItemDataList, (lhs, rhs) -> lhs.getOrder() - rhs.getOrder());
		// All five parsed parts are published together in this single assignment.
		settingData = new SettingData(settingFileVersion, baseSettingMap, settingMap, tabBarItemDataList, listDataMap);
	}

	/**
	 * The bytes are encoded with the same charset name the parser is told to use; an unknown
	 * charset name throws UnsupportedEncodingException.
	 */
	private InputStream stringToInputStream(String in, String encode) throws UnsupportedEncodingException {
		byte[] bytes = in.getBytes(encode);
		return new ByteArrayInputStream(bytes);
	}

	/**
	 * 会員属性リストの設定値としてモジュール設定ファイルからパースします
	 *
	 * @param inputString
	 * @param encode
	 * @throws IOException
	 */
	private void initMemberAttributeParse(final String inputString, final String encode) throws IOException {
		// Second pass over the same text, independent of initParse state. It runs to the end of
		// the document rather than stopping at the closing setting tag.
		LogUtil.d("----------------------------");
		final XmlPullParser xpp = Xml.newPullParser();

		try {
			xpp.setInput(stringToInputStream(inputString, encode), encode);
			int eventType = xpp.getEventType();
			// inFunc becomes true only after the attribute_property tag is seen. The check runs
			// before the flag is set, so that tag itself is never read as a property, but every
			// start tag nested under it is.
			boolean inFunc = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if (inFunc) {
						int necessary;
						int use;
						int update_enable;
						String key_name = xpp.getAttributeValue(null, TAG_key_name);
						// The necessary, use and update_enable attributes are required. A missing
						// or non-numeric value makes parseInt throw, which ends this pass with an
						// IOException.
						necessary = Integer.parseInt(xpp.getAttributeValue(null, TAG_necessary));
						use = Integer.parseInt(xpp.getAttributeValue(null, TAG_USE));
						update_enable = Integer.parseInt(xpp.getAttributeValue(null, TAG_update_enable));

						LogUtil.e("p:necessary:" + necessary);
						LogUtil.e("p:use      :" + use);
						LogUtil.e("p:update_enable:" + update_enable);

						// The constructor receives the flags in the order use, necessary,
						// update_enable, which differs from the order the attributes are read.
						addAttributeProperty(key_name, new MemberAttributeProperty(toBoolean(use), toBoolean(necessary), toBoolean(update_enable)));
					}
					if (name.equals(TAG_attribute_property)) {
						inFunc = true;
					}
					break;
				case XmlPullParser.END_TAG:
					String endname = xpp.getName();
					// The exact, case-sensitive tag match closes the section, so later start tags
					// are no longer read as properties.
					if (endname.equals(TAG_attribute_property)) {
						inFunc = false;
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (final Exception e) {
			// Properties added before the failure remain in the static map.
			throw new IOException("モジュール設定ファイルの読み込みに失敗しました" + e.toString());
		}
		LogUtil.e("parse_finish!");
	}

	/**
	 * booleanへ変換します.
	 * 1の場合のみtrueで処理します
	 *
	 * @param v
	 * @return 変換結果
	 */
	private boolean toBoolean(int v) {
		// Only exactly 1 maps to true; 0, 2 and -1 all give false.
		if (1 == v) {
			return true;
		}
		return false;
	}
}
