/*
 * Shows the selected news item in an HTML page. onCreateCalled turns on the toolbar with a
 * localized title. onAddingKeywords fills keyword slots with the item's title, date, text and
 * link. onStart reports the screen view to Google Analytics. Each keyword is added only when its
 * field is present, so missing fields leave their slots without a value.
 */
package com.lv.imanara.module.news;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;

/**
 * お知らせ詳細画面。
 * お知らせ一覧で選択したお知らせ(User.getSelectedNewsData)を html/NewsDetailActivity.html で表示する。
 * ページのリンクは Logic.transWebContentsOfSelectedNewsData(リンク先) と showShareMenuBySelectedNewsData(共有) を呼ぶ。
 */
public class NewsDetailActivity extends MACommonResourceHtmlActivity {

    /**
     * Names under which the item's values are registered with addKeyword; each is set only when
     * its field passes the checks in onAddingKeywords.
     */
    private static final String KEY_INFO_TITLE = "info_title";
    private static final String KEY_INFO_CREATED = "info_created";
    private static final String KEY_INFO_TEXT = "info_text";
    private static final String KEY_INFO_LINK_NAME = "info_link_name";
    private static final String KEY_INFO_LINK_URL = "info_link_url";

    private static final String SCREEN_NAME = "お知らせ詳細";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        super.onCreateCalled(savedInstanceState);
        setToolbarVisible(true);
        // The title text is looked up by key through getStr, not written in as a literal.
        setToolbarTitle(getStr("header_news_detail"));
    }

    @Override
    protected void onAddingKeywords() {
        // 選択中のお知らせがない場合はキーワードを追加しない
        InfoData info = User.getInstance().getSelectedNewsData(getApplicationContext());
        // With no selected item, nothing is added and the page gets no keyword values at all.
        if (info == null) {
            return;
        }
        // "\n" (2文字) はHTMLの改行にする
        if (info.getTitle() != null) {
            addKeyword(KEY_INFO_TITLE, info.getTitle().replace("\\n", "<BR>"));
        }
        if (info.getCreated() != null) {
            // The created string is parsed as JST in yyyyMMddHHmmss form and then re-formatted as
            // a JST display string, so the stored format must match that pattern.
            addKeyword(KEY_INFO_CREATED, MADateTimeUtil.convertToJSTPresentationDateString(
                    MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(info.getCreated())));
        }
        if (info.getText() != null) {
            addKeyword(KEY_INFO_TEXT, info.getText().replace("\\n", "<BR>"));
        }
        // リンク名はURLがある場合のみ表示する
        if (info.getLink_url() != null && !info.getLink_url().isEmpty()) {
            addKeyword(KEY_INFO_LINK_URL, info.getLink_url());
            // The label falls back to the URL when the name is null or empty, so a link with a URL
            // but no name still shows its address.
            addKeyword(KEY_INFO_LINK_NAME, info.getLink_name() == null || info.getLink_name().isEmpty()
                    ? info.getLink_url() : info.getLink_name());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent in onStart rather than onCreate, so every return to the screen counts as a view.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }
}
