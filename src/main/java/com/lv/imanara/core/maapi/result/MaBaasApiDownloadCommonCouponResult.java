package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * 共通クーポンダウンロード API レスポンス
 * <result> is one of DCC000 (downloaded), DCC100, DCC101, DCC102, DCC999.
 */
public class MaBaasApiDownloadCommonCouponResult extends MaBaasApiBaseResult {

	// 処理結果コード
	@Element(name = "result", required = false)
	public String result;

	// ダウンロードID
	@Element(name = "common_coupon_download_id", required = false)
	public String commonCouponDownloadId;
}
