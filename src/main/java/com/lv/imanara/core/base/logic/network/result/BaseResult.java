/*
 * Wraps a parsed CommonResult and exposes its status, date and error fields plus a settable
 * request id; each getter reads straight through to the wrapped result.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.LVException;

public class BaseResult {

    //region Properties
    private final CommonResult result;
    private long requestId;

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
    //endregion


    //region Methods

    BaseResult(final CommonResult result) throws LVException {
        this.result = result;
        // Both the error code and the error message must be non-null to throw; a code without a
        // message, or the reverse, is kept as a normal result.
        if(result.getError_code() != null && result.getError_msg() != null) {
            throw new LVException(this);
        }
    }

    BaseResult(final CommonResult result, boolean isApiCommonResult) {
        this.result = result;
    }

    public String getStat() {
        return result.getStat();
    }

    public String getDate() {
        return result.getDate();
    }

    public String getError_code() {
        return result.getError_code();
    }

    public String getError_msg() {
        return result.getError_msg();
    }

    //endregion
}
