/*
 * Shows each child's timeline in a tabbed pager, with a placeholder and an add-child dialog when
 * there is no child to show. onViewCreated builds the view model from the injected factory, fills
 * the pager from viewModel.getChildren() and links the tabs to it. It then observes the children
 * LiveData to refresh the adapter and the placeholder. Selecting a page reports the index to the
 * view model and rebuilds the menu, whose profile item opens ProfilActivity for the selected
 * child. onResume and onCreateOptionsMenu read lateinit fields that only onViewCreated assigns.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.profil.ProfilActivity
import javax.inject.Inject

@SuppressLint("ValidFragment")
class ChildFragment : Fragment(), FragmentMarker {

    /**
     * Field-injected; it must be set before onViewCreated reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    /**
     * Assigned in onViewCreated; the menu, resume and page listener code all read it afterwards.
     */
    private lateinit var viewModel: NannySearchViewModel
    /**
     * Nullable so observeChildren can tell whether to create the adapter or only push a new list
     * into it.
     */
    private var pagerAdapter: ChildTimelinePagerAdapter? = null
    private lateinit var noChildLayout: LinearLayout
    private lateinit var addChildButton: TextView
    private var menu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, neither onCreateOptionsMenu nor onOptionsItemSelected is called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        requireActivity().menuInflater.apply {
            inflate(R.menu.child_activty, menu)
            this@ChildFragment.menu = menu
            // Reads the lateinit view model, so this relies on onViewCreated having run first. The
            // profile item is shown only when a child is selected; selecting a page rebuilds the menu.
            menu.findItem(R.id.profil)?.isVisible = viewModel.getSelectedChild() != null
            super.onCreateOptionsMenu(menu, requireActivity().menuInflater)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_child, container, false)


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for any other item lets the activity or other fragments handle it.
        if (item.itemId != R.id.profil)
            return false
        openProfile()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The placeholder here depends on whether a child is selected, not
        // on list size as in observeChildren.
        viewModel.ensureChildrenLoaded()
        if (viewModel.getSelectedChild() == null)
            noChildLayout.visibility = View.VISIBLE
        else
            noChildLayout.visibility = View.INVISIBLE
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this, viewModelFactory).get(NannySearchViewModel::class.java)

        // Forwards each selected page index to the view model.
        view.findViewById<ViewPager>(ViewIds.child_view_pager).addOnPageChangeListener(pageChangeListener)

        // Starts from the view model's current children; later changes arrive through
        // observeChildren.
        pagerAdapter =
                ChildTimelinePagerAdapter(
                        childFragmentManager,
                        viewModel.getChildren()
                )

        view.findViewById<ViewPager>(ViewIds.child_view_pager).adapter = pagerAdapter

        // setupWithViewPager creates one tab per adapter page and keeps tab and page selection in
        // sync.
        view.findViewById<TabLayout>(ViewIds.child_fragment_tabLayout)
                .setupWithViewPager(view.findViewById<ViewPager>(ViewIds.child_view_pager))

        noChildLayout = view.findViewById(R.id.no_child_layout)

        addChildButton = view.findViewById(R.id.add_child_on_no_child)

        addChildButton.setOnClickListener { showAddChildDialog() }

        // Must come after noChildLayout is found, because the observer writes its visibility.
        observeChildren()
        // Add-dialog errors, shown as the settings page shows them.
        viewModel.getMessageRes().observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        })
    }


    /**
     * Both fields are read only when OK is pressed and passed as identifier first, then name.
     * Nothing is checked here, so empty fields reach registerChild as empty strings.
     */
    private fun showAddChildDialog() {
        AlertDialog
                .Builder(requireActivity())
                .apply {
                    setTitle(R.string.dialog_add_child_title)
                    val layoutInflater = requireActivity().layoutInflater
                    // A null parent is passed because the dialog provides the container for this
                    // view.
                    val dialogView = layoutInflater.inflate(R.layout.dialog_add, null)
                    setView(dialogView)
                    setPositiveButton(R.string.ok) { _, _ ->
                        val childName: String = dialogView
                                .findViewById<TextView>(R.id.createdChildName)
                                .text.toString()
                        val childId: String = dialogView
                                .findViewById<TextView>(R.id.createdChildIdentifier)
                                .text.toString()
                        viewModel.registerChild(childId, childName)
                    }
                    setNegativeButton(R.string.annuler, DismissClickListener)
                }.create().show()
    }


    /**
     * A stateless singleton, so every dialog can share it; it only closes the dialog it is
     * attached to.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }

    companion object ChildFragmentFactory {
        /**
         * Takes no arguments; all data comes from the view model.
         */
        fun newInstance(): ChildFragment = ChildFragment()
    }


    private fun observeChildren() {
        // Tied to the view lifecycle, so the observer stops with the view and is added again with
        // the next one.
        viewModel.getChildrenList().observe(this.viewLifecycleOwner, Observer {
            // This branch builds the adapter from getChildren() instead of the emitted list and
            // always hides the placeholder.
            if (pagerAdapter == null) {
                pagerAdapter = ChildTimelinePagerAdapter(
                        childFragmentManager,
                        viewModel.getChildren()
                )

                requireView().findViewById<ViewPager>(ViewIds.child_view_pager).adapter = pagerAdapter

                requireView().findViewById<TabLayout>(ViewIds.child_fragment_tabLayout)
                        .setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.child_view_pager))
                noChildLayout.visibility = View.INVISIBLE
            } else {
                // An empty list shows the placeholder; any other emission hides it.
                pagerAdapter?.setChildren(it)
                noChildLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.INVISIBLE
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun openProfile() {
        Intent(requireActivity(), ProfilActivity::class.java)
            .apply {
                // The !! throws if no child is selected; the profile item is hidden whenever the
                // last menu rebuild found no selection.
                putExtra("KEY_FOR_CHILD_DATABASEOBJECT", viewModel.getSelectedChild()!!)
            }.also(::startActivity)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }


        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Example: swiping to the third tab calls selectChild(2). invalidateOptionsMenu then
        // reruns onCreateOptionsMenu, so the profile item follows the new selection.
        override fun onPageSelected(position: Int) {
            viewModel.selectChild(position)
            requireActivity().invalidateOptionsMenu()
        }
    }
}
