/*
 * Builds the display strings for a value card's balances and expiry dates. The constructor takes
 * raw strings, formats the money balance as Japanese yen currency and the point balance with
 * Japanese digit grouping, cuts each expiry date-time to a date, and puts placeholder dashes in
 * place of empty or unparsable input. getDefaultCardInfo passes all nulls, so every field shows
 * its placeholder. The fields are assigned only after all four values are computed.
 */
package jp.co.alledex.dvc.model.entity;

import android.text.TextUtils;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

public class DoutorValueCardInfo implements Serializable {

    /**
     * <pre>現在のバリュー金額残高</pre>
     */
    public String valueBalance;

    /**
     * <pre>バリュー金額の有効期限</pre>
     */
    public String valueExpireDate;

    /**
     * <pre>現在のポイント残高</pre>
     */
    public String pointBalance;

    /**
     * <pre>ポイントの有効期限</pre>
     */
    public String pointExpireDate;

    public static DoutorValueCardInfo getDefaultCardInfo() {
        return new DoutorValueCardInfo(null, null, null, null);
    }

    /**
     * Constructor for valueBalance/point
     *
     * @param valueBalance    バリュー金額残高 (i.e. 15796/i.e. 0)
     * @param valueExpireDate バリュー金額の有効期限 (i.e. 2008/12/06 00:00:00)
     * @param pointBalance    ポイント残高 (i.e. 5796/i.e. 0)
     * @param pointExpireDate ポイントの有効期限 (i.e. 2008/12/06 00:00:00)
     */
    public DoutorValueCardInfo(String valueBalance, String valueExpireDate,
                               String pointBalance, String pointExpireDate) {

        String tmpValueBalance;
        if (TextUtils.isEmpty(valueBalance)) {
            // Null and empty strings both count as empty here, through TextUtils.isEmpty.
            tmpValueBalance = "\u00A5 --";
        } else {
            // With Locale.JAPAN the currency format shows a yen sign, comma grouping and no
            // decimals, e.g. 15796 as the yen sign followed by 15,796.
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.JAPAN);
            String valueString = "\u00A5 --";
            try {
                valueString = format.format(Integer.parseInt(valueBalance));
            } catch (Exception e) {
            }
            tmpValueBalance = valueString;
        }
        // A non-empty date-time such as 2008/12/06 00:00:00 is reduced to its date, 2008/12/06;
        // empty or null input shows the dash placeholder.
        String tmpValueExpireDate = !TextUtils.isEmpty(valueExpireDate)
                ? MADateTimeUtil.convertToJSTyyyyMMddWithSlash(MADateTimeUtil.convertFromJSTyyyyMMddHHmmssWithSlash(valueExpireDate))
                : "----/--/--";
        String tmpPointBalance;
        if (TextUtils.isEmpty(pointBalance)) {
            tmpPointBalance = "--";
        } else {
            // Points use plain grouping without a currency sign, e.g. 5796 becomes 5,796, and
            // unparsable input keeps "--".
            NumberFormat format = NumberFormat.getNumberInstance(Locale.JAPAN);
            String pointString = "--";
            try {
                pointString = format.format(Integer.parseInt(pointBalance));
            } catch (Exception e) {
            }
            tmpPointBalance = pointString;
        }
        String tmpPointExpireDate = !TextUtils.isEmpty(pointExpireDate)
                ? MADateTimeUtil.convertToJSTyyyyMMddWithSlash(MADateTimeUtil.convertFromJSTyyyyMMddHHmmssWithSlash(pointExpireDate))
                : "----/--/--";
        // The public fields are written together, only after all four display values are known.
        this.valueBalance = tmpValueBalance;
        this.valueExpireDate = tmpValueExpireDate;
        this.pointBalance = tmpPointBalance;
        this.pointExpireDate = tmpPointExpireDate;
        // Without "this." these names are the raw constructor parameters, so the first four logs
        // show the inputs and the next four show the formatted fields.
        LogUtil.d("[DoutorValueCardInfo] valueBalance: "+valueBalance );
        LogUtil.d("[DoutorValueCardInfo] valueExpireDate: "+ valueExpireDate );
        LogUtil.d("[DoutorValueCardInfo] pointBalance: " + pointBalance);
        LogUtil.d("[DoutorValueCardInfo] pointExpireDate: " + pointExpireDate);
        LogUtil.d("[DoutorValueCardInfo] this.valueBalance: " + this.valueBalance);
        LogUtil.d("[DoutorValueCardInfo] this.valueExpireDate: " + this.valueExpireDate);
        LogUtil.d("[DoutorValueCardInfo] this.pointBalance: " + this.pointBalance);
        LogUtil.d("[DoutorValueCardInfo] this.pointExpireDate: " + this.pointExpireDate);
    }
}
