/*
 * Returns a system property parsed as Boolean, or the default when unset.
 */
package unnamed

public fun getBooleanProperty(key: String, defaultValue: Boolean): Boolean {
    val value = SystemProperties.getSystemProperty(key) ?: return defaultValue
    return value.toBoolean()
}
