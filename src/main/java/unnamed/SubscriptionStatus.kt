/*
 * Subscription statuses keyed by their exact string names. fromValue returns the first constant
 * whose value equals the input and falls back to NONE. An empty string, an unknown name or a name
 * in different case all give NONE.
 */
package unnamed

enum class SubscriptionStatus(val value: String) {
    NONE(""),
    SUBSCRIPTION_OK("SUBSCRIPTION_OK"),
    SUBSCRIPTION_OK_CHILDMINDER("SUBSCRIPTION_OK_CHILDMINDER"),
    SUBSCRIPTION_FREE("SUBSCRIPTION_FREE"),
    SUBSCRIPTION_ENDED("SUBSCRIPTION_ENDED"),
    SUBSCRIPTION_EXPIRED("SUBSCRIPTION_EXPIRED"),
    SUBSCRIPTION_ERROR("SUBSCRIPTION_ERROR"),
    SUBSCRIPTION_CHECK_OFF("SUBSCRIPTION_CHECK_OFF");

    companion object {
        fun fromValue(statusName: String): SubscriptionStatus {
            val cal = NONE
            for (cl in values()) {
                if (cl.value == statusName) return cl
            }
            return cal
        }
    }

}
