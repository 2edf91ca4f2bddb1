/*
 * A mutable holder that its caller fills through setters. Two derived values come from the
 * viewport corners: getViewportCenterLatLng averages them, and getRange measures from that centre
 * back to the north-east corner. Both return null unless both corners are set.
 */
package com.lv.imanara.core.module.data;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * ジオコーディング結果の1件: the address, its point and, when the geocoder gives one, the
 * viewport that frames it.
 */
public class AddressComponent {

    private String address;
    private LatLng latLng;
    private LatLng viewportNorthEastLatLng;
    private LatLng viewportSouthWestLatLng;

    public AddressComponent() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(final LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getViewportNorthEastLatLng() {
        return viewportNorthEastLatLng;
    }

    public void setViewportNorthEastLatLng(final LatLng viewportNorthEastLatLng) {
        this.viewportNorthEastLatLng = viewportNorthEastLatLng;
    }

    public LatLng getViewportSouthWestLatLng() {
        return viewportSouthWestLatLng;
    }

    public void setViewportSouthWestLatLng(final LatLng viewportSouthWestLatLng) {
        this.viewportSouthWestLatLng = viewportSouthWestLatLng;
    }

    /**
     * The middle of the viewport; null without one.
     */
    public LatLng getViewportCenterLatLng() {
        // Either corner missing gives null, so a result that has only a point has no centre and no
        // range.
        if (viewportNorthEastLatLng == null || viewportSouthWestLatLng == null) {
            return null;
        }
        // For NE (35.70, 139.80) and SW (35.60, 139.70), the centre is (35.65, 139.75).
        return new LatLng((viewportNorthEastLatLng.latitude + viewportSouthWestLatLng.latitude) / 2,
                (viewportNorthEastLatLng.longitude + viewportSouthWestLatLng.longitude) / 2);
    }

    /**
     * 検索範囲(m): the distance from the viewport's centre to its north-east corner; null without
     * a viewport.
     */
    public Double getRange() {
        LatLng center = getViewportCenterLatLng();
        if (center == null) {
            return null;
        }
        // Location.distanceBetween writes the distance in metres into results[0], so a one-element
        // array is enough.
        float[] results = new float[1];
        Location.distanceBetween(center.latitude, center.longitude,
                viewportNorthEastLatLng.latitude, viewportNorthEastLatLng.longitude, results);
        // Boxed as a Double so that null can mean that there is no viewport; the value is half the
        // viewport's diagonal.
        return (double) results[0];
    }
}
