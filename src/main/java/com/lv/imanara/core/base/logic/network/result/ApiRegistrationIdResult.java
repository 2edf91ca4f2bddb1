/*
 * Holds one text value from the answer beside the common part passed to BaseResult; the value is
 * null until its setter runs.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.LVException;

/**
 * token_regist の結果.
 */
public class ApiRegistrationIdResult extends BaseResult {

    private String result;

    public ApiRegistrationIdResult(final CommonResult result) throws LVException {
        super(result);
    }

    public String getResult() {
        return result;
    }

    public void setResult(final String result) {
        this.result = result;
    }
}
