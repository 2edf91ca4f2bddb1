package jp.co.alledex.dvc.model;

import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

import org.simpleframework.xml.Element;

/**
 * DVCランク情報取得処理を実行するAPIレスポンス
 *
 */
public class MaBaasApiGetDvcRankResult extends MaBaasApiBaseResult {

    /**
     * ランクIDです。
     */
    @Element(name = "rank_id", required = false)
    public String rankId;
}
