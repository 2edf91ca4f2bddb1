/*
 * Serializable holder for a card-list payload: collection cards per area and the premium card
 * details.
 */
package jp.co.alledex.dvc.model.entity;

import java.io.Serializable;
import java.util.List;

import jp.co.alledex.dvc.collection.model.CollectionCard;
import jp.co.alledex.dvc.collection.model.CollectionCardDetail;

public class Contents implements Serializable {
    public List<CollectionCard> areaList;

    public List<CollectionCardDetail> premiumImageList;
}
