package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * 共通リソース取得 API レスポンス
 * The three files come Base64-encoded; an element is absent when that file is already up to date.
 */
public class MaBaasApiGetCommonResourceResult extends MaBaasApiBaseResult {

	// HTMLリソースzipのバージョン
	@Element(name = "zip_file_version", required = false)
	public String zipFileVersion;

	// HTMLリソースzip (Base64)
	@Element(name = "zip_file_data", required = false)
	public String zipFileData;

	// ModuleSetting.xml (Base64)
	@Element(name = "module_setting_data", required = false)
	public String moduleSettingData;

	// Literal.xml (Base64)
	@Element(name = "literal_data", required = false)
	public String literalData;
}
