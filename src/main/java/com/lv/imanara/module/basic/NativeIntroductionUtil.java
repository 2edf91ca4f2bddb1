/*
 * Builds and launches the library's tutorial screen from the "introduction" list in module
 * settings. getTutorialItems turns each list entry into one tutorial page, createIntent packs
 * those pages into the intent, and startNativeIntroduction starts it for a result under
 * REQUEST_CODE and reports the screen to Google Analytics.
 */
package com.lv.imanara.module.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;

import java.util.ArrayList;

import za.co.riggaroo.materialhelptutorial.TutorialItem;
import za.co.riggaroo.materialhelptutorial.tutorial.MaterialTutorialActivity;

/**
 * ネイティブのチュートリアル画面を起動するクラス
 */
public class NativeIntroductionUtil {

    /**
     * The launching activity compares this code in onActivityResult to recognise the tutorial's
     * result.
     */
    public static final int REQUEST_CODE = 1000;

    private static final String SCREEN_NAME = "イントロ画面";

    private static ArrayList<TutorialItem> getTutorialItems(Context context) {
        ArrayList<ModuleSettingListItem> introItems = ModuleSettingManager.getList("introduction");

        ArrayList<TutorialItem> tutorialItemList = new ArrayList<>();
        for (ModuleSettingListItem introItem : introItems) {
            // Pages keep the list order. Each page uses the entry's name as title, its value as
            // body, its colour, and two drawables named from its id; for example, id 2 looks up
            // tut_page_2_foreground and tut_page_2_background.
            tutorialItemList.add(new TutorialItem(
                    introItem.getName(),
                    introItem.getValue(),
                    CoreUtil.createColorCode(introItem.getColor()),
                    CoreUtil.getDrawableIdByDrawableIdString(context, "tut_page_" + introItem.getId() + "_foreground"),
                    CoreUtil.getDrawableIdByDrawableIdString(context, "tut_page_" + introItem.getId() + "_background")));
        }

        return tutorialItemList;
    }

    private static Intent createIntent(Context activityContext) {
        Intent intent = new Intent(activityContext, MaterialTutorialActivity.class);
        intent.putParcelableArrayListExtra("tutorial_items", getTutorialItems(activityContext));

        return intent;
    }

    public static void startNativeIntroduction(Activity activityContext) {
        Intent intent = NativeIntroductionUtil.createIntent(activityContext);
        activityContext.startActivityForResult(intent, REQUEST_CODE);

        GoogleAnalyticsUtil.sendScreen(activityContext.getApplicationContext(), SCREEN_NAME);
    }
}
