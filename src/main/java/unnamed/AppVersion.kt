/*
 * Packs a version triple into one Int code, and that code drives ordering, equality and hashing.
 * CURRENT is built by AppVersionFactory.
 */
package unnamed

class AppVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<AppVersion> {
    val code = encode(major, minor, patch)

    override fun compareTo(other: AppVersion): Int = code - other.code

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val version = other as? AppVersion ?: return false
        return code == version.code
    }

    override fun hashCode(): Int = code

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        val CURRENT = AppVersionFactory.createDefaultVersion()
    }

    fun encode(major: Int, minor: Int, patch: Int): Int {
        if (major < 0 || 0xFF < major || minor < 0 || 0xFF < minor || patch < 0 || 0xFF < patch) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
        // Each component takes eight bits, so 1.4.20 gives 65536 + 1024 + 20 = 66580. Codes stay
        // below 2^24, so the subtraction in compareTo cannot overflow.
        return major shl 16 or (minor shl 8) or patch
    }
}
