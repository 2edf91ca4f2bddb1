/*
 * Gson target for one page of the event list; items holds that page's events and stays null when
 * the answer has no items key.
 */
package com.lv.imanara.core.googleapi.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Events: list の応答. GoogleCalendarApiUtil's Gson maps camelCase to snake_case, so the
 * calendar's camelCase keys are named here explicitly.
 */
public class Events {

    public String summary;

    @SerializedName("timeZone")
    public String timeZone;

    // 次ページ取得用のトークン（最終ページではnull）
    @SerializedName("nextPageToken")
    public String nextPageToken;

    public ArrayList<Item> items;
}
