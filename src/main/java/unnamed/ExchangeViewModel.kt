package unnamed

import com.dalrelio.booparent.data.model.BooMessageExchange
import com.dalrelio.booparent.data.model.ExchangeAlert
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Every request from loadExchanges and sendMessage is added to requests. clearState cancels them and
 * keeps requests usable, so requests made after the screen comes back still run.
 */
class ExchangeViewModel(val sharedPreferencesManager: PreferenceHelper, val alertRepository: AlertRepository, val dataManager: UserRepository) : StateHolder() {
    val exchangeMessage = SingleLiveEvent<BooMessageExchange>()
    val errorEvent = SingleLiveEvent<Boolean>()
    val exchangeList = SingleLiveEvent<List<BooMessageExchange>>()
    lateinit var requests: CompositeDisposable

    override fun clearState() {
        requests.clear()
    }

    init {
        requests = CompositeDisposable()
    }

    fun loadExchanges() {
        requests.add(dataManager.getNannyExchangeData("https://app.service.example/", sharedPreferencesManager.getParentUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.isSuccess) {
                                // An unsuccessful response or an error emits nothing, so observers
                                // keep the last list they received.
                                storeExchanges(response.nannyExchangeList)
                            }
                        }, {}
                )
        )
    }

    /**
     * Method used to send message.
     * @param message - String, string message to be send
     * @param childMinderId - String, unique id of target nanny
     */
    fun sendMessage(message: String, childMinderId: String) {
        val sentMessage = BooMessageExchange()
        sentMessage.childminderId = childMinderId
        sentMessage.parentId = sharedPreferencesManager.getParentUuid()
        sentMessage.date = Date()
        sentMessage.value = message
        sentMessage.way = AlertSender.PARENT.value
        requests.add(alertRepository.postMessage(sentMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.isSuccess) {
                                // originalDate is set only after the server accepted the message,
                                // so the emitted message has both dates equal to the send time.
                                sentMessage.originalDate = sentMessage.date
                                exchangeMessage.setValue(sentMessage)
                            } else {
                                errorEvent.setValue(true)
                            }
                        }, { error ->
                    errorEvent.setValue(true)
                }
                )
        )
    }

    /**
     * Method used to store loaded exchanges.
     * @param list - List<ExchangeAlert>, to be stored list of exchanges
     */
    fun storeExchanges(list: List<ExchangeAlert>) {
        // An empty input still emits an empty list.
        val exchanges = list.map {
            val childminder = it.childminder
            // The parent id comes from local preferences, not from the alert. A null childminder
            // gives a null childminder id.
            BooMessageExchange(it.originalDate, it.date, it.id, it.value, it.way, childminder?.identifier, sharedPreferencesManager.getParentUuid())
        }
        exchangeList.setValue(exchanges)
    }
}
