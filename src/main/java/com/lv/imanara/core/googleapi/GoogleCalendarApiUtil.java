/*
 * Calls the Google Calendar events list API through Retrofit with RxJava. execGet builds a new
 * RestAdapter for each call, issues the request on a new background thread and sends the parsed
 * Events to the observer on the Android main thread. The ErrorHandler passed in handles failures.
 * The returned Subscription is the caller's handle to stop delivery.
 */
package com.lv.imanara.core.googleapi;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.googleapi.entity.Events;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoogleCalendarApiUtil {
    private static RestAdapter getRestAdapter(final ErrorHandler errorHandler){
        // With logging NONE, the AndroidLog tag set below prints nothing.
        RestAdapter.LogLevel loglevel = RestAdapter.LogLevel.NONE;
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        return new RestAdapter.Builder()
                .setEndpoint(ModuleSettingManager.GOOGLE_CALENDAR_API_URL)
                .setClient(new OkClient())
                .setConverter(new GsonConverter(gson))
                .setLogLevel(loglevel)
                .setLog(new AndroidLog("=GoogleDirection="))
                .setErrorHandler(errorHandler)
                .build();
    }

    public static Subscription execGet(final String calendarId, final String apiKey, final String orderBy, final String singleEvents, final String timeZone, final String timeMin, final String timeMax, final String maxResults, final String pageToken, final Observer<Events> observer, final ErrorHandler errorHandler){
        // A missing observer or error handler returns null without sending any request, so callers
        // must check for null before unsubscribing.
        if (observer == null){
            return null;
        }

        if (errorHandler == null){
            return null;
        }

        Subscription subscription = getRestAdapter(errorHandler)
                .create(GoogleCalendarEventsListApi.class)
                .get(calendarId, apiKey, orderBy, singleEvents, timeZone, timeMin, timeMax, maxResults, pageToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        return subscription;
    }
}
