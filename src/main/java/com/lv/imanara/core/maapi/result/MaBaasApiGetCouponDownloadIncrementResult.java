package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * クーポン表示・ダウンロード回数加算 API レスポンス
 * Same elements as the older client's coupon_view_dl_inc parser.
 */
public class MaBaasApiGetCouponDownloadIncrementResult extends MaBaasApiBaseResult {

	// 処理結果
	@Element(name = "result", required = false)
	public String result;

	// ダウンロード数
	@Element(name = "d_count", required = false)
	public String downloadCount;

	// 暗号コード
	@Element(name = "cipher_code", required = false)
	public String cipherCode;
}
