/*
 * Shows the INFO screen as an HTML page and pushes native state into it through
 * executeJavaScriptFunction. onBadgeUpdated sends the push-history badge flag. Each onResume sends
 * the card and login status, a contact code, and the campaign date range from the
 * scratch_condition module setting.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.module.data.ModuleSettingData;

import java.util.HashMap;
import java.util.Map;

import jp.co.alledex.dvc.util.DoutorUtil;

/**
 * INFO画面
 */
public class SettingActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "INFO画面";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        this.setToolbarTitle(this.getStr("header_info"));
        this.setToolbarVisible(true);
    }

    @Override
    public void onBadgeUpdated() {
        super.onBadgeUpdated();

        // The payload has the shape {"push_box": {"badge": flag}}, the same key TopActivity uses
        // for its push-history badge.
        Map<String, Object> param = new HashMap<>();

        Map<String, Object> pushBoxMap = new HashMap<>();
        pushBoxMap.put("badge", PreferencesManager.getNewlyPushHistoryFlag());

        param.put("push_box", pushBoxMap);

        this.executeJavaScriptFunction(param);
    }

    @Override
    protected void onAddingKeywords() {}

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // registerDvc says whether a card number is held, the login flag defaults to false when
        // the preference is absent, and barcodeNum carries the card number itself.
        Map<String, Object> doutorUserStatusMap = new HashMap<>();
        doutorUserStatusMap.put("registerDvc", this.hasCardNumber());
        doutorUserStatusMap.put("hasMyDoutorLogin", SharedPreferencesUtil.getBoolean("key_app_login_flg", false));
        doutorUserStatusMap.put("barcodeNum", this.getCardNumber());

        String contactCode = SharedPreferencesUtil.getString("key_contact_code");
        contactCode = DoutorUtil.concatHyphen(contactCode);
        // campaign_from and campaign_to are forwarded exactly as read from the scratch_condition
        // settings, without parsing.
        ModuleSettingData campaignMenu = ModuleSettingManager.getInstance().getModuleSetting("scratch_condition");
        String campagnFrom = campaignMenu.getString("campaign_from");
        String campagnTo = campaignMenu.getString("campaign_to");

        Map<String, Object> params = new HashMap<>();
        params.put("doutorUserStatus", doutorUserStatusMap);       // ログイン状態を送信
        params.put("contact_cd", (contactCode == null) ? "": contactCode);       // nullの場合は空文字を送る
        params.put("campaign_from", campagnFrom);
        params.put("campaign_to", campagnTo);

        this.executeJavaScriptFunction(params);
    }
}
