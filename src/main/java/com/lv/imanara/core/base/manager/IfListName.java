/*
 * Holds list name strings as interface constants, which Java makes public, static and final and
 * inlines into each class that uses them.
 */
package com.lv.imanara.core.base.manager;

public interface IfListName {

    String LIST_GARBAGE_CATEGORY_MASTER = "garbage_category_master"; // ゴミ収集カテゴリマスター
    String LIST_GARBAGE_CORRECTION_ROUTE_MASTER = "garbage_correction_route_master"; // ゴミ分別正誤回答マスター

    String LIST_MISSION_STATUS = "mission_status";
    String LIST_DESIGN_CARD_MASTER = "designcard_master";
    String LIST_EVENT_CARD_MASTER = "eventcard_master";

    // my page
    String LIST_SHOP_CATEGORIES = "shop_categories";

    // QR
    String LIST_QR_WHITELIST_URL = "qr_whitelist_url";

    // 個人属性編集画面
    String LIST_MEMBER_ATTRIBUTE_GENDER_MASTER = "member_attribute_gender_master";
    String LIST_MEMBER_ATTRIBUTE_BLOOD_TYPE_MASTER = "member_attribute_blood_type_master";
    String LIST_MEMBER_ATTRIBUTE_JOB_MASTER = "member_attribute_job_master";
    /**
     * The value ends in _prefecture without _master, so matching depends on this exact string, not
     * on the constant's name.
     */
    String LIST_MEMBER_ATTRIBUTE_PREFECTURE_MASTER = "member_attribute_prefecture";

    // お知らせ
    String LIST_INTRODUCTION = "introduction";

}
