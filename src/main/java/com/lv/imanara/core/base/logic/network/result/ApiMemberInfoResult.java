/*
 * Adds nothing to BaseResult; the constructor only passes the common part up and declares
 * LVException.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.LVException;

/**
 * member_info の結果. ApiMemberInfo does not parse its answer, so only the common part exists.
 */
public class ApiMemberInfoResult extends BaseResult {

    public ApiMemberInfoResult(final CommonResult result) throws LVException {
        super(result);
    }
}
