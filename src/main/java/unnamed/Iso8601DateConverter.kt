/*
 * Converts Date values for Gson, reading strings with the zone-less pattern and writing them with
 * the offset pattern. Both formats use the default locale and time zone, so parsed times are read
 * as local time.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Iso8601DateConverter: JsonDeserializer<Date>, JsonSerializer<Date> {
    private val isoDatePattern = "yyyy-MM-dd'T'HH:mm:ss"
    private val deserializerIso8601DateFormat = SimpleDateFormat(isoDatePattern, Locale.getDefault())
    private val isoDateTimePattern = "yyyy-MM-dd'T'HH:mm:ssZ"
    private val isoDateTimeFormat = SimpleDateFormat(isoDateTimePattern, Locale.getDefault())

    /**
     * Parsing starts at the beginning of the string and ignores any trailing text, so an offset
     * such as +0100 is not applied.
     */
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Date =
            deserializerIso8601DateFormat.parse(json?.asJsonPrimitive?.asString)

    override fun serialize(date: Date?, type: Type?, context: JsonSerializationContext?): JsonElement =
            JsonPrimitive(isoDateTimeFormat.format(date))
}
