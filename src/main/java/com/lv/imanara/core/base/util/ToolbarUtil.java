/*
 * Sets up an activity's toolbar: it sets the given title, colours the background from
 * ModuleSettingManager.COLOR_MAIN_BACKGROUND and adds a back arrow that closes the activity.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.dortalor.R;

public class ToolbarUtil {

    public static void initializeToolbar(final Activity activity, final int toolbarId, final String title) {
        // The cast assumes toolbarId refers to an androidx Toolbar in the activity's current
        // layout.
        Toolbar toolbar = (Toolbar) activity.findViewById(
                toolbarId);
        toolbar.setTitle(title);
        toolbar.setBackgroundColor(
                CoreUtil.createColorCode(
                        ModuleSettingManager.COLOR_MAIN_BACKGROUND
                )
        );
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener((v) -> activity.finish());
    }

}
