/*
 * Supplies the monthly calendar pages to a view pager: position n is the month n months after the
 * shared reference date. Every page receives the same per-day item map. The page count comes from
 * a module setting, and the titles are built from the same month arithmetic that the fragment
 * uses.
 */
package com.lv.imanara.module.eventlist;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class EachMonthSectionsPagerAdapter extends FragmentStatePagerAdapter {
    private final HashMap<String, ArrayList<String>> mMapOfDailyItemsList;
    private final DateTime mToday;

    public EachMonthSectionsPagerAdapter(FragmentManager fm, HashMap<String, ArrayList<String>> mapOfDailyItemsList, DateTime today) {
        super(fm);
        mMapOfDailyItemsList = mapOfDailyItemsList;
        mToday = today;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return EachMonthPlaceholderFragment.newInstance(position, mMapOfDailyItemsList, mToday);
    }

    @Override
    public int getCount() {
        // The "number_of_months" value from the calendar settings is read on every call, so the
        // number of pages follows the current settings.
        return ModuleSettingManager.getInstance().getCalendar().getInt("number_of_months");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The month start is shifted into JST and formatted with a year-month pattern; position 1,
        // for example, gives the title of next month.
        DateTime month = mToday.plusMonths(position).withDayOfMonth(1).withTimeAtStartOfDay().withZone(MADateTimeUtil.DATE_TIME_ZONE_JST);
        if (month == null) {
            return "-";
        }
        return month.toString("yyyy年M月");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Besides the base class cleanup, the fragment is removed through its own FragmentManager
        // transaction whenever that manager is still attached.
        super.destroyItem(container, position, object);
        if (position <= getCount()) {
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            if (manager != null) {
                FragmentTransaction trans = manager.beginTransaction();
                trans.remove((Fragment) object);
                trans.commit();
            }
        }
    }

    // itemに変更があったとき、画面更新する
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
        // rebuild all its fragments from getItem.
        return POSITION_NONE;
    }
}
