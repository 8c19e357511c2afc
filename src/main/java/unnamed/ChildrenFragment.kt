/*
 * Shows the children known to NannySearchViewModel and lets the user add, delete or share a child.
 * onViewCreated gets the ViewModel, initViews binds the views and draws the current list, and
 * observeViewModel then reacts to LiveData: new lists redraw, a selection opens the delete
 * confirmation, and the loading flag swaps dialogs. The single dialog field is shared by the
 * add-child dialog and the progress dialog. viewModelFactory has to be set from outside before the
 * view is created.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R

class ChildrenFragment : Fragment(), FragmentMarker, ChildDeleteCallback {

    companion object Factory {
        fun create(): ChildrenFragment = ChildrenFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_settings_children,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModelFactory is lateinit, so reading it here throws if nobody assigned it first; the
        // ViewModel is scoped to this fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(NannySearchViewModel::class.java)
        // initViews reads viewModel, so it has to run after the assignment above.
        initViews(view)
        observeViewModel()
    }

    private lateinit var listView: RecyclerView
    private lateinit var adapter: ChildListAdapter
    private lateinit var addChild: TextView
    private lateinit var noChildText: TextView
    /**
     * Holds whichever dialog was shown last, so the loading observer can close the add form or the
     * progress dialog.
     */
    private var dialog: Dialog? = null

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: NannySearchViewModel

    /**
     * OK passes the identifier and name exactly as typed, empty text included, to registerChild;
     * Cancel only dismisses.
     */
    fun createAddChildDialog(): Dialog {
        val activity = activity!!
        val dialogBuilder = AlertDialog.Builder(activity).apply {
            setTitle(R.string.dialog_add_child_title)
            val layoutInflater =
                activity.layoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_add, null)
            setView(view)
            setPositiveButton(R.string.ok) { _, _ ->
                val childName = view.findViewById<TextView>(R.id.createdChildName).text.toString()
                val childId = view.findViewById<TextView>(R.id.createdChildIdentifier).text.toString()
                viewModel.registerChild(childId, childName)
            }
            setNegativeButton(R.string.annuler, DismissClickListener)
        }
        return dialogBuilder.create()
    }

    /**
     * Not cancelable, so back presses and outside taps cannot close it; only the loading observer
     * dismisses it.
     */
    private fun createProgressDialog(): Dialog {
        val activity = activity!!
        val dialogBuilder = AlertDialog.Builder(activity).apply {
            setTitle(activity.getString(R.string.add_child_progress_dialog__title))
            val layoutInflater = activity.layoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_progress, null)
            setView(view)
            setCancelable(false)
        }
        return dialogBuilder.create()
    }

    private fun observeViewModel() {
        viewModel.getChildrenList().observe(viewLifecycleOwner, object : Observer<List<ChildRecord>> {
            override fun onChanged(children: List<ChildRecord>) {
                showChildren(children)
            }
        })
        viewModel.getChildSelection().observe(viewLifecycleOwner, object : Observer<ChildRecord> {
            override fun onChanged(childToDelete: ChildRecord) {
                // Each new selection opens a confirmation that uses this fragment as its callback,
                // so confirming ends in onDelete.
                DeleteChildDialog.create(context, childToDelete, this@ChildrenFragment).show()
            }
        })
        viewModel.getChildRegisterLoading().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                // On start, a still-visible add form is closed and replaced in dialog by the
                // progress dialog; on end, whatever dialog holds is dismissed.
                if (value) {
                    dialog?.let { if (it.isShowing) it.dismiss() }
                    dialog = createProgressDialog().apply { show() }
                } else {
                    dialog?.dismiss()
                }
            }
        })
    }

    fun initViews(view: View) {
        listView = view.findViewById(R.id.childList)
        addChild = view.findViewById(R.id.action_add_child)
        noChildText = view.findViewById(R.id.no_child_text)
        addChild.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                dialog = createAddChildDialog().apply { show() }
            }
        })
        // Draws the current snapshot straight away, before the children observer first delivers a
        // list.
        showChildren(viewModel.getChildren())
    }

    private fun showChildren(list: List<ChildRecord>) {
        // An empty list hides the RecyclerView and shows the placeholder; INVISIBLE keeps the
        // list's layout space.
        if (list.isEmpty()) {
            listView.visibility = View.INVISIBLE
            noChildText.visibility = View.VISIBLE
        } else {
            listView.visibility = View.VISIBLE
            noChildText.visibility = View.INVISIBLE
            // A new adapter is built over a copy of the list on every update.
            adapter = ChildListAdapter(requireContext(), ArrayList(list), this)
            listView.adapter = adapter
        }
    }

    /**
     * Reached through the adapter, which gets this fragment as its callback; it force-unwraps
     * context.
     */
    override fun onDeleteRequested(child: ChildRecord?) {
        DeleteChildDialog.create(context!!, child, this)
            .show()
    }

    /**
     * Runs when a deletion is confirmed; any refreshed list comes back through the children
     * observer.
     */
    override fun onDelete(childToDelete: ChildRecord) {
        viewModel.deleteChild(childToDelete)
    }

    private val newLine: String = "\n"

    /**
     * Sends a plain-text subject naming the child and a multi-line body through a chooser, so the
     * user picks the target app.
     */
    override fun onShare(childToShare: ChildRecord) {
        val shareIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
            }

        // Lines are joined with newLine, and the last line, holding the child's identifier, has no
        // trailing newline.
        val shareText = StringBuffer("")
            .append(getString(R.string.goo_morning) + newLine)
            .append(getString(R.string.share_message__message_deux, childToShare.name) + newLine)
            .append(getString(R.string.share_message__message_trois) + newLine)
            .append(getString(R.string.share_message__message_quatre) + " " +
                    "https://play.google.com/store/apps/details?id=com.example.app " + newLine)
            .append(getString(R.string.share_message__message_cing) + "https://itunes.apple.com/fr/app/sample-app/id0000000000?mt=8" + newLine)
            .append(getString(R.string.share_message__message_identifiant) + childToShare.identifier)

        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
            getString(R.string.share_message__subject, childToShare.name))
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString())
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
    }

    /**
     * Stateless listener for the add form's negative button; it dismisses the dialog it was
     * clicked in.
     */
    object DismissClickListener :
        DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

}
