/*
 * Holds named HTTP status codes; only 200 is listed.
 */
package unnamed

enum class HttpStatusCode(val code: Int) {
    OK(200)
}
