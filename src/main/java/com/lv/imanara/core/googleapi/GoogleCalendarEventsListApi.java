/*
 * Retrofit 1 interface for the Google Calendar event list, returned as an RxJava Observable; every
 * query value, numbers and flags included, is passed as a String.
 */
package com.lv.imanara.core.googleapi;

import com.lv.imanara.core.googleapi.entity.Events;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Google Calendar API v3 Events: list. Query parameters passed as null are left out.
 */
public interface GoogleCalendarEventsListApi {

    /**
     * calendarId fills the path; to page through the events, pass the previous answer's
     * nextPageToken as pageToken until it comes back null.
     */
    @GET("/calendar/v3/calendars/{calendarId}/events")
    Observable<Events> get(@Path("calendarId") String calendarId,
                           @Query("key") String apiKey,
                           @Query("orderBy") String orderBy,
                           @Query("singleEvents") String singleEvents,
                           @Query("timeZone") String timeZone,
                           @Query("timeMin") String timeMin,
                           @Query("timeMax") String timeMax,
                           @Query("maxResults") String maxResults,
                           @Query("pageToken") String pageToken);
}
