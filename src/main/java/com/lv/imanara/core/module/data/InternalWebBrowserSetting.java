/*
 * Immutable set of options for showing a page in the in-app browser. The constructor is private,
 * so the nested Builder is the only way to create one: callers chain setters and finish with
 * create(). Any builder field left unset keeps its Java default, so strings are null and flags are
 * false. The constructor logs most values at debug level before storing them.
 */
package com.lv.imanara.core.module.data;

import com.lv.imanara.core.base.util.LogUtil;

/**
 * 内部ブラウザ表示クラス.
 *
 */
public class InternalWebBrowserSetting {

    /** 画面タイトル */
    private final String title;
    /** UPボタン有効化 */
    private final boolean upButtonEnable;
    /** パラメータ追加 */
    private final boolean appendCID;
    /** パラメータ追加 */
    private final boolean appendImanaraID;
    /** windowID */
    private final String windowID;
    /** 投げるbody */
    private final String postBody;

    /**
     * Mutable collector for the same six values. Each setter returns this same builder so that
     * calls can be chained. A builder can be reused, and each create() copies its current values
     * into a new object.
     */
    public static class Builder {
        /** 画面タイトル */
        private String title;
        /** UPボタン有効化 */
        private boolean upButtonEnable;
        /** パラメータ追加 */
        private boolean appendCID;
        /** パラメータ追加 */
        private boolean appendImanaraID;
        /** windowID */
        private String windowID;
        /** 投げるbody */
        private String postBody;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpButtonEnable(boolean upButtonEnable) {
            this.upButtonEnable = upButtonEnable;
            return this;
        }

        public Builder setAppendCID(boolean appendCID) {
            this.appendCID = appendCID;
            return this;
        }

        public Builder setAppendImanaraID(boolean appendImanaraID) {
            this.appendImanaraID = appendImanaraID;
            return this;
        }

        public Builder setWindowID(String windowID) {
            this.windowID = windowID;
            return this;
        }

        public Builder setPostBody(String postBody) {
            this.postBody = postBody;
            return this;
        }

        /**
         * No value is required or checked, so create() on a fresh builder gives a null title,
         * window id and body with every flag false.
         */
        public InternalWebBrowserSetting create() {
            return new InternalWebBrowserSetting(title, upButtonEnable, appendCID, appendImanaraID, windowID, postBody);
        }
    }

    /**
     * Logs four of the six values; postBody and upButtonEnable are stored without being logged.
     */
    private InternalWebBrowserSetting(final String title, final boolean upButtonEnable, final boolean appendCID, final boolean appendImanaraID, final String windowID, final String postBody) {
        LogUtil.d("InternalWebBrowserSetting title:" + title);
        LogUtil.d("InternalWebBrowserSetting appendCID:" + appendCID);
        LogUtil.d("InternalWebBrowserSetting appendImanaraID:" + appendImanaraID);
        LogUtil.d("InternalWebBrowserSetting windowID:" + windowID);
        this.title = title;
        this.upButtonEnable = upButtonEnable;
        this.appendCID = appendCID;
        this.appendImanaraID = appendImanaraID;
        this.windowID = windowID;
        this.postBody = postBody;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUpButtonEnable() {
        return upButtonEnable;
    }

    public boolean isAppendCID() {
        return appendCID;
    }

    public boolean isAppendImanaraID() {
        return appendImanaraID;
    }

    public String getWindowID() {
        return windowID;
    }

    public String getPostBody() {
        return postBody;
    }
}
