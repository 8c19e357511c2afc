/*
 * Maps HTTP status codes from the registration calls to user messages. 401 and 404 share one
 * message, and from returns null for any other code.
 */
package unnamed

import androidx.annotation.StringRes
import com.dalrelio.booparent.R

/**
 * Error statuses of the registration calls, with the message shown for each.
 */
enum class ResponseStatus(val code: Int, @StringRes val messageResId: Int) {
    BAD_REQUEST(400, R.string.registration_error_empty),
    UNAUTHORIZED(401, R.string.registration_id_or_token_incorrect),
    NOT_FOUND(404, R.string.registration_id_or_token_incorrect),
    CONFLICT(409, R.string.registration_child_exist),
    /**
     * 500 is the only server-side status listed.
     */
    SERVER_ERROR(500, R.string.inir_error);

    companion object {
        /**
         * Null for a status not listed here.
         */
        fun from(code: Int): ResponseStatus? = values().firstOrNull { it.code == code }
    }
}
