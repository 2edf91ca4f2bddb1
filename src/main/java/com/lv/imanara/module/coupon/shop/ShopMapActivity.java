/*
 * Shows one location on a Google map with a single marker and a route button, choosing the
 * location from an intent extra. onResume checks Play services and requests the map
 * asynchronously. onMapReady then sets up the map, asks for fine location permission, gets the
 * Shop from the User singleton, and centres and pins the map. The chosen position is kept in
 * mShopLocation and read later by the route button's click listener.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.lv.imanara.core.base.logic.GoogleMapControl;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.PermissionsCallback;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;
import com.dortalor.R;

/**
 * 店舗詳細の地図表示
 *
 */
public class ShopMapActivity extends MAActivity implements OnMapReadyCallback {

	/**
	 * Values of the "PARAM_KEY_SHOW_MAP_TARGET" extra read in onMapReady; each one picks which
	 * stored selection on User supplies the shop.
	 */
	public static final String SHOW_MAP_TARGET_SELECTED_SHOP = "SHOW_MAP_TARGET_SELECTED_SHOP";
	public static final String SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON = "SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON";
	public static final String SHOW_MAP_TARGET_SELECTED_CHECKPOINT = "SHOW_MAP_TARGET_SELECTED_CHECKPOINT";

	private static final String SCREEN_NAME = "店舗詳細の地図";

	// GoogleMap
	private GoogleMap mGoogleMap;
	// 店舗位置情報
	private LVLocation mShopLocation;

	@Override
	public void onCreateCalled(Bundle savedInstanceState) {

		setContentView(R.layout.shop_map_activity);
		
		setToolbarTitleTextColor();
		
	}

	@Override
	protected void onStart() {

		super.onStart();

		GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
		
	}

	@Override
	public void onResume() {

		super.onResume();

		// Runs on every resume, so the map is requested again and onMapReady repeats its setup
		// each time the screen returns to the foreground.
		initLVGoogleMap();
		
	}

	private void initLVGoogleMap() {

		SupportMapFragment mapFragment =(SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.org_shop_map);
		
		Button route = (Button) findViewById(R.id.route);
		route.setText(getStr("button_navi"));
		route.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT_OPPOSITE));

		// The map is requested only when Play services are available and the layout holds the map
		// fragment; otherwise CoreUtil handles the case and no marker is placed.
		if(GoogleMapControl.isGooglePlayServicesAvailable(this) && mapFragment != null){
			
			mapFragment.getMapAsync(this);
			
		}else{

			CoreUtil.checkGooglePlayServiceUser(this);	

		}

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {

		mGoogleMap = googleMap;

		// 地図全般に対しての標準制御
		GoogleMapControl.setupGoogleMap(mGoogleMap);
		

		// Permission is requested only while mLocationPermissionDenied is unset; on grant the null
		// check guards the map, and denial leaves the map without the my-location layer.
		if(!mLocationPermissionDenied){
			requestAccessFineLocationPermissionWithCheck(new PermissionsCallback() {
				@Override
				public void onPermitted() {
					
					if(mGoogleMap != null){
						GoogleMapControl.enableMyLocation(mGoogleMap);
					}
					
				}

				@Override
				public void onDenied() {

				}
			});

		}

		// An intent with no extras yields null here, which falls back to the selected shop.
		String showMapTarget = getIntent().getStringExtra("PARAM_KEY_SHOW_MAP_TARGET");
		
		Shop shop = null;

		if(SHOW_MAP_TARGET_SELECTED_SHOP.equals(showMapTarget)) {
			
			shop = User.getInstance().getSelectedShopEntity(getApplicationContext());
			
		}else if(SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON.equals(showMapTarget)) {
			
			shop = User.getInstance().getSelectedDownloadedCoupon(getApplicationContext());

		}else if(SHOW_MAP_TARGET_SELECTED_CHECKPOINT.equals(showMapTarget)) {
			
			shop = User.getInstance().getSelectedCheckPoint(getApplicationContext());

		}else{
			
			shop = User.getInstance().getSelectedShopEntity(getApplicationContext());

		}

		if(shop != null) {
			
			mShopLocation = new LVLocation(shop.getShopGpsLat(), shop.getShopGpsLon());

			Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
			toolbar.setTitle(shop.getCompanyName());
			

		}else {
			
			// No shop was found for the chosen target, so the map falls back to the user's current
			// location from User and the toolbar title is cleared; the marker then shows where the
			// user is.
			mShopLocation = new LVLocation(User.getInstance().getCurrentLocation().getLat(), User.getInstance().getCurrentLocation().getLon());


			Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
			toolbar.setTitle("");
			

		}

		GoogleMapControl.changeMapPosition(mGoogleMap, mShopLocation, 14.0F);
		GoogleMapControl.addMarker(mGoogleMap, mShopLocation, R.drawable.map_pin_selected);

		// The listener is attached only here, so until the map is ready the button shows its label
		// but does nothing on tap.
		findViewById(R.id.route).setOnClickListener(v -> {

			CoreUtil.startRouteNavigation(this, mShopLocation);

		});

	}

	/**
	 * 保存されたStateの復帰
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

	}


	@Override
	protected void onDestroy() {

		super.onDestroy();

		LogUtil.i("onDestroy");

		// マーカーを削除しメモリを開放する
		GoogleMapControl.clearMarkers(mGoogleMap);


	}

}
