/*
 * Gson target for one calendar event; start and end use the nested EventDateTime, and any key
 * missing from the answer leaves its field null.
 */
package com.lv.imanara.core.googleapi.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * カレンダーのイベント1件. start and end hold either dateTime (RFC 3339) or, for all-day events,
 * date (yyyy-MM-dd); an all-day event's end date is the day after it ends.
 */
public class Item {

    public String id;

    public String summary;

    public String description;

    public String location;

    @SerializedName("htmlLink")
    public String htmlLink;

    public EventDateTime start;

    public EventDateTime end;

    public List<Attachment> attachments;

    /**
     * Callers tell an all-day event from a timed one by which of date and dateTime is non-null.
     */
    public static class EventDateTime {

        public String date;

        @SerializedName("dateTime")
        public String dateTime;

        @SerializedName("timeZone")
        public String timeZone;
    }
}
