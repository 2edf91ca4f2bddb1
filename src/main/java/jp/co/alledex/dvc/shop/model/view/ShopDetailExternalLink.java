/*
 * Copies the anchor text and href of each ExternalLink into a Gson-serializable model whose JSON
 * field names are fixed by the annotations. convert returns null for a null list, and otherwise
 * one entry for each source link, in the same order.
 */
package jp.co.alledex.dvc.shop.model.view;

import com.google.gson.annotations.SerializedName;
import com.lv.imanara.core.maapi.result.entity.ExternalLink;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailExternalLink {

    @SerializedName("anchor")
    private String anchor;

    @SerializedName("href")
    private String href;

    private ShopDetailExternalLink(ExternalLink link) {
        this.anchor = link.getAnchor();
        this.href = link.getHref();
    }

    public static List<ShopDetailExternalLink> convert(List<ExternalLink> externalLinkList) {

        if (externalLinkList == null) {
            return null;
        }

        List<ShopDetailExternalLink> list = new ArrayList<>();

        for (ExternalLink externalLink : externalLinkList) {
            list.add(new ShopDetailExternalLink(externalLink));
        }

        return list;
    }
}
