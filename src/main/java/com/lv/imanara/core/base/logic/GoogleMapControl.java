/*
 * Static helpers that configure a GoogleMap, read its visible region and camera target, move the
 * camera, and add or clear markers, converting to and from LVLocation through MapUtil. Several
 * methods return early, or return 0 or null, when the map is null. setupGoogleMap, fitBounds and
 * addMarker dereference the map directly and need a non-null one.
 */
package com.lv.imanara.core.base.logic;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MapUtil;
import com.lv.imanara.core.module.data.LVLocation;

/**
 * GoogleMapの独自ライブラリ処理
 */
public class GoogleMapControl {

    private static final float DEFAULT_TILT_ANGLE = 0.0f;

    private static final float DEFAULT_BEARING = 0.0f;

    /**
     * Turning on the my-location layer needs location permission granted beforehand; the Maps SDK
     * throws a SecurityException otherwise.
     */
    public static void enableMyLocation(GoogleMap googleMap) {
        if(googleMap != null)
            googleMap.setMyLocationEnabled(true);
    }

    public static void setupGoogleMap(GoogleMap googleMap) {
        UiSettings settings = googleMap.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setMyLocationButtonEnabled(true);

        settings.setZoomControlsEnabled(true);
        // Enabling all gestures first and then turning off rotate and tilt leaves a map that can
        // only pan and zoom; reversing the order would re-enable rotation and tilt.
        settings.setAllGesturesEnabled(true);
        settings.setRotateGesturesEnabled(false);
        settings.setScrollGesturesEnabled(true);
        settings.setTiltGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
    }

    public static long getLatitudeSpan(GoogleMap googleMap) {
        if(googleMap == null)
            return 0;

        VisibleRegion r = googleMap.getProjection().getVisibleRegion();
        // The span is the northeast latitude minus the southwest latitude of the visible bounds,
        // converted by MapUtil.toIntGeo to a long.
        return MapUtil.toIntGeo(r.latLngBounds.northeast.latitude - r.latLngBounds.southwest.latitude);
    }

    public static LVLocation getCenterPositionOfMap(GoogleMap googleMap) {
        if(googleMap == null){
            return null;
        }
        LatLng pos = googleMap.getCameraPosition().target;
        return MapUtil.toLocation(pos.latitude, pos.longitude);
    }

    public static void fitBounds(GoogleMap googleMap,LatLng positionSW, LatLng positionNE) {
        LogUtil.d("fitBounds");
        // Zero padding fits the bounds edge to edge. This camera update form needs the map view to
        // have been laid out already.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(positionSW, positionNE), 0 /* padding*/));
    }

    public static void changeMapPosition(GoogleMap googleMap,final LVLocation position, final float mapZoomLevel) {
        changeMapPosition(googleMap,new LatLng(position.getLatToDouble(), position.getLonToDouble()), mapZoomLevel);
    }

    public static void changeMapPosition(GoogleMap googleMap,final LatLng position, final float mapZoomLevel) {
        LogUtil.d("changeMapPosition:"+position.latitude +" "+position.longitude);
        if(googleMap == null) {
            return;
        }

        // Bearing and tilt are reset to zero, so any earlier rotation or tilt is discarded by the
        // move.
        final CameraPosition camera = new CameraPosition.Builder().target(position).zoom(mapZoomLevel).bearing(0).tilt(0).build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
    }

    public static boolean isGooglePlayServicesAvailable(MAActivity activity) {
        // Only SUCCESS counts; other results, such as an update being required, are reported as
        // unavailable.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext()) == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    private static MarkerOptions makeMarkerOption(final LatLng position, final String title, final String snippet, final int findID){
        final MarkerOptions ops = new MarkerOptions();
        ops.position(position);
        ops.draggable(false);
        ops.title(title);
        ops.snippet(snippet);
        // findID is a drawable resource id used as the marker icon.
        ops.icon(BitmapDescriptorFactory.fromResource(findID));
        return ops;
    }

    public static Marker addMarker(GoogleMap googleMap,final LatLng position, final String title, final String snippet, final int findID){
        Marker marker = googleMap.addMarker(makeMarkerOption(position, title, snippet, findID));
        // The info window is hidden right after the marker is added, so the title and snippet
        // appear only when the marker is tapped.
        marker.hideInfoWindow();
        return marker;
    }

    public static Marker addMarker(GoogleMap googleMap,final LVLocation position, final int findID) {
        // This LVLocation overload passes an empty title and snippet.
        return addMarker(googleMap,new LatLng(MapUtil.toDouble(position.getLat()), MapUtil.toDouble(position.getLon())), "", "", findID);
    }

    public static void clearMarkers(GoogleMap googleMap){
        // clear removes every marker and any other shape drawn on the map, not only markers added
        // through this class.
        if(googleMap != null)googleMap.clear();
    }
}
