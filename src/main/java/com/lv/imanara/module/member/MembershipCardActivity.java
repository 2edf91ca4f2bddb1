/*
 * Shows the membership card through the shared HTML resource screen. It supplies the page's
 * keywords: the card title, the member's imanara ID, a registered flag and the registration guide
 * texts. It also sets the toolbar and sends an analytics screen event on each start.
 */
package com.lv.imanara.module.member;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.model.actor.User;

/**
 * 会員証画面(共通リソース版).
 * html/MembershipCardActivity.html に会員ID(imanara ID)を表示する.
 * 会員属性が未登録の場合は登録への案内とボタン(transMemberAttributeEditor)も出す.
 */
public class MembershipCardActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "会員証画面";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);

        this.setToolbarTitle(this.getStr(MEMBERSHIP_CARD_TITLE));
        this.setToolbarVisible(true);
    }

    @Override
    protected void onAddingKeywords() {
        this.addKeyword("membership_card_title", this.getStr(MEMBERSHIP_CARD_TITLE));
        // The member code shown on the card is the current user's imanara ID.
        this.addKeyword("member_code", User.getInstance().getImanaraId());
        // member_registered is added only when attributes are registered; otherwise it is absent,
        // not "false".
        if (MemberAttributeManager.isRegisterAttribute()) {
            this.addKeyword("member_registered", "true");
        }
        // The guide and button texts are supplied in both cases.
        this.addKeyword("register_guide_text", this.getStr(MEMBERSHIP_CARD_REGISTER_USER_INFO_GUIDE_TEXT));
        this.addKeyword("register_guide_additional_text", this.getStr(MEMBERSHIP_CARD_REGISTER_USER_INFO_GUIDE_ADDITIONAL_TEXT));
        this.addKeyword("register_button_text", this.getStr(MEMBERSHIP_CARD_REGISTER_USER_INFO_BUTTON_TEXT));
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }
}
