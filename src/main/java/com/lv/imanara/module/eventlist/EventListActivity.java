/*
 * Hosts the event list screen and handles the callbacks of EventListFragment. An image tap opens
 * an enlarged image overlay, the detail button opens the link found in the event description, and
 * the other buttons add the event to a calendar or search its location; each tap is first logged
 * to analytics with the event summary. When the "enable_calendar_view" setting is on, a toolbar
 * action opens an embedded calendar page in the in-app web view. The back key closes the image
 * overlay before it does anything else.
 */
package com.lv.imanara.module.eventlist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.googleapi.entity.Item;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class EventListActivity extends MAActivity
        implements EventListFragment.EventListFragmentInteractionListener {
    /**
     * Screen name reported to analytics in onStart.
     */
    private static final String SCREEN_NAME = "イベントリスト一覧";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_list);

        setToolbarTitleTextColor();
        // タブバーを作成する
        addTabBar();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_eventlist"));
        toolbar.inflateMenu(R.menu.menu_event_list);
        // The calendar action is shown and given a click listener only when the setting is on;
        // otherwise it is hidden and the toolbar has no listener.
        if (ModuleSettingManager.getInstance().getEventList().getBoolean("enable_calendar_view")) {
            toolbar.getMenu().findItem(R.id.action_calendar).setVisible(true);
            toolbar.setOnMenuItemClickListener(menuItem -> {
                int id = menuItem.getItemId();
                if (id == R.id.action_calendar) {
                    openGoogleCalendar();
                }
                // The listener returns false, which reports the menu click as not consumed.
                return false;
            });
        } else {
            toolbar.getMenu().findItem(R.id.action_calendar).setVisible(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, back only hides it and consumes the key; any other key, or
        // back with no overlay, goes to the default handling.
        FrameLayout frameLayout = findViewById(R.id.expanded_image_frame);
        if (
                frameLayout.getVisibility() == View.VISIBLE &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
            // 拡大されている場合は、縮小するモードに変更
            frameLayout.setVisibility(View.GONE);
            return true;
        } else {
            // 元のアプリの動き
            return super.onKeyDown(keyCode, event);
        }
    }

    private void openGoogleCalendar() {
        // The embed address uses the Asia/Tokyo zone and the calendar id from the event list
        // settings, and it is passed as PARAM_KEY_OUTSIDE_URL to Logic.transWebContents to be
        // opened.
        Logic logic = new Logic(this);
        HashMap<String, String> paramInfo = new HashMap<>();
        // 表示するurl
        String urlStr = "https://calendar.google.com/calendar/embed?ctz=Asia/Tokyo&src=" + ModuleSettingManager.getInstance().getEventList().getString("calendar_id");
        paramInfo.put("PARAM_KEY_OUTSIDE_URL", urlStr);
        logic.transWebContents(paramInfo);
    }

    @Override
    public void onImageClick(Item item) {
        // The event summary is the analytics label, which tells the tapped events apart.
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_EVENT_IMAGE", item.summary);
        expandImage(item);
    }

    @Override
    public void onDetailButtonClick(Item item) {
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_EVENT_LINK", item.summary);
        Logic logic = new Logic(this);
        HashMap<String, String> paramInfo = new HashMap<>();
        // The link is pulled out of the description text and trimmed before it is handed over as
        // the URL to open.
        paramInfo.put("PARAM_KEY_OUTSIDE_URL", EventUtil.extractLinkFromDescription(item.description).trim());
        logic.transWebContents(paramInfo);
    }

    @Override
    public void onAddCalendarButtonClick(Item item) {
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_EVENT_ADD_CALENDAR", item.summary);
        EventUtil.addEventToCalender(this, item);
    }

    @Override
    public void onLocationButtonClick(Item item) {
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_EVENT_LOCATION", item.summary);
        EventUtil.searchLocation(this, item.location);
    }

    private void expandImage(Item item) {
        // Picasso loads the image asynchronously from a file address built with the id that
        // EventUtil.extractImageFileId takes from the item, and falls back to the no_image
        // drawable if the load fails.
        Picasso.with(this)
                .load("http://docs.google.com/uc?id=" + EventUtil.extractImageFileId(item))
                .error(R.drawable.no_image)
                .into((ImageView) findViewById(R.id.expanded_image));

        FrameLayout frameLayout = findViewById(R.id.expanded_image_frame);
        // 拡大表示する
        frameLayout.setVisibility(View.VISIBLE);
        // The overlay is shown before the image finishes loading, and a tap on it hides it again,
        // just as the back key does in onKeyDown.
        frameLayout.setOnClickListener(v -> frameLayout.setVisibility(View.GONE));
    }
}
