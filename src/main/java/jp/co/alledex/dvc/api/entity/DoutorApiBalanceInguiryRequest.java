/*
 * Request body for a balance inquiry: the shared card and credential fields plus a process
 * category sent as maProcessCategory.
 */
package jp.co.alledex.dvc.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoutorApiBalanceInguiryRequest extends DoutorApiBaseRequest {

    @Expose
    @SerializedName("maProcessCategory")
    public String processCategory;

}
