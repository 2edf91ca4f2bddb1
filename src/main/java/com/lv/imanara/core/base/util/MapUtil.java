package com.lv.imanara.core.base.util;

import com.google.android.gms.maps.model.LatLng;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;

/**
 * Coordinates stored as int are degrees scaled by 1E6. 35.681234 is stored as 35681234.
 */
public class MapUtil {

	/** 緯度経度格納時の変換値 */
	public static final double GEO_CONVERT_VALUE = 1E6;

	/** 最小ズームレベル */
	public static final float  MIN_ZOOM_LEVEL = 4.0f;
	/** ショップ詳細マップ デフォルト ズームレベル */
	public static final float SHOP_DETAIL_MAP_DEFAULT_ZOOM_LEVEL = 14.0f;

	/**
	 * stringをdoubleに変換
	 *
	 * @param str 単精度小数点文字列
	 * @return 倍精度変数
	 */
	public static double toDouble(String str) {
		return Double.valueOf(str);
	}

	/**
	 * stringをint型緯度に変換
	 *
	 * @param str 倍精度小数点文字列
	 * @return 変換後整数値
	 */
	public static int toIntGeo(String str) {
		// The cast truncates toward zero, so "35.6812349" gives 35681234. Non-numeric input throws
		// NumberFormatException.
		return (int)(Double.valueOf(str)*GEO_CONVERT_VALUE);
	}

	/**
	 * 緯度(倍精度)をstring 変換
	 *
	 * @param geo 緯度の倍精度小数値
	 * @return double型を文字列で表現したもの
	 */
	public static String toString(double geo) {
		return Double.toString(geo);
	}

	/**
	 * Android のLatLng をLVLocation に変換
	 *
	 * @param geo 緯度経度
	 * @return LVLocationオブジェクト
	 */
	public static LVLocation toLocation(final LatLng geo){
		return toLocation(geo.latitude, geo.longitude);
	}

	/**
	 * Preferenceでの緯度経度をLVLocation に変換
	 *
	 * @param latitude 非変換の緯度値
	 * @param longitude 非変換の経度値
	 * @return LVLocationオブジェクト
	 */
	public static LVLocation toLocation(final int latitude, final int longitude){
		double lat = toDoubleGeo(latitude);
		double lng = toDoubleGeo(longitude);
		String lat_unit = toString(lat);
		String lng_unit = toString(lng);
		LVLocation l = new LVLocation(lat_unit,lng_unit);

		return l;
	}

	/**
	 * 変換後の緯度経度をLVLocation に変換
	 *
	 * @param latitude 変換後の緯度値(32bit double)
	 * @param longitude 変換後の経度値(32bit double)
	 * @return LVLocationオブジェクト
	 */

	public static LVLocation toLocation(final double latitude, final double longitude){

		String lat_unit = MapUtil.toString(latitude);
		String lng_unit = MapUtil.toString(longitude);
		LVLocation l = new LVLocation(lat_unit,lng_unit);

		return l;
	}
	/**
	 * int型緯度経度をdoubleに変換して文字列で返す
	 *
	 * @param value int型の緯度値、経度値
	 * @return 文字列表現の小数値
	 */

	public static String toDoubleGeoString(final int value){


		return toString(toDoubleGeo(value));

	}

	/**
	 * int型緯度をdoubleに変換するメソッド
	 *
	 * @param value int型の緯度経度
	 * @return 変換された緯度経度
	 */
	public static double toDoubleGeo(int value) {
		// Inverse of toIntGeo: 35681234 / 1E6 = 35.681234.
		return value/GEO_CONVERT_VALUE;
	}

	public static int toIntGeo(double value) {
		return (int)(value*GEO_CONVERT_VALUE);
	}

	/**
	 * 半径を求める
	 * @param span 距離
	 * @return 半径
	 *
	 *  正確には求めていない
	 *  実際には経度の場合は低緯度で最大値となる
	 *  いずれにしてもエリア範囲をカバーするように調整し
	 *  後でサーバ側にてフィルタリングすることによって
	 *  正確に処理を行う。
	 *  ズームレベル計算値を変更させる代替案
	 *
	 *  Override ズーム1段階の距離は1/2のため、範囲も1/2にする必要あり
	 */
	public static int getRange(final long span) {

		//スパンを緯度帯から半径幅に求める。
		//さらに半径の長さはスパンの半分
		//スケールは倍半以上はカバーするようにする。
		int r=(int) (span*55000/1000000);

		// r was computed in long arithmetic before the int cast. A span of 1000000 (one degree at
		// 1E6 scale) gives 55000.
		LogUtil.d("range:半径幅："+r);

		return r;

	}

	public static float getDefaultZoomLevel() {

		// 14 is kept when no shop/coupon search setting is available.
		float zoomLevel = SHOP_DETAIL_MAP_DEFAULT_ZOOM_LEVEL;

		ModuleSettingData msd = ModuleSettingManager.getInstance().getShopCouponSearchSetting();

		if(msd != null) {
			//経度スパンからズームレベルを算出
			double span =  msd.getDouble("shop_search_map_default_span_longtitude");
			double zl=makeZoomLevelWithDistance(span);
			zoomLevel=(float) zl;
		}

		return zoomLevel;
	}

	public static LVLocation getDefaultLocation() {
		// Returns null when no shop/coupon search setting is available.
		LVLocation l =null;

		ModuleSettingData msd = ModuleSettingManager.getInstance().getShopCouponSearchSetting();

		if(msd != null) {
			//設定からデフォルトの緯度経度を取得
			Double lat =  msd.getDouble("shop_search_map_default_location_latitude");
			Double lng =  msd.getDouble("shop_search_map_default_location_longtitude");
			l=new LVLocation(lat,lng);
		}

		return l;
	}

	/**
	 * 距離によってzoomlevel計算
	 * @param D 距離
	 * @return zoomlevel
	 *
	 * 考え方
	 *
	 * スパン：地図の表示範囲
	 * 距離：地球上の２点間の距離（スパンの横の距離
	 *
	 *
	 *
	 * スケールバー表示単位ベース
	 * 50,30,20,10,5,2,1,500m,200m,100m
	 *
	 * スケールバーの数値はスパン間の1/3を採用
	 *
	 * 50/10000 = 500m は13,14段間
	 *
	 *
	 * スパンが180度=360度/2, 表示領域の縦横は400(画像最大値)=2^9
	 * スパンのとる角度 = 180(0.5段目のzl)
	 * スパンの１段階の領域範囲は２分の１
	 * 0....180
	 * 1....90
	 * 2....45
	 * 3....23
	 *
	 * 実際の距離の長さと半径は非線形のため上記と正確には一致しないが、
	 * 未知の距離をはかるだけなので細かい値は追わない。
	 * つまり、表示仕様の準拠。
	 *
	 *
	 *
	 */

	public static double makeZoomLevelWithDistance(double D){
		double constant =3;
		//スパンの1/3を基準に計算
		double p= Math.log(D/constant);
		constant=Math.log(2);

		// z = 14 - log2(D / 3). D=3 gives 14, D=6 gives 13, and D=0.75 gives 16.
		double z = 14 - (p/constant);

		// Clamps to 2..21. D=0 gives +Infinity, which becomes 21. A negative D gives NaN, which
		// passes both checks unchanged.
		if(z<2) z=2;
		if(21<z) z=21;

		return z;
	}
}
