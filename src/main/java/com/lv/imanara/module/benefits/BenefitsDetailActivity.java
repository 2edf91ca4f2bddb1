/*
 * Activity that shows the detail page of the benefit currently selected on the User singleton,
 * filling an HTML template through keyword substitution. initText reads the selected BenefitData
 * and registers one keyword per non-null field. It formats the release and close days into JST
 * presentation strings, then sends a contents-detail tap event. It runs when the base class asks
 * for keywords and again on every resume, before the page is reloaded and member attributes are
 * added. The toolbar title comes from the HeaderBarTitle intent extra.
 */
package com.lv.imanara.module.benefits;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.model.actor.User;

import org.joda.time.DateTime;

import jp.co.alledex.dvc.util.AmplitudeUtil;

public class BenefitsDetailActivity extends MACommonResourceHtmlActivity {

	@Override
	public void onCreateCalled(Bundle savedInstanceState) {
		super.onCreateCalled(savedInstanceState);
		setToolbarVisible(true);
		setToolbarTitle(getIntent().getStringExtra("HeaderBarTitle"));

	}

	/**
	 * Keyword names under which the benefit fields are registered through addKeyword for
	 * substitution into the page.
	 */
	private static final String KEY_TEMP_SHOP_ID = "shop_id";
	private static final String KEY_TEMP_SHOP_ACCOUNT_ID = "shop_account_id";
	private static final String KEY_TEMP_COMPANY_NAME = "company_name";
	private static final String KEY_TEMP_SHOP_ACCOUNT_BENEFIT_ID = "shop_account_benefit_id";
	private static final String KEY_TEMP_BENEFIT_TITLE = "benefit_title";
	private static final String KEY_TEMP_BENEFIT_IMAGE = "benefit_image";
	private static final String KEY_TEMP_BENEFIT_TEXT = "benefit_text";
	private static final String KEY_TEMP_NOTICE_TEXT = "notice_text";
	private static final String KEY_TEMP_RELEASE_DAY = "release_day";
	private static final String KEY_TEMP_CLOSE_DAY = "close_day";
	private static final String KEY_TEMP_URL = "url";
	private static final String KEY_BENEFIT_TYPE = "benefit_type";
	private static final String KEY_CATGORY_ID = "category_id";
	private static final String KEY_CATEGORY_NAME = "category_name";
	private static final String KEY_CATEGORY_ORDER = "category_order";
	private static final String KEY_FLG_SHOP_ATTACH = "flg_shop_attach";
	private static final String KEY_TEMP_LINK_TYPE = "link_type";

	private static final String SCREEN_NAME = "汎用コンテンツ詳細";

	@Override
	protected void onAddingKeywords() {
		initText();
	}
	
    @Override
    protected void onStart() {
        super.onStart();

        // Analytics screen send.
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(getApplicationContext(), SCREEN_NAME, "benefits_detail");

    } 
    
	@Override
	public void onResume() {
		super.onResume();
		initText();
		reload();
		this.addMemberAttributeJsonString();
	}

	private void initText() {
		// When no benefit is selected the result is null, so no keywords are added and no tap
		// event is sent.
		BenefitData benefitData = User.getInstance().getSelectedBenefitData(getApplicationContext());
		if(benefitData != null) {
			String shopId = benefitData.shopId;
			if(shopId != null) {
				// The pattern is the two characters backslash and n, not a newline character; each
				// such pair in the value becomes <BR>, and every string field below gets the same
				// treatment.
				addKeyword(KEY_TEMP_SHOP_ID, shopId.replace("\\n", "<BR>"));
			}
			String shopAccountId = benefitData.shopAccountId;
			if(shopAccountId != null) {
				addKeyword(KEY_TEMP_SHOP_ACCOUNT_ID, shopAccountId.replace("\\n", "<BR>"));
			}
			String companyName = benefitData.companyName;
			if(companyName != null) {
				addKeyword(KEY_TEMP_COMPANY_NAME, companyName.replace("\\n", "<BR>"));
			}
			String shopAccountBenefitId = benefitData.benefitId;
			if(shopAccountBenefitId != null) {
				// The replaced id is kept in this variable because it is also the value sent with
				// the tap event at the end; if benefitId is null, null is sent.
				shopAccountBenefitId = shopAccountBenefitId.replace("\\n", "<BR>");
				addKeyword(KEY_TEMP_SHOP_ACCOUNT_BENEFIT_ID, shopAccountBenefitId);
			}
			String benefitTitle = benefitData.benefitTitle;
			if(benefitTitle != null) {
				addKeyword(KEY_TEMP_BENEFIT_TITLE, benefitTitle.replace("\\n", "<BR>"));
			}
			String benefitImage = benefitData.benefitImage;
			if(benefitImage != null) {
				addKeyword(KEY_TEMP_BENEFIT_IMAGE, benefitImage.replace("\\n", "<BR>"));
			}
			String benefitText = benefitData.benefitText;
			if(benefitText != null) {
				addKeyword(KEY_TEMP_BENEFIT_TEXT, benefitText.replace("\\n", "<BR>"));
			}
			String noticeText = benefitData.noticeText;
			if(noticeText != null) {
				addKeyword(KEY_TEMP_NOTICE_TEXT, noticeText.replace("\\n", "<BR>"));
			}
			String releaseDay = benefitData.releaseDay;
			if(releaseDay != null) {
				DateTime targetDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(releaseDay.replace("\\n", "<BR>"));

				// The release day is shown with its time of day, whereas the close day below uses
				// the date-only presentation.
				String releaseDatePresentationString = MADateTimeUtil.convertToJSTPresentationDateTimeString(targetDate);

				addKeyword(KEY_TEMP_RELEASE_DAY, releaseDatePresentationString);
			}
			String closeDay = benefitData.closeDay;
			if(closeDay != null) {
				DateTime targetDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(closeDay.replace("\\n", "<BR>"));

				String closeDatePresentationString = MADateTimeUtil.convertToJSTPresentationDateString(targetDate);

				addKeyword(KEY_TEMP_CLOSE_DAY, closeDatePresentationString);
			}
			String url = benefitData.url;
			if(url != null) {
				addKeyword(KEY_TEMP_URL, url.replace("\\n", "<BR>"));
			}
			String benefitType = benefitData.benefitType;
			if(benefitType != null) {
				addKeyword(KEY_BENEFIT_TYPE, benefitType.replace("\\n", "<BR>"));
			}
			String categoryId = benefitData.categoryId;
			if(categoryId != null) {
				addKeyword(KEY_CATGORY_ID, categoryId.replace("\\n", "<BR>"));
			}
			String categoryName = benefitData.categoryName;
			if(categoryName != null) {
				addKeyword(KEY_CATEGORY_NAME, categoryName.replace("\\n", "<BR>"));
			}
			// categoryOrder is an int, so this keyword is always added; for example, order 3 is
			// registered as "3".
			addKeyword(KEY_CATEGORY_ORDER, Integer.toString(benefitData.categoryOrder));
			String flgShopAttach = benefitData.flgShopAttach;
			// Only the exact value "1" adds the keyword, as "true"; any other value or null leaves
			// it unregistered rather than setting it to false.
			if(flgShopAttach != null && "1".equals(flgShopAttach)) {
				addKeyword(KEY_FLG_SHOP_ATTACH, "true");
			}
			String linkType = benefitData.linkType;
			if(linkType != null) {
				addKeyword(KEY_TEMP_LINK_TYPE, linkType.replace("\\n", "<BR>"));
			}

			// Sent on each initText call, so both onAddingKeywords and onResume send it.
			AmplitudeUtil.sendTapContentsDetail(shopAccountBenefitId);

		}
	}

}
