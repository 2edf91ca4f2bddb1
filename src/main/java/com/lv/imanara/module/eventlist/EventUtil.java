/*
 * Static helpers shared by the event-list screens. They parse calendar items' RFC 3339 and
 * yyyy-MM-dd dates into JST DateTime values and format them for display. They split a "Link:" line
 * out of event descriptions, hand events to the calendar or maps app through intents, and pick the
 * first attachment's file ID. They also map a calendar order to a colour and a category name to a
 * drawable ID by reflection. The date handling follows one rule throughout: timed events use
 * dateTime, all-day events use date, and an all-day end is pulled back one minute.
 */
package com.lv.imanara.module.eventlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.googleapi.entity.Attachment;
import com.lv.imanara.core.googleapi.entity.Item;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class EventUtil {

    public static String extractLinkFromDescription(String description) {
        String[] descriptionLines = new String[0];
        if (description != null) {
            descriptionLines = description.split("\n");
        }
        String link = "";
        for (String descriptionLine : descriptionLines) {
            if (descriptionLine.trim().startsWith("Link:")) {
                link = descriptionLine.trim().replaceAll("[　]", "").substring("Link:".length());
            }
        }
        return link;
    }

    /**
     * Every kept line gets a trailing newline, so non-empty output always ends with "\n". Null, or
     * a description that is only a Link line, gives "".
     */
    public static String removeLinkFromDescription(String description) {
        String[] descriptionLines = new String[0];
        StringBuilder sb = new StringBuilder();
        if (description != null) {
            descriptionLines = description.split("\n");
        }
        for (String descriptionLine : descriptionLines) {
            if (!descriptionLine.trim().startsWith("Link:")) {
                sb.append(descriptionLine + "\n");
            }
        }
        return sb.toString();
    }

    /**
     * RFC3339形式(yyyy-MM-dd'T'HH:mm:ssZ)の日付文字列からjoda.DateTimeに変換
     */
    public static DateTime toDateFromRFC3339String(String str) {
        // Accepts only timestamps without fractional seconds and with an offset. The parsed
        // instant is moved to JST, so display and day comparisons use JST days.
        DateTime date = ISODateTimeFormat.dateTimeNoMillis().parseDateTime(str); // 2012-02-01T11:54:00+09:00(文字列)
        return date.withZone(MADateTimeUtil.DATE_TIME_ZONE_JST);
    }

    /**
     * yyyy-MM-dd形式の日付文字列からjoda.DateTimeに変換
     */
    public static DateTime toDateFromyyyyMMddString(String str) {
        // The result is midnight at the start of the JST day, the base that all-day ends subtract
        // one minute from.
        DateTime date = ISODateTimeFormat.date().parseDateTime(str); // 2012-02-01(文字列
        return date.withZone(MADateTimeUtil.DATE_TIME_ZONE_JST).withTimeAtStartOfDay();
    }

    /**
     * 画面表示用日時文字列に変換
     *
     * @param date joda.Date値
     * @return 画面表示用日時
     */
    public static String toStringForPresentation(DateTime date, boolean isHideTime, boolean isHideDate) {
        // Both flags give "", which toPeriodText treats as "no end part". A null date gives null
        // in the other three branches.
        if (isHideDate && isHideTime) {
            return "";
        } else if (isHideDate) {
            if (date != null)
                return date.toString("H:mm");
        } else if (isHideTime) {
            if (date != null)
                return date.toString("yyyy年M月d日(E)");
        } else {
            if (date != null)
                return date.toString("yyyy年M月d日(E) H:mm");
        }
        return null;
    }

    /**
     * 画面表示用短い日時文字列に変換
     *
     * @param date joda.Date値
     * @return 画面表示用日時
     */
    public static String toShortStringForPresentation(DateTime date) {
        // Month/day followed by the day-of-week text in the default locale; a null date gives
        // null.
        if (date != null)
            return date.toString("M/dE");
        return null;
    }

    /**
     * カレンダーに登録
     */
    public static void addEventToCalender(Context ctx, Item item) {
        // ACTION_INSERT on the Events URI opens the calendar app's new-event screen, filled in
        // from the extras below.
        Intent calendarIntent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        calendarIntent.putExtra(CalendarContract.Events.TITLE, item.summary);

        DateTime startTime = null;
        DateTime endTime = null;
        if (item.start.dateTime != null) {
            // dateTimeが設定されている場合は時間あり
            startTime = toDateFromRFC3339String(item.start.dateTime);
        } else if (item.start.date != null) {
            // dateが設定されている場合は終日
            startTime = toDateFromyyyyMMddString(item.start.date);
        }
        if (item.end.dateTime != null) {
            // dateTimeが設定されている場合は時間あり
            endTime = toDateFromRFC3339String(item.end.dateTime);
        } else if (item.end.date != null) {
            // dateが設定されている場合は終日(日付)
            endTime = toDateFromyyyyMMddString(item.end.date).minusMinutes(1);
            // The all-day flag is set only when the end comes from a date value; a date-only start
            // with a dateTime end is sent as a timed event.
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        }
        if (startTime != null) {
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getMillis());
        }
        if (endTime != null) {
            calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getMillis());
        }
        calendarIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, item.location);
        calendarIntent.putExtra(CalendarContract.Events.DESCRIPTION, item.description);
        // Default access and a free availability are sent to the calendar app along with the event
        // fields.
        calendarIntent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
        calendarIntent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);
        ctx.startActivity(calendarIntent);
    }
    /**
     * 位置情報検索
     *
     * @param mActivity Activity
     * @param location  場所名称
     */
    public static void searchLocation(Activity mActivity, String location) {
        // Android純正の地図アプリを指定
        Uri uri = Uri.parse("geo:0,0?q=" + location);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the intent to this package makes the map app handle the geo query instead of
        // showing a chooser.
        intent.setPackage("com.google.android.apps.maps");
        mActivity.startActivity(intent);
    }

    /**
     * Only the first attachment is consulted; a null list, an empty list or a null first entry
     * gives null.
     */
    public static String extractImageFileId(Item item) {
        String fileId = null;
        if (item.attachments != null && item.attachments.size() > 0) {
            Attachment attachment = item.attachments.get(0);
            if (attachment != null) {
                fileId = attachment.fileId;
            }
        }
        return fileId;
    }

    /**
     * Uses the same dateTime-then-date order as the adapter; null when the start has neither.
     */
    public static DateTime getStartDateTime(Item item) {
        DateTime startTime = null;
        if (item.start.dateTime != null) {
            // dateTimeが設定されている場合は時間あり
            startTime = toDateFromRFC3339String(item.start.dateTime);
        } else if (item.start.date != null) {
            // dateが設定されている場合は終日
            startTime = toDateFromyyyyMMddString(item.start.date);
        }
        return startTime;
    }

    /**
     * Orders 1 to 6 map to array index order minus one, so order 3 gives "ffffb663". Any other
     * value, including 0 or 7, gives the grey "FFA0A0A0".
     */
    public static int getColorCodeByCalendarOrder(int calendarOrder) {
        int result = 0;
        String[] defaultColorArray = {
                "fffc6d4d",
                "fff970a3",
                "ffffb663",
                "ff00b9dd",
                "ff00b176",
                "ff3b84bf"
        };
        int index = 0;
        switch (calendarOrder) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            case 5:
                index = 4;
                break;
            case 6:
                index = 5;
                break;
            default:
                index = -1;
        }
        if (index > -1) {
            result = CoreUtil.createColorCode(defaultColorArray[index]);
        }
        else {
            result = CoreUtil.createColorCode("FFA0A0A0");
        }
        return result;
    }

    /**
     * Returns null when no category name equals categoryStr; on a match, a missing drawable makes
     * getId throw.
     */
    public static Integer getIconResource(ArrayList<ModuleSettingListItem> mGarbageCategoriesMaster, String categoryStr) {
        for (ModuleSettingListItem item : mGarbageCategoriesMaster) {
            if (item.getName().equals(categoryStr)) {
                return EventUtil.getId(item.getId(), R.drawable.class);
            }
        }
        return null;
    }
    /**
     * Reads a static int field by name. For a static field the argument to getInt is ignored. Any
     * failure, such as an unknown name, is rethrown as a RuntimeException naming the resource and
     * class.
     */
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            throw new RuntimeException("No resource ID found for: " + resourceName + " / " + c, e);
        }
    }

    /**
     * Compares names exactly, case and whitespace included.
     */
    public static boolean checkCorrectItemSummary(ArrayList<ModuleSettingListItem> mGarbageCategoriesMaster, String itemSummary) {
        for (ModuleSettingListItem item : mGarbageCategoriesMaster) {
            if (item.getName().equals(itemSummary)) {
                return true;
            }
        }
        return false;
    }
}
