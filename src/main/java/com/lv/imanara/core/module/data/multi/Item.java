package com.lv.imanara.core.module.data.multi;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 追加会員属性の選択肢1件(property/list/item)
 */
@Root(name = "item", strict = false)
public class Item {

    /** 選択肢ID */
    @Element(name = "id", required = false)
    public String id;

    /** 表示名 */
    @Element(name = "item", required = false)
    public String item;

    /** カテゴリ */
    @Element(name = "category", required = false)
    public String category;
}
