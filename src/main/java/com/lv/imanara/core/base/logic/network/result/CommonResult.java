/*
 * Plain holder with a getter and a setter per field and no checks; a field whose element or
 * attribute is missing from the answer stays null.
 */
package com.lv.imanara.core.base.logic.network.result;

/**
 * The <info> part every platform API answer carries, as BaseApi.commonParse reads it: stat is the
 * attribute of <info>, the others its child elements.
 */
public class CommonResult {

    private String stat;
    /**
     * The snake_case field names carry into the accessors, so callers use getError_code and
     * getError_msg.
     */
    private String error_code;
    private String error_msg;
    /**
     * Kept as the text received; it is not parsed to a date here.
     */
    private String date;

    public String getStat() {
        return stat;
    }

    public void setStat(final String stat) {
        this.stat = stat;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(final String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(final String error_msg) {
        this.error_msg = error_msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(final String date) {
        this.date = date;
    }
}
