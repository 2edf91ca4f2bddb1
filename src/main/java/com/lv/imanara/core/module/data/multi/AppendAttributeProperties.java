package com.lv.imanara.core.module.data.multi;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * 追加会員属性(複数選択項目)の設定一覧. member_info_multi_list の応答に含まれ、
 * 端末にはこのクラスをXMLにしたものを保存する.
 * <pre>
 * &lt;append_attribute_properties&gt;
 *   &lt;property&gt;...&lt;/property&gt; (複数)
 * &lt;/append_attribute_properties&gt;
 * </pre>
 */
@Root(name = "append_attribute_properties", strict = false)
public class AppendAttributeProperties {

    /** 項目一覧 */
    @ElementList(entry = "property", inline = true, required = false)
    public List<property> property;
}
