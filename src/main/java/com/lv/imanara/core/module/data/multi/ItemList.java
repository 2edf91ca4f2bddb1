/*
 * Collects every inline item element under list into the list field, which is not required.
 */
package com.lv.imanara.core.module.data.multi;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * 追加会員属性の選択肢一覧(property/list)
 */
@Root(name = "list", strict = false)
public class ItemList {

    @ElementList(entry = "item", inline = true, required = false)
    public List<Item> list;
}
