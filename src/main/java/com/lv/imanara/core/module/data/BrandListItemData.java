/*
 * A plain bean for one brand master row, whose fields stay null until set. sortNo is a String, so
 * comparing it as text puts "10" before "9".
 */
package com.lv.imanara.core.module.data;

/**
 * 会員属性のブランドマスタ1件分(member_attribute_brand_masterテーブルの1行)
 */
public class BrandListItemData {
    private String brandId;
    private String paramType;
    private String paramId;
    private String value;
    private String sortNo;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }
}
