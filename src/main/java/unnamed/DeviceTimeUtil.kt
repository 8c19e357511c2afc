/*
 * Formats event times as ISO-8601 or HH:mm and builds a device UUID from the Wi-Fi MAC address.
 * The formatters are fields reused across calls; the ISO one gets the default time zone read at
 * construction before every use.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class DeviceTimeUtil(sharedPreferencesManager: PreferenceHelper, context: Context) {

    private val timeFormat = SimpleDateFormat("HH:mm")
    /**
     * Z writes a numeric offset such as +0100, with no colon.
     */
    private val iso8601Pattern = "yyyy-MM-dd'T'HH:mm:ssZ"
    private val timeZone = TimeZone.getDefault()
    private val iso8601DateFormat = SimpleDateFormat(iso8601Pattern, Locale.getDefault())

    fun getDeviceUuid(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val macAddress = wifiInfo.macAddress ?: ""
        // Both UUID halves come from one hash of the MAC string, so the same address always gives
        // the same UUID; a missing address hashes as an empty string.
        val deviceUuid = UUID(macAddress.hashCode().toLong(), macAddress.hashCode().toLong())
        return deviceUuid.toString()
    }

    /**
     * Today's date in the default time zone at exactly 12:00:00.000, as epoch milliseconds.
     */
    fun getTodayNoonMillis(): Long {
        val now = Date(System.currentTimeMillis())
        val cal = Calendar.getInstance()
        cal.time = now
        cal.set(Calendar.HOUR_OF_DAY, 12)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time.time
    }

    fun formatIso8601(eventTime: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = eventTime
        iso8601DateFormat.timeZone = timeZone
        return iso8601DateFormat.format(calendar.time)
    }

    fun formatIso8601Date(dateTime: Date): String {
        iso8601DateFormat.timeZone = timeZone
        return iso8601DateFormat.format(dateTime)
    }

    /**
     * Prints 24-hour time, for example 13:05, in the default time zone.
     */
    fun formatTime(eventTime: Long): String {
        return timeFormat.format(eventTime)
    }
}
