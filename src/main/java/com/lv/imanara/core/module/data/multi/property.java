package com.lv.imanara.core.module.data.multi;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 追加会員属性1項目の設定(append_attribute_properties/property)
 */
@Root(name = "property", strict = false)
public class property {

    /** 属性キー(値の保存キー、送信時のキー) */
    @Element(name = "key_name", required = false)
    public String key_name;

    /** 項目タイトル */
    @Element(name = "title", required = false)
    public String title;

    /** 項目の説明 */
    @Element(name = "description", required = false)
    public String description;

    /** 入力タイプ(text / select / multi_select など) */
    @Element(name = "field_type", required = false)
    public String field_type;

    /** 表示順 */
    @Element(name = "order", required = false)
    public String order;

    /** 必須(1:必須) */
    @Element(name = "necessary", required = false)
    public int necessary;

    /** 更新可(1:更新可) */
    @Element(name = "update_enable", required = false)
    public int update_enable;

    /** 選択可能数 */
    @Element(name = "select", required = false)
    public String select;

    /** テキスト最小文字数 */
    @Element(name = "text_min", required = false)
    public String text_min;

    /** テキスト最大文字数 */
    @Element(name = "text_max", required = false)
    public String text_max;

    /** 選択肢 */
    @Element(name = "list", required = false)
    public ItemList list;
}
