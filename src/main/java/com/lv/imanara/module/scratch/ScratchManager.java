/*
 * Decides whether a URL starts with the scratch landing page URL, answering false for an empty URL
 * or null context.
 */
package com.lv.imanara.module.scratch;

import android.content.Context;
import android.text.TextUtils;

import com.dortalor.R;

public class ScratchManager {

    public static boolean isURLNeedsInstallID(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null)
            return false;

        return url.startsWith(context.getString(R.string.scratch_landing_page_url));
    }
}
