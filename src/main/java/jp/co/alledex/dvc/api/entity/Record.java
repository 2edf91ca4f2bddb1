/*
 * One usage-history entry as returned by the API. Value-card movements come first and point
 * movements after the marker comment. Most amounts are ints, so Gson needs JSON numbers there,
 * while balances, ids and the bonus and coupon paid amounts stay strings. Each record is handed
 * whole to a DoutorPointHistory constructor.
 */
package jp.co.alledex.dvc.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Record {

    @Expose
    @SerializedName("regDate")
    public String regDate;

    @Expose
    @SerializedName("reqClass")
    public String reqClass;

    @Expose
    @SerializedName("reqClassExp")
    public String reqClassExp;

    /**
     * If a key is absent from the JSON, an int field such as this one stays 0 while a String field
     * stays null, so zero and missing cannot be told apart.
     */
    @Expose
    @SerializedName("paidValue")
    public int paidValue;

    @Expose
    @SerializedName("paidCancelValue")
    public int paidCancelValue;

    /**
     * Unlike the other paid amounts, this one and the coupon amount are strings, so readers must
     * parse them themselves.
     */
    @Expose
    @SerializedName("paidBonusValue")
    public String paidBonusValue;

    @Expose
    @SerializedName("paidCouponValue")
    public String paidCouponValue;

    @Expose
    @SerializedName("depositValue")
    public int depositValue;

    @Expose
    @SerializedName("depositCancelValue")
    public int depositCancelValue;

    @Expose
    @SerializedName("issueBonusValue")
    public int issueBonusValue;

    @Expose
    @SerializedName("couponBonusValue")
    public int couponBonusValue;

    @Expose
    @SerializedName("lapseValue")
    public int lapseValue;

    @Expose
    @SerializedName("lapseBonusValue")
    public int lapseBonusValue;

    @Expose
    @SerializedName("lapseCouponValue")
    public int lapseCouponValue;

    @Expose
    @SerializedName("sendbackValue")
    public int sendbackValue;

    @Expose
    @SerializedName("balanceTotal")
    public String balanceTotal;

    // ---------------------------- ポイントパート

    @Expose
    @SerializedName("shopId")
    public String shopId;

    @Expose
    @SerializedName("shopName")
    public String shopName;

    @Expose
    @SerializedName("dealNoCanceled")
    public String dealNoCanceled;

    @Expose
    @SerializedName("issuePointValue")
    public int issuePointValue;

    @Expose
    @SerializedName("paidPointValue")
    public int paidPointValue;

    @Expose
    @SerializedName("lapsePointValue")
    public int lapsePointValue;

    @Expose
    @SerializedName("balancePoint")
    public String balancePoint;
}
