/*
 * Fields shared by the two request types here: card number, MA CID, contact code and PIN, each
 * written to JSON under the key in its annotation.
 */
package jp.co.alledex.dvc.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoutorApiBaseRequest {

    // ドトールバリューカードの番号
    @Expose
    @SerializedName("cardNo")
    public String dvcNumber;

    // MA：CID
    @Expose
    @SerializedName("maCid")
    public String cid;

    @Expose
    @SerializedName("maContactCd")
    public String contactCode;

    // PIN
    @Expose
    @SerializedName("pinCode")
    public String pinCode;
}
