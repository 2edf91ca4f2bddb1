/*
 * Formats remaining time for display: getRemainTimeMillis gets the milliseconds between now and a
 * limit string from MADateTimeUtil, and getLimitTimeOut turns a millisecond count into an
 * "HH:MM:SS" string.
 */
package com.lv.imanara.core.base.util;

import org.joda.time.DateTime;

public class TimeUtil {

    /**
     * Equals minus six hours in milliseconds (6 × 3,600,000).
     */
    public static final long SIX_HOURE_MILI_SECOND = -21600000L;

    public static long getRemainTimeMillis(final String limit){
        // A null limit yields 0 without parsing, so callers see no time left.
        if(limit != null) {
            final DateTime now = MADateTimeUtil.nowJSTDateTime();
            final DateTime limitDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(limit);
            return MADateTimeUtil.getDurationMillis(now,limitDate);
        }
        return 0;
    }

    public static String getLimitTimeOut(long remainMillis) {
        // Integer division drops sub-second parts, so 999 ms gives 0 seconds.
        int seconds = (int) (remainMillis / 1000);
        int minutes = 0;
        int hours = 0;

        String hsStr = "00";
        String msStr = "00";
        String ssStr = "00";

        // 秒の計算 ex 4:05
        if (seconds % 60 < 10) {
            final int modS = seconds % 60;
            ssStr = "0" + String.valueOf(modS);
        }else{
           int modS = seconds % 60;
            if(modS == 0){
                ssStr = "00";
            }else{
                ssStr = String.valueOf(seconds % 60);
            }

        }

        // 分の計算
        if (seconds >= 60) {
            minutes = seconds / 60;
            if(minutes % 60 < 10){
                msStr = "0" + String.valueOf(minutes % 60);
            }else{
                final int modMs = minutes % 60;
                if(modMs == 0){
                    msStr = "00";
                }else{
                    msStr = String.valueOf(minutes % 60);
                }
            }
        }

        // Hours do not wrap, so values of 100 or more print with three or more digits; 62 minutes
        // gives "01" and the result "01:02:05".
        if (minutes >= 60) {
           hours = minutes / 60;

            if(hours < 10){
                hsStr = "0" + String.valueOf(hours);
            }else{
                final int modHs = hours;
                if(modHs == 0){
                    hsStr = "00";
                }else{
                    hsStr = String.valueOf(hours);
                }
            }
        }
        return hsStr + ":" + msStr + ":" + ssStr;
    }


}
