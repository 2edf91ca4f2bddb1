/*
 * Models the card-publishing response as nested classes: contents tells whether a card was granted
 * and, through checkinBenefit, gives the check-in target type, area, device, spot, grant time and
 * the list of granted images.
 */
package jp.co.alledex.dvc.model;

import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

import java.util.List;

/**
 * カード発行処理を実行するAPIレスポンス
 *
 */
public class MaBaasApiPublishCollectionCardResult extends MaBaasApiBaseResult {

    public class Contents {
        // カードの習得有無
        public Boolean hasGranted;
        // 付与されたカードの情報
        public CheckinBenefit checkinBenefit;

        /**
         * All check-in details, including grantedDateTime, are kept as strings; nothing here
         * parses ids or times.
         */
        public class CheckinBenefit {
            // チェックイン対象の種別
            public String checkinTargetType;
            // エリアID
            public String areaId;
            // エリア表示名
            public String areaName;
            // エリアエイリアス
            public String areaAlias;
            // チェックイン地点のデバイスID
            public String checkinDeviceId;
            // チェックイン地点のデバイス表示名
            public String checkinDeviceName;
            // チェックイン地点のスポットID
            public String checkinSpotId;
            // チェックイン地点のスポット表示名
            public String checkinSpotName;
            // カード付与日時
            public String grantedDateTime;
            // カード情報リスト
            public List<Image> grantedImagesList;

            /**
             * Each granted image is listed by imageId, with its title and updateTime as raw
             * strings.
             */
            public class Image {
                // 画像のID
                public String imageId;
                // 画像のタイトル文字
                public String title;
                // 画像の更新時刻
                public String updateTime;
            }
        }
    }

    public Contents contents;
}
