/*
 * Turns one transaction Record into the display strings of a point-history row: the registration
 * date cut to a date, the shop name, the category code and its description, and summed money and
 * point amounts formatted with digit grouping. All work happens in the constructor, which stores
 * the six results in public fields and logs each of them. Both sums fall back to "-" if formatting
 * throws.
 */
package jp.co.alledex.dvc.model.entity;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.text.NumberFormat;

import jp.co.alledex.dvc.api.entity.Record;

public class DoutorPointHistory {
    /**
     * 利用日時
     */
    public String historyDate;
    /**
     * 取引区分コード
     */
    public String historyCategoryCode;
    /**
     * 店舗名
     */
    public String historyShopName;
    /**
     * 取引区分
     */
    public String historyCategory;
    /**
     * 利用額
     */
    public String historyValueAmount;
    /**
     * 利用ポイント
     */
    public String historyPoint;

    public DoutorPointHistory(Record record) {
        // regDate is parsed by MADateTimeUtil as a slash-separated JST date-time and rendered
        // again as a date only, so the time part is dropped.
        historyDate = MADateTimeUtil.convertToJSTyyyyMMddWithSlash(
                MADateTimeUtil.convertFromJSTyyyyMMddHHmmssWithSlash(record.regDate));
        historyCategoryCode = record.reqClass;
        historyShopName = record.shopName;
        historyCategory = record.reqClassExp;
        // The amount and point sums are computed independently from the same record; neither
        // depends on the other.
        historyValueAmount = sumValueAmount(record);
        historyPoint = sumValuePoint(record);
        LogUtil.d("[DoutorPointHistory] record.regDate: "+record.regDate + " historyDate: "+historyDate);
        LogUtil.d("[DoutorPointHistory] historyShopName: " + historyShopName);
        LogUtil.d("[DoutorPointHistory] historyCategoryCode: " + historyCategoryCode);
        LogUtil.d("[DoutorPointHistory] historyCategory: " + historyCategory);
        LogUtil.d("[DoutorPointHistory] historyValueAmount: " + historyValueAmount);
        LogUtil.d("[DoutorPointHistory] historyPoint: " + historyPoint);
    }

    // 各種金額を足して出力
    private String sumValueAmount(Record record) {
        // The ten money columns are added as plain ints, so any signed values net out, and a sum
        // beyond the int range wraps without an error; e.g. depositValue 1000 and paidValue 500
        // with the rest 0 give 1500.
        int valueAmount = record.depositValue + record.paidValue + record.sendbackValue
                + record.depositCancelValue + record.paidCancelValue + record.issueBonusValue
                + record.couponBonusValue + record.lapseValue + record.lapseBonusValue
                + record.lapseCouponValue;

        // "-" is the fallback if formatting throws; the catch is empty, so a failure is visible
        // only as this dash.
        String result = "-";
        try {
            // getNumberInstance uses the device's default locale, so the grouping separator can
            // differ between devices, unlike DoutorValueCardInfo, which fixes Locale.JAPAN; in a
            // comma-grouping locale 1500 becomes "1,500".
            NumberFormat format = NumberFormat.getNumberInstance();
            result = format.format(valueAmount);
        } catch (Exception e) {
        }
        return result;
    }

    // 付与ポイント～有効期限切れポイントまで足して出力
    private String sumValuePoint(Record record) {
        // Issued, paid and lapsed points are summed the same way; e.g. 30, 0 and -10 give "20".
        int valuePoint = record.issuePointValue + record.paidPointValue + record.lapsePointValue;

        String result = "-";
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            result = format.format(valuePoint);
        } catch (Exception e) {
        }
        return result;
    }
}
