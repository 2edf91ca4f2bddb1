/*
 * Gson target for one event attachment; absent keys leave fields null, and title needs no
 * annotation because a one-word name is the same under the camelCase to snake_case mapping.
 */
package com.lv.imanara.core.googleapi.entity;

import com.google.gson.annotations.SerializedName;

/**
 * イベントの添付ファイル (Google Drive).
 */
public class Attachment {

    @SerializedName("fileUrl")
    public String fileUrl;

    public String title;

    @SerializedName("mimeType")
    public String mimeType;

    @SerializedName("fileId")
    public String fileId;
}
