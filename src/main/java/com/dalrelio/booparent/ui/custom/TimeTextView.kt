/*
 * Keeps an hour and minute pair as the single state behind both the shown HH:mm text and
 * timeAsDate; every change goes through setTime(hour, minute).
 */
package com.dalrelio.booparent.ui.custom

import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shows a time of day as HH:mm and lets the user change it with a time picker on tap. Starts at
 * the current time.
 */
class TimeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * The hour is 0-23 when it comes from the picker or a Date; setTime(hour, minute) stores
     * whatever it is given without checking.
     */
    private var hour = 0
    private var minute = 0

    /**
     * Today at the shown time, with seconds at zero.
     */
    val timeAsDate: Date
        get() = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

    init {
        setTime(Date())
        setOnClickListener {
            // The picker opens on the stored time in 24-hour mode and writes the chosen values
            // back through setTime.
            TimePickerDialog(context, { _, pickedHour, pickedMinute -> setTime(pickedHour, pickedMinute) }, hour, minute, true).show()
        }
    }

    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
        // Padding to two digits turns 9 and 5 into 09:05.
        text = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
    }

    /**
     * Keeps the hour and minute of date; null leaves the time unchanged.
     */
    fun setTime(date: Date?) {
        if (date == null) return
        // The hour and minute are read in the device's default time zone.
        val calendar = Calendar.getInstance().apply { time = date }
        setTime(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
    }
}
