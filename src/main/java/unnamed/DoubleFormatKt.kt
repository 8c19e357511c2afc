package unnamed

import java.text.DecimalFormat

/**
 * Formatte un nombre réel avec deux décimales, selon la locale par défaut
 */
fun Double.formatTwoDecimals(): String {
    // For example, 1234.5 gives "1234.50" with no grouping, and the separator follows the default
    // locale.
    val formatter = DecimalFormat("#0.00")
    return formatter.format(this)
}

@JvmName("formatTwoDecimalsOf")
fun formatTwoDecimals(value: Double): String = value.formatTwoDecimals()
