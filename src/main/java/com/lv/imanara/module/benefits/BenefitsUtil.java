/*
 * Opens a benefit's detail screen from a benefit list. The chosen benefit goes onto the User
 * singleton, and the detail screen is opened through Logic with a header title chosen by the kind
 * of benefit.
 */
package com.lv.imanara.module.benefits;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.IfLiteral;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.model.actor.User;

import java.util.HashMap;

/**
 * 特典画面の共通処理
 */
public class BenefitsUtil {

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private BenefitsUtil() {
    }

    /**
     * 特典詳細を表示する。
     * 選択した特典はUserに保持し、詳細画面はそれを読む。
     *
     * @param activity    呼び出し元
     * @param benefitData 選択した特典
     */
    public static void seeDetail(final MAActivity activity, final BenefitData benefitData) {
        // Stored before the transition, so the benefit is already set when the detail screen
        // starts.
        User.getInstance().setSelectedBenefitData(activity.getApplicationContext(), benefitData);

        HashMap<String, String> params = new HashMap<>();
        // Shop benefits and app benefits get different detail titles, and the activity turns the
        // IfLiteral key into text.
        params.put("HeaderBarTitle", activity.getStr(benefitData.isShopBenefit()
                ? IfLiteral.SHOP_BENEFITS_DETAIL_TITLE : IfLiteral.APP_BENEFITS_DETAIL_TITLE));
        new Logic(activity).transBenefitsDetail(params);
    }
}
