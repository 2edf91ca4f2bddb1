package com.lv.imanara.core.maapi.result;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * BaasAPI 共通レスポンス
 * <p/>
 * Every answer is <response><info stat="ok|fail"><error_code/><error_msg/><date/></info>...</response>.
 * Subclasses add the act's own elements after info. strict = false lets unknown elements pass.
 * The Gson names serve the acts that answer in JSON (the collection-card acts, the shop search
 * tags), where the same four values come as top-level keys.
 */
@Root(name = "response", strict = false)
public class MaBaasApiBaseResult {

	// 処理結果 "ok" / "fail"
	@Path("info")
	@Attribute(name = "stat", required = false)
	@SerializedName("stat")
	public String stat;

	// エラーコード
	@Path("info")
	@Element(name = "error_code", required = false)
	@SerializedName("error_code")
	public String errorCode;

	// エラーメッセージ
	@Path("info")
	@Element(name = "error_msg", required = false)
	@SerializedName("error_msg")
	public String errorMsg;

	// サーバ日時
	@Path("info")
	@Element(name = "date", required = false)
	@SerializedName("date")
	public String date;

	/**
	 * Sent by the server when it issues an install id; MaBaasApiUtil stores it the way the older
	 * client's commonParse does.
	 */
	@Element(name = "install_id", required = false)
	@SerializedName("install_id")
	public String installId;
}
