/*
 * Holds three text values from one answer beside the common part passed to BaseResult; each is a
 * plain field with a getter and a setter, and each stays null until set.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.LVException;

/**
 * coupon_view_dl_inc の結果: result, d_count and the cipher code shown with a downloaded coupon.
 */
public class ApiGetCouponDlIncResult extends BaseResult {

    private String result;
    /**
     * Kept as text; nothing here parses it to a number, so a caller that needs arithmetic must
     * convert it and handle bad text itself.
     */
    private String downloadCount;
    private String cipherCode;

    public ApiGetCouponDlIncResult(final CommonResult result) throws LVException {
        super(result);
    }

    public String getResult() {
        return result;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(final String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getCipherCode() {
        return cipherCode;
    }

    public void setCipherCode(final String cipherCode) {
        this.cipherCode = cipherCode;
    }
}
