/*
 * Holds the collection-card list response: per-area and premium card lists in contents, and their
 * update times in meta.
 */
package jp.co.alledex.dvc.model;

import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

import jp.co.alledex.dvc.model.entity.Contents;
import jp.co.alledex.dvc.model.entity.Meta;

/**
 * エリア限定画像の習得済み状況等を取得するAPIレスポンス
 *
 */
public class MaBaasApiGetCollectionCardListResult extends MaBaasApiBaseResult {
    public Contents contents;
    public Meta meta;
}
