/*
 * Status fields shared by the API results. The gateway outcome and the backend outcome are
 * reported separately, next to a sequence number and a deal number.
 */
package jp.co.alledex.dvc.api.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoutorApiBaseResult {

    // ゲートウェイサーバーの実行結果コード
    @Expose
    @SerializedName("gwResultCode")
    public String gwResultCode;

    // ゲートウェイサーバーのエラーメッセージ
    @Expose
    @SerializedName("gwErrorMes")
    public String gwErrorMes;

    // 実行結果コード
    @Expose
    @SerializedName("resultCode")
    public String resultCode;

    // 画面表示用エラー内容
    @Expose
    @SerializedName("errorMessage")
    public String errorMessage;

    // 連番
    @Expose
    @SerializedName("seqNo")
    public String seqNo;

    // 取引番号
    @Expose
    @SerializedName("dealNo")
    public String dealNo;

    /**
     * 成功かどうか
     */
    public boolean isOK() {

        // Success needs both layers: gateway code "1" and result code "200". TextUtils.equals
        // accepts null, so a missing field just counts as failure; for example, gwResultCode "1"
        // with a null resultCode gives false.
        return TextUtils.equals("1", gwResultCode) && TextUtils.equals("200", resultCode);
    }
}
