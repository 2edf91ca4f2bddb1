/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.core.datetime.NautilusZonedDateTime, which can't be
 * had here: a date and time with its zone, as the SDK's server writes it (ISO 8601 with offset, e.g.
 * "2024-04-01T09:00:00+09:00").
 */
package com.seldedex.ma2.core.datetime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public final class NautilusZonedDateTime implements Comparable<NautilusZonedDateTime> {

    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

    @NonNull
    private final ZonedDateTime value;

    private NautilusZonedDateTime(@NonNull ZonedDateTime value) {
        this.value = value;
    }

    @NonNull
    public static NautilusZonedDateTime now() {
        return new NautilusZonedDateTime(ZonedDateTime.now());
    }

    /** Null for null, empty or malformed text. */
    @Nullable
    public static NautilusZonedDateTime parseOrNull(@Nullable String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new NautilusZonedDateTime(ZonedDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public boolean isBefore(@NonNull NautilusZonedDateTime other) {
        return value.isBefore(other.value);
    }

    public boolean isAfter(@NonNull NautilusZonedDateTime other) {
        return value.isAfter(other.value);
    }

    /** The server's form, ISO 8601 with offset. */
    @NonNull
    public String toIsoString() {
        return value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /** The form the SDK's screens show, in the time's own zone. */
    @NonNull
    public String toDisplayString() {
        return value.format(DISPLAY);
    }

    @Override
    public int compareTo(@NonNull NautilusZonedDateTime other) {
        return value.compareTo(other.value);
    }
}
