/*
 * Billing modes with integer codes. fromValue scans them in declaration order and returns NONE for
 * any code it cannot match, such as 7.
 */
package unnamed

enum class BillingMode(val value: Int) {
    NONE(2),
    MONTHLY(0),
    ACTUAL_COST(1);

    companion object {
        fun fromValue(code: Int): BillingMode {
            var result = NONE
            for (c in values()) {
                if (c.value == code) {
                    result = c
                    break
                }
            }
            return result
        }
    }
}
