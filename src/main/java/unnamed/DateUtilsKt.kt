/*
 * Date extensions that format dates for display and for requests, and that compare or truncate
 * dates. All of them use the default locale and time zone, both read once when the top-level
 * values initialize. The fixed formatters are shared instances created at load, and each function
 * sets the time zone before it formats.
 */
package unnamed

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val defaultLocale: Locale = Locale.getDefault()

private const val ISO_8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"

private val defaultTimeZone: TimeZone = TimeZone.getDefault()

private const val TIME_PATTERN = "HH'H'mm"

private const val FULL_DATE_PATTERN = "EEEE dd MMMM yyyy"

private const val SHORT_DATE_PATTERN = "EEE dd MMM yyyy"

private val DATE_FORMAT = SimpleDateFormat(FULL_DATE_PATTERN, defaultLocale)

private val ALERT_DATE_FORMAT = SimpleDateFormat(SHORT_DATE_PATTERN, defaultLocale)

private val MONTH_YEAR_FORMAT = SimpleDateFormat("MMMM yyyy", defaultLocale)

private const val FULL_DATE_TIME_PATTERN = "EEEE dd MMMM yyyy hh:mm "

private val dateTimeFormat = SimpleDateFormat(FULL_DATE_TIME_PATTERN, Locale.getDefault())

private val iso8601DateFormat = SimpleDateFormat(ISO_8601_PATTERN, defaultLocale)

/**
 * Ignores its receiver and returns midnight of the current day in the default time zone.
 */
val Date.currentDateWithoutTime: Date
    get() {
        val date = Date(System.currentTimeMillis())
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

fun Date.getDateASStringInSmallFormat(): String {
    ALERT_DATE_FORMAT.timeZone = defaultTimeZone
    return ALERT_DATE_FORMAT.format(this)
}

fun Date.getDateAsString(): String {
    DATE_FORMAT.timeZone = defaultTimeZone
    return DATE_FORMAT.format(this)
}

/**
 * Ignores its receiver and starts from now, so the current hour, minute and second are kept. month
 * is zero based, as Calendar expects, so 0 means January.
 */
fun Date.getDateForField(year: Int, month: Int, day: Int): Date {
    val cal = Calendar.getInstance()
    cal[Calendar.MONTH] = month
    cal[Calendar.YEAR] = year
    cal[Calendar.DAY_OF_MONTH] = day
    return cal.time
}

/**
 * The Z in the pattern prints the offset without a colon, such as +0100.
 */
fun Date.getDateTimeAsString(): String {
    iso8601DateFormat.timeZone = defaultTimeZone
    return iso8601DateFormat.format(this)
}

fun Date.getDateWithoutTimeFromDate(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    return cal.time
}

fun Date.getDayNumber(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal[Calendar.DAY_OF_MONTH]
}

fun Date.getMonthAsString(): String {
    MONTH_YEAR_FORMAT.timeZone = defaultTimeZone
    return MONTH_YEAR_FORMAT.format(this)
}

/**
 * Ignores its receiver and returns the current month from LocalDateTime, numbered 1 to 12 rather
 * than Calendar's 0 to 11.
 */
fun Date.getMonthForDateWithServerIndex(): Int {
    val now = LocalDateTime.now()
    val month = now.month
    return month.value
}

fun Date.getSmallMonthName(): String {
    val cal = Calendar.getInstance()
    cal.time = this
    return SimpleDateFormat("MMM", defaultLocale).format(cal.time)
}

/**
 * The quoted H is a literal between hours and minutes, so 14:05 formats as "14H05".
 */
fun Date.getTimeAsStringFromDate(): String {
    return SimpleDateFormat(TIME_PATTERN).format(this)
}

fun Date.getYearForDate(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal[Calendar.YEAR]
}

/**
 * Compares only year, month and day in the default time zone, so two different times on the same
 * calendar day match.
 */
fun Date.isSameDayAs(date: Date): Boolean {
    val cal = Calendar.getInstance()
    cal.time = this
    val month = cal[Calendar.MONTH]
    val year = cal[Calendar.YEAR]
    val day = cal[Calendar.DAY_OF_MONTH]
    val otherCal = Calendar.getInstance()
    otherCal.time = date
    val otherMonth = otherCal[Calendar.MONTH]
    val otherYear = otherCal[Calendar.YEAR]
    val otherDay = otherCal[Calendar.DAY_OF_MONTH]
    return year == otherYear && month == otherMonth && day == otherDay
}

private const val SIMPLE_DATE_PATTERN = "dd/MM/yyyy"

fun Date.toSimpleDateAsString(): String {
    val cal = Calendar.getInstance()
    cal.time = this
    return SimpleDateFormat(SIMPLE_DATE_PATTERN, defaultLocale).format(cal.time)
}
