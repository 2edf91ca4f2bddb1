/*
 * Routes URL strings raised by the app's screens. Ordinary http, https or ftp URLs are left for
 * the caller to open. Other strings, and URLs on the appassets.androidplatform.net host, are
 * parsed into query parameters. From those parameters it sends a Google Analytics event and an
 * optional Amplitude event, then calls the named method through CoreUtil.CallFunction. A static
 * flag with a 100 ms timer drops dispatches that arrive just after a previous one.
 */
package com.lv.imanara.core.base.logic;

import android.net.Uri;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;

import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.alledex.dvc.util.AmplitudeUtil;

public class Dispatcher {

    private final static String MATCH_URL = "^(https?|ftp)(://[-_.!~*'()a-zA-Z0-9;/?:@&=+$,%#]+)$";

    private final static String REQUEST_PARAM_NAME_GA_EVENT = "GA_EVENT";
    private final static String REQUEST_PARAM_NAME_METHOD = "method";
    public final static String REFLECT_PARAM_URL = "logic=Logic&method=finishAnime";


    /**
     * Maps each query parameter name to its value. For a repeated name, Uri.getQueryParameter
     * yields only the first value.
     */
    private static HashMap<String, String> parseURI(final String uriParam) {

        HashMap<String, String> result = new HashMap<>();

        Uri uri = Uri.parse(uriParam);
        Set<String> sets = uri.getQueryParameterNames();

        for (String key : sets) {
            result.put(key, uri.getQueryParameter(key));
        }

        return result;
    }

    /**
     * Set while the 100 ms window after an accepted dispatch is open, and cleared by ForbidTimer
     * on the Timer's own thread.
     */
    private static boolean forbidDispatch = false;

    ///
    /// Dispatch中のアクセスを抑止するタイマーのタスク
    ///
    static class ForbidTimer extends TimerTask {

        //Timer の終了
        @Override
        public void run() {

            Dispatcher.forbidDispatch = false;
        }


    }

    /**
     * Returns true and opens the window when no window is open. Returns false when a dispatch was
     * accepted less than 100 ms ago. Each accepted call creates a new Timer.
     */
    private static boolean forbidDispatch() {

        if (forbidDispatch) {

            return false;
        } else {

            forbidDispatch = true;

            ForbidTimer task = new ForbidTimer();
            Timer timer = new Timer();
            timer.schedule(task, 100);

            return true;
        }
    }

    /**
     * Returns false only for a URL the caller should navigate to itself. True means the event was
     * consumed, including one dropped by the 100 ms guard.
     */
    public static boolean dispatch(MAActivity currentActivity, String uriParam) {

        LogUtil.e("Dispatcher#dispatch uriParam:" + uriParam);

        if (!forbidDispatch()) {

            LogUtil.i("forbidDispatch: It is dispatching. Close this event.");
            return true;
        }

        // The appassets check comes first because those http and https URLs also match MATCH_URL
        // and would otherwise be handed back for navigation.
        if (uriParam.startsWith("https://appassets.androidplatform.net/") ||
                uriParam.startsWith("http://appassets.androidplatform.net/")) {

            LogUtil.i("ローカルリソース読み込み");
        } else if (uriParam.matches(MATCH_URL)) {

            LogUtil.i("パラメーターはURLのため、遷移する");
            return false;
        }

        HashMap<String, String> params = parseURI(uriParam);
        final HashMap<String, String> propertyMap;

        //とりあえず、GoogleAnalyticsを 飛ばすイベントは送る
        GoogleAnalyticsUtil.send(currentActivity.getApplicationContext(), params.get(REQUEST_PARAM_NAME_GA_EVENT));

        // Amplitude
        String eventName = params.get("nautilus_event_name");
        if(!TextUtils.isEmpty(eventName))
        {
            propertyMap = paramToAmplitudeProperty(params);
            if(propertyMap.size()>0)
            {
                AmplitudeUtil.sendNautilusEventWithProperty(eventName, propertyMap);
            }
            else {
                AmplitudeUtil.sendNautilusEvent(eventName);
            }
        }

        CoreUtil.CallFunction(params.get(REQUEST_PARAM_NAME_METHOD), params, currentActivity);
        return true;
    }

    /**
     * Collects nautilus_event_property_name_N and value_N pairs starting at N = 1, and stops at
     * the first missing name. For name_1=a, value_1=x, name_2=b and name_4=c, the result is {a=x,
     * b=null}, and name_4 is never reached. A repeated name keeps the last value.
     */
    private static HashMap<String, String> paramToAmplitudeProperty(final HashMap<String, String> param) {

        HashMap<String, String> result = new HashMap<>();
        if(param == null)
        {
            return result;
        }

        int index = 1;
        String nautilus_event_property_name_n;
        String nautilus_event_property_value_n;
        while (true)
        {
            nautilus_event_property_name_n = "nautilus_event_property_name_" + index;
            if(param.get(nautilus_event_property_name_n) != null)
            {
                nautilus_event_property_value_n = "nautilus_event_property_value_" + index;
                result.put(param.get(nautilus_event_property_name_n), param.get(nautilus_event_property_value_n));
                index++;
            } else {
                break;
            }
        }

        return result;
    }
}
