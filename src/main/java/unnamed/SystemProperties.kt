package unnamed

object SystemProperties {
    init {
        // Queries the processor count once when the object is loaded.
        Runtime.getRuntime().availableProcessors()
    }

    @JvmStatic
    fun getSystemProperty(propertyName: String): String? {
        // A security manager may deny the read; callers then get null, as if unset.
        return try {
            System.getProperty(propertyName)
        } catch (caught: SecurityException) {
            null
        }
    }

    @JvmStatic
    fun setProperty(propertyName: String, value: Boolean) {
        System.setProperty(propertyName, value.toString())
    }
}
