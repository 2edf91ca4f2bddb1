/*
 * Adds one public field to the common result; it is read and written directly with no accessor,
 * and it stays null until assigned.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.LVException;

/**
 * get_shop_account_user_cd の結果.
 */
public class ApiGetShopAccountUserCDResult extends BaseResult {

    // ユーザーコード
    public String userCD;

    public ApiGetShopAccountUserCDResult(final CommonResult result) throws LVException {
        super(result);
    }
}
