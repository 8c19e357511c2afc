/*
 * Pairs each disease type with an integer code: 0 for NONE and 1 for ALLERGIE.
 */
package unnamed

enum class DiseaseType(val code: Int) {
    NONE(0),
    ALLERGIE(1)
}
