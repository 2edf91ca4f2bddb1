/*
 * Lets a caller receive an activity result together with the MAActivity that got it.
 */
package com.lv.imanara.core.base.logic;

import android.content.Intent;

/**
 * MAActivity#onActivityResultの結果を受け取るコールバック
 */
public interface MAOnActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity);
}
