/*
 * Builds an AlertDialog with two NumberPicker wheels side by side, one for the month and one for
 * the year. The setters only change the Builder's fields, and build() reads those fields when it
 * runs, so the setters must be called before build(). The listener runs only from the OK button
 * and gets the wheel values as they are at that moment.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.dalrelio.booparent.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Dialog with a month wheel (0 = January, as Calendar.MONTH) and a year wheel; OK hands the
 * chosen month and year to the listener.
 */
class MonthYearPicker {

    class Builder(
        private val context: Context?,
        private val listener: (Int, Int) -> Unit,
        private var year: Int,
        private var month: Int
    ) {
        /**
         * Both year bounds start at the given year, so without setMinYear and setMaxYear the year
         * wheel offers only that one year.
         */
        private var minYear = year
        private var maxYear = year
        private var title = ""

        fun setMonth(month: Int) {
            this.month = month
        }

        fun setMinYear(minYear: Int) {
            this.minYear = minYear
        }

        fun setMaxYear(maxYear: Int) {
            this.maxYear = maxYear
        }

        fun setYear(year: Int) {
            this.year = year
        }

        fun setTitle(title: String) {
            this.title = title
        }

        fun build(): AlertDialog {
            val monthPicker = NumberPicker(context).apply {
                id = R.id.monthPicker
                minValue = Calendar.JANUARY
                maxValue = Calendar.DECEMBER
                // getMonths() returns thirteen entries while the wheel has twelve positions, 0 to
                // 11, so take(12) keeps the labels in step with the values.
                displayedValues = DateFormatSymbols.getInstance(Locale.getDefault()).months.take(12).toTypedArray()
                value = month
            }
            val yearPicker = NumberPicker(context).apply {
                id = R.id.year
                minValue = minYear
                maxValue = maxYear
                value = year
            }
            val pickers = LinearLayout(context).apply {
                // A width of 0 with a weight of 1 gives each wheel half of the row.
                addView(monthPicker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(yearPicker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            // The context must be non-null here, or the !! throws.
            return AlertDialog.Builder(context!!)
                .setTitle(title)
                .setView(pickers)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener(monthPicker.value, yearPicker.value) }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }
    }
}
