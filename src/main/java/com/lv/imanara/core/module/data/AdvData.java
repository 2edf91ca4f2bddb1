/*
 * Immutable value object holding four strings that are given once to the constructor and exposed
 * only through getters. No argument is checked, so any getter can return null.
 */
package com.lv.imanara.core.module.data;

public class AdvData {

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    private final String cmId;
    private final String cmText;
    private final String cmLink;
    private final String cmImageURL;

    public AdvData(final String cmId, final String cmText, final String cmLink, final String cmImageURL) {
        this.cmId = cmId;
        this.cmText = cmText;
        this.cmLink = cmLink;
        this.cmImageURL = cmImageURL;
    }

    public String getCmImageURL() {
        return cmImageURL;
    }

    public String getCmText() {
        return cmText;
    }

    public String getCmLink() {
        return cmLink;
    }

    public String getCmId() {
        return cmId;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order than the constructor takes them, image URL first
        // and id last; a null field prints as the text null.
        return "AdvData{" +
                "cmImageURL='" + cmImageURL + '\'' +
                ", cmText='" + cmText + '\'' +
                ", cmLink='" + cmLink + '\'' +
                ", cmId='" + cmId + '\'' +
                '}';
    }
}
