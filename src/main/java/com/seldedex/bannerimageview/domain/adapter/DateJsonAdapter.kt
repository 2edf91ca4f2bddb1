/*
 * Moshi adapter that turns a Date into text and back using the pattern in the companion object.
 * Each call builds its own formatter fixed to GMT and the US locale. A null date is written as an
 * empty string, and an empty string is read back as null.
 */
package com.seldedex.bannerimageview.domain.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

internal class DateJsonAdapter : JsonAdapter<Date>() {
    override fun toJson(writer: JsonWriter, value: Date?) {
        // A fresh SimpleDateFormat on each call means no formatter instance is shared between
        // threads.
        val sdf = SimpleDateFormat(format, Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        sdf.calendar = GregorianCalendar()
        if (value == null || writer.value(sdf.format(value)) == null) {
            writer.value("")
        }
    }

    override fun fromJson(reader: JsonReader): Date? {
        val sdf = SimpleDateFormat(format, Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        sdf.calendar = GregorianCalendar()

        val dateString = reader.nextString()
        if (dateString != null) {
            if (dateString.isEmpty()) {
                return null
            }
            // A string that does not match the pattern makes parse throw, and the exception leaves
            // fromJson.
            val date = sdf.parse(dateString)
            if (date != null) {
                return date
            }
        }
        return null
    }

    companion object {
        /**
         * XXX reads an offset such as +09:00 or Z, so that offset, not the device zone, fixes the
         * instant.
         */
        private const val format = "yyyy-MM-dd'T'HH:mm:ssXXX"
    }
}
