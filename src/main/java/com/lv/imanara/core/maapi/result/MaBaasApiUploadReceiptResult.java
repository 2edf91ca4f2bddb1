package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * レシート画像アップロード API レスポンス
 * <reward_result> is SUCCESS when the receipt earned its reward.
 */
public class MaBaasApiUploadReceiptResult extends MaBaasApiBaseResult {

	// 付与結果
	@Element(name = "reward_result", required = false)
	public String rewardResult;

	// 付与ポイント
	@Element(name = "reward_point", required = false)
	public String rewardPoint;
}
