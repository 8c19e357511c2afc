/*
 * Lists the outcomes of saving a parent, as observed by the update sheet.
 */
package unnamed

enum class RegistrationResult {
    SUCCESS,
    INVALID_CREDENTIALS,
    ERROR,
    EMAIL_INVALID,
    INVALID_TOKEN
}
