/*
 * Maps the shop benefit reply onto a result whose inline benefit entries become BenefitData
 * objects.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * 店舗のお得情報取得 API レスポンス
 * One <benefit> per benefit.
 */
public class MaBaasApiGetShopBenefitResult extends MaBaasApiBaseResult {

	/**
	 * Null, not empty, without entries.
	 */
	@ElementList(inline = true, entry = "benefit", required = false)
	public List<BenefitData> benefitDataList;
}
