package com.lv.imanara.core.module.data;

import com.lv.imanara.core.base.util.MapUtil;

/**
 * 緯度経度データ.
 *
 */
public class LVLocation {

    /** 緯度 */
	private String lat;
	/** 経度 */
	private String lon;

    /** コンストラクタ. */
	public LVLocation() {
		// Both coordinates start as "0", so isEmpty() is true until real values are set.
		this.lat = "0";
		this.lon = "0";
	}

    /**
     * コンストラクタ.
     *
     * @param lat 緯度
     * @param lon 経度
     */
	public LVLocation(final double lat, final double lon) {
		this.lat = MapUtil.toString(lat);
		this.lon = MapUtil.toString(lon);
	}

    /**
     * コンストラクタ.
     *
     * @param lat 緯度
     * @param lon 経度
     */
	public LVLocation(final String lat, final String lon) {
		this.lat = lat;
		this.lon = lon;
	}

    /**
     * 緯度経度設定.
     *
     * @param lat 緯度
     * @param lon 経度
     */
	public void setLocation(final String lat, final String lon) {
		this.lat = lat;
		this.lon = lon;
	}

	/** Getter. */
	public String getLat() {
		return lat;
	}
	/** Setter. */
	public void setLat(String lat) {
		this.lat = lat;
	}
	/** Getter. */
	public String getLon() {
		return lon;
	}
	/** Setter. */
	public void setLon(String lon) {
		this.lon = lon;
	}

    /** ポジションに値が入っているかのチェック. */
	public boolean isEmpty(){
		// Only these exact strings count as empty, so "0.00" does not. A point whose latitude or
		// longitude is exactly zero is treated as having no position.
		if(lat == null || "".equals(lat) || "0.0".equals(lat) || "0".equals(lat)){
			return true;
		}
		if(lon == null || "".equals(lon) || "0.0".equals(lon) || "0".equals(lon)){
			return true;
		}
		return false;
	}

    /** 緯度をdouble型に変換. */
	public double getLatToDouble(){
		return MapUtil.toDouble(lat);
	}

    /** 経度をdouble型に変換. */
	public double getLonToDouble(){
		return MapUtil.toDouble(lon);
	}

}
