/*
 * Gson-mapped response of a balance inquiry. It adds total, basic, bonus, coupon and point
 * balances, their expiry dates and the deposit cap, all kept as strings, to the shared status
 * fields. getDoutorValueCardInfo reduces this to the few values the card model takes.
 */
package jp.co.alledex.dvc.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.alledex.dvc.model.entity.DoutorValueCardInfo;

public class DoutorApiBalanceInquiryResult extends DoutorApiBaseResult {

    // 合計残高
    @Expose
    @SerializedName("balanceTotal")
    public String balanceTotal;

    // 基本チャージ残高
    @Expose
    @SerializedName("balanceBasic")
    public String balanceBasic;

    // ボーナスチャージ残高
    @Expose
    @SerializedName("balanceBonus")
    public String balanceBonus;

    // クーポン残高
    @Expose
    @SerializedName("balanceCoupon")
    public String balanceCoupon;

    // ポイント残高
    @Expose
    @SerializedName("balancePoint")
    public String balancePoint;

    // 基本チャージ有効期限
    @Expose
    @SerializedName("expireDateBasic")
    public String expireDateBasic;

    // ボーナスチャージ有効期限
    @Expose
    @SerializedName("expireDateBonus")
    public String expireDateBonus;

    // クーポン有効期限
    @Expose
    @SerializedName("expireDateCoupon")
    public String expireDateCoupon;

    // ポイント有効期限
    @Expose
    @SerializedName("expireDatePoint")
    public String expireDatePoint;

    // 残高上限額
    @Expose
    @SerializedName("valueDepositMax")
    public String valueDepositMax;


    /**
     * Builds card info from only four fields: total balance, basic-charge expiry, point balance
     * and point expiry. Bonus, coupon and cap values are not used. The strings are passed
     * unparsed, so a key absent from the JSON arrives in the model as null.
     */
    public DoutorValueCardInfo getDoutorValueCardInfo() {

        return new DoutorValueCardInfo(
            balanceTotal,
            expireDateBasic,
            balancePoint,
            expireDatePoint
        );
    }
}
