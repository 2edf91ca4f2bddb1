/*
 * Runs a shop and coupon search screen that shows one set of search conditions two ways: as a map
 * with one pin per shop plus a sideways strip of shop cards, and as a vertical list that loads
 * more rows as it scrolls. Conditions are edited as a "temporary" condition, in a slide-up panel
 * and in child input screens, and pressing search copies it into the "current" condition that
 * every search reads. When the map camera stops moving, a 1.5 second timer starts; when it ends,
 * the map centre, range and zoom are saved on the User singleton and both searches run. Each
 * search stamps its request time in a static field so that late responses from older requests are
 * dropped. The flags doNotSearchList and doNotSearchMap let the first camera stop after returning
 * from a child screen keep the results already shown. A tapped pin is swapped for a highlighted
 * copy and kept in step with the card strip.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.lv.imanara.core.base.logic.GoogleMapControl;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.logic.PermissionsCallback;
import com.lv.imanara.core.base.logic.ShopSearchExecutor;
import com.lv.imanara.core.base.logic.network.result.ApiGeocodingListResult;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.MapUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.LocationManager;
import com.lv.imanara.core.module.data.AddressComponent;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.dortalor.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.alledex.dvc.shop.activity.SelectShopSearchMultiConditionActivity;
import jp.co.alledex.dvc.shop.activity.ShopSearchKeywordInputActivity;
import jp.co.alledex.dvc.shop.manager.ShopSearchTagListManager;
import jp.co.alledex.dvc.shop.model.view.SearchShopMultiConditionModel;
import jp.co.alledex.dvc.util.AmplitudeUtil;
import jp.co.alledex.dvc.util.DoutorUtil;

/**
 * Implements OnMapReadyCallback so that the getMapAsync call in onResume hands the map to
 * onMapReady, where the map listeners are set and earlier results are restored on each resume.
 */
public class CouponMainActivity extends MAActivity implements OnMapReadyCallback {

    /**
     * Intent extra sent to each input screen saying whether this screen should close if that input
     * is cancelled; the input screen signals that by returning
     * ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY.
     */
    public static final String FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED = "FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED";
    public static final String FROM_INDUCTION_ADD_FAVORITES = "InductionAddFavorites";
    /**
     * Result code that makes onActivityResult call finish() after any of the four search input
     * requests.
     */
    public static final int ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY = 100;
    /**
     * Request code whose result always finishes this screen, whatever result code comes back.
     */
    public static final int ACTIVITY_RESULT_GOOGLE_PLAY_SERVICE_END = 1005;
    /**
     * Request code for the available-services (tag) multi-select screen; its result replaces every
     * tag in the temporary condition.
     */
    public static final int ACTIVITY_RESULT_SHOP_SEARCH_TAGS = 1006;
    /**
     * Request code for the prefecture and municipality input screen.
     */
    public static final int ACTIVITY_RESULT_SHOP_SEARCH_PREFECTURE_AND_MUNICIPALITY = 1004;
    /**
     * Request code for the shop detail screen; coming back from it restores list and strip
     * positions instead of searching again.
     */
    private static final int ACTIVITY_RESULT_SHOP_DETAIL = 1001;
    private static final int ACTIVITY_RESULT_SHOP_SEARCH_KEYWORD = 1002;
    private static final int ACTIVITY_RESULT_SHOP_SEARCH_BUSINESS_CATEGORY = 1003;
    /**
     * Screen name sent to Google Analytics on every onStart.
     */
    private static final String SCREEN_NAME = "店舗検索";
    /**
     * Values of the EXTRA_START_TYPE extra. onResume checks them only while firstOnCreateFlag is
     * still true.
     */
    private static final String START_TYPE_KEYWORD_INPUT = "keywordInput";
    private static final String START_TYPE_PREFECTURE_INPUT = "addressInput";
    private static final String START_TYPE_BUSINESS_CATEGORY_INPUT = "categoryInput";
    private static final String START_TYPE_CURRENT_LOCATION = "currentLocation";
    private static final String EXTRA_START_TYPE = "startType";
    /**
     * Intent extra key checked by shouldShowInductionDialog; the dialog opens only when its value
     * equals FROM_INDUCTION_ADD_FAVORITES.
     */
    public static final String KEY_FROM_INTENT = "From";
    /**
     * Resume types are set in onActivityResult and read in onMapReady to decide whether to restore
     * existing results or search again.
     */
    private static final int RESUME_TYPE_DEFAULT = 0;
    private static final int RESUME_TYPE_RESUME_FROM_INPUTS = 1;
    private static final int RESUME_TYPE_RESUME_FROM_DETAIL = 2;
    /**
     * With a 1500 ms countdown and a 1400 ms interval, onTick does nothing and only onFinish
     * matters, so a search starts 1.5 s after the camera last came to rest.
     */
    private static final int VALUE_SEARCH_SHOP_COUNT_DOWN = 1500;
    private static final int VALUE_SEARCH_SHOP_COUNT_DOWN_INTERVAL = 1400;
    /**
     * Delay before the card strip is initialised and scrolled, so that the card views just added
     * have a chance to lay out first.
     */
    private static final int HORIZONTAL_SCROLL_VIEW_DRAW_DELAY_TIME_MILLISEC = 50;
    /**
     * Delay before the status bar height is read in onWindowFocusChanged, so that the height comes
     * from a finished layout pass.
     */
    private static final int PANEL_DELAY_TIME = 100;

    /**
     * Static, so these values outlive a rebuilt instance of this activity within the process.
     * onMapReady and onStop use them to put the list scroll and the selected card back.
     */
    private static int saveFocusIndexOfVerticalList;
    private static int saveFocusIndexOfHorizontalScrollView;
    private static int saveYOfVerticalList;
    /**
     * Values of System.currentTimeMillis at the last list and map requests. Response callbacks
     * compare their own request time against these to drop stale answers.
     */
    private static long latestListSearchRequestTime;
    private static long latestMapSearchRequestTime;

    /**
     * 地図
     */
    private GoogleMap mGoogleMap;
    /**
     * Zoom passed to each camera move. It is reset to the default zoom whenever a single point is
     * shown, and loaded from User when a saved centre exists.
     */
    private float mMapZoomLevel;
    /**
     * Pins in the same order as shopSearchResultForHorizontalList (addPin walks that list in
     * order), so card index i and marker index i refer to the same shop.
     */
    private List<Marker> mMarkerList;
    /**
     * Position in mMarkerList of the highlighted pin. A marker tap copies it into
     * saveFocusIndexOfHorizontalScrollView.
     */
    private int mCurrentSelectedIndex;
    /**
     * The highlighted replacement marker that changeCurrentActiveMarkerToInactive swaps back to
     * the normal pin.
     */
    private Marker mCurrentSelectedMarker;
    /**
     * Card strip built in code rather than from the layout. It reports scroll-position changes
     * through the handler set in onMapReady.
     */
    private LVHorizontalScrollView resultMapHorizontalScrollView;
    /**
     * Shops shown on the map and in the strip. It stays null until the first non-empty map result,
     * and onMapReady treats null as "search again".
     */
    private List<Shop> shopSearchResultForHorizontalList;
    /**
     * Executor of the latest map search. Only the newest one is kept, and onPause stops it.
     */
    private ShopSearchExecutor mMapShopSearchExecutor;

    /**
     * リスト
     */
    private List<Shop> shopSearchResultForVerticalList;
    /**
     * The result list view. Rows come from a FavoriteShopCouponAdapter that is replaced on each
     * fresh list search and appended to by paging.
     */
    private ListView resultListListView;
    /**
     * Executors for the first list page and for the next pages. Both are stopped in onPause, and a
     * fresh first-page result also stops the paging one.
     */
    private ShopSearchExecutor mVerticalListShopSearchExecutor;
    private ShopSearchExecutor mAddMoreShopForVerticalListShopSearchExecutor;

    /**
     * Created only after location permission is granted. It is stopped in both onPause and onStop.
     */
    private LocationManager locationManager;

    /**
     * Debounce timer for camera stops. Each new stop cancels the previous timer before starting a
     * new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * True from countDownTimer.start() until onFinish runs. onFinish does nothing when it is
     * false.
     */
    private boolean counting = false;
    /**
     * Set on a marker tap, so that the strip's position callback caused by the following setIndex
     * does not select a marker a second time.
     */
    private boolean markerTapFlag = false;
    /**
     * Set when onMapReady restores existing results. The next camera stop clears both flags and
     * skips searching, so that restoring the camera does not refresh the results.
     */
    private boolean doNotSearchMap = false;
    private boolean doNotSearchList = false;
    /**
     * How the next onMapReady should treat existing results. onActivityResult always resets it
     * before choosing a new value.
     */
    private int resumeType = RESUME_TYPE_DEFAULT;

    /**
     * True while a next-page list request is in flight; the scroll listener requests no further
     * page while it is set.
     */
    private boolean mIsApiExecute = false;
    /**
     * True once a page comes back with fewer than 30 usable shops; paging stops until a fresh list
     * search resets it.
     */
    private boolean mIsAllContentAcquired = false;

    /**
     * onCreate初回判定フラグ
     */
    private boolean firstOnCreateFlag = true;

    /**
     * Builds the whole screen once. The map layout is set up before the list layout, and it
     * creates mMarkerList and the card strip that later methods use. The toolbar menu that the
     * view switchers look up is inflated in initializeListMapToggle.
     */
    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // This call comes before setContentView, so the sliding layout is not found yet and
        // loggingViewStatuses logs nothing here.
        loggingViewStatuses(getClass().getSimpleName() + " onCreateCalled");
        setContentView(R.layout.main_activity);
        addTabBar();
        setToolbarTitleTextColor();
        initializeSearchResultMapLayout();
        initializeSearchResultListLayout();
        initializeSearchConditionLayout();
        initializeListMapToggle();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_shop_coupon_search"));
        TextView no_search_text = findViewById(R.id.no_search_text);
        no_search_text.setText(getStr("label_no_result_item"));

        // Shows the favourites dialog only when the activity was started with the induction extra.
        shouldShowInductionDialog();
    }

    /**
     * Handles the return from every child screen started here. Any result clears
     * firstOnCreateFlag, so later resumes no longer replay the start-type branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loggingViewStatuses(getClass().getSimpleName() + " onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        firstOnCreateFlag = false;
        // Reset first, so that a request code not matched below leaves the default resume
        // behaviour.
        resumeType = RESUME_TYPE_DEFAULT;
        switch (requestCode) {
            case ACTIVITY_RESULT_SHOP_SEARCH_KEYWORD:
            case ACTIVITY_RESULT_SHOP_SEARCH_BUSINESS_CATEGORY:
            case ACTIVITY_RESULT_SHOP_SEARCH_PREFECTURE_AND_MUNICIPALITY:
            case ACTIVITY_RESULT_SHOP_SEARCH_TAGS:
                // data is null when the input screen ends without a result; the resume type is
                // still set to "from inputs" below.
                if (data != null) {
                    ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
                    // Result map of selected entries. For category and tag results, each key and
                    // its value are written into the condition as a pair.
                    @SuppressWarnings("unchecked") final HashMap<String, String> map = (HashMap<String, String>)data.getSerializableExtra("EXTRA_KEY_RESULT");
                    // A category result replaces the selection: it is cleared first and then
                    // refilled, so an empty map leaves no category selected.
                    if (requestCode == ACTIVITY_RESULT_SHOP_SEARCH_BUSINESS_CATEGORY) {
                        temporarySearchCondition.setupBusinessCategory(null, null);
                        for (final String key : map.keySet()) {
                            temporarySearchCondition.setBusinessCategory(key, map.get(key));
                        }
                    }
                    // Tag results replace the tag selection in the same clear-then-refill way.
                    if (requestCode == ACTIVITY_RESULT_SHOP_SEARCH_TAGS) {
                        temporarySearchCondition.setupTag(null, null);
                        for (final String key : map.keySet()) {
                            temporarySearchCondition.setTag(key, map.get(key));
                        }
                    }
                    // For keyword and prefecture results this writes back the temporary condition
                    // unchanged.
                    ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
                }
                resumeType = RESUME_TYPE_RESUME_FROM_INPUTS;
                // The input screen asked for this screen to close as well, which happens with the
                // start-type flows that pass finishParent true.
                if (resultCode == ACTIVITY_RESULT_CODE_FINISH_PARENT_ACTIVITY) {
                    finish();
                }
                break;
            // Tells onMapReady to restore the saved list scroll and strip index instead of
            // searching again.
            case ACTIVITY_RESULT_SHOP_DETAIL:
                resumeType = RESUME_TYPE_RESUME_FROM_DETAIL;
                break;
            case ACTIVITY_RESULT_GOOGLE_PLAY_SERVICE_END:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a screen view to analytics each time the screen becomes visible, including on returns
     * from child screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * firstOnCreateFlag is cleared only in onActivityResult, so the start-type branches below run
     * on every resume that is not preceded by a child result. Each branch empties both conditions
     * and the saved map centre before opening its entry point.
     */
    @Override
    public void onResume() {
        super.onResume();
        loggingViewStatuses(getClass().getSimpleName() + " onResume");
        final Intent intent = getIntent();
        final String startType = intent.getStringExtra(EXTRA_START_TYPE);
        // Resetting the saved centre to an empty location makes onMapReady move to the default
        // position and then to the user's location.
        if (firstOnCreateFlag && START_TYPE_KEYWORD_INPUT.equals(startType)) {
            clearAllTemporarySearchCondition();
            ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
            User.getInstance().saveCenterPositionOfShopSearchMap(new LVLocation(null, null));
            // Passing true asks the keyword screen to close this screen too if the user cancels.
            inputKeyword(true);
        } else if (firstOnCreateFlag && START_TYPE_PREFECTURE_INPUT.equals(startType)) {
            clearAllTemporarySearchCondition();
            ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
            User.getInstance().saveCenterPositionOfShopSearchMap(new LVLocation(null, null));
            selectPrefectureAndMunicipality(true);
        } else if (firstOnCreateFlag && START_TYPE_BUSINESS_CATEGORY_INPUT.equals(startType)) {
            clearAllTemporarySearchCondition();
            ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
            User.getInstance().saveCenterPositionOfShopSearchMap(new LVLocation(null, null));
            selectBusinessCategory(true);
        } else if (firstOnCreateFlag && START_TYPE_CURRENT_LOCATION.equals(startType)) {
            clearAllTemporarySearchCondition();
            ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
            User.getInstance().saveCenterPositionOfShopSearchMap(new LVLocation(null, null));
            // The current-location start opens no input screen; it only picks the map or list view
            // from the condition that was just reset.
            changeResultViewByCurrentSearchCondition();
        }
        // Fills the input fields from the temporary condition and the status text from the current
        // condition, so both match whatever the child screens changed.
        reflectTemporarySearchConditionToSearchConditionInputLayout();
        reflectCurrentSearchConditionToSearchConditionStatusLayout();

        // 地図の更新
        SupportMapFragment supportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.org_map);
        // getMapAsync runs on every resume, so onMapReady and its restore or search logic run
        // again each time the screen returns.
        if (GoogleMapControl.isGooglePlayServicesAvailable(this) && supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        } else {
            CoreUtil.checkGooglePlayServiceUser(this);
        }
        // The tag list feeds the category and service pickers and is requested only when the
        // manager does not hold it yet.
        if (!ShopSearchTagListManager.getInstance().hasSearchShopTagList()) {
            ShopSearchTagListManager.getInstance().requestShopSearchTag(this, null);
        }
    }

    /**
     * Runs on both focus gain and focus loss. The handler is created on the main thread, so the
     * posted work runs there 100 ms later and not on the worker thread that only posts it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        loggingViewStatuses(getClass().getSimpleName() + " onWindowFocusChanged");
        final SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        final Handler handler = new Handler();
        Thread thread = new Thread(() -> handler.postDelayed(() -> {
            // The panel's collapsed height is set to the measured height of the status bar, so the
            // collapsed panel shows just that bar.
            slidingUpPanelLayout.setPanelHeight(findViewById(R.id.search_condition_status_layout).getHeight());
            // Opens or closes the panel to match the state last saved on User by the panel
            // callbacks.
            changeSearchConditionInputLayoutBySavedViewState();
        }, PANEL_DELAY_TIME));
        thread.start();
    }

     /**
     * ロケーションマネージャーにて位置情報を取得します
     */
    private void moveCenterPositionOfShopSearchMapToStarterPosition() {
        // Moves the map to the device position once. The handler receives the location result, and
        // the request is made only when permission has not already been denied. A camera move from
        // here ends in a camera stop, which starts the debounced search.
        loggingViewStatuses(getClass().getSimpleName() + " moveCenterPositionOfShopSearchMapToStarterPosition");
        final Handler locationChangedHandler = new Handler(message -> {
            LogUtil.d("LocationChangedHandler");
            // what == -1 marks a failure, and the user gets a long toast; otherwise obj carries an
            // android.location.Location.
            if (message.what == -1) { // onLocationFailedの処理
                LogUtil.e("位置情報が取得できませんでした");
                MAToast.makeText(CouponMainActivity.this, getStr("dlg_not_location"), Toast.LENGTH_LONG).show();
            } else { // onLocationChangedの処理
                final Location location = (Location)message.obj;
                final LVLocation currentLocation = new LVLocation(MapUtil.toString(location.getLatitude()), MapUtil
                    .toString(location.getLongitude()));
                // Uses the default zoom instead of the current zoom whenever the map jumps to the
                // device position.
                mMapZoomLevel = MapUtil.getDefaultZoomLevel();
                GoogleMapControl.changeMapPosition(mGoogleMap, currentLocation, mMapZoomLevel);
                // Stored as the reference point for the per-shop distance that both result
                // callbacks calculate.
                User.getInstance().setCurrentLocation(currentLocation);
            }
            return false;
        });

        // mLocationPermissionDenied is inherited. When it is set, or when the request is denied
        // (onDenied is empty), the map stays at the default location.
        if (!mLocationPermissionDenied) {
            requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
                @Override
                public void onPermitted() {
                    GoogleMapControl.enableMyLocation(mGoogleMap);

                    // 位置情報の取得を開始
                    locationManager = new LocationManager(CouponMainActivity.this, locationChangedHandler);
                    locationManager.startOnce(CouponMainActivity.this);
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    /**
     * Stops every in-flight search before pausing, so no callback changes views while paused.
     */
    @Override
    protected void onPause() {
        loggingViewStatuses(getClass().getSimpleName() + " onPause");
        if (locationManager != null) {
            locationManager.stop();
        }
        if (mVerticalListShopSearchExecutor != null) {
            mVerticalListShopSearchExecutor.stop();
        }
        if (mAddMoreShopForVerticalListShopSearchExecutor != null) {
            mAddMoreShopForVerticalListShopSearchExecutor.stop();
        }
        // Cleared by hand because the stopped next-page request will not come back to clear it,
        // and paging would stay blocked after resume.
        mIsApiExecute = false;
        if (mMapShopSearchExecutor != null) {
            mMapShopSearchExecutor.stop();
        }
        // Also cancels a tag-list request that onResume may have started.
        ShopSearchTagListManager.getInstance().cancel();
        super.onPause();
    }

    @Override
    public void onStop() {
        loggingViewStatuses(getClass().getSimpleName() + " onStop");
        if (locationManager != null) {
            locationManager.stop();
        }
        // Re-applies the saved card index to the strip before the screen stops.
        if (resultMapHorizontalScrollView != null) {
            resultMapHorizontalScrollView.setIndex(saveFocusIndexOfHorizontalScrollView);
        }
        super.onStop();
    }

    /**
     * Sets up the slide-up condition panel: its toggles, its mask, and each input row with its
     * clear button. Rows are hidden according to the shop coupon search module settings.
     */
    private void initializeSearchConditionLayout() {
        loggingViewStatuses(getClass().getSimpleName() + " initializeSearchConditionLayout");
        final ModuleSettingData shopCouponSearchSetting = ModuleSettingManager
            .getInstance()
            .getShopCouponSearchSetting();
        /**
         * 関数内共通
         */
        final SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        final LinearLayout searchConditionStatusLayout = findViewById(R.id.search_condition_status_layout);
        final View searchConditionBackgroundMaskView = findViewById(R.id.search_condition_background_mask);
        final LinearLayout layout = findViewById(R.id.search_condition_layout);
        layout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // The empty listener still makes the panel clickable, so taps on its background are used
        // up there instead of reaching the map or list below.
        layout.setOnClickListener(view -> {
        });
        searchConditionStatusLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // Tapping the status bar switches the panel between expanded and collapsed.
        searchConditionStatusLayout.setOnClickListener(v -> {
            if (v.getId() == R.id.search_condition_status_layout) {
                if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    closeSearchConditionInputLayout();
                } else {
                    openSearchConditionInputLayout();
                }
            }
        });
        // With all four features switched off there is nothing to edit, so the status bar and its
        // spacer text are hidden.
        if (!shopCouponSearchSetting.getBoolean("enable_keyword_search") &&
            !shopCouponSearchSetting
                .getBoolean("enable_address_search") &&
            !shopCouponSearchSetting
                .getBoolean("enable_category_search") &&
            !shopCouponSearchSetting
                .getBoolean("enable_coupon_only_setting")) {
            searchConditionStatusLayout.setVisibility(View.GONE);
            findViewById(R.id.search_result_condition_spacer_text).setVisibility(View.GONE);
        }
        slidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The mask beneath the panel appears once the panel is more than half open, for
                // example at slideOffset 0.6, and disappears below 0.5.
                if (slideOffset < 0.5f) {
                    searchConditionBackgroundMaskView.setVisibility(View.GONE);
                } else {
                    searchConditionBackgroundMaskView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPanelCollapsed(View panel) {
                LogUtil.d("onPanelCollapsed");
                // The collapsed and expanded states are saved on User so that
                // changeSearchConditionInputLayoutBySavedViewState can restore them later.
                User.getInstance().setSavedCurrentStateOfShopSearchConditionView(false);
            }

            @Override
            public void onPanelExpanded(View panel) {
                LogUtil.d("onPanelExpanded");
                User.getInstance().setSavedCurrentStateOfShopSearchConditionView(true);
            }

            @Override
            public void onPanelAnchored(View panel) {
                /* this method do nothing */
            }

            @Override
            public void onPanelHidden(View panel) {
                /* this method do nothing */
            }
        });
        // Tapping the mask outside the panel closes it.
        searchConditionBackgroundMaskView.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_background_mask) {
                closeSearchConditionInputLayout();
            }
        });
        // Returns false so the touch is not used up here and the click listener above still fires.
        searchConditionBackgroundMaskView.setOnTouchListener((view, event) -> false);

        // キーワード入力
        final EditText keywordInputEditText = findViewById(R.id.search_condition_keyword_input_edittext);
        keywordInputEditText.setClickable(true);
        keywordInputEditText.setFocusable(false);
        keywordInputEditText.setHint(getStr("search_default_keyword"));
        keywordInputEditText.setHintTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        keywordInputEditText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        keywordInputEditText.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_keyword_input_edittext) {
                // false: cancelling the keyword screen opened from here leaves this screen open.
                inputKeyword(false);
            }
        });
        final ImageButton keywordinputClear = findViewById(R.id.search_condition_keyword_clear_button);
        keywordinputClear.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_keyword_clear_button) {
                // Clearing changes only the temporary condition; the shown results stay until
                // search is pressed.
                clearKeyword();
            }
        });
        if (!shopCouponSearchSetting.getBoolean("enable_keyword_search")) {
            findViewById(R.id.search_condition_keyword_input_layout).setVisibility(View.GONE);
            findViewById(R.id.search_condition_keyword_input_bottom_border).setVisibility(View.GONE);
        }

        // 都道府県・市区町村
        final EditText prefectureMunicipalityInputLayout = findViewById(R.id.search_condition_prefecture_municipality_input_edittext);
        prefectureMunicipalityInputLayout.setClickable(true);
        prefectureMunicipalityInputLayout.setFocusable(false);
        prefectureMunicipalityInputLayout.setHint(getStr("search_default_address"));
        prefectureMunicipalityInputLayout.setHintTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        prefectureMunicipalityInputLayout.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        prefectureMunicipalityInputLayout.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_prefecture_municipality_input_edittext) {
                selectPrefectureAndMunicipality(false);
            }
        });
        final ImageButton prefectureinputClear = findViewById(R.id.search_condition_prefecture_munisipality_clear_button);
        prefectureinputClear.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_prefecture_munisipality_clear_button) {
                clearPrefectureAndMunicipality();
            }
        });
        if (!shopCouponSearchSetting.getBoolean("enable_address_search")) {
            findViewById(R.id.search_condition_prefecture_munisipality_input_layout).setVisibility(View.GONE);
            findViewById(R.id.search_condition_prefecture_munisipality_input_bottom_border).setVisibility(View.GONE);
        }

        // ビジネスカテゴリー
        final EditText businessCategoryInputEditText = findViewById(R.id.search_condition_business_category_input_edittext);
        businessCategoryInputEditText.setClickable(true);
        businessCategoryInputEditText.setFocusable(false);
        businessCategoryInputEditText.setHint(getStr("search_default_category"));
        businessCategoryInputEditText.setHintTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        businessCategoryInputEditText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        businessCategoryInputEditText.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_business_category_input_edittext) {
                selectBusinessCategory(false);
            }
        });
        final ImageButton businessCategoryInputCrear = findViewById(R.id.search_condition_business_category_clear_button);
        businessCategoryInputCrear.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_business_category_clear_button) {
                clearBusinessCategory();
            }
        });
        if (!shopCouponSearchSetting.getBoolean("enable_category_search")) {
            findViewById(R.id.search_condition_business_category_input_layout).setVisibility(View.GONE);
            findViewById(R.id.search_condition_business_category_input_bottom_border).setVisibility(View.GONE);
        }

        // クーポンだけトグル
        final Switch couponOnlySearchSwitch = findViewById(R.id.search_condition_coupon_only_switch);
        couponOnlySearchSwitch.setText(getStr("search_title_coupon_only"));
        couponOnlySearchSwitch.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        // The switch writes straight into the temporary condition.
        // reflectTemporarySearchConditionToSearchConditionInputLayout sets the switch from that
        // same condition, so any callback it causes writes back the value just read.
        final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (view, isChecked) -> {
            if (view.getId() == R.id.search_condition_coupon_only_switch) {
                ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
                temporarySearchCondition.setCouponOnlySearch(isChecked);
                ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
            }
        };
        couponOnlySearchSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        // With the coupon-only row hidden, the bottom border of the row above it is adjusted:
        // shown when the category row is enabled, otherwise hidden on the address row or on the
        // keyword row.
        if (!shopCouponSearchSetting.getBoolean("enable_coupon_only_setting")) {
            findViewById(R.id.search_condition_coupon_only_input_layout).setVisibility(View.GONE);

            // 区切り線の表示を調整
            if (shopCouponSearchSetting.getBoolean("enable_category_search")) {
                findViewById(R.id.search_condition_business_category_input_bottom_border).setVisibility(View.VISIBLE);
            } else if (shopCouponSearchSetting.getBoolean("enable_address_search")) {
                findViewById(R.id.search_condition_prefecture_munisipality_input_bottom_border).setVisibility(View.GONE);
            } else if (shopCouponSearchSetting.getBoolean("enable_keyword_search")) {
                findViewById(R.id.search_condition_keyword_input_bottom_border).setVisibility(View.GONE);
            }
        }

        // クリアボタンにテキストを設定
        final Button allClearButton = findViewById(R.id.search_condition_all_clear_button);
        allClearButton.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        allClearButton.setText(getStr("clear_button_title"));
        // Resets only the temporary condition and the input fields; the current condition and
        // results stay as they are.
        allClearButton.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_all_clear_button) {
                clearAllTemporarySearchCondition();
            }
        });

        // 検索ボタンにテキストを設定
        final Button searchButton = findViewById(R.id.search_condition_search_button);
        searchButton.setText(getStr("search_button_title"));
        searchButton.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT_OPPOSITE));
        // Copies temporary into current before anything else, because
        // changeResultViewByCurrentSearchCondition and searchShop both read the current condition.
        searchButton.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_search_button) {
                ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
                changeResultViewByCurrentSearchCondition();
                searchShop();

                AmplitudeUtil.sendEventShopSearchCondition();
            }
        });

        // The action buttons, status bar and spacer are also hidden when the setting "use" is
        // false, even if some of the features are enabled.
        if ((!shopCouponSearchSetting.getBoolean("enable_keyword_search") &&
            !shopCouponSearchSetting.getBoolean("enable_address_search") &&
            !shopCouponSearchSetting.getBoolean("enable_category_search") &&
            !shopCouponSearchSetting.getBoolean("enable_coupon_only_setting")) ||
            !shopCouponSearchSetting.getBoolean("use")) {
            findViewById(R.id.search_condition_search_action_layout).setVisibility(View.GONE);
            findViewById(R.id.search_condition_status_layout).setVisibility(View.GONE);
            findViewById(R.id.search_result_condition_spacer_text).setVisibility(View.GONE);
        }

        final TextView searchConditionStatusLabel = findViewById(R.id.search_condition_status_label);
        searchConditionStatusLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        /**
         * 色指定
         */
        findViewById(R.id.search_condition_input_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_condition_keyword_input_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_condition_business_category_input_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_condition_prefecture_munisipality_input_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_condition_coupon_only_input_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_condition_search_action_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_result_condition_spacer_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_condition_service_input_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.search_condition_keyword_input_bottom_border).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.search_condition_business_category_input_bottom_border).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.search_condition_prefecture_munisipality_input_bottom_border).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.search_condition_action_layout_top_border).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));

        // 利用可能サービス
        final EditText serviceInputEditText = findViewById(R.id.search_condition_service_input_edittext);
        serviceInputEditText.setClickable(true);
        serviceInputEditText.setFocusable(false);
        serviceInputEditText.setHint(getStr("search_default_service"));
        serviceInputEditText.setHintTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        serviceInputEditText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        serviceInputEditText.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_service_input_edittext) {
                selectService(false);
            }
        });
        final ImageButton serviceinputClear = findViewById(R.id.search_condition_service_clear_button);
        serviceinputClear.setOnClickListener(view -> {
            if (view.getId() == R.id.search_condition_service_clear_button) {
                clearService();
            }
        });
    }

    /**
     * Sets up the vertical result list: item taps open the shop detail screen, and the scroll
     * listener loads more when the end is reached. It ends in the normal, non-searching state.
     */
    private void initializeSearchResultListLayout() {
        loggingViewStatuses(getClass().getSimpleName() + " initializeSearchResultListLayout");
        findViewById(R.id.search_result_list_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        final TextView result_list_no_item_tips = findViewById(R.id.result_list_no_item_tips);
        result_list_no_item_tips.setText(getStr("label_shop_list_non_item_tips"));
        result_list_no_item_tips.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        final TextView result_list_no_item_description = findViewById(R.id.result_list_no_item_description);
        result_list_no_item_description.setText(getStr("label_shop_list_non_item_description"));
        result_list_no_item_description.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        /**
         * 店舗別のクーポン一覧リスト
         */
        resultListListView = findViewById(R.id.favorite_list);
        resultListListView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // Saves the first visible row and the top offset of the first child view, so that
        // setSelectionFromTop in onMapReady can return to the same scroll spot after the detail
        // screen.
        resultListListView.setOnItemClickListener((adapterView, view, position, id) -> {
            // 戻った時のためにスクロール位置を保存する
            saveFocusIndexOfVerticalList = resultListListView.getFirstVisiblePosition();
            saveYOfVerticalList = resultListListView.getChildAt(0).getTop();
            final Shop shop = shopSearchResultForVerticalList.get(position);
            GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_SHOP_SEARCH_RESULT_ITEM", shop.getShopId());
            // The detail screen opens only when checkOverLimitCoupon returns true: the shop has no
            // coupon, or its coupon end time is still in the future.
            if (checkOverLimitCoupon(shop)) {
                User.getInstance().setSelectedShopEntity(getApplicationContext(), shop);
                Intent intent = new Intent(CouponMainActivity.this, ShopDetailHtmlActivity.class);
                startActivityForResult(intent, ACTIVITY_RESULT_SHOP_DETAIL);
                AmplitudeUtil.sendEventShopDetailItem(shop.shopId, shop.businessName);
            }
        });
        resultListListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!mIsApiExecute &&
                    !mIsAllContentAcquired) {
                    // 最下部ではない場合、リターンします。
                    if (totalItemCount < 2 || firstVisibleItem + visibleItemCount != totalItemCount) {
                        return;
                    }
                    LogUtil.d("継ぎ足し契機");
                    addMoreResultForVerticalList();
                    // mIsApiExecute blocks further page requests while one is in flight. It is
                    // reset by the add-more response, a fresh list result, or onPause.
                    mIsApiExecute = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { /* Do Nothing */ }
        });
        findViewById(R.id.list_additional_loading_background).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        findViewById(R.id.list_additional_loading_border).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        ((TextView) findViewById(R.id.list_additional_loading_text)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        // Starts with the list shown and the spinner and no-result views hidden.
        changeVerticalListToNormalState();
    }

    /**
     * Builds the card strip, hands it the arrow images, spinner and no-result text it controls,
     * and creates the marker list that every marker method needs before a search.
     */
    private void initializeSearchResultMapLayout() {
        loggingViewStatuses(getClass().getSimpleName() + " initializeSearchResultMapLayout");
        final TextView no_search_text = findViewById(R.id.no_search_text);
        no_search_text.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        /**
         * 横スクロールのタイルを設定します
         */
        resultMapHorizontalScrollView = new LVHorizontalScrollView(this);
        resultMapHorizontalScrollView.setId(R.id.horizonalScrollView);
        resultMapHorizontalScrollView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        // The strip is given the left and right arrow images, the small progress bar and the
        // no-result text to control itself.
        resultMapHorizontalScrollView.initOtherResource((ImageView)findViewById(R.id.gallery_right), (ImageView)findViewById(R.id.gallery_left),
            (ProgressBar)findViewById(R.id.map_progressbar_small), (TextView)findViewById(R.id.no_search_text));
        resultMapHorizontalScrollView.setProgressVisibility(View.VISIBLE);

        final RelativeLayout relativeLayout = findViewById(R.id.bottom_slider);
        relativeLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        // Index 0 puts the strip behind the other children of the slider, such as the arrows and
        // the spinner.
        relativeLayout.addView(resultMapHorizontalScrollView, 0); // 最背面に追加します

        mMarkerList = new ArrayList<>();
    }

    /**
     * Runs after each resume's getMapAsync. It sets up the map and its listeners, then either
     * restores results or starts searching according to resumeType, then places the camera.
     * Listeners are set again on each call, so only the newest ones stay on the map.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        LogUtil.d("CouponMainActivity onMapReady");
        mGoogleMap = googleMap;
        GoogleMapControl.setupGoogleMap(mGoogleMap);
        // Enables the my-location layer when permission is, or becomes, granted; a denial leaves
        // it off.
        if (!mLocationPermissionDenied) {
            requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
                @Override
                public void onPermitted() {
                    GoogleMapControl.enableMyLocation(mGoogleMap);
                }

                @Override
                public void onDenied() {
                }
            });
        }

        // マップがスクロールまたはズームで変化した場合の処理を設定します（アイドリング状態）
        mGoogleMap.setOnCameraIdleListener(() -> {
            LogUtil.d("■■■■■■■■■onCameraChange");
            // The first camera stop after a restore clears both flags and does not search, even
            // when only one flag was set; every other stop restarts the debounce timer.
            if (doNotSearchList || doNotSearchMap) {
                doNotSearchList = false;
                doNotSearchMap = false;
            } else {
                startTimerOfStartSearchShop(mGoogleMap.getCameraPosition());
            }
        });

        // A tap highlights the pin, records its index, and scrolls the strip to the matching card.
        // Returning true uses up the event, so the map's default handling of the tap is skipped.
        mGoogleMap.setOnMarkerClickListener(marker -> {
            changeActiveMarker(marker);
            saveFocusIndexOfHorizontalScrollView = mCurrentSelectedIndex;
            LogUtil.e("check_index:" + CouponMainActivity.saveFocusIndexOfHorizontalScrollView);
            markerTapFlag = true;
            // Posted so that setIndex runs after this callback returns; markerTapFlag makes the
            // resulting strip callback skip changing the marker a second time.
            new Handler().post(() -> resultMapHorizontalScrollView.setIndex(saveFocusIndexOfHorizontalScrollView));
            return true;
        });

        // Receives strip position changes with the card index in arg1 and highlights the marker at
        // that index, unless a marker tap started the change.
        Handler handler = new Handler(message -> {
            if (markerTapFlag) {// フラグが立っている場合は変更しない
                markerTapFlag = false;
                return false;
            }
            if (message != null) {
                saveFocusIndexOfHorizontalScrollView = message.arg1;
                setMarkerIndex(message.arg1);
            }
            return false;
        });
        resultMapHorizontalScrollView.setChangePostionHandler(handler);

        // A default resume saves the panel as closed; input or detail returns search only for
        // lists that are still null, and otherwise restore the saved position and set the skip
        // flag.
        switch (resumeType) {
            case RESUME_TYPE_DEFAULT:
                LogUtil.d("onResume RESUME_TYPE_DEFAULT");
                User.getInstance().setSavedCurrentStateOfShopSearchConditionView(false);
                break;
            case RESUME_TYPE_RESUME_FROM_INPUTS:
            case RESUME_TYPE_RESUME_FROM_DETAIL:
                LogUtil.d("onResume RESUME_TYPE_RESUME_FROM_INPUTS or RESUME_TYPE_RESUME_FROM_DETAIL");
                if (shopSearchResultForVerticalList == null) {
                    startSearchShopForVerticalList();
                } else {
                    // Restores the row and pixel offset saved when a list row was tapped.
                    resultListListView.setSelectionFromTop(saveFocusIndexOfVerticalList, saveYOfVerticalList);
                    doNotSearchList = true;
                }
                if (shopSearchResultForHorizontalList == null) {
                    startSearchShopForMapResult();
                } else {
                    resultMapHorizontalScrollView.setIndex(saveFocusIndexOfHorizontalScrollView);
                    doNotSearchMap = true;
                }
                break;
            default:
                break;
        }
        // An empty saved centre, as set by the start-type flows, puts the camera at the default
        // location and then asks for the device position; otherwise the saved centre and zoom are
        // restored.
        final LVLocation currentLocation = User.getInstance().loadCenterPositionOfShopSearchMap();
        if (currentLocation.isEmpty()) {
            final LVLocation defaultLocation = MapUtil.getDefaultLocation();
            mMapZoomLevel = MapUtil.getDefaultZoomLevel();
            if (defaultLocation != null) {
                GoogleMapControl.changeMapPosition(mGoogleMap, defaultLocation, mMapZoomLevel);
            }

            /**
             * 付近マップに移動
             */
            moveCenterPositionOfShopSearchMapToStarterPosition();
        } else {
            mMapZoomLevel = User.getInstance().loadZoomLevelOfShopSearchMap();
            GoogleMapControl.changeMapPosition(mGoogleMap, currentLocation, mMapZoomLevel);
        }
        // Shows the list or the map, whichever was last chosen and saved on User.
        changeResultViewBySavedViewState();
    }

    /**
     * Wires the toolbar menu. The search item is hidden here; the list and map items swap the
     * visible result view and close the panel; the favourites item opens the favourites screen
     * through Logic.
     */
    private void initializeListMapToggle() {
        loggingViewStatuses(getClass().getSimpleName() + " initializeListMapToggle");
        final Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.inflateMenu(R.menu.menu_shop_search);
        final Menu menu = toolbar.getMenu();
        final MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        menuItemSearch.setVisible(false);
        toolbar.setOnMenuItemClickListener(item -> {
            final SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
            if (item.getItemId() == R.id.action_search) {
                if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    closeSearchConditionInputLayout();
                } else {
                    openSearchConditionInputLayout();
                }
            } else if (item.getItemId() == R.id.action_show_result_by_list) {
                changeResultViewToVerticalList();
                closeSearchConditionInputLayout();
                // Only the switch to the list view sends this Amplitude event; the switch to the
                // map view sends none.
                AmplitudeUtil.sendNautilusEvent("TAP_STORE_LIST");
            } else if (item.getItemId() == R.id.action_show_result_by_map) {
                changeResultViewToMap();
                closeSearchConditionInputLayout();
            } else if (item.getItemId() == R.id.action_trans_favorite_shop) {
                final Logic logic = new Logic(CouponMainActivity.this);
                logic.transFavorite(new HashMap<>());
            }
            // Returns false for every item, including the ones handled here.
            return false;
        });
    }

    /**
     * Copies the temporary condition into the input fields. Each clear button is INVISIBLE while
     * its value is empty, so it still takes up space and the row layout does not shift.
     */
    private void reflectTemporarySearchConditionToSearchConditionInputLayout() {
        loggingViewStatuses(getClass().getSimpleName() + " reflectTemporarySearchConditionToSearchConditionInputLayout");
        final ShopSearchCondition searchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        final EditText keywordInput = findViewById(R.id.search_condition_keyword_input_edittext);
        final EditText prefectureMunicipalityInput = findViewById(R.id.search_condition_prefecture_municipality_input_edittext);
        final EditText businessCategoryInput = findViewById(R.id.search_condition_business_category_input_edittext);
        final Switch couponOnlySwitch = findViewById(R.id.search_condition_coupon_only_switch);
        keywordInput.setText(searchCondition.getKeyword());
        prefectureMunicipalityInput.setText(searchCondition.getPrefectureAndMunicipalityName());
        businessCategoryInput.setText(searchCondition.getBusinessCategoryName());
        couponOnlySwitch.setChecked(searchCondition.isCouponOnlySearch());
        final ImageButton keywordClearButton = findViewById(R.id.search_condition_keyword_clear_button);
        if (TextUtils.isEmpty(searchCondition.getKeyword())) {
            keywordClearButton.setVisibility(View.INVISIBLE);
        } else {
            keywordClearButton.setVisibility(View.VISIBLE);
        }
        final ImageButton prefectureMunicipalityClearButton = findViewById(R.id.search_condition_prefecture_munisipality_clear_button);
        // The address clear button shows when either the prefecture name or the municipality name
        // is present.
        if (TextUtils.isEmpty(searchCondition.getPrefectureName()) &&
            TextUtils.isEmpty(searchCondition.getMunicipalityName())) {
            prefectureMunicipalityClearButton.setVisibility(View.INVISIBLE);
        } else {
            prefectureMunicipalityClearButton.setVisibility(View.VISIBLE);
        }
        final ImageButton businessCategoryClearButton = findViewById(R.id.search_condition_business_category_clear_button);
        if (TextUtils.isEmpty(searchCondition.getBusinessCategoryName())) {
            businessCategoryClearButton.setVisibility(View.INVISIBLE);
        } else {
            businessCategoryClearButton.setVisibility(View.VISIBLE);
        }

        // 利用可能サービス
        final EditText serviceInput = findViewById(R.id.search_condition_service_input_edittext);
        serviceInput.setText(searchCondition.getTagName());
        final ImageButton serviceClearButton = findViewById(R.id.search_condition_service_clear_button);
        if (TextUtils.isEmpty(searchCondition.getTagName())) {
            serviceClearButton.setVisibility(View.INVISIBLE);
        } else {
            serviceClearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the current condition's description into both the status bar and the spacer text,
     * then sets the panel height from the status bar's height. That height can still be the old
     * one until the next layout; onWindowFocusChanged sets it again after layout.
     */
    private void reflectCurrentSearchConditionToSearchConditionStatusLayout() {
        loggingViewStatuses(getClass().getSimpleName() + " reflectCurrentSearchConditionToSearchConditionStatusLayout");
        final ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        final TextView searchConditionStatushView = findViewById(R.id.search_condition_status_label);
        searchConditionStatushView.setText(shopSearchCondition.getConditionDescriptionString(getStr("search_log_default"), getStr("search_log_prefix"),
                getStr("search_title_coupon_only")));
        final TextView searchConditionSpacerView = findViewById(R.id.search_result_condition_spacer_text);
        searchConditionSpacerView.setText(shopSearchCondition.getConditionDescriptionString(getStr("search_log_default"), getStr("search_log_prefix"),
                getStr("search_title_coupon_only")));
        // パネルの高さを更新する
        final SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        slidingUpPanelLayout.setPanelHeight(findViewById(R.id.search_condition_status_layout).getHeight());
    }

    private void openSearchConditionInputLayout() {
        loggingViewStatuses(getClass().getSimpleName() + " openSearchConditionInputLayout");
        final SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    private void closeSearchConditionInputLayout() {
        loggingViewStatuses(getClass().getSimpleName() + " closeSearchConditionInputLayout");
        final SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Restores the panel to the open or closed state saved by the panel callbacks in
     * initializeSearchConditionLayout.
     */
    private void changeSearchConditionInputLayoutBySavedViewState() {
        if (User.getInstance().getSavedCurrentStateOfShopSearchConditionView()) {
            openSearchConditionInputLayout();
        } else {
            closeSearchConditionInputLayout();
        }
    }

    /**
     * List mode keeps the map layout visible and shows the list layout too, shows the map toggle
     * and hides the list toggle, and records true on User for changeResultViewBySavedViewState.
     */
    private void changeResultViewToVerticalList() {
        loggingViewStatuses(getClass().getSimpleName() + " changeResultViewToVerticalList");
        final LinearLayout resultMapLayout = findViewById(R.id.search_result_map_layout);
        final LinearLayout resultListLayout = findViewById(R.id.search_result_list_layout);
        final Toolbar toolbar = findViewById(R.id.tool_bar);
        final MenuItem menuItemList = toolbar.getMenu().findItem(R.id.action_show_result_by_list);
        final MenuItem menuItemMap = toolbar.getMenu().findItem(R.id.action_show_result_by_map);
        resultMapLayout.setVisibility(View.VISIBLE);
        resultListLayout.setVisibility(View.VISIBLE);
        menuItemMap.setVisible(true);
        menuItemList.setVisible(false);
        User.getInstance().setSavedCurrentStateOfShopSearchResultView(true);
    }

    /**
     * Map mode makes the list INVISIBLE, not GONE, so the list keeps its space and its adapter.
     */
    private void changeResultViewToMap() {
        loggingViewStatuses(getClass().getSimpleName() + " changeResultViewToMap");
        final LinearLayout resultMapLayout = findViewById(R.id.search_result_map_layout);
        final LinearLayout resultListLayout = findViewById(R.id.search_result_list_layout);
        final Toolbar toolbar = findViewById(R.id.tool_bar);
        final MenuItem menuItemList = toolbar.getMenu().findItem(R.id.action_show_result_by_list);
        final MenuItem menuItemMap = toolbar.getMenu().findItem(R.id.action_show_result_by_map);
        resultMapLayout.setVisibility(View.VISIBLE);
        resultListLayout.setVisibility(View.INVISIBLE);
        menuItemMap.setVisible(false);
        menuItemList.setVisible(true);
        User.getInstance().setSavedCurrentStateOfShopSearchResultView(false);
    }

    /**
     * Only prefecture, municipality and keyword count. A condition with just a business category,
     * tags or coupon-only still opens the map view, while any keyword opens the list.
     */
    private void changeResultViewByCurrentSearchCondition() {
        loggingViewStatuses(getClass().getSimpleName() + " changeResultViewByCurrentSearchCondition");
        final ShopSearchCondition currentShopSearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        if (currentShopSearchCondition.getPrefectureId() == null &&
            currentShopSearchCondition.getMunicipalityId() == null &&
            currentShopSearchCondition.getKeyword() == null) {
            changeResultViewToMap();
        } else {
            changeResultViewToVerticalList();
        }
    }

    /**
     * Both result callbacks call this after filling their views, so the view last chosen by the
     * user wins over the condition-based choice made on search.
     */
    private void changeResultViewBySavedViewState() {
        loggingViewStatuses(getClass().getSimpleName() + " changeResultViewBySavedViewState");
        if (User.getInstance().getSavedCurrentStateOfShopSearchResultView()) {
            changeResultViewToVerticalList();
        } else {
            changeResultViewToMap();
        }
    }

    /**
     * Opens the keyword screen with no transition animation; the other input screens keep the
     * default animation.
     */
    private void inputKeyword(boolean finishParentActivityIfCancelled) {
        loggingViewStatuses(getClass().getSimpleName() + " inputKeyword");
        final Intent intent = new Intent(this, ShopSearchKeywordInputActivity.class);
        intent.putExtra(FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED, finishParentActivityIfCancelled);
        startActivityForResult(intent, ACTIVITY_RESULT_SHOP_SEARCH_KEYWORD);
        overridePendingTransition(0, 0);
    }

    private void selectPrefectureAndMunicipality(boolean finishParentActivityIfCancelled) {
        loggingViewStatuses(getClass().getSimpleName() + " selectPrefectureAndMunicipality");
        final Intent intent = new Intent(this, ShopSearchPrefectureInputActivity.class);
        intent.putExtra(FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED, finishParentActivityIfCancelled);
        startActivityForResult(intent, ACTIVITY_RESULT_SHOP_SEARCH_PREFECTURE_AND_MUNICIPALITY);
    }

    /**
     * Pre-checks each category model whose id is a key of the temporary condition's categories.
     * The result comes back in onActivityResult and replaces the whole selection.
     */
    private void selectBusinessCategory(boolean finishParentActivityIfCancelled) {
        loggingViewStatuses(getClass().getSimpleName() + " selectBusinessCategory");
        final Intent intent = new Intent(this, SelectShopSearchMultiConditionActivity.class);
        intent.putExtra("EXTRA_KEY_TITLE", getStr("search_default_category"));
        final ArrayList<SearchShopMultiConditionModel> models = ShopSearchTagListManager.getInstance().getBusinessCategoryModelList();
        final ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        for (final SearchShopMultiConditionModel model : models) {
            model.setChecked(temporarySearchCondition.getBusinessCategory().containsKey(model.getId()));
        }
        intent.putParcelableArrayListExtra("EXTRA_KEY_LIST", models);
        intent.putExtra(FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED, finishParentActivityIfCancelled);
        startActivityForResult(intent, ACTIVITY_RESULT_SHOP_SEARCH_BUSINESS_CATEGORY);
    }

    /**
     * The clear methods change the temporary condition and refresh the input fields; results
     * change only after the search button is pressed.
     */
    private void clearKeyword() {
        loggingViewStatuses(getClass().getSimpleName() + " clearKeyword");
        final ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        temporarySearchCondition.setKeyword(null);
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
        reflectTemporarySearchConditionToSearchConditionInputLayout();
    }

    private void clearPrefectureAndMunicipality() {
        loggingViewStatuses(getClass().getSimpleName() + " clearPrefectureAndMunicipality");
        final ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        // Both the prefecture and the municipality are cleared, as they share one field and one
        // clear button.
        temporarySearchCondition.setPrefecture(null, null);
        temporarySearchCondition.setMunicipality(null, null);
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
        reflectTemporarySearchConditionToSearchConditionInputLayout();
    }

    private void clearBusinessCategory() {
        loggingViewStatuses(getClass().getSimpleName() + " clearBusinessCategory");
        final ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        temporarySearchCondition.setBusinessCategory(null, null);
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
        reflectTemporarySearchConditionToSearchConditionInputLayout();
    }

    /**
     * Replaces the temporary condition with a new ShopSearchCondition instead of clearing fields
     * one by one.
     */
    private void clearAllTemporarySearchCondition() {
        loggingViewStatuses(getClass().getSimpleName() + " clearAllTemporarySearchCondition");
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(new ShopSearchCondition());
        reflectTemporarySearchConditionToSearchConditionInputLayout();
    }

    /**
     * Runs the search in order: update the status text, close the panel, show both spinners, then
     * geocode. The shop searches themselves are started by the geocode handler, either straight
     * away or through the camera stop that follows a map move.
     */
    private void searchShop() {
        loggingViewStatuses(getClass().getSimpleName() + " searchShop");
        reflectCurrentSearchConditionToSearchConditionStatusLayout();
        closeSearchConditionInputLayout();
        changeMapToSearchingState();
        changeVerticalListToSearchingState();
        startGeoCodeByCurrentSearchCondition();
    }

    /**
     * 検索条件に入力された住所からジオコーディング
     */
    private void startGeoCodeByCurrentSearchCondition() {
        // Handles the geocoding result for the address in the condition. A first result with a
        // viewport stores the place name, centre and range, then fits the map to the viewport. A
        // result with only a point stores range 0 and moves to default zoom. In both cases the
        // debounced camera stop runs the searches. Anything else clears the place data and
        // searches straight away.
        loggingViewStatuses(getClass().getSimpleName() + " startGeoCodeByCurrentSearchCondition");
        final Handler handler = new Handler(message -> {
            final ApiGeocodingListResult result = (ApiGeocodingListResult)message.obj;
            final ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
            if (result != null) {
                AddressComponent addressComponent = null;
                try {
                    // An empty address list throws here and is only logged, leaving
                    // addressComponent null so the code falls through to the no-place branch.
                    addressComponent = result.getAddressComponentList().get(0);
                } catch (IndexOutOfBoundsException e) {
                    String errorMsg = e.getMessage();
                    if(!TextUtils.isEmpty(errorMsg)) {
                        LogUtil.e("CouponMainActivity: " + errorMsg);
                    }
                }
                if (addressComponent != null) {
                    if (addressComponent.getViewportNorthEastLatLng() != null && addressComponent.getViewportSouthWestLatLng() != null) {
                        temporarySearchCondition.setNameOfPlace(addressComponent.getAddress());
                        temporarySearchCondition.setCenterLatLng(addressComponent.getViewportCenterLatLng());
                        // The range comes from the geocoder as a number and is cut to an int when
                        // stored.
                        temporarySearchCondition.setRange(addressComponent.getRange().intValue());
                        ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
                        ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
                        reflectCurrentSearchConditionToSearchConditionStatusLayout();
                        GoogleMapControl.fitBounds(mGoogleMap, addressComponent.getViewportSouthWestLatLng(), addressComponent.getViewportNorthEastLatLng());
                        return false;
                    } else if (addressComponent.getLatLng() != null) {
                        temporarySearchCondition.setNameOfPlace(addressComponent.getAddress());
                        temporarySearchCondition.setCenterLatLng(addressComponent.getLatLng());
                        temporarySearchCondition.setRange(0L);
                        ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
                        ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
                        reflectCurrentSearchConditionToSearchConditionStatusLayout();
                        mMapZoomLevel = MapUtil.getDefaultZoomLevel();
                        GoogleMapControl.changeMapPosition(mGoogleMap, addressComponent.getLatLng(), mMapZoomLevel);
                        return false;
                    }
                }
            }
            // Fallback for a null result, an empty list or a result with no coordinates: the place
            // name and centre are cleared, so the list search falls back to the saved map centre.
            temporarySearchCondition.setNameOfPlace(null);
            temporarySearchCondition.setCenterLatLng(null);
            temporarySearchCondition.setRange(0L);
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
            ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
            reflectCurrentSearchConditionToSearchConditionStatusLayout();
            startSearchShopForVerticalList();
            startSearchShopForMapResult();
            return false;
        });
        // The address sent for geocoding is the prefecture name followed by the municipality name
        // with no separator, each null taken as empty, and then trimmed.
        final ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        String address = "";
        address += temporarySearchCondition.getPrefectureName() == null ?
            "" :
            temporarySearchCondition.getPrefectureName();
        address += temporarySearchCondition.getMunicipalityName() == null ?
            "" :
            temporarySearchCondition.getMunicipalityName();
        address = address.trim();
        ApiConnectManager.getInstance().getGeocodingList(getWindowId(), this, address, handler);
    }

    /**
     * 現在の地図の中心座標の変化検知後の処理
     */
    private void startTimerOfStartSearchShop(final CameraPosition position) {
        loggingViewStatuses(getClass().getSimpleName() + " startTimerOfStartSearchShop");
        counting = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LogUtil.e("タイマーセットします");
        countDownTimer = new CountDownTimer(VALUE_SEARCH_SHOP_COUNT_DOWN, VALUE_SEARCH_SHOP_COUNT_DOWN_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) { /* Do Nothing */ }

            @Override
            public void onFinish() {
                if (counting) {
                    counting = false;
                    User.getInstance().saveCenterPositionOfShopSearchMap(GoogleMapControl.getCenterPositionOfMap(mGoogleMap));
                    User.getInstance().saveRangeOfShopSearchMap(MapUtil.getRange(GoogleMapControl.getLatitudeSpan(mGoogleMap)));
                    // The zoom is stored as an int, so a fractional zoom such as 15.7 is saved as
                    // 15.
                    User.getInstance().saveZoomLevelOfShopSearchMap((int)position.zoom);
                    // When a skip flag is still set at this point, it is cleared and the search
                    // runs only if that result list does not exist yet.
                    if (doNotSearchList) {
                        doNotSearchList = false;
                        if (shopSearchResultForVerticalList == null) {
                            startSearchShopForVerticalList();
                        }
                    } else {
                        startSearchShopForVerticalList();
                    }
                    if (doNotSearchMap) {
                        doNotSearchMap = false;
                        if (shopSearchResultForHorizontalList == null) {
                            startSearchShopForMapResult();
                        }
                    } else {
                        startSearchShopForMapResult();
                    }
                }
            }
        };
        counting = true;
        countDownTimer.start();
    }

    /**
     * Searches around the saved map centre and range for up to 30 shops from offset 0. Pins are
     * removed and the strip shows its spinner before the request is sent.
     */
    private void startSearchShopForMapResult() {
        loggingViewStatuses(getClass().getSimpleName() + " startSearchShopForMapResult");
        clearAllMarkers();
        changeMapToSearchingState();

        // 付近マップの中心座標を元にMSHOP由来の店舗を抽出
        final LVLocation centerPositionOfShopSearchMap = User.getInstance().loadCenterPositionOfShopSearchMap();
        final ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        int range = User.getInstance().loadRangeOfShopSearchMap();
        latestMapSearchRequestTime = System.currentTimeMillis();
        LogUtil.d("mapSearch Start");
        mMapShopSearchExecutor = new ShopSearchExecutor(this);
        mMapShopSearchExecutor.fetch(centerPositionOfShopSearchMap, range, shopSearchCondition, 30, 0, null, null, latestMapSearchRequestTime,
                (shopSearchResult, requestTime) -> {
            // 最後に送信したリクエスト以外の応答は無視します
            if (requestTime != latestMapSearchRequestTime && requestTime != 0) {
                LogUtil.d("map old response");
                return;
            }
            LogUtil.d("map latest response");
            if (shopSearchResult == null || shopSearchResult.size() == 0) {
                // An empty response shows the strip's no-result state; the pins were already
                // removed when this search started.
                resultMapHorizontalScrollView.showNoItem();
                return;
            }
            if (shopSearchResultForHorizontalList == null) {
                shopSearchResultForHorizontalList = new ArrayList<>();
            } else {
                shopSearchResultForHorizontalList.clear();
            }
            // A new result set always starts with the first card selected.
            saveFocusIndexOfHorizontalScrollView = 0;
            LogUtil.d("map shops: start");
            for (final Shop shop : shopSearchResult) {
                // 現在地からの距離を計算
                shop.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble(),
                    User.getInstance().getCurrentLocation().getLonToDouble());
                LogUtil.d("map shops:" + shop.getCompanyName());
            }
            LogUtil.d("map shops: end");
            // 更新(絞り込み）
            final ShopSearchCondition temporaryShopSearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
            final List<Shop> filteredShopSearchResult = new ArrayList<>();
            // With coupon-only on, shops without a limited coupon are gathered first and removed
            // afterwards, which avoids changing the list while iterating it; 30 shops with 12
            // lacking a coupon leave 18.
            for (final Shop shop : shopSearchResult) {
                if (temporaryShopSearchCondition.isCouponOnlySearch() && !shop.hasLimitedCoupon()) {
                    // クーポンだけ検索の時はクーポンなしの店舗を除外します
                    filteredShopSearchResult.add(shop);
                }
            }
            shopSearchResult.removeAll(filteredShopSearchResult);
            if (shopSearchResult.size() <= 0) {
                resultMapHorizontalScrollView.showNoItem();
            } else {
                for (final Shop shop : shopSearchResult) {
                    if (shop != null) {
                        shopSearchResultForHorizontalList.add(shop);
                    }
                }
                // The strip is emptied and the pins rebuilt from the same list, so card order and
                // marker order match.
                resultMapHorizontalScrollView.clear();
                addPin(shopSearchResultForHorizontalList);
                final LVHorizontalScrollViewItem gv = new LVHorizontalScrollViewItem(getApplicationContext());
                // arg1 of a card click is the card index, used to find the shop in
                // shopSearchResultForHorizontalList; detail opens under the same coupon check as
                // list taps.
                gv.setClickHandle(new Handler(message -> {
                    if (message != null) {
                        saveFocusIndexOfHorizontalScrollView = message.arg1;
                        LogUtil.e("trans_shop_detail:" + saveFocusIndexOfHorizontalScrollView);
                        final Shop shopInfo = shopSearchResultForHorizontalList.get(saveFocusIndexOfHorizontalScrollView); // arg1にviewIndexが入る
                        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_SHOP_SEARCH_RESULT_ITEM", shopInfo.getShopId());
                        if (checkOverLimitCoupon(shopInfo)) {
                            User.getInstance().setSelectedShopEntity(getApplicationContext(), shopInfo);
                            startActivityForResult(new Intent(CouponMainActivity.this, ShopDetailHtmlActivity.class), ACTIVITY_RESULT_SHOP_DETAIL);
                            AmplitudeUtil.sendEventShopDetailItem(shopInfo.shopId, shopInfo.businessName);
                        }
                    }
                    return false;
                }));
                final List<View> showShopImageViewList = gv.getViewList(shopSearchResultForHorizontalList);
                resultMapHorizontalScrollView.addChildItemList(showShopImageViewList);
                resultMapHorizontalScrollView.showScrollView();
                // Delayed by HORIZONTAL_SCROLL_VIEW_DRAW_DELAY_TIME_MILLISEC so the strip can lay
                // out its new cards before it is initialised, scrolled to index 0, and marker 0
                // highlighted.
                new Handler().postDelayed(() -> {
                    resultMapHorizontalScrollView.init();
                    resultMapHorizontalScrollView.setIndex(saveFocusIndexOfHorizontalScrollView);
                    resultMapHorizontalScrollView.setVisibility(View.VISIBLE);
                    setMarkerIndex(saveFocusIndexOfHorizontalScrollView);
                },
                    HORIZONTAL_SCROLL_VIEW_DRAW_DELAY_TIME_MILLISEC);
                changeResultViewBySavedViewState();
            }
        });
    }

    /**
     * Fetches the first page of up to 30 shops for the list. The centre is the geocoded centre
     * from the current condition when there is one, or else the saved map centre. The range passed
     * is 0, unlike the map search, which passes the saved range.
     */
    private void startSearchShopForVerticalList() {
        loggingViewStatuses(getClass().getSimpleName() + " startSearchShopForVerticalList");
        changeVerticalListToSearchingState();
        ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        /**
         * shopSearchConditionを元にMSHOP由来の店舗を抽出
         */
        final LVLocation lvlocation = shopSearchCondition.getCenterLatLng() != null ?
            new LVLocation(shopSearchCondition.getCenterLatLng().latitude, shopSearchCondition.getCenterLatLng().longitude) :
            User.getInstance().loadCenterPositionOfShopSearchMap();
        LogUtil.d("listSearch Start");
        latestListSearchRequestTime = System.currentTimeMillis();
        mVerticalListShopSearchExecutor = new ShopSearchExecutor(this);
        mVerticalListShopSearchExecutor.fetch(lvlocation, 0, shopSearchCondition, 30, 0, null, null, latestListSearchRequestTime, (result, requestTime) -> {
            // 最後に送信したリクエスト以外の応答は無視します
            if (requestTime != latestListSearchRequestTime && latestListSearchRequestTime != 0) {
                LogUtil.d("list old response");
                return;
            }
            LogUtil.d("list latest response");
            // An empty response shows the no-result state, and the earlier list data and paging
            // flags are left as they were.
            if (result == null || result.size() == 0) {
                changeVerticalListToNoItemState();
            } else {
                if (shopSearchResultForVerticalList == null) {
                    shopSearchResultForVerticalList = new ArrayList<>();
                    mIsAllContentAcquired = false;
                } else {
                    shopSearchResultForVerticalList.clear();
                    mIsAllContentAcquired = false;
                }
                saveFocusIndexOfVerticalList = 0;
                saveYOfVerticalList = 0;
                // Stops a next-page request from the previous result set so its page cannot be
                // appended to the new list, and unblocks paging.
                if (mAddMoreShopForVerticalListShopSearchExecutor != null) {
                    mAddMoreShopForVerticalListShopSearchExecutor.stop();
                }
                mIsApiExecute = false;
                final FavoriteShopCouponAdapter adapter = new FavoriteShopCouponAdapter(this);
                LogUtil.d("list shops: start");
                for (final Shop shop : result) {
                    // 現在地からの距離を計算
                    shop.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble(), User.getInstance()
                            .getCurrentLocation().getLonToDouble());
                    LogUtil.d("list shops:" + shop.getCompanyName());
                }
                LogUtil.d("list shops: end");
                // 更新(絞り込み）
                final ShopSearchCondition temporaryShopSearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
                final List<Shop> filteredShopSearchResult = new ArrayList<>();
                for (final Shop shop : result) {
                    if (temporaryShopSearchCondition.isCouponOnlySearch() && !shop.hasLimitedCoupon()) {
                        // クーポンだけ検索の時はクーポンなしの店舗を除外します
                        filteredShopSearchResult.add(shop);
                    }
                }
                result.removeAll(filteredShopSearchResult);
                if (result.size() <= 0) {
                    changeVerticalListToNoItemState();
                } else {
                    // The count is taken after the coupon-only filter, so 30 fetched with 5
                    // removed leaves 25, which also marks paging as finished.
                    if (30 > result.size()) {
                        mIsAllContentAcquired = true;
                    }
                    for (final Shop shop : result) {
                        if (shop != null) {
                            shopSearchResultForVerticalList.add(shop);
                            adapter.add(shop);
                        }
                    }
                    // A new adapter replaces the old one, which resets the list to the top.
                    final ListView listView = findViewById(R.id.favorite_list);
                    listView.setAdapter(adapter);
                    changeVerticalListToNormalState();
                    changeResultViewBySavedViewState();
                }
            }
        });
    }

    /**
     * Loads the next page of up to 30 shops and appends it to the current adapter. The offset is
     * the number of shops already kept; for example, 30 rows held asks from offset 30. A footer
     * spinner is shown while loading.
     */
    private void addMoreResultForVerticalList() {
        loggingViewStatuses(getClass().getSimpleName() + " addMoreResultForVerticalList");
        findViewById(R.id.list_additional_loading_layout).setVisibility(View.VISIBLE);
        final ShopSearchCondition shopSearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        /**
         * shopSearchConditionを元にMSHOP由来の店舗を抽出
         */
        final LVLocation lvlocation = shopSearchCondition.getCenterLatLng() != null ?
            new LVLocation(shopSearchCondition.getCenterLatLng().latitude, shopSearchCondition.getCenterLatLng().longitude) :
            User.getInstance().loadCenterPositionOfShopSearchMap();
        mAddMoreShopForVerticalListShopSearchExecutor = new ShopSearchExecutor(this);
        mAddMoreShopForVerticalListShopSearchExecutor.fetch(lvlocation, 0, shopSearchCondition, 30, shopSearchResultForVerticalList.size(), null, null,
                0,
                (result, requestTime) -> {
                    // An empty page marks all content as loaded. A null result only hides the
                    // footer and leaves mIsApiExecute set, so paging stays blocked until a fresh
                    // list search or onPause resets it.
                    if (result == null || result.size() == 0) {
                        if (result != null) {
                            mIsAllContentAcquired = true;
                            mIsApiExecute = false;
                        }
                        findViewById(R.id.list_additional_loading_layout).setVisibility(View.GONE);
                    } else {
                        if (shopSearchResultForVerticalList == null) {
                            shopSearchResultForVerticalList = new ArrayList<>();
                        }
                        final ListView listView = findViewById(R.id.favorite_list);
                        // The page is appended to the adapter installed by the last fresh list
                        // search.
                        final FavoriteShopCouponAdapter adapter = (FavoriteShopCouponAdapter)listView.getAdapter();
                        // 更新(絞り込み）
                        final ShopSearchCondition temporaryShopSearchCondition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
                        final List<Shop> filteredShopSearchResult = new ArrayList<>();
                        for (final Shop shop : result) {
                            if (temporaryShopSearchCondition.isCouponOnlySearch() && !shop.hasLimitedCoupon()) {
                                // クーポンだけ検索の時はクーポンなしの店舗を除外します
                                filteredShopSearchResult.add(shop);
                            }
                        }
                        result.removeAll(filteredShopSearchResult);
                        // Same rule as the first page: a filtered page shorter than 30 ends
                        // paging.
                        if (30 > result.size()) {
                            mIsAllContentAcquired = true;
                        }
                        for (final Shop shop : result) {
                            if (shop != null) {
                                shopSearchResultForVerticalList.add(shop);
                                adapter.add(shop);
                            }
                        }
                        mIsApiExecute = false;
                        changeVerticalListToNormalState();
                        changeResultViewBySavedViewState();
                        findViewById(R.id.list_additional_loading_layout).setVisibility(View.GONE);
                    }
                });
    }

    private void changeMapToSearchingState() {
        loggingViewStatuses(getClass().getSimpleName() + " changeMapToSearchingState");
        // The strip itself shows its spinner state.
        resultMapHorizontalScrollView.setSearchingState();
    }

    /**
     * Searching state: container shown, list and no-result view hidden, spinner shown.
     */
    private void changeVerticalListToSearchingState() {
        loggingViewStatuses(getClass().getSimpleName() + " changeVerticalListToSearchingState");
        final RelativeLayout favoriteListLayout = findViewById(R.id.result_list_layout);
        final ListView listView = findViewById(R.id.favorite_list);
        final LinearLayout noItemLayout = findViewById(R.id.result_list_no_item_layout);
        final ProgressBar progressBar = findViewById(R.id.list_progressbar_small);
        favoriteListLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noItemLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * No-result state hides the whole list container and shows the explanatory no-result layout.
     */
    private void changeVerticalListToNoItemState() {
        loggingViewStatuses(getClass().getSimpleName() + " changeVerticalListToNoItemState");
        final RelativeLayout favoriteListLayout = findViewById(R.id.result_list_layout);
        final ListView listView = findViewById(R.id.favorite_list);
        final LinearLayout noItemLayout = findViewById(R.id.result_list_no_item_layout);
        final ProgressBar progressBar = findViewById(R.id.list_progressbar_small);
        listView.setVisibility(View.GONE);
        favoriteListLayout.setVisibility(View.GONE);
        noItemLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Normal state: list shown, spinner and no-result view hidden.
     */
    private void changeVerticalListToNormalState() {
        loggingViewStatuses(getClass().getSimpleName() + " changeVerticalListToNormalState");
        final RelativeLayout favoriteListLayout = findViewById(R.id.result_list_layout);
        final ListView listView = findViewById(R.id.favorite_list);
        final LinearLayout noItemLayout = findViewById(R.id.result_list_no_item_layout);
        final ProgressBar progressBar = findViewById(R.id.list_progressbar_small);
        listView.setVisibility(View.VISIBLE);
        favoriteListLayout.setVisibility(View.VISIBLE);
        noItemLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noItemLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
    }

    /**
     * Replaces all pins with one per shop, in list order. Each pin uses its brand's image, or the
     * default white pin when the brand has none. The normal image id is stored in the marker tag
     * so highlight and un-highlight can find the matching images.
     */
    private void addPin(final List<Shop> shopList) {
        clearAllMarkers();

        if (shopList == null) {
            return;
        }

        for (final Shop shop : shopList) {
            final LVLocation shopLocation = new LVLocation(shop.getShopGpsLat(), shop.getShopGpsLon());
            // ブランドごとのピン画像
            Integer shopPinResourceId = DoutorUtil.getBrandPinImage(shop.businessName);
            if (shopPinResourceId == null) {
                shopPinResourceId = R.drawable.map_pin_doutor_white_normal;
            }

            final Marker marker = GoogleMapControl.addMarker(mGoogleMap, shopLocation, shopPinResourceId);
            marker.setTag(shopPinResourceId);
            mMarkerList.add(marker);
        }
    }

    /**
     * クーポンが有効期限内かを判定します
     */
    private boolean checkOverLimitCoupon(final Shop targetShop) {
        // Returns false for a null shop and true for a shop without a coupon id. Otherwise it
        // returns true only when the coupon end time, parsed as JST yyyyMMddHHmm, is in the
        // future. Both detail entry points open the shop only on true.
        boolean result = true;
        if (targetShop == null) {
            return false;
        }
        if (targetShop.getCouponId() != null) {
            final org.joda.time.DateTime endDateNumber = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(targetShop.getCouponTo());
            result = MADateTimeUtil.isFutureDateTime(endDateNumber);
        }
        return result;
    }

    private void loggingViewStatuses(String logText) {
        // Logs the panel height and state for tracing; it logs nothing while the sliding layout
        // cannot be found yet.
        final SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        if (slidingUpPanelLayout != null) {
            LogUtil.d(logText + " sliding_layout: panelHeight" + slidingUpPanelLayout.getPanelHeight());
            LogUtil.d(logText + " sliding_layout: panelState" + (slidingUpPanelLayout.getPanelState() == null ?
                    "NULL" :
                    slidingUpPanelLayout.getPanelState().toString()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy");
        // Removes the pins from the map when the activity is destroyed.
        clearAllMarkers();
    }

    private void setMarkerIndex(final int index) {
        // Ignores indexes past the end of the pin list; for example, index 0 with no pins does
        // nothing.
        if (index < mMarkerList.size()) {
            this.changeActiveMarker(mMarkerList.get(index));
        }
    }

    private void clearAllMarkers() {
        LogUtil.d(getClass().getSimpleName() + " clearAllMarkers");
        GoogleMapControl.clearMarkers(mGoogleMap);
        mMarkerList.clear();
    }

    /**
     * Highlights a pin by adding a new marker at the same position with the same title and snippet
     * but the brand's selected image, then removing the original. The new marker takes the
     * original's slot in mMarkerList, keeping index order. Pins not in the list (index -1) are
     * ignored.
     */
    private void changeActiveMarker(final Marker targetMarker) {
        Integer pinResourceId = (Integer)targetMarker.getTag();
        if (pinResourceId == null) {
            pinResourceId = R.drawable.map_pin_doutor_white_normal;
        }
        int selectedPinResourceId = DoutorUtil.getSelectedBrandPin(pinResourceId);
        int index = mMarkerList.indexOf(targetMarker);
        if (index > -1) {
            // The previous highlight is swapped back to its normal image first, so at most one pin
            // is highlighted.
            changeCurrentActiveMarkerToInactive();
            mCurrentSelectedMarker = GoogleMapControl.addMarker(mGoogleMap, targetMarker.getPosition(), targetMarker.getTitle(), targetMarker.getSnippet(),
                selectedPinResourceId);
            // The tag keeps the normal image id, not the selected one, so un-highlighting can
            // restore it.
            mCurrentSelectedMarker.setTag(pinResourceId);
            targetMarker.remove();
            mMarkerList.set(index, mCurrentSelectedMarker);
            mCurrentSelectedIndex = index;
        }
    }

    /**
     * Swaps the highlighted pin back to a new marker with its normal image from the tag, at the
     * same list slot. A highlighted marker that is no longer in mMarkerList (index -1), as after
     * clearAllMarkers, is left alone.
     */
    private void changeCurrentActiveMarkerToInactive() {
        if (mCurrentSelectedMarker == null) {
            // 選択中のマーカーがない場合は処理をしない
            return;
        }
        Integer pinResourceId = (Integer)mCurrentSelectedMarker.getTag();
        if (pinResourceId == null) {
            pinResourceId = R.drawable.map_pin_doutor_white_normal;
        }
        int index = mMarkerList.indexOf(mCurrentSelectedMarker);
        if (index > -1) {
            Marker oldMarker = GoogleMapControl.addMarker(mGoogleMap, mCurrentSelectedMarker.getPosition(), mCurrentSelectedMarker.getTitle(),
                mCurrentSelectedMarker.getSnippet(), pinResourceId);
            mCurrentSelectedMarker.remove();
            oldMarker.setTag(pinResourceId);
            mMarkerList.set(index, oldMarker);
        }
    }

    /**
     * Shows a single-button info dialog when the screen was opened from the add-favourites flow;
     * OK only dismisses it.
     */
    private void shouldShowInductionDialog () {
        final Intent intent  = getIntent();
        final String fromWhere = intent.getStringExtra(KEY_FROM_INTENT);
        if (fromWhere != null && fromWhere.equals(FROM_INDUCTION_ADD_FAVORITES)) {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
            dlgAlert.setTitle(getStr("dlg_favorite_induction_title_on_map"));
            dlgAlert.setMessage(getStr("label_favorite_induction_message_on_map"));
            dlgAlert.setPositiveButton(getStr("button_ok"), (dialog, which) -> dialog.dismiss());
            dlgAlert.create().show();
        }
    }

    /**
     * 利用可能サービス検索
     */
    private void selectService(boolean finishParentActivityIfCancelled) {
        // Opens the multi-select screen for available services with multiple selection allowed.
        // Models with an empty id are skipped when setting the checked state, so their state stays
        // as it was. The result comes back with the tag request code.
        loggingViewStatuses(getClass().getSimpleName() + " selectService");
        final Intent intent = new Intent(this, SelectShopSearchMultiConditionActivity.class);
        intent.putExtra("EXTRA_KEY_TITLE", getStr("search_default_service"));
        intent.putExtra("EXTRA_KEY_ALLOW_MULTI_SELECTION", true);
        final ArrayList<SearchShopMultiConditionModel> models = ShopSearchTagListManager.getInstance().getServiceModelList();
        final ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        for (final SearchShopMultiConditionModel model : models) {

            if (TextUtils.isEmpty(model.getId())) {
                continue;
            }
            model.setChecked(temporarySearchCondition.getTag().containsKey(model.getId()));
        }
        intent.putParcelableArrayListExtra("EXTRA_KEY_LIST", models);
        intent.putExtra(FINISH_PARENT_ACTIVITY_IF_INPUT_CANCELED, finishParentActivityIfCancelled);
        startActivityForResult(intent, ACTIVITY_RESULT_SHOP_SEARCH_TAGS);
    }

    /**
     * Clears the tags in the temporary condition and refreshes the input fields, as the other
     * clear buttons do.
     */
    private void clearService() {
        loggingViewStatuses(getClass().getSimpleName() + " clearService");
        final ShopSearchCondition temporarySearchCondition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        temporarySearchCondition.setTag(null, null);
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(temporarySearchCondition);
        reflectTemporarySearchConditionToSearchConditionInputLayout();
    }
}
