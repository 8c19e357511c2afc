/*
 * Uses the system display density; for example, 8dp at density 2 gives 16px.
 */
package unnamed

import android.content.res.Resources

/**
 * Converts density-independent pixels to screen pixels.
 */
object PixelConverter {

    fun toPixels(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
