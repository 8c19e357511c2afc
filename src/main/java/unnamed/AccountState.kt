/*
 * Account states, each paired with a fixed integer code; no constant uses code 2.
 */
package unnamed

enum class AccountState(val code: Int) {
    NONE(0),
    ABONNE(1),
    PROBLEME(3)
}
