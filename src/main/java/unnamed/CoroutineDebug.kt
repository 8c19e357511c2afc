/*
 * Reads the kotlinx.coroutines.debug system property once, when the object is first used, and
 * reports whether debugging is on. When it is on, the object also sets the stack trace recovery
 * property through SystemProperties.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong

public object CoroutineDebug {
    private val DEBUG_PROPERTY_NAME = "kotlinx.coroutines.debug"
    private val DEBUG_PROPERTY_VALUE_ON = "on"
    private val DEBUG_PROPERTY_VALUE_OFF = "off"
    private val DEBUG_PROPERTY_VALUE_AUTO = "auto"

    /**
     * "on" or an empty value enables debugging, while "off", "auto" or a missing property disables
     * it. Any other value throws IllegalStateException during initialization.
     */
    private val DEBUG_ENABLED: Boolean = when(val value = SystemProperties.getSystemProperty(DEBUG_PROPERTY_NAME)) {
        DEBUG_PROPERTY_VALUE_ON, "" -> true
        DEBUG_PROPERTY_VALUE_OFF -> false
        DEBUG_PROPERTY_VALUE_AUTO, null -> false
        else -> error("System property '$DEBUG_PROPERTY_NAME' has unrecognized value '$value'")
    }

    init {
        if (DEBUG_ENABLED) SystemProperties.setProperty("kotlinx.coroutines.stacktrace.recovery", true)
        AtomicLong(0L)
    }

    fun isDebugEnabled() = DEBUG_ENABLED
}
