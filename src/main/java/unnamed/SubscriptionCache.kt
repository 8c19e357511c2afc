/*
 * Process-wide in-memory store of subscriptions keyed by child identifier, filled by
 * putSubscription and storeSubscriptions and read by the query methods. The queries look up the
 * entry and its raw status string: some compare that string exactly against SubscriptionStatus
 * values, others test whether it contains one. Most queries return NONE, false, null or an empty
 * string for an unknown child. The map is a plain HashMap with no locking.
 */
package unnamed

object SubscriptionCache {

    private val subscriptionsByChild = HashMap<String, DalrelioSubscription?>()

    /**
     * NONE covers a missing key, a null entry and a null status; only a stored status string
     * reaches fromValue.
     */
    fun subscriptionStatus(childIdentifier: String): SubscriptionStatus {
        return if (this.subscriptionsByChild.containsKey(childIdentifier))
            if (this.subscriptionsByChild[childIdentifier] != null && this.subscriptionsByChild[childIdentifier]?.subscriptionStatus != null)
                subscriptionsByChild[childIdentifier]?.subscriptionStatus?.let { SubscriptionStatus.fromValue(it) }!!
            else
                SubscriptionStatus.NONE
        else
            SubscriptionStatus.NONE
    }

    /**
     * Exact match: a status equal to the OK, FREE or CHECK_OFF value counts as active, anything
     * else, including null, does not.
     */
    fun hasActiveSubscription(childIdentifier: String): Boolean {
        val subscription =  if (this.subscriptionsByChild.containsKey(childIdentifier)) {
            if(subscriptionsByChild[childIdentifier] != null && subscriptionsByChild[childIdentifier]?.subscriptionStatus != null) {
                        val status = subscriptionsByChild[childIdentifier]?.subscriptionStatus
                        (status == SubscriptionStatus.SUBSCRIPTION_OK.value
                                || status == SubscriptionStatus.SUBSCRIPTION_FREE.value
                                || status == SubscriptionStatus.SUBSCRIPTION_CHECK_OFF.value)
                    } else {
                        false
                    }
        } else { false }
        return subscription
    }

    fun putSubscription(childIdentifier: String, subscription: DalrelioSubscription) {
        this.subscriptionsByChild[childIdentifier] = subscription
    }

    /**
     * Entries are keyed by each subscription's childId; a later duplicate overwrites an earlier
     * one, and children absent from the list keep their old entries.
     */
    fun storeSubscriptions(subscriptions: List<DalrelioSubscription>) {
        subscriptions.forEach {
            this.subscriptionsByChild[it.childId] = it
        }
    }

    /**
     * True only when the key is present but mapped to null, which an absent key does not satisfy.
     */
    fun isEntryEmpty(childIdentifier: String): Boolean {
        return this.subscriptionsByChild.containsKey(childIdentifier) && this.subscriptionsByChild[childIdentifier] == null
    }

    /**
     * Substring test on the raw status, unlike the exact checks above; a null status gives false,
     * and a present key must map to a non-null entry because of the !!.
     */
    fun isEnded(childIdentifier: String): Boolean {
        return if (this.subscriptionsByChild.containsKey(childIdentifier)) {
            this.subscriptionsByChild[childIdentifier]!!.subscriptionStatus?.contains(SubscriptionStatus.SUBSCRIPTION_ENDED.value) ?: false

        } else {
            false
        }
    }

    /**
     * Same contains test as isEnded, for the error value.
     */
    fun isError(childIdentifier: String): Boolean {
        return if (this.subscriptionsByChild.containsKey(childIdentifier)) {
            this.subscriptionsByChild[childIdentifier]!!.subscriptionStatus?.contains(SubscriptionStatus.SUBSCRIPTION_ERROR.value) ?: false
        } else {
            false
        }
    }

    fun isExpired(childIdentifier: String): Boolean {
        return if (this.subscriptionsByChild.containsKey(childIdentifier)) {
            this.subscriptionsByChild[childIdentifier]!!.subscriptionStatus?.contains(SubscriptionStatus.SUBSCRIPTION_EXPIRED.value) ?: false
        } else {
            false
        }
    }

    fun isCheckedOff(childIdentifier: String): Boolean {
        return if (this.subscriptionsByChild.containsKey(childIdentifier)) {
            val s = this.subscriptionsByChild[childIdentifier]?.subscriptionStatus
            s != null && s == SubscriptionStatus.SUBSCRIPTION_CHECK_OFF.value
        } else {
            false
        }
    }

    /**
     * Case-insensitive, so a period of "Month" or "MONTH" counts; a present key must map to a
     * non-null entry.
     */
    fun isMonthly(childIdentifier: String): Boolean {
        return if (this.subscriptionsByChild.containsKey(childIdentifier)) {
            subscriptionsByChild[childIdentifier]!!.period.equals("month", true)
        } else false
    }

    /**
     * Null when the key is absent, its entry is null or anniversaryDate is null.
     */
    fun getAmount(childIdentifier: String): String? {
        return if (this.subscriptionsByChild.containsKey((childIdentifier))) {
            val subscription = this.subscriptionsByChild[childIdentifier]
            if (subscription != null && subscription.anniversaryDate != null) {
                // Returns the day of month of anniversaryDate as text. A start on the 14th gives "14".
                subscription.anniversaryDate.getDayNumber().toString()
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * An unknown child gives an empty string, while a known one returns its alias as stored.
     */
    fun getPlanName(childIdentifier: String): String? {
        return if (this.subscriptionsByChild.containsKey(childIdentifier))
            subscriptionsByChild[childIdentifier]!!.alias
        else
            ""
    }

    val manageSubscriptionUrl: String
        get() {
            return "https://play.google.com/store/account/subscriptions"
        }

    val websiteUrl: String
        get() {
            return "https://www.vendor.example"
        }

    fun getRenewalDate(childIdentifier: String): String? {
        return if (this.subscriptionsByChild.containsKey(childIdentifier)) {
            val subscription = this.subscriptionsByChild[childIdentifier]
            if (subscription == null || subscription.endDate == null) {
                null
            } else {
                // Null when the key, the entry or endDate is missing.
                subscription.endDate?.toSimpleDateAsString()
            }
        } else {
            null
        }
    }
}
