/*
 * Serializable pair of a keyword and its replacement string. Both are set in the constructor and
 * stay mutable through setters. The class does no replacing itself and doesn't check either value.
 */
package com.lv.imanara.core.module.data;

import java.io.Serializable;

/**
 * imaNara-Pro独自 : テンプレートキーワード管理クラス.
 */
public class TemplateKeywordData implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

	/** キーワード */
	private String keyword;
	/** 置換文字列 */
	private String replace;


    public TemplateKeywordData(final String keyword, final String replace) {
        this.keyword = keyword;
        this.replace = replace;
    }

    public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getReplace() {
		return replace;
	}

	public void setReplace(String replace) {
		this.replace = replace;
	}



}
