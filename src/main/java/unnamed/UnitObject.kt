package unnamed

/**
 * Singleton whose [toString] is "kotlin.Unit".
 */
object UnitObject {
    /**
     * This is the same text that Kotlin's Unit prints.
     */
    override fun toString(): String = "kotlin.Unit"
}
