/*
 * Reads query parameters from a gallery menu API URL with Uri.parse. getNextLayer maps the "act"
 * parameter values "menu_l1" to "menu_l4" onto layers 1 to 4 and returns 0 for anything else;
 * getNextId returns the first non-empty value among the l1, l2 and l3 id parameters, or null.
 */
package com.lv.imanara.module.gallery;

import android.net.Uri;
import android.text.TextUtils;

/**
 * ギャラリーの階層情報を返すAPI用のURLから、階層やIDの情報を取り出すためのユーティリティクラス。
 * URLの文字列をパーズして情報を取り出す。
 */
public class MenuApiUrlUtil {
    /**
     * Static helpers only; the private constructor blocks instantiation.
     */
    private MenuApiUrlUtil() {
    }

    /**
     * APIのURLを基に次の階層が第何層か返す。
     * 例えば、次の階層が第2階層の時は APIURLの act指定が menu_l2となる。
     *
     * @param apiUrl 対応するAPIのURL文字列。
     * @return 第何階層を返す。
     *          0: 不正なapiUrl
     *          1: 第1階層
     *          2: 第2階層
     *          3: 第3階層
     *          4: 第4階層
     */
    public static int getNextLayer(final String apiUrl) {
        // A null or empty URL gives 0, the same result as an unknown or missing act.
        if (TextUtils.isEmpty(apiUrl)) {
            return 0;
        }

        Uri uri = Uri.parse(apiUrl);

        String act = uri.getQueryParameter("act");  // 第何階層のAPIURLかを指定してる
        String nAppL1Id = uri.getQueryParameter("n_app_l1_id");
        String nAppL2Id = uri.getQueryParameter("n_app_l2_id");
        String nAppL3Id = uri.getQueryParameter("n_app_l3_id");

        if (act == null) {
            return 0;
        }

        int nextLayer;

        // For a query "act=menu_l3" the result is 3; "act=menu_l5" hits the default and gives 0.
        switch (act) {
            case "menu_l1":
                nextLayer = 1;
                break;
            case "menu_l2":
                nextLayer = 2;
                break;
            case "menu_l3":
                nextLayer = 3;
                break;
            case "menu_l4":
                nextLayer = 4;
                break;
            default:
                nextLayer = 0;
                break;
        }

        return nextLayer;
    }

    /**
     * APIのURLを基に次の階層のID文字列を求める。
     *
     * @param apiUrl 対応するAPIのURL。
     * @return 次の階層のID文字列
     */
    public static String getNextId(final String apiUrl) {
        if (TextUtils.isEmpty(apiUrl)) {
            return null;
        }

        Uri uri = Uri.parse(apiUrl);

        String nAppL1Id = uri.getQueryParameter("n_app_l1_id");
        String nAppL2Id = uri.getQueryParameter("n_app_l2_id");
        String nAppL3Id = uri.getQueryParameter("n_app_l3_id");

        // The order of the checks sets the priority: when both n_app_l1_id and n_app_l2_id are
        // present, the l1 value is returned.
        if (!TextUtils.isEmpty(nAppL1Id)) {
            return nAppL1Id;
        }

        if (!TextUtils.isEmpty(nAppL2Id)) {
            return nAppL2Id;
        }

        if (!TextUtils.isEmpty(nAppL3Id)) {
            return nAppL3Id;
        }

        // Null when none of the three parameters is present or non-empty, the same result as for
        // an empty URL.
        return null;
    }
}
