/*
 * Shared date pattern and result-code strings for the API.
 */
package jp.co.alledex.dvc.api;

public class DoutorApiValue {

	/** 日付フォーマット */
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	public static final String RESULT_OK = "1";
	public static final String RESULT_NG = "0";

}
