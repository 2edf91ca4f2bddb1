/*
 * Shows the shared HTML resource screen for editing member attributes, with a visible toolbar
 * titled from the header_member_attribute_editor literal and an analytics screen event on every
 * start.
 */
package com.lv.imanara.module.member;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

/**
 * 会員属性編集画面(共通リソース版).
 * html/MemberAttributeEditorActivity.html が、全画面共通で渡される "member_attribute"(User#getMemberAttributeJsonString)
 * から入力欄を作り、登録で "?method=updateMemberAttribute&amp;属性キー=値…" を呼ぶ.
 * Logic#updateMemberAttribute が端末に保存してサーバーへ送信し、送信後にこの画面を閉じる.
 * 起動画面から開いた場合(KEY_CALL_FROM_OPENING)は「あとで登録する」(didFinishRegistMemberAttributeView)も出す.
 */
public class MemberAttributeEditorActivity extends MACommonResourceHtmlActivity {

    private static final String SCREEN_NAME = "会員属性編集画面";
    private static final String EXTRA_KEY_CALL_FROM_OPENING = "KEY_CALL_FROM_OPENING";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // The base setup runs before the toolbar is changed here.
        super.onCreateCalled(savedInstanceState);

        this.setToolbarTitle(this.getStr("header_member_attribute_editor"));
        this.setToolbarVisible(true);
    }

    @Override
    protected void onAddingKeywords() {
        // Only the exact string "true" forwards the flag; a missing or different value adds no
        // keyword, so the page treats the screen as not opened from the opening screen.
        if ("true".equals(getIntent().getStringExtra(EXTRA_KEY_CALL_FROM_OPENING))) {
            this.addKeyword(EXTRA_KEY_CALL_FROM_OPENING, "true");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalyticsUtil.sendScreen(this.getApplicationContext(), SCREEN_NAME);
    }
}
