/*
 * Shows the signed-in user's subscriptions as a list, or a placeholder message when there is
 * nothing to show. onViewCreated obtains the view model, binds the views and starts observing the
 * load result. Each onResume then triggers a load while signed in. The observer stops the refresh
 * spinner and, on success, rebuilds the list. Tapping an item opens the subscription screen with
 * that subscription and every child id.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.subscription.SubscriptionActivity
import javax.inject.Inject

class SubscriptionFragment: Fragment(), FragmentMarker {

    /**
     * Must be set before onViewCreated runs, because that method reads it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: NannySearchViewModel
    private lateinit var listView: RecyclerView
    private lateinit var adapter: SubscriptionAdapter

    private lateinit var noAccountText: TextView
    private lateinit var noAccountLayout: LinearLayout
    private lateinit var refreshLayout: SwipeRefreshLayout

    companion object {
        fun newInstance() = SubscriptionFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_settings_subscription, container, false)

    override fun onResume() {
        super.onResume()
        // This runs after onViewCreated, so the view model and views are ready. Every resume
        // reloads, and the observer clears the spinner set here.
        if (viewModel.isLoggedIn()) {
            refreshLayout.isRefreshing = true
            listView.visibility = View.VISIBLE
            noAccountLayout.visibility = View.INVISIBLE
            viewModel.loadSubscriptions()
        } else {
            listView.visibility = View.INVISIBLE
            noAccountLayout.visibility = View.VISIBLE
            noAccountText.setText(R.string.subs_not_connected_message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NannySearchViewModel::class.java)
        setupViews(view)
        observeViewModel()
    }

    private fun observeViewModel() {
        // The observer is tied to the view lifecycle, so it is dropped with the view. The Boolean
        // reports whether the load succeeded.
        viewModel.getSubscriptionsResult().observe(viewLifecycleOwner, Observer {
            refreshLayout.isRefreshing = false
            // On failure the list keeps its previous content, and the dialog can only be closed
            // with OK.
            if(it) updateList() else AlertDialog.Builder(requireContext()).apply {
                setTitle(R.string.error_title)
                setMessage(R.string.error_occure)
                setPositiveButton(android.R.string.ok, null)
                setCancelable(false)
            }.show()
        })
    }

    fun setupViews(view: View) {
        listView = view.findViewById(R.id.childList)
        noAccountLayout = view.findViewById(R.id.no_account_layout)
        noAccountText = view.findViewById(R.id.no_account_text)
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener {
                // When signed out, no load will finish the refresh, so the spinner is stopped
                // right away.
                if(viewModel.isLoggedIn()) {
                    viewModel.loadSubscriptions()
                } else refreshLayout.isRefreshing = false
            }
        }
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.recycle_view_divider)!!
        val inset = PixelConverter.toPixels(0f).toInt()
        // setupViews runs once per view creation, so one divider decoration is added per view.
        listView.addItemDecoration(InsetDividerDecoration(drawable, inset))
    }

    /**
     * Chooses one of three states in order: signed out, no child messages (null or empty), or the
     * list. The first two share the placeholder layout with different text.
     */
    private fun updateList() {
        if (!viewModel.isLoggedIn()) {
            listView.visibility = View.INVISIBLE
            noAccountLayout.visibility = View.VISIBLE
            noAccountText.setText(R.string.subs_not_connected_message)
        } else if (viewModel.getChildMessages().isNullOrEmpty()) {
            listView.visibility = View.INVISIBLE
            noAccountLayout.visibility = View.VISIBLE
            noAccountText.setText(R.string.no_child_text)
        } else {
            listView.visibility = View.VISIBLE
            noAccountLayout.visibility = View.INVISIBLE

            // Each successful load builds a new adapter rather than updating the existing one.
            adapter = SubscriptionAdapter(requireContext(), viewModel.getChildMessages(), object : SubscriptionAdapter.SubscriptionUpdateListener {
                override fun onDataUpdated(subscription: DalrelioSubscription) {
                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                    intent.putExtra(SubscriptionActivity.getSubscriptionKey(), subscription)
                    // Sends the ids of all current child messages, not just the tapped one. They
                    // are wrapped in an ArrayList so they can go in as a serializable extra.
                    intent.putExtra(SubscriptionActivity.getChildIdListKey(), ArrayList(viewModel.getChildMessages().map { it.childId }))
                    startActivity(intent)
                }
            })
            listView.adapter = adapter
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun onDestroy() {
        super.onDestroy()
        clearViewCache()
    }

    /**
     * A null map is left as it is.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
