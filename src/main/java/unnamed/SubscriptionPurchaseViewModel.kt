/*
 * Registers a completed Play Billing purchase with the server as a subscription, either for one
 * child or for a list of children. Both methods build a ChildSubscription from the chosen plan,
 * the purchase and the parent id read from PreferenceHelper. They post it through UserRepository
 * on an IO thread and report on the main thread through subscriptionResult. On success, the
 * returned subscription is stored in SubscriptionCache under each child id, and every other
 * outcome posts false. Subscriptions are kept in the CompositeDisposable created in init.
 */
package unnamed

import com.android.billingclient.api.Purchase
import com.dalrelio.booparent.data.model.ChildSubscription
import com.dalrelio.booparent.ui.screen.subscription.SubscriptionActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class SubscriptionPurchaseViewModel(private val sharedPreferencesManager : PreferenceHelper,  private val dataManager : UserRepository) : StateHolder() {
    val subscriptionResult = SingleLiveEvent<Boolean>()

    init {
        state = CompositeDisposable()
    }

    fun subscribeChild(
        subscriptionType: SubscriptionActivity.Plan,
        purchase: Purchase,
        serveurUrl: String,
        childIdentifier: String
    ) {
        // A new request is built on each call, and this method fills only the single-child field.
        val childSubscription = ChildSubscription()
        childSubscription.begin = Date()
        childSubscription.childId = childIdentifier
        // A null list marks the single-child form, and subscribeChildren sets the opposite pair.
        childSubscription.childIdList = null
        childSubscription.parentAccountId = sharedPreferencesManager.getParentUuid()
        // The plan supplies level and periodicity. The purchase supplies SKU, token, order id and
        // time.
        childSubscription.level = subscriptionType.advantageCount
        childSubscription.plateform = "ANDROID"
        childSubscription.sku = purchase.sku
        childSubscription.purchaseToken = purchase.purchaseToken
        childSubscription.orderID = purchase.orderId
        // The purchase's two booleans are sent as 1 or 0. For example, an auto-renewing purchase
        // that is not yet acknowledged sends autoRenewing 1 and acknowledged 0.
        childSubscription.autoRenewing = if (purchase.isAutoRenewing) 1 else 0
        childSubscription.acknowledged = if (purchase.isAcknowledged) 1 else 0
        // The state sent is always the subscribed account code, whatever the purchase's own state.
        childSubscription.purchaseState = AccountState.ABONNE.code
        childSubscription.purchaseTime = purchase.purchaseTime
        childSubscription.periodicity = subscriptionType.periodIndex
        // Only the server's answer gives true, and a transport error also posts false.
        state.add(
            dataManager.postChildSubscription(serveurUrl, childSubscription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isSuccess && response.errorId == 0) {
                            // Success needs both isSuccess and errorId 0. The returned
                            // subscription is then cached before true is posted, so observers can
                            // already read the cache when they react.
                            SubscriptionCache.putSubscription(childIdentifier, response.dalrelioSubscription!!)
                            subscriptionResult.setValue(true)
                        } else subscriptionResult.setValue(false)
                    },
                    { subscriptionResult.setValue(false) }
                )
        )
    }

    /**
     * Sends the same request as subscribeChild, but with childIdList set and childId null, so one
     * purchase covers several children.
     */
    fun subscribeChildren(
        subscriptionType: SubscriptionActivity.Plan,
        purchase: Purchase,
        serveurUrl: String,
        childIdentifierList: List<String>
    ) {
        val childSubscription = ChildSubscription()
        childSubscription.begin = Date()
        childSubscription.childId = null
        childSubscription.childIdList = childIdentifierList
        childSubscription.parentAccountId = sharedPreferencesManager.getParentUuid()
        childSubscription.level = subscriptionType.advantageCount
        childSubscription.plateform = "ANDROID"
        childSubscription.sku = purchase.sku
        childSubscription.purchaseToken = purchase.purchaseToken
        childSubscription.orderID = purchase.orderId
        childSubscription.autoRenewing = if (purchase.isAutoRenewing) 1 else 0
        childSubscription.acknowledged = if (purchase.isAcknowledged) 1 else 0
        childSubscription.purchaseState = AccountState.ABONNE.code
        childSubscription.purchaseTime = purchase.purchaseTime
        childSubscription.periodicity = subscriptionType.periodIndex
        state.add(
            dataManager.postChildSubscription(serveurUrl, childSubscription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isSuccess && response.errorId == 0) {
                            // The one returned subscription is cached under every child id in the
                            // list. An empty list caches nothing but still posts true.
                            for (childId in childIdentifierList)
                                SubscriptionCache.putSubscription(childId, response.dalrelioSubscription!!)
                            subscriptionResult.setValue(true)
                        } else subscriptionResult.setValue(false)
                    },
                    { subscriptionResult.setValue(false) }
                )
        )
    }
}
