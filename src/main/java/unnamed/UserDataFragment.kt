/*
 * Shows the logged-in parent's email, phone and name, or a create-account prompt when no one is
 * logged in. The NannySearchViewModel is built in onViewCreated from viewModelFactory, so the
 * factory must be set before then; the views are bound there and two LiveData results are observed
 * for the view's lifetime. Each onResume checks the login state, switches the layouts and, when
 * logged in, asks the view model to load the parent. The result comes back through the observers
 * and is stored in user by showParent. The edit action reads that stored user, so it does nothing
 * until a load or an update has arrived.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Parent
import com.dalrelio.booparent.ui.screen.register.RegisterActivity

class UserDataFragment : Fragment(), FragmentMarker {

    /**
     * Must be assigned before onViewCreated runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        /**
         * Request code passed along when the email chooser is launched.
         */
        private const val SEND_EMAIL_REQUEST_CODE = 1670

        fun newInstance(): UserDataFragment {
            return UserDataFragment()
        }
    }

    lateinit var viewModel: NannySearchViewModel
    private lateinit var userName: TextView
    private lateinit var userEmail: TextView
    private lateinit var userPhone: TextView
    private lateinit var actionModify: TextView
    private lateinit var contactUs: TextView
    private lateinit var createAccountLayout: LinearLayout
    private lateinit var userDataLayout: LinearLayout
    private lateinit var createAccount: TextView
    /**
     * Holds the last parent shown. It stays null until a load or update result arrives, and the
     * edit listener checks it.
     */
    private var user: Parent? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings_user_data, container, false)
    }

    /**
     * Runs after onViewCreated, so viewModel and the views are already set. INVISIBLE keeps the
     * edit action's space in the layout when logged out.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isLoggedIn()) actionModify.setVisibility(View.VISIBLE) else actionModify.setVisibility(
            View.INVISIBLE
        )
        updateLayoutVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(NannySearchViewModel::class.java)
        bindViews(view)
        observeViewModel()
    }

    private fun observeViewModel() {

        // A true flag is taken to mean the parent is present, so a true flag with a null second
        // value throws on the `!!`. A false flag only shows an error toast and leaves the earlier
        // display in place.
        viewModel.getParentResult().observe(viewLifecycleOwner,
            Observer<Pair<Boolean, Parent?>> { result ->
                if (result.first) {
                    showParent(result.second!!)
                } else {
                    Toast.makeText(activity, R.string.get_user_info_error, Toast.LENGTH_LONG).show()
                }
            })
        // Each update refreshes the display and is confirmed with a success toast.
        viewModel.getParentUpdate().observe(viewLifecycleOwner, Observer<Parent> { parentResponse ->
            showParent(parentResponse)
            Toast.makeText(activity, R.string.update_parent_success, Toast.LENGTH_LONG).show()
        })
    }

    private fun bindViews(view: View) {
        userName = view.findViewById(R.id.user_name)
        userEmail = view.findViewById(R.id.user_email)
        actionModify = view.findViewById(R.id.edit_user)
        userPhone = view.findViewById(R.id.user_phone)
        contactUs = view.findViewById(R.id.contact_us)
        userDataLayout = view.findViewById(R.id.user_data_layout)
        createAccountLayout = view.findViewById(R.id.create_account_layout)
        createAccount = view.findViewById(R.id.create_account)
        // Opens a chooser among apps that handle a mailto SENDTO intent.
        contactUs.setOnClickListener { view ->
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.setData(Uri.parse("mailto:contact@app.example"))
            startActivityForResult(
                Intent.createChooser(
                    emailIntent,
                    getString(R.string.send_ermail)
                ), SEND_EMAIL_REQUEST_CODE
            )
        }
        view.findViewById<TextView>(ViewIds.action_modify).setOnClickListener {
            ChangePasswordFragment().show(childFragmentManager, "ChangePasswordFragment")
        }
        // Starts registration with the settingExtraKey flag set to true.
        createAccount.setOnClickListener {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    RegisterActivity::class.java
                ).apply {
                    putExtra(RegisterActivity.settingExtraKey, true)
                }
            )
        }
    }

    /**
     * When logged in, the edit listener and options menu are set and loadParent runs on every
     * resume, so coming back to the screen fetches the parent again.
     */
    private fun updateLayoutVisibility() {
        if (viewModel.isLoggedIn()) {
            userDataLayout.visibility = View.VISIBLE
            createAccountLayout.visibility = View.GONE
            actionModify.setOnClickListener {
                user?.let {
                    UpdateUserSheet.newInstance(it)
                        .show(this@UserDataFragment.childFragmentManager, "EditAccountBottomSheetFragment")
                }
            }
            setHasOptionsMenu(true)
            viewModel.loadParent()
        } else {
            userDataLayout.visibility = View.GONE
            createAccountLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the parent for the edit sheet before filling the views, and a null or empty phone
     * hides the phone row. capitalize upper-cases only the first character, so "marie" becomes
     * "Marie".
     */
    private fun showParent(parent: Parent) {
        this.user = parent
        userEmail.text = parent.email
        if (parent.tel.isNullOrEmpty()) {
            userPhone.setVisibility(View.GONE)
        } else {
            userPhone.setVisibility(View.VISIBLE)
            userPhone.setText(parent.tel)
        }
        // The last name is only shown together with a first name
        userName.setText(
            if (parent.firstname.isNullOrEmpty()) "" else parent.firstname.capitalize() + " " +
                    if (parent.name.isNullOrEmpty()) "" else parent.name.capitalize()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
