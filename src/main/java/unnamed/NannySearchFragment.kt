/*
 * Bottom-sheet screen that searches nannies by zip code and opens a chat with the one tapped.
 * onViewCreated obtains the view model and expands the sheet after the first layout, then
 * initViews binds the views and starts observing results, so viewModel must be set before
 * initViews runs. Typing schedules a search on the shared timer after a pause, and the view
 * model's result LiveData drives the spinner, prompt, empty message and list.
 */
package unnamed

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Nanny
import com.dalrelio.booparent.data.model.NannyExchange
import com.dalrelio.booparent.ui.adapter.NannyAdapter
import com.dalrelio.booparent.ui.screen.home.messageexchange.MessageExchangeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class NannySearchFragment : BottomSheetDialogBase(), FragmentMarker, NannyListener {

    /** The pending zip-code search; cancelled with the view. */
    private var timer = Timer()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_nounou_search, container, false)
    }

    lateinit var zipCode: EditText
    lateinit var resultList: RecyclerView
    lateinit var noNannyMessage: TextView
    lateinit var searchMessageLayout: LinearLayout
    lateinit var nannyAdapter: NannyAdapter
    lateinit var searchInProgress: ProgressBar

    /**
     * Looks up the stored chat messages for the nanny and passes them with the nanny to
     * MessageExchangeActivity as one NannyExchange extra; a nanny without identifier throws here.
     */
    override fun onNannySelected(nanny: Nanny) {
        val messageExchanges = viewModel.getChatMessages(nanny.identifier!!)
        val chatIntent = Intent(requireActivity(), MessageExchangeActivity::class.java)
        chatIntent.putExtra(MessageExchangeActivity.NANNY_EXCHANGE_KEY, NannyExchange(messageExchanges, nanny))
        startActivity(chatIntent)
    }

    companion object {

        fun newInstance() =
                NannySearchFragment()
    }

    lateinit var viewModel: NannySearchViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NannySearchViewModel::class.java)
        // Expands the bottom sheet once the first layout pass is done
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so the sheet is expanded once, not on every
                // later layout pass; below API 16 the older method name is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                // Assumes the dialog is a BottomSheetDialog containing the design_bottom_sheet
                // frame; otherwise the cast or the !! throws.
                val bottomSheetDialog = dialog as BottomSheetDialog
                BottomSheetBehavior.from(bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })

        initViews(view)
    }

    override fun onDestroyView() {
        // Keeps a pending search from firing after the views are gone; a cancelled Timer cannot
        // schedule again, so afterTextChanged replaces it.
        timer.cancel()
        super.onDestroyView()
    }

    override fun onContentCleared() {}

    fun initViews(view: View) {
        zipCode = view.findViewById(R.id.zip_code)
        resultList = view.findViewById(R.id.result_list)
        noNannyMessage = view.findViewById(R.id.no_nanny_message)
        searchMessageLayout = view.findViewById(R.id.search_message_layout)
        nannyAdapter = NannyAdapter(requireContext(), this)
        searchInProgress = view.findViewById(R.id.seach_in_progress)
        resultList.adapter = nannyAdapter
        val rootContainer = view.findViewById<ViewGroup>(R.id.root_container)
        val transition = rootContainer.layoutTransition
        // Animates layout changes over 750 ms; enabling CHANGING also animates children that move
        // or resize without appearing or disappearing, such as when the list and messages swap.
        transition.setDuration(750)
        transition.enableTransitionType(LayoutTransition.CHANGING);
        // Waits for typing to pause before searching for the entered zip code
        zipCode.addTextChangedListener(object : TextWatcher {
            private val delay: Long = 500 // Milliseconds

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
            val text = zipCode.text.toString()
                if (text.trim().length > 0) {
                    // Debounce: each non-blank edit cancels the previous timer and starts a new
                    // one, so typing 7, 75, 750 with under 500 ms between keys leaves only the
                    // last task, which searches 750 half a second after the final key.
                    timer.cancel()
                    timer = Timer()
                    timer.schedule(
                            object : TimerTask() {
                                // Read when the task is built on the UI thread, so the query is
                                // the text at the moment of this edit, not when run() fires.
                                val query = zipCode.text.toString()

                                override fun run() {
                                    // run() executes on the Timer thread. View changes are posted
                                    // to the UI thread while the sheet is still attached, and
                                    // searchNannies is called from the Timer thread.
                                    activity?.runOnUiThread {
                                        searchInProgress.visibility = View.VISIBLE
                                    }
                                    viewModel.searchNannies(query)
                                }
                            },
                            delay
                    )
                } else {
                    // Blank or whitespace-only input just restores the prompt; a search already
                    // scheduled still runs, and its result is hidden again only if the field is
                    // then completely empty.
                    noNannyMessage.visibility = View.INVISIBLE
                    resultList.visibility = View.INVISIBLE
                    searchMessageLayout.visibility = View.VISIBLE
                }
            }
        })
        observeSearchResults()

    }
    fun observeSearchResults() {
        // The fragment itself is the lifecycle owner, and the Pair is this package's own Pair:
        // first tells whether the search succeeded, second holds the results.
        viewModel.getNannySearchResult().observe(this, object : Observer<Pair<Boolean, List<Nanny>?>> {
            override fun onChanged(value: Pair<Boolean, List<Nanny>?>) {
                searchInProgress.visibility = View.INVISIBLE
                searchMessageLayout.visibility = View.GONE
                // If the field was cleared while the search ran, the result is dropped and the
                // prompt shown again.
                if (zipCode.text.isEmpty()) {
                    noNannyMessage.visibility = View.INVISIBLE
                    resultList.visibility = View.INVISIBLE
                    searchMessageLayout.visibility = View.VISIBLE
                } else {
                   if (value.first) {
                       // Success with a null or empty list shows the not-found message; the !!
                       // below cannot fail since this check ruled null out.
                       if(value.second.isNullOrEmpty()) {
                           noNannyMessage.text = getString(R.string.no_nanny_found)
                           noNannyMessage.visibility = View.VISIBLE
                           resultList.visibility = View.INVISIBLE
                       } else {
                           noNannyMessage.visibility = View.INVISIBLE
                           resultList.visibility = View.VISIBLE
                           nannyAdapter.setNannies(value.second!!)
                       }
                   } else {
                       // A failed search shows the error message whatever the list holds.
                       noNannyMessage.text = getString(R.string.error_occure)
                       noNannyMessage.visibility = View.VISIBLE
                       resultList.visibility = View.INVISIBLE
                   }
                }
            }
        })

    }
}
