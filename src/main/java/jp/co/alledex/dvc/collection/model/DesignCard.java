/*
 * Holds only the image id and url copied from a CollectionCardDetail at construction.
 */
package jp.co.alledex.dvc.collection.model;

public class DesignCard {

    public String imageId;

    /**
     * カード画像URL
     */
    public String url;

    public DesignCard(CollectionCardDetail detail) {
        imageId = detail.imageId;
        url = detail.url;
    }
}
