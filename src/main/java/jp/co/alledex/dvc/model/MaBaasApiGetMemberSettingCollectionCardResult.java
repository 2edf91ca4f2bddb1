/*
 * Carries the response that reports the member's currently selected collection card, nested as
 * contents.selectedImageData.
 */
package jp.co.alledex.dvc.model;

import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

import jp.co.alledex.dvc.collection.model.CollectionCardDetail;


public class MaBaasApiGetMemberSettingCollectionCardResult extends MaBaasApiBaseResult {
    public class Contents {
        // 選択中のカードデータ
        public CollectionCardDetail selectedImageData;
    }

    public Contents contents;

}
