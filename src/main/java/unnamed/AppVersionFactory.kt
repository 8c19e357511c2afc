/*
 * Builds the version used as AppVersion.CURRENT, fixed at 1.4.20.
 */
package unnamed

object AppVersionFactory {

    fun createDefaultVersion(): AppVersion {
        return AppVersion(1, 4, 20)
    }
}
