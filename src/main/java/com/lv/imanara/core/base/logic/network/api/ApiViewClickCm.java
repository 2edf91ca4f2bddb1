/*
 * Reports a view or a click of an item, identified by its n_cm_id, to the view_click_cm endpoint
 * as fire-and-forget requests. sendView and sendClick pass type 0 or 1 to sendViewClick, which
 * appends the parameters and posts them on a new thread; the response is never parsed.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.text.TextUtils;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

/**
 * View,Click測定API
 */
public class ApiViewClickCm extends BaseApi {

    private static final String P = "p";

    private static final String CM_ID = "n_cm_id";

    /**
     * view測定:0
     */
    private static final String TYPE_VIEW = "0";

    /**
     * click測定:1
     */
    private static final String TYPE_CLICK = "1";

    public ApiViewClickCm(ApiRequestHeaderData apiRequestHeaderData, String windowId) {
        super(apiRequestHeaderData, windowId);
    }

    /**
     * viewを送信する
     * @param n_cm_id
     * @param userAgent
     */
    public void sendView(String n_cm_id, String userAgent) {
        try {
            sendViewClick(TYPE_VIEW, n_cm_id, userAgent);
        } catch (Exception e) {

        }
    }

    /**
     * clickを送信する
     * @param n_cm_id
     * @param userAgent
     */
    public void sendClick(String n_cm_id, String userAgent) {
        try {
            sendViewClick(TYPE_CLICK, n_cm_id, userAgent);
        } catch (Exception e) {

        }
    }

    /**
     * viewもしくはclickを送信する
     * @param p view or click
     * @param n_cm_id
     * @param userAgent
     */
    private void sendViewClick(String p, String n_cm_id, String userAgent) {
        // The two parameters are appended on the worker thread, joining the header entries already
        // in the instance's list, and are sent together with them.
        Runnable runnable = () -> {
            try {
                addParam(P, p);
                addParam(CM_ID, n_cm_id);
                exec("view_click_cm", userAgent);
            } catch (LVException e) {
                // Failures are only logged, and only when the exception carries a message; the
                // caller is never told.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e("ApiViewClickCm: " + e.getMessage());
                }
            }
        };
        new Thread(runnable).start();
    }

    @Override
    Object parse(String result) {
        // 返却しない為
        return null;
    }
}
