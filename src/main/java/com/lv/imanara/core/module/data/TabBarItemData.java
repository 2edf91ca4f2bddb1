/*
 * A mutable bean for one tab bar entry, filled through setters. Until setOrder is called, order is
 * 0, so entries left unset share the same position. The string fields stay null until they are
 * set.
 */
package com.lv.imanara.core.module.data;

/**
 * モジュール設定ファイルのtab_bar_item 1件分のデータ.
 */
public class TabBarItemData {

    /** 表示順 */
    private int order;
    /** タップ時に呼び出すLogicのメソッド名 */
    private String reflectionMethodName;
    /** タブが選択状態になる画面のウィンドウID */
    private String baseWindowId;
    /** タップ時に送信するGAイベント名 */
    private String gaEventName;
    /** タイトル */
    private String title;
    /** バッジ種別 */
    private String badge;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Holds a method name rather than a reference, so the method is found by name when the tab is
     * tapped.
     */
    public String getReflectionMethodName() {
        return reflectionMethodName;
    }

    public void setReflectionMethodName(String reflectionMethodName) {
        this.reflectionMethodName = reflectionMethodName;
    }

    public String getBaseWindowId() {
        return baseWindowId;
    }

    public void setBaseWindowId(String baseWindowId) {
        this.baseWindowId = baseWindowId;
    }

    public String getGaEventName() {
        return gaEventName;
    }

    public void setGaEventName(String gaEventName) {
        this.gaEventName = gaEventName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
