package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * バージョン情報 API レスポンス
 * <status>: 0 up to date, 1 newer version available, 2 version up required.
 * <common_resource_update>: 1 when the zip, setting or literal version sent is older than the server's.
 */
public class MaBaasApiVersionResult extends MaBaasApiBaseResult {

	// バージョンアップ状態
	@Element(name = "status", required = false)
	public String status;

	// 共通リソース更新要否
	@Element(name = "common_resource_update", required = false)
	public String commonResourceUpdate;
}
