/*
 * Shows a parent either a registration form or the list of nanny conversations, swapping between
 * the two containers according to the view model's login state. onViewCreated fetches the view
 * model, then bindViews looks up the views, wires the form's listeners and starts observing the
 * view model's exchanges and registration results. Each resume rechecks the login state, asks for
 * the exchanges and registers a broadcast receiver that reloads them, and each pause unregisters
 * it again. A successful registration slides the form away and loads the exchanges, and tapping a
 * nanny opens MessageExchangeActivity with that nanny and its chat messages.
 */
package com.dalrelio.booparent.ui.screen.home.nannysearch

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalrelio.booparent.BooParentApplication
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.BooMessageExchange
import com.dalrelio.booparent.data.model.Nanny
import com.dalrelio.booparent.data.model.NannyExchange
import com.dalrelio.booparent.ui.custom.LoaderButton
import com.dalrelio.booparent.ui.screen.home.messageexchange.MessageExchangeActivity

import javax.inject.Inject

import unnamed.FragmentMarker
import unnamed.RegistrationResult
import unnamed.BaseTabFragment
import unnamed.DimensionUtils
import unnamed.NannyCallback
import unnamed.NannyMessageAdapter
import unnamed.NannySearchFragment
import unnamed.NannySearchViewModel
import unnamed.Pair

/**
 * Hosts both the parent's message list and an in-place registration form; which one shows depends
 * on whether the parent is registered.
 */
class NounouMessageFragment : BaseTabFragment(), FragmentMarker, NannyCallback {
    /**
     * Must be injected before onViewCreated runs, because that is where it builds the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated. onResume, the receiver and every listener read it, so none of
     * them may run before the view exists.
     */
    private lateinit var viewModel: NannySearchViewModel
    private lateinit var messageList: RecyclerView
    private lateinit var noMessageLayout: LinearLayout
    private lateinit var actionSearchNounou: TextView
    private lateinit var noMessageText: TextView
    private lateinit var searchMessageLayout: LinearLayout
    private lateinit var notConnectedContainer: RelativeLayout
    private lateinit var connectedContainer: RelativeLayout

    private lateinit var firstname: TextInputEditText
    private lateinit var lastname: TextInputEditText
    private lateinit var firstnameLayout: TextInputLayout
    private lateinit var userEmailAddress: TextInputEditText
    private lateinit var userPassword: TextInputEditText
    private lateinit var userConfirmPassword: TextInputEditText
    private lateinit var userEmailAdressLayout: TextInputLayout
    private lateinit var userPasswordLayout: TextInputLayout
    private lateinit var validate: LoaderButton
    private lateinit var confirmPasswordLayout: TextInputLayout

    /**
     * Replaced by a new adapter each time a non-empty list of nannies arrives, and stays null
     * until then.
     */
    private var adapter: NannyMessageAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_nounou_messages, container, false)
    }

    /**
     * Mirrors onResume: the receiver registered there is unregistered here, so a broadcast that
     * arrives while paused does not trigger a reload.
     */
    override fun onPause() {
        BooParentApplication.disableNannySearch()
        this.requireActivity().unregisterReceiver(messageExchangeReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        BooParentApplication.enableNannySearch()
        // Checked on every resume, so an account made while away switches containers on
        // return. viewModel is already set by onViewCreated.
        if (viewModel.isLoggedIn()) {
            notConnectedContainer.visibility = View.GONE
            connectedContainer.visibility = View.VISIBLE
            viewModel.loadNannyExchanges()
        } else {
            notConnectedContainer.visibility = View.VISIBLE
            connectedContainer.visibility = View.GONE
        }

        // Registered after the containers are set, so each resume/pause cycle registers and
        // unregisters exactly once.
        this.requireActivity().registerReceiver(messageExchangeReceiver, IntentFilter(messageExchangeAction))
    }

    companion object {

        /**
         * Action string for the live-message broadcast. Senders get it through
         * getMessageExchangeAction, and onResume filters on it.
         */
        private val messageExchangeAction = "LIVE_EXCHANGE_MESSAGE_IN_SEARCH_ACTIVITY"

        fun getMessageExchangeAction(): String {
            return messageExchangeAction
        }

        fun newInstance(): NounouMessageFragment {
            return NounouMessageFragment()
        }
    }

    // Reloads the exchanges whenever a live message broadcast arrives
    private val messageExchangeReceiver = object : BroadcastReceiver() {
        // Reloads whether or not the parent is logged in. The result reaches the screen through
        // the alerts observer set up in observeViewModel.
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadNannyExchanges()

        }
    }

    /**
     * The nanny's identifier must not be null: the !! throws before any intent is built. The chat
     * messages come from the view model and are sent, together with the nanny, as a single
     * NannyExchange extra.
     */
    override fun onNannyClicked(nanny: Nanny) {
        val chatMessages: List<BooMessageExchange> = viewModel.getChatMessages(nanny.identifier!!)

        val intent = Intent(requireActivity(), MessageExchangeActivity::class.java)
        intent.putExtra(MessageExchangeActivity.NANNY_EXCHANGE_KEY, NannyExchange(chatMessages, nanny))
        startActivity(intent)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it outlives a view rebuild. It is assigned
        // before bindViews because the observers registered there read it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NannySearchViewModel::class.java)
        bindViews(view)

    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one field shows an
     * error per tap. For example, an empty email and an empty password show only the email error.
     * The last name is never checked and may be sent empty.
     */
    private fun submitForm() {
        if (userEmailAddress.text.isNullOrEmpty()) {
            userEmailAdressLayout.error = getString(R.string.empty_field)
            return
        }

        // Runs only after the emptiness check above has passed, so it always gets a non-empty
        // string.
        if (!DimensionUtils.isValidEmail(userEmailAddress.text.toString())) {
            userEmailAdressLayout.error = getString(R.string.check_email_address)
            return
        }

        if (firstname.text.isNullOrEmpty()) {
            firstnameLayout.error = getString(R.string.empty_field)
            return
        }

        if (userPassword.text.isNullOrEmpty()) {
            userPasswordLayout.error = getString(R.string.empty_field)
            return
        }

        if (userConfirmPassword.text.isNullOrEmpty()) {
            confirmPasswordLayout.error = getString(R.string.empty_field)
            return
        }

        val password = userPassword.text.toString()
        val confirmPassword = userConfirmPassword.text.toString()

        // A mismatch such as "abc1" against "abc2" puts the same error on both password fields.
        // Either field's watcher then clears both errors on the next edit.
        if (password != confirmPassword) {
            confirmPasswordLayout.error = getString(R.string.password_not_equals)
            userPasswordLayout.error = getString(R.string.password_not_equals)
            return
        }

        hideKeyboard()
        // The button stays in loader state until the registration-result observer calls
        // animateToButton.
        validate.animateToLoader()
        val emailAddress = userEmailAddress.text.toString()
        val userLastName = lastname.text.toString()
        val userFirstName = firstname.text.toString()
        viewModel.registerParent(emailAddress,
                password,
                userLastName,
                userFirstName)
    }

    /**
     * Slides the form down by its own height over 1000 ms. Only when the slide ends are the
     * containers swapped and the offset reset to 0, so the form sits in its normal place if it is
     * shown again later.
     */
    private fun animateNotConnectedOut() {
        notConnectedContainer.animate().setListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                notConnectedContainer.visibility = View.GONE
                connectedContainer.visibility = View.VISIBLE
                notConnectedContainer.translationY = 0f
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        }).translationY(notConnectedContainer.height.toFloat()).setDuration(1000).start()
    }

    private fun observeViewModel() {
        // The Pair reads as (success, nannies). With success and a non-empty list, the list is
        // shown and the observer returns early. With success and a null or empty list, the "no
        // messages" text is shown. With failure, the error text is shown. The search indicator is
        // hidden in every case.
        viewModel.getNannyAlerts().observe(viewLifecycleOwner, Observer<Pair<Boolean, List<Nanny>?>> { result ->
            searchMessageLayout.visibility = View.INVISIBLE
            if (result.first) {

                if (result.second != null && result.second!!.isNotEmpty()) {
                    noMessageLayout.visibility = View.INVISIBLE
                    messageList.visibility = View.VISIBLE

                    // The adapter receives this fragment as its callback, which is how taps reach
                    // onNannyClicked.
                    adapter = NannyMessageAdapter(requireContext(), this)
                    messageList.adapter = adapter
                    adapter!!.setNannies(result.second)
                    return@Observer
                }

            }

            // Reached only when the branch above did not return, so the else branch covers every
            // case where result.first is false.
            if (result.first && (result.second == null || result.second!!.isEmpty())) {
                noMessageLayout.visibility = View.VISIBLE
                messageList.visibility = View.INVISIBLE
                noMessageText.setText(R.string.no_messages)
            } else {
                noMessageLayout.visibility = View.VISIBLE
                messageList.visibility = View.INVISIBLE
                noMessageText.setText(R.string.error_occure)
            }


        })
        // The button is restored before the result is examined, so it leaves loader state on every
        // outcome, including failures.
        viewModel.getRegistrationResult().observe(viewLifecycleOwner, Observer<RegistrationResult>() { result ->
            validate.animateToButton()
            when (result) {
                RegistrationResult.SUCCESS -> {
                    animateNotConnectedOut()
                    // Runs right away, while the form is still sliding out, so the list may fill
                    // in before the animation ends.
                    viewModel.loadNannyExchanges()
                }
                // This result is shown as "email already in use" on the email field. Any result
                // other than SUCCESS or EMAIL_INVALID shows a generic toast.
                RegistrationResult.EMAIL_INVALID -> {
                    userEmailAdressLayout.error = getString(R.string.email_already_use)
                }
                else -> Toast.makeText(requireContext(), R.string.error_occure, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Has to run once viewModel is set, since it ends by calling observeViewModel. The observers
     * use viewLifecycleOwner, so they stop when the view is destroyed and are attached again on
     * the next onViewCreated.
     */
    fun bindViews(view: View) {
        messageList = view.findViewById(R.id.message_list)
        noMessageLayout = view.findViewById(R.id.no_message_layout)
        actionSearchNounou = view.findViewById(R.id.action_search_nounou)
        searchMessageLayout = view.findViewById(R.id.search_message_layout)
        noMessageText = view.findViewById(R.id.message)



        notConnectedContainer = view.findViewById(R.id.not_connected_container)
        connectedContainer = view.findViewById(R.id.connected_container)

        userEmailAdressLayout = view.findViewById(R.id.user_email_adress_layout)

        userEmailAddress = view.findViewById(R.id.user_email_adress)
        userPasswordLayout = view.findViewById(R.id.user_password_layout)
        userPassword = view.findViewById(R.id.user_password)
        userConfirmPassword = view.findViewById(R.id.user_confirm_password)
        validate = view.findViewById(R.id.validate)
        confirmPasswordLayout = view.findViewById(R.id.confirm_password_layout)

        firstname = view.findViewById(R.id.user_firtname)
        lastname = view.findViewById(R.id.user_name)
        firstnameLayout = view.findViewById(R.id.user_firtname_layout)
        val userNameLayout = view.findViewById<TextInputLayout>(R.id.user_name_layout)


        // The loader button calls submitForm, which validates the form and then starts
        // registration.
        validate.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onLoaderClick() {
                submitForm()
            }
        })

        // Each watcher clears its field's error as soon as the text changes, so a message from
        // submitForm or from the registration result never lingers after an edit.
        userEmailAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                userEmailAdressLayout.error = null
            }

        })
        userPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Both password errors are cleared because a mismatch set both. Editing either field
            // has to remove the pair.
            override fun afterTextChanged(s: Editable?) {
                userPasswordLayout.error = null
                confirmPasswordLayout.error = null
            }

        })
        firstname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                firstnameLayout.error = null
            }

        })
        userConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                confirmPasswordLayout.error = null
                userPasswordLayout.error = null
            }

        })

        // Opens the nanny search as a dialog in the fragment manager, using the given tag.
        actionSearchNounou.setOnClickListener { NannySearchFragment.newInstance().show(requireFragmentManager(), "NounouSearchFragment") }
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
