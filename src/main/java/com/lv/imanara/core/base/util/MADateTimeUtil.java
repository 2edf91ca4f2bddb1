/*
 * Converts between Joda-Time DateTime values and fixed-pattern strings in Tokyo time, and offers
 * checks against the current instant and a millisecond difference. Every public parse method
 * passes its pattern to convertFromJSTString, and every public format method passes its pattern to
 * convertToJSTString. Both helpers return null on empty, null or unparseable input instead of
 * throwing. Both helpers use the shared DATE_TIME_ZONE_JST, so a string written by a format method
 * reads back as the same instant through the parser with the same pattern. isAfterCurrentDate
 * instead uses java.text parsing in the device's default zone and locale.
 */
package com.lv.imanara.core.base.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * DateTimeを扱うUtilityクラス
 */

@SuppressWarnings("unused")
public class MADateTimeUtil {

    /**
     * 時間帯
     */
    public static final DateTimeZone DATE_TIME_ZONE_JST = DateTimeZone.forID("Asia/Tokyo");

    /**
     * 現在のJST日時(DateTime)を取得します。
     *
     * @return 現在のJST(DateTime)
     */
    public static DateTime nowJSTDateTime() {
        // A new DateTime holds the current instant in the default zone. withZone keeps that
        // instant and only changes the zone, so field reads such as hour return Tokyo values.
        DateTime nowDateTime = new DateTime();
        return nowDateTime.withZone(DATE_TIME_ZONE_JST);
    }

    /**
     * yyyyMMddHHmmssSSSの文字列からJSTのDateTimeに変換します。
     *
     * @param jstyyyyMMddHHmmssSSS
     * @return JSTでのDateTimeオブジェクト
     */
    public static DateTime convertFromJSTyyyyMMddHHmmssSSS(final String jstyyyyMMddHHmmssSSS) {
        // The pattern is 17 characters, so only a 17-character string reaches the parser. A
        // 14-character input returns null at the length check in convertFromJSTString.
        return convertFromJSTString(jstyyyyMMddHHmmssSSS, "yyyyMMddHHmmssSSS");
    }

    /**
     * yyyyMMddHHmmssの文字列からJSTのDateTimeに変換します。
     *
     * @param jstyyyyMMddHHmmss
     * @return JSTでのDateTimeオブジェクト
     */
    public static DateTime convertFromJSTyyyyMMddHHmmss(String jstyyyyMMddHHmmss) {
        // Pattern length is 14, so an input carrying milliseconds (17 characters) returns null
        // rather than being truncated.
        return convertFromJSTString(jstyyyyMMddHHmmss, "yyyyMMddHHmmss");
    }

    /**
     * yyyy/MM/dd HH:mm:ssの文字列からJSTのDateTimeに変換します。
     *
     * @param jstyyyyMMddHHmmss
     * @return JSTでのDateTimeオブジェクト
     */
    public static DateTime convertFromJSTyyyyMMddHHmmssWithSlash(String jstyyyyMMddHHmmss) {
        // The 19-character pattern needs the slashes, the space and the colons at fixed widths,
        // with every field zero-padded to its full width.
        return convertFromJSTString(jstyyyyMMddHHmmss, "yyyy/MM/dd HH:mm:ss");
    }

    /**
     * JSTのyyyyMMddHHmm文字列をDateTimeに変換します。
     *
     * @param jstyyyyMMddHHmm
     * @return JSTでのDateTimeオブジェクト
     */
    public static DateTime convertFromJSTyyyyMMddHHmm(String jstyyyyMMddHHmm) {
        return convertFromJSTString(jstyyyyMMddHHmm, "yyyyMMddHHmm");
    }

    /**
     * yyyyMMddの文字列からJSTのDateTimeに変換します。
     *
     * @param jstyyyyMMdd
     * @return JSTでのDateTimeオブジェクト
     */
    public static DateTime convertFromJSTyyyyMMdd(String jstyyyyMMdd) {
        // Only the date is parsed, so the result is midnight Tokyo time of that day.
        return convertFromJSTString(jstyyyyMMdd, "yyyyMMdd");
    }

    /**
     * yyyy-MM-ddの文字列からJSTのDateTimeに変換します。
     *
     * @param jstYyyyMMdd
     * @return JSTでのDateTimeオブジェクト
     */
    public static DateTime convertFromJSTyyyyMMddWithSlash(String jstYyyyMMdd) {
        // Despite the name, the pattern uses hyphens. A slash-separated date of the same 10
        // characters passes the length check, then fails parsing and returns null.
        return convertFromJSTString(jstYyyyMMdd, "yyyy-MM-dd");
    }

    /**
     * JSTのyyyy年MM月dd日HH時mm分文字列をDateTimeに変換します。
     *
     * @param jstYyyyMMddHHmm
     * @return JSTでのDateTimeオブジェクト
     */
    public static DateTime convertFromJSTYyyyMMddHHmm4Japanese(String jstYyyyMMddHHmm) {
        // Each Japanese literal counts as one character, so the pattern length is 17
        // (4+1+2+1+2+1+2+1+2+1), and the input must match it exactly.
        return convertFromJSTString(jstYyyyMMddHHmm, "yyyy年MM月dd日HH時mm分");
    }

    /**
     * DateTimeをJSTのyyyyMMddHHmmssSSS形式の文字列に変換します。
     *
     * @param dateTime
     * @return JSTのyyyyMMddHHmmssSSS形式の文字列
     */
    public static String convertToJSTyyyyMMddHHmmssSSS(DateTime dateTime) {
        // SSS prints milliseconds zero-padded to three digits, so the output always has 17
        // characters and parses back with convertFromJSTyyyyMMddHHmmssSSS.
        return convertToJSTString(dateTime, "yyyyMMddHHmmssSSS");
    }

    /**
     * DateTimeをJSTのyyyyMMddHHmmss形式の文字列に変換します。
     *
     * @param dateTime
     * @return JSTのyyyyMMddHHmmss形式の文字列
     */
    public static String convertToJSTyyyyMMddHHmmss(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmmss");
    }

    /**
     * DateTimeをJSTのyyyyMMddHHmm形式の文字列に変換します。
     *
     * @param dateTime
     * @return JSTのyyyyMMddHHmm形式の文字列
     */
    public static String convertToJSTyyyyMMddHHmm(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmm");
    }

    /**
     * DateTimeをJSTのyyyyMMdd形式の文字列に変換します。
     *
     * @param dateTime
     * @return JSTのyyyyMMdd形式の文字列
     */
    public static String convertToJSTyyyyMMdd(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMdd");
    }

    /**
     * DateTimeをJSTのyyyy/MM/dd形式の文字列に変換します。
     *
     * @param dateTime
     * @return JSTのyyyy/MM/dd形式の文字列
     */
    public static String convertToJSTyyyyMMddWithSlash(DateTime dateTime) {
        // No parser reads this form back, because convertFromJSTyyyyMMddWithSlash expects hyphens.
        return convertToJSTString(dateTime, "yyyy/MM/dd");
    }

    /**
     * DateTimeをJSTのyyyy年MM月dd日HH時mm分形式の文字列に変換します。
     *
     * @param dateTime
     * @return JSTのyyyy年MM月dd日HH時mm分形式の文字列
     */
    public static String convertToJSTYyyyMMddHHmm4Japanese(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年MM月dd日HH時mm分");
    }

    /**
     * DateTimeをJSTのyyyy年M月d日(E) H:mm形式の文字列に変換します。
     *
     * @param dateTime
     * @return JSTのyyyy年M月d日(E) H:mm形式の文字列
     */
    public static String convertToJSTPresentationDateTimeString(DateTime dateTime) {
        // Month, day and hour are unpadded. E prints weekday text through Joda's default-locale
        // formatter, so the weekday name follows the device locale.
        return convertToJSTString(dateTime, "yyyy年M月d日(E) H:mm");
    }

    /**
     * DateTimeをJSTのyyyy年M月d日(E)形式の文字列
     *
     * @param dateTime
     * @return JSTのyyyy年M月d日(E)形式の文字列
     */
    public static String convertToJSTPresentationDateString(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年M月d日(E)");
    }

    /**
     * DateTimeをJSTのyyyy/MM/dd形式の文字列
     *
     * @param dateTime
     * @return JSTのyyyy/MM/dd形式の文字列
     */
    public static String convertToJSTPresentationDateStringWithSlash(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/MM/dd");
    }

    /**
     * JSTのH:mm形式の時刻文字列(DateTime)を返します。
     *
     * @param dateTime
     * @return JSTのH:mm形式の時刻文字列
     */
    public static String convertToJSTPresentationTimeString(DateTime dateTime) {
        // Hour is unpadded and minutes are padded, so 9:05 and 21:05 differ in length.
        return convertToJSTString(dateTime, "H:mm");
    }

    /**
     * DateTime を ISODateTimeFormat に変換します。
     *
     * @param dateTime
     * @return ISODateTimeFormatの文字列
     */
    public static String convertToISODateTimeFormatString(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        // dateTimeNoMillis prints the offset of the value's own zone without converting to JST. A
        // JST value ends in +09:00, while a UTC value ends in Z.
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeNoMillis();
        return formatter.print(dateTime);
    }

    /**
     * 過去の日時かどうかを返します。
     *
     * @param dateTime
     * @return 過去の日時ならtrue
     */
    public static boolean isPastDateTime(DateTime dateTime) {
        // A null value counts as neither past nor future, so both checks return false for it.
        if (dateTime == null) {
            return false;
        }
        // The comparison is strict, so an instant equal to now is neither past nor future.
        return dateTime.isBeforeNow();
    }

    /**
     * 未来の日時かどうかを返します。
     *
     * @param dateTime
     * @return 未来の日時かどうかを返します。
     */
    public static boolean isFutureDateTime(DateTime dateTime) {
        if (dateTime == null) {
            return false;
        }
        return dateTime.isAfterNow();
    }

    /**
     * DateTime間のミリ秒を取得します。
     *
     * @param olderDateTime olderDateTime
     * @param newerDateTime newerDateTime
     * @return olderDateTime と newerDateTime との差分(ミリ秒)
     */
    public static long getDurationMillis(DateTime olderDateTime, DateTime newerDateTime) {
        // In Joda, a null argument here means now. The result is negative when olderDateTime is
        // later. For example, 10:00:00.000 to 10:00:01.500 gives 1500.
        Duration duration = new Duration(olderDateTime, newerDateTime);
        return duration.getMillis();
    }

    /**
     * 文字列からDateTime生成
     *
     * @param jstDate
     * @param formatStr
     * @return 日付文字列からDateTime
     */
    private static DateTime convertFromJSTString(final String jstDate, final String formatStr) {
        // Null and empty input both give null without touching the formatter.
        if (TextUtils.isEmpty(jstDate)) {
            return null;
        }
        if (TextUtils.isEmpty(formatStr)) {
            return null;
        }
        // Inputs whose length differs from the pattern are rejected before parsing, so only
        // strings exactly as wide as the pattern are accepted.
        if (formatStr.length() != jstDate.length()) {
            return null;
        }
        try {
            // withZone makes the formatter read the fields as Tokyo local time, and the returned
            // DateTime carries that zone.
            return DateTime.parse(jstDate, DateTimeFormat.forPattern(formatStr).withZone(DATE_TIME_ZONE_JST));
        } catch (Throwable e) {
            // Any failure, such as an IllegalArgumentException for text that does not fit the
            // pattern, becomes null.
            return null;
        }
    }

    /**
     * DateTimeからFormat付き文字列を生成
     *
     * @param date
     * @param formatStr
     * @return DateTimeからFormat付き文字列
     */
    private static String convertToJSTString(final DateTime date, final String formatStr) {
        if (date == null) {
            return null;
        }
        if (formatStr == null) {
            return null;
        }
        try {
            // toDateTime converts the instant to Tokyo before printing, so the fields are JST
            // whatever the input zone. A UTC value at 00:00 prints as 09:00.
            return date.toDateTime(DATE_TIME_ZONE_JST).toString(formatStr);
        } catch (Throwable e) {
            // An invalid pattern or any other formatting failure yields null.
            return null;
        }
    }

    /**
     * savedとcurrentの時系列の前後を比較して
     * 保存済みデータが取得時点より前かどうかを判定
     * yyyyMMddHHmmss形式
     *
     * @return boolean
     */
    public static boolean isAfterCurrentDate(String saved, String current) {
        // Stays false whenever parsing fails.
        boolean f = false;
        String format = "yyyyMMddHHmmss";
        // A fresh formatter per call parses both strings in the device's default zone. Because
        // both use the same zone, the ordering between them is unaffected.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date d1 = sdf.parse(saved);
            Date d2 = sdf.parse(current);
            if (d2 != null) {
                // True only when current is strictly later than saved. With the same date part, a
                // saved time of 100000 and a current time of 100001 give true, while equal strings
                // give false.
                f = d2.after(d1);
            }
        } catch (ParseException e) {
            // Only ParseException is caught here. It is logged, and the method returns false.
            LogUtil.e("MADateTimeUtil", "Date compare error: " + e.getMessage());
        }
        return f;
    }


}
