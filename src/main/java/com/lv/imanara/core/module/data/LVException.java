/*
 * Checked exception that may carry a server result. getErrorMessage builds display text from that
 * result, and a Context can be attached later through a mutable setter.
 */
package com.lv.imanara.core.module.data;

import android.content.Context;

import com.lv.imanara.core.base.logic.network.result.BaseResult;

/**
 * 独自の例外クラス
 */
public class LVException extends Exception {

	private static final long serialVersionUID = 1L;

	/** エラー情報 */
	private final BaseResult result;

	/** コンストラクタ */
	public LVException() {
		super();
		this.result = null;
	}

	/**
	 * コンストラクタ.
	 *
	 * @param result
	 */
	public LVException(final BaseResult result) {
		super();
		this.result = result;
	}

	/**
	 * 表示用エラーメッセージ取得.
	 *
	 * @return
	 */
	public String getErrorMessage() {
		// Without a result, returns a fixed Japanese message saying communication failed. With
		// one, joins the message and the code, for example message Not found and code 404 give Not
		// found(404).
		return this.result == null ? "通信できませんでした" : (this.result.getError_msg() + "(" + this.result.getError_code() + ")");
	}

	/** コンテキスト */
	private Context context;

	/**
	 * コンテキスト取得.
	 *
	 * @return
	 */
	public Context getContext() {
		return this.context;
	}

	/**
	 * コンテキスト設定.
	 *
	 * @param context
	 */
	public void setContext(final Context context) {
		this.context = context;
	}

}
