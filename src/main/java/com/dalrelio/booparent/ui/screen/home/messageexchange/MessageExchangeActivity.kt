/*
 * Shows one nanny's profile header and the chat with her, built from a NannyExchange that the
 * launching intent must carry. onCreate fills the header views and seeds MessageAdapter with that
 * exchange's messages sorted by date. observeViewModel then connects the ExchangeViewModel results
 * to the screen: a sent message is appended, an error brings back the send button, and a reloaded
 * exchange list replaces the shown messages. Between onResume and onPause, a receiver turns each
 * live-exchange broadcast into a reload request to the view model, and the application-level nanny
 * message flag is set for the same span.
 */
package com.dalrelio.booparent.ui.screen.home.messageexchange

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dalrelio.booparent.BooParentApplication
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.BooMessageExchange
import com.dalrelio.booparent.data.model.NannyExchange
import com.dalrelio.booparent.ui.screen.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.ExchangeViewModel
import unnamed.MessageAdapter
import unnamed.NannyDescriptionBottomSheet
import unnamed.DateUtils
import unnamed.PreferenceHelper
import unnamed.toSimpleDateAsString

class MessageExchangeActivity : BaseActivity() {

    // Intent extra key and broadcast action used with this screen
    companion object ExtraKeys {
        /**
         * Callers must put a NannyExchange parcelable under this key, because onCreate reads it
         * with !! and throws when it is absent.
         */
        val NANNY_EXCHANGE_KEY = "KEY_FOR_NANNY_EXCHANGE"

        val LIVE_EXCHANGE_ACTION = "LIVE_EXCHANGE_IN_TCHAT_ACTIVITY"
    }
    /**
     * Orders by originalDate ascending; compareValues puts a null date first.
     */
    class ByOriginalDateComparator : Comparator<BooMessageExchange> {
        /**
         * Both the initial adapter contents and every reloaded list go through this comparator, so
         * messages keep the same order after a reload.
         */
        override fun compare(o1: BooMessageExchange, o2: BooMessageExchange): Int = compareValues(
            o1.originalDate,
            o2.originalDate
        )
    }


    private lateinit var toolbar: Toolbar
    lateinit var alertMessage: EditText
    lateinit var sendAlert: ImageView
    lateinit var sendAlertProgress: ProgressBar
    lateinit var messageList: RecyclerView
    lateinit var adapter: MessageAdapter
    /**
     * Assigned from the intent in onCreate and read again later by the exchangeList observer
     * filter and the send click.
     */
    lateinit var nannyExchange: NannyExchange
    lateinit var nannyInitial: TextView
    lateinit var nannyPicture: ImageView
    private lateinit var nbPlaceAvailable: TextView
    private lateinit var availabilityDate: TextView
    private lateinit var showDescription: TextView
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var messageExchangeViewModel: ExchangeViewModel
    private lateinit var name: TextView
    private lateinit var city: TextView
    private lateinit var zipcode: TextView
    lateinit var helper: PreferenceHelper


    // Reloads the exchanges when a live exchange broadcast arrives
    private val mMessageExchangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver is registered only in onResume, which runs after onCreate has assigned
            // the view model, so the lateinit is already set here.
            messageExchangeViewModel.loadExchanges()
        }
    }

    private fun observeViewModel() {
        messageExchangeViewModel.apply {
            // The success path brings back the send button, appends the message, clears the input
            // and scrolls to the index that addMessage returns.
            exchangeMessage.observe(this@MessageExchangeActivity) { message ->

                sendAlertProgress.visibility = View.INVISIBLE
                sendAlert.visibility = View.VISIBLE
                val position = adapter.addMessage(message)
                alertMessage.setText("")
                messageList.smoothScrollToPosition(position)
            }

            // The error path keeps the typed text and shows the send button again, so the user can
            // retry after the toast.
            errorEvent.observe(this@MessageExchangeActivity) {
                sendAlertProgress.visibility = View.INVISIBLE
                sendAlert.visibility = View.VISIBLE
                Toast.makeText(this@MessageExchangeActivity, R.string.error_occure, Toast.LENGTH_LONG)
                    .show()
            }

            // Only exchanges whose childminderId equals this nanny's identifier are kept, then
            // sorted, and they replace the adapter contents. If nanny is null, the identifier is
            // null and only entries with a null childminderId match.
            exchangeList.observe(this@MessageExchangeActivity){exchanges->
                adapter.replaceMessages(exchanges.filter { it.childminderId == nannyExchange.nanny?.identifier }.sortedWith(ByOriginalDateComparator()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disponibility_message_details)
        nannyExchange = intent.getParcelableExtra<NannyExchange>(NANNY_EXCHANGE_KEY)!!
        val container: CoordinatorLayout = findViewById(R.id.activity_disponibility_message__coordinatorLayout)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        alertMessage = findViewById(R.id.alertMessage)
        sendAlert = findViewById(R.id.sendAlert)
        sendAlertProgress = findViewById(R.id.sendAlertProgress)
        nannyInitial = findViewById(R.id.nanny_initial)
        nannyPicture = findViewById(R.id.nanny_picture)
        nbPlaceAvailable = findViewById(R.id.nb_place_available)
        availabilityDate = findViewById(R.id.availability_date)
        showDescription = findViewById(R.id.show_profil)
        name = findViewById(R.id.name)
        city = findViewById(R.id.city)
        zipcode = findViewById(R.id.zip_code)

        // Each initial is empty when its name part is null or empty. The two initials are joined
        // and uppercased for the placeholder shown when there is no picture.
        val firstnameInitial = if (nannyExchange.nanny?.firstname.isNullOrEmpty())
            "" else
            DateUtils.firstCharacter(nannyExchange.nanny?.firstname!!)
        val nameInitial = if (nannyExchange.nanny?.name.isNullOrEmpty())
            "" else
            DateUtils.firstCharacter(nannyExchange.nanny?.name)

        nannyInitial.text = "$firstnameInitial$nameInitial".toUpperCase()

        messageExchangeViewModel = ViewModelProvider(this, viewModelFactory).get(ExchangeViewModel::class.java)

        val displayName = ("${
            if (nannyExchange.nanny?.firstname.isNullOrEmpty()) "" else
                nannyExchange.nanny?.firstname?.capitalize()
        } " +

                "${
                    if (nannyExchange.nanny?.name.isNullOrEmpty()) "" else
                        "${nannyExchange.nanny?.name?.firstOrNull()!!.uppercaseChar()}."
                }")

        name.text = if (displayName.isBlank()) getString(R.string.no_nanny_name) else displayName

        // The profile link appears only when there is description text, and the click handler
        // reads that same text again with !!.
        if (nannyExchange.nanny?.description.isNullOrEmpty()) {
            showDescription.visibility = View.GONE
        } else {
            showDescription.visibility = View.VISIBLE

            showDescription.setOnClickListener {
                val descriptionFragment = NannyDescriptionBottomSheet
                    .newInstance(nannyExchange.nanny?.description!!)

                descriptionFragment.show(
                    supportFragmentManager, "NounouDescriptionFragment")
            }
        }

        // The availability line is hidden when there is no date and otherwise shows the formatted
        // date inside the availability_from string.
        if (nannyExchange.nanny?.availabilityDate == null) {
            availabilityDate.visibility = View.GONE
        } else {
            availabilityDate.visibility = View.VISIBLE
            availabilityDate.text =
                getString(
                    R.string.availability_from,
                    nannyExchange.nanny?.availabilityDate!!.toSimpleDateAsString()
                )
        }

        city.text = nannyExchange.nanny?.city

        zipcode.text = nannyExchange.nanny?.zipCode.toString()

        // nbPlace is passed twice: the first value picks the plural form and the second fills the
        // format argument. nanny!! throws if the exchange has no nanny.
        nbPlaceAvailable.text = resources.getQuantityString(
            R.plurals.available_place,
            nannyExchange.nanny!!.nbPlace,
            nannyExchange.nanny!!.nbPlace
        )

        // No request is made when the path is null or empty, so the picture and initials keep
        // their visibility from the layout.
        if (!nannyExchange.nanny?.picturePath.isNullOrEmpty()) {
            val requestOptions: RequestOptions = RequestOptions().circleCrop()
            Glide.with(this)
                .load(nannyExchange.nanny?.picturePath)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    // Load failed: fall back to the initials
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        nannyPicture.visibility = View.GONE
                        nannyInitial.visibility = View.VISIBLE
                        // Returning false lets Glide go on with its normal handling of the target
                        // after this callback.
                        return false
                    }

                    // Picture loaded: hide the initials
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Showing the picture and making the initials INVISIBLE swaps which view
                        // is seen once the image arrives.
                        nannyPicture.visibility = View.VISIBLE
                        nannyInitial.visibility = View.INVISIBLE
                        return false
                    }

                })
                .into(nannyPicture)
        }

        // Empty input stops with a toast. Otherwise the button is swapped for the progress bar
        // until one of the observers in observeViewModel swaps it back.
        sendAlert.setOnClickListener {
            if (alertMessage.text.isNullOrEmpty()) {
                Toast.makeText(
                    this,
                    getString(R.string.no_alert_message_filled),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            sendAlertProgress.visibility = View.VISIBLE
            sendAlert.visibility = View.INVISIBLE
            messageExchangeViewModel.sendMessage(
                alertMessage.text.toString(),
                nannyExchange.nanny?.identifier!!
            )
            hideKeyboard(alertMessage)
        }

        messageList = findViewById(R.id.message_list)

        // The adapter gets a sorted ArrayList copy of the exchange's messages.
        // booMessageExchangeList!! throws when the list is null.
        adapter = MessageAdapter(
            this,
            ArrayList(nannyExchange.booMessageExchangeList!!.sortedWith(ByOriginalDateComparator()))
        )

        messageList.adapter = adapter
        (messageList.layoutManager as LinearLayoutManager).setStackFromEnd(true)

        // Observers are attached last because their callbacks use adapter, messageList and the
        // send views assigned above.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button acts like the back button, and the call still passes on to the
        // superclass.
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The chat-visible flag is cleared here and set in onResume, so pushes are broadcast to
        // this screen only while it is in the foreground.
        BooParentApplication.disableNannyMessage()
        // Unregistering here pairs with registering in onResume, so the receiver is registered at
        // most once at a time.
        unregisterReceiver(mMessageExchangeReceiver)
        super.onPause()
        messageExchangeViewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        BooParentApplication.enableNannyMessage()
        // Live exchange broadcasts reach this screen only from here on; onPause unregisters the
        // receiver.
        registerReceiver(mMessageExchangeReceiver, IntentFilter(LIVE_EXCHANGE_ACTION))
    }

}
