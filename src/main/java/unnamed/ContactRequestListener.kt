/*
 * One callback carries the whole form as four non-null strings.
 */
package unnamed

/**
 * Receives the filled-in contact form of the "no identifier" e-mail dialog.
 */
interface ContactRequestListener {
    fun sendContactRequest(parentName: String, nurseryName: String, nurseryEmail: String, nurseryPhone: String)
}
