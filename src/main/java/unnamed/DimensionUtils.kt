/*
 * Android's e-mail pattern must match the whole string. dpToPx(16f) at density 2.0 gives 32f.
 */
package unnamed

import android.content.res.Resources
import android.util.Patterns

object DimensionUtils {

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Uses the screen density, so no Context is needed.
     */
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
