/*
 * Builds one month of a Sunday-first calendar as a table of six week rows with seven day cells
 * each, marking each day with up to four category icons. newInstance packs the page offset, the
 * reference DateTime and a map from yyyyMMdd date keys to item lists into the fragment arguments,
 * and onCreateView reads them back. For every cell, getDay turns the row and column into a date,
 * and the cell's text colour, today highlight, visibility and icons are derived from that date.
 * Days that belong to the neighbouring months still get cells, but those cells are hidden so the
 * columns stay aligned.
 */
package com.lv.imanara.module.eventlist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * A placeholder fragment containing a simple view.
 */
public class EachMonthPlaceholderFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Argument keys for the reference DateTime and the per-day item map; both are stored as
     * Serializable values.
     */
    private static final String ARG_TODAY = "today";
    private static final String ARG_DATA = "data";

    public EachMonthPlaceholderFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static Fragment newInstance(int sectionNumber, HashMap<String, ArrayList<String>> mapOfDailyItemsList, DateTime today) {
        // Each page gets its own instance built from arguments, so the values survive the fragment
        // being recreated from its saved state.
        LogUtil.d("EachMonthPlaceholderFragment newInstance");
        EachMonthPlaceholderFragment fragment = new EachMonthPlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        // Both objects go in through putSerializable, and onCreateView casts them back to DateTime
        // and HashMap under the same keys.
        args.putSerializable(ARG_TODAY, today);
        args.putSerializable(ARG_DATA, mapOfDailyItemsList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the date shown at the given week row and column (0 = Sunday) of the month that lies
     * sectionNumber months after today.
     */
    private static DateTime getDay(DateTime today, int sectionNumber, int week, int dayOfWeek) {
        // First day of the target month at midnight; a sectionNumber of 0 is today's own month.
        DateTime month = today.plusMonths(sectionNumber).withDayOfMonth(1).withTimeAtStartOfDay();
        LogUtil.d("month: " + month.toString("yyyy-MM-dd-E Z"));
        int dayOfWeekOfFirstDay = month.getDayOfWeek();
        LogUtil.d("dayOfWeekOfFirstDay1: " + dayOfWeekOfFirstDay);
        // Joda reports Sunday as 7; weeks in the table start on Sunday
        if (dayOfWeekOfFirstDay == 7) {
            dayOfWeekOfFirstDay = 0;
        }
        LogUtil.d("dayOfWeekOfFirstDay2: " + dayOfWeekOfFirstDay);
        // The grid is anchored on the Sunday on or before the 1st. If the 1st is a Wednesday (3),
        // the anchor is 3 days earlier, so week 1 with dayOfWeek 2 gives -3 + 7 + 2 = 6 days after
        // the 1st, which is the 7th. If the 1st is a Sunday, the offset becomes 0 and cell (0,0)
        // is the 1st.
        DateTime day = month
                .minusDays(dayOfWeekOfFirstDay)
                .plusWeeks(week)
                .plusDays(dayOfWeek);
        LogUtil.d(day.toString("yyyy-MM-dd-E Z"));
        return day;
    }

    /**
     * Inflates the month table, colours its weekday headers and fills the six rows with day cells
     * built from the fragment arguments.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendar, container, false);

        LogUtil.d("EachMonthPlaceholderFragment onCreateView");
        // Without arguments these defaults stay in place, and a sectionNumber of 0 selects the
        // current month.
        DateTime today = null;
        HashMap<String, ArrayList<String>> map = null;
        int sectionNumber = 0;
        if (getArguments() != null) {
            today = (DateTime) getArguments().getSerializable(ARG_TODAY);
            map = (HashMap<String, ArrayList<String>>) getArguments().getSerializable(ARG_DATA);
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        }

        // The Sunday and Saturday headers use the sub text colour and the weekday headers use the
        // normal one, matching the per-cell weekend colouring below.
        rootView.findViewById(R.id.month_table).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        ((TextView) rootView.findViewById(R.id.sunday)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        ((TextView) rootView.findViewById(R.id.monday)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        ((TextView) rootView.findViewById(R.id.tuesday)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        ((TextView) rootView.findViewById(R.id.wednesday)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        ((TextView) rootView.findViewById(R.id.thursday)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        ((TextView) rootView.findViewById(R.id.friday)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        ((TextView) rootView.findViewById(R.id.saturday)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

        // Six rows always suffice: a 31-day month that starts on a Saturday fills one day of week
        // 0, then 30 more days that run into week 5.
        TableRow[] weekList = new TableRow[]{
                (TableRow) rootView.findViewById(R.id.week_1_table_row),
                (TableRow) rootView.findViewById(R.id.week_2_table_row),
                (TableRow) rootView.findViewById(R.id.week_3_table_row),
                (TableRow) rootView.findViewById(R.id.week_4_table_row),
                (TableRow) rootView.findViewById(R.id.week_5_table_row),
                (TableRow) rootView.findViewById(R.id.week_6_table_row),
        };
        for (int i = 0; i < weekList.length; ++i) {
            // week
            TableRow row = weekList[i];
            for (int j = 0; j < 7; ++j) {
                // This is the same month start that getDay uses; comparing against it decides
                // which cells belong to the neighbouring months.
                DateTime targetMonth = today.plusMonths(sectionNumber).withDayOfMonth(1).withTimeAtStartOfDay();
                DateTime day = getDay(today, sectionNumber, i, j);
                // Each cell is inflated fresh without a parent and is appended to its row at the
                // end of the inner loop.
                View cell = getLayoutInflater().inflate(R.layout.cell_day_of_calendar, null);
                ((TextView) cell.findViewById(R.id.day_text)).setText(day.toString("d"));
                LinearLayout linearLayout = (LinearLayout) cell.findViewById(R.id.day_layout);
                // The day's DateTime is kept as the tag of the day layout, so it can be read back
                // from the view.
                linearLayout.setTag(day);
                // INVISIBLE rather than GONE keeps the cell's width, so days from the neighbouring
                // months still hold their columns.
                if (targetMonth.getMonthOfYear() != day.getMonthOfYear()) {
                    cell.setVisibility(View.INVISIBLE);
                }
                // Joda numbers Saturday as 6 and Sunday as 7, so this test covers both weekend
                // days.
                if (day.getDayOfWeek() >= DateTimeConstants.SATURDAY) {
                    // set color to sub
                    ((TextView) cell.findViewById(R.id.day_text)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                } else {
                    ((TextView) cell.findViewById(R.id.day_text)).setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                }
                // The current day is computed in the JST zone at midnight. Joda's equals compares
                // both the instant and the chronology, including the zone, so the cell is
                // highlighted only when both match.
                if (new DateTime(MADateTimeUtil.DATE_TIME_ZONE_JST).withTimeAtStartOfDay().equals(day.withTimeAtStartOfDay())) {
                    linearLayout.setBackgroundColor(Color.parseColor("#FFFED3C9"));
                } else {
                    linearLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
                }
                /*
                 * map format
                 * yyyyMMdd
                 * [Item1, Item2, Item3, Item4, Item5]
                 */
                ArrayList<String> dayEvents = map.get(day.toString("yyyyMMdd"));
                // A missing key means the date has no items; the branches only log, and the icon
                // slots below handle the null list.
                if (dayEvents == null) {
                    LogUtil.d("EVENTS dayEvents: week: " + i + " dayOfWeek: " + j + "nodata");
                } else {
                    for (String item : dayEvents) {
                        LogUtil.d("EVENTS dayEvents: week: " + i + " dayOfWeek: " + j + " " + item);
                    }
                }
                // The four icon slots in list order: slot k shows element k of the day's list.
                ImageView[] itemList = new ImageView[]{
                        (ImageView) cell.findViewById(R.id.day_image_upper_left),
                        (ImageView) cell.findViewById(R.id.day_image_upper_right),
                        (ImageView) cell.findViewById(R.id.day_image_lower_left),
                        (ImageView) cell.findViewById(R.id.day_image_lower_right),
                };
                // The category master is handed to EventUtil.getIconResource, which maps each item
                // string to a drawable id, or to null if there is none.
                ArrayList<ModuleSettingListItem> categories = ModuleSettingManager.getList("garbage_category_master");
                for (int k = 0; k < itemList.length; ++k) {
                    ImageView imageView = itemList[k];
                    // A slot shows an icon only when the list has more than k entries, entry k is
                    // non-empty and an icon resolves. Slot 0 hides with INVISIBLE and keeps its
                    // space, while slots 1 to 3 use GONE and collapse. For example, the list ["a",
                    // ""] can show only slot 0, and slots 1 to 3 are gone.
                    if (k == 0) {
                        if (dayEvents != null && dayEvents.size() >= 1) {
                            String event0 = dayEvents.get(k);
                            if (event0 != null && !"".equals(event0)) {
                                imageView.setVisibility(View.VISIBLE);
                                Integer imageId = EventUtil.getIconResource(categories, event0);
                                if (imageId != null) {
                                    imageView.setImageResource(imageId);
                                } else {
                                    imageView.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                imageView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    } else if (k == 1) {
                        // right upper
                        if (dayEvents != null && dayEvents.size() >= 2) {
                            String event0 = dayEvents.get(k);
                            if (event0 != null && !"".equals(event0)) {
                                imageView.setVisibility(View.VISIBLE);
                                Integer imageId = EventUtil.getIconResource(categories, event0);
                                if (imageId != null) {
                                    imageView.setImageResource(imageId);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } else if (k == 2) {
                        if (dayEvents != null && dayEvents.size() >= 3) {
                            String event0 = dayEvents.get(k);
                            if (event0 != null && !"".equals(event0)) {
                                imageView.setVisibility(View.VISIBLE);
                                Integer imageId = EventUtil.getIconResource(categories, event0);
                                if (imageId != null) {
                                    imageView.setImageResource(imageId);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } else if (k == 3) {
                        if (dayEvents != null && dayEvents.size() >= 4) {
                            String event0 = dayEvents.get(k);
                            if (event0 != null && !"".equals(event0)) {
                                imageView.setVisibility(View.VISIBLE);
                                Integer imageId = EventUtil.getIconResource(categories, event0);
                                if (imageId != null) {
                                    imageView.setImageResource(imageId);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
                // Cells are added in column order, so child j of each row is day of week j,
                // counting from Sunday as 0.
                row.addView(cell);
            }
        }
        // Requests a redraw of the table now that all rows have been filled.
        rootView.findViewById(R.id.month_table).invalidate();
        return rootView;
    }
}
