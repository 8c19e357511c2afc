/*
 * Hosts the settings screen: a header showing the connected parent, four tabs in a view pager, and
 * a logout icon. onViewCreated must obtain the view model before calling bindViews, because
 * bindViews and observeViewModel subscribe to its LiveData with the view lifecycle owner. Logging
 * out, or any no-children event, starts StartingActivity and finishes the current activities of
 * the task.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Parent
import com.dalrelio.booparent.ui.screen.starting.StartingActivity

class SettingsFragment : Fragment(), FragmentMarker {
    private lateinit var settingsTabs: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var disconnectIcon: ImageView

    /**
     * Must be assigned before onViewCreated runs, because reading this lateinit earlier throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: NannySearchViewModel

    companion object {
        fun newInstance() = SettingsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    /**
     * This runs after onViewCreated, so viewModel is already set. INVISIBLE hides the icon but
     * keeps its space in the layout either way.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isLoggedIn())
            disconnectIcon.visibility = View.VISIBLE
        else
            disconnectIcon.visibility = View.INVISIBLE
    }

    /**
     * StartingActivity is started first, then finishAffinity closes this activity and those below
     * it with the same affinity. activity!! throws if the fragment is no longer attached.
     */
    fun logoutAndRestart() {
        startActivity(Intent(activity, StartingActivity::class.java))
        activity!!.finishAffinity()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(NannySearchViewModel::class.java)

        bindViews(view)
    }

    /**
     * A no-children event logs out at once, without the confirmation dialog that the disconnect
     * icon uses. Each message resource is shown as a long toast.
     */
    fun observeViewModel() {
        viewModel.apply {
            getNoChildrenEvent().observe(viewLifecycleOwner, Observer {
                logoutAndRestart()
            })
            getMessageRes().observe(viewLifecycleOwner, Observer { messageRes ->
                Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
            })
        }
    }

    fun bindViews(view: View) {
        settingsTabs = view.findViewById(R.id.settings_tabs)
        viewPager = view.findViewById(R.id.settings_viewpager)

        val initial: TextView = view.findViewById(R.id.initial)
        val connectedUserLayout: LinearLayout = view.findViewById(R.id.connected_user_layout)
        val email: TextView = view.findViewById(R.id.email)
        val name: TextView = view.findViewById(R.id.name)
        val phone: TextView = view.findViewById(R.id.phone)
        disconnectIcon = view.findViewById(R.id.disconnect)

        // The header shows the connected parent as loaded by the account tab or saved by an edit.
        val showParent = { parent: Parent ->
            initial.text = parent.firstname.take(1).uppercase()
            name.text = "${parent.firstname} ${parent.name}".trim()
            email.text = parent.email
            phone.text = parent.tel
        }
        // Only results whose second value is non-null update the header. A first name starting
        // with 'm' gives the initial 'M', and an empty first name leaves the initial empty. trim
        // drops the joining space when either name part is empty.
        viewModel.getParentResult().observe(viewLifecycleOwner, Observer { result -> result.second?.let(showParent) })
        viewModel.getParentUpdate().observe(viewLifecycleOwner, Observer(showParent))

        observeViewModel()

        // childFragmentManager nests the tab fragments in this fragment, so they follow its
        // lifecycle.
        viewPager.adapter = SettingsPagerAdapter(requireContext(), childFragmentManager)
        settingsTabs.setupWithViewPager(viewPager)

        disconnectIcon.setOnClickListener {
            AlertDialog.Builder(activity!!, R.style.MyAlertDialogStyle).run {
                setTitle(R.string.logout)
                setMessage(R.string.logout_dialog_message)
                // Local data is cleared first, then the app restarts at StartingActivity. Cancel
                // has a null listener, so it only dismisses the dialog.
                setPositiveButton(R.string.logout) { _, _ ->
                    viewModel.clearLocalData()
                    logoutAndRestart()
                }

                setNegativeButton(android.R.string.cancel, null)
                show()
            }
        }
    }
}
