/*
 * Shows a child's allergies and sicknesses as expandable sections and lets the user add, edit or
 * delete entries. onViewCreated gets ChildInfoViewModel from the injected factory, binds the
 * views, subscribes to the view model's LiveData and then asks it to reload. Each healthItems
 * emission rebuilds the whole adapter. Header and row items call back into the fragment through
 * SicknessListener and AllergyListener; add and edit open bottom sheets, and delete first asks for
 * confirmation in a dialog. The loader is shown when a delete is confirmed and hidden when a
 * delete result, a health list or a load failure arrives.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.AppAllergiesDisease
import com.dalrelio.booparent.data.model.Sickness
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import javax.inject.Inject

class ChildHealthFragment : BaseTabFragment(),
    FragmentMarker,
    SicknessListener,
    AllergyListener {

    /**
     * onViewCreated reads this factory, so it must be injected by then; nothing in this class does
     * the injection.
     */
    @Inject
    lateinit var viewModelFactory: MapViewModelFactory
    private lateinit var viewModel: ChildInfoViewModel
    private lateinit var healthList: RecyclerView
    private lateinit var loader: LottieAnimationView
    private lateinit var archiveChildErrorMessage: TextView

    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_health, container, false)
    }

    override fun onStart() {
        super.onStart()
        // onStart comes after onViewCreated in the fragment lifecycle, so viewModel is already
        // set; resetState here is paired with clearState in onStop.
        viewModel.resetState()
    }

    override fun onStop() {
        super.onStop()
        viewModel.clearState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[ChildInfoViewModel::class.java]
        healthList = view.findViewById(R.id.health_list)
        archiveChildErrorMessage = view.findViewById(R.id.deleted_child_message_text)
        loader = view.findViewById(R.id.child_health_loader)
        observeViewModel()
        // The reload is requested only after the observers are registered, so its first result
        // reaches them.
        viewModel.reloadChildInformation()
    }

    private fun observeViewModel() {
        viewModel.healthItems.observe(viewLifecycleOwner, Observer { healthViewModelList ->
            loader.visibility = View.GONE
            healthList.visibility = View.VISIBLE
            // Clearing first makes each emission replace the sections; without it every reload
            // would append a second copy of every group.
            adapter.clear()
            healthList.adapter = adapter

            for (item in healthViewModelList) {
                // isAllergy decides which section type the item is cast to.
                if (item.isAllergy) {
                    // Items where isAllergy is false must be ChildInfoViewModel.SicknessSection, or this
                    // cast throws.
                    val allergySection = item as ChildInfoViewModel.AllergySection
                    // context!! throws if the fragment is detached; the observer is tied to
                    // viewLifecycleOwner, so it only fires while the view is active.
                    val group = ExpandableGroup(AllergyHeaderItem(context!!, allergySection, this))
                    if (allergySection.appAllergiesDiseaseList.isEmpty()) {
                        // An empty allergy list is given EmptyAllergyItem in place of rows, so the
                        // section is not blank.
                        group.add(EmptyAllergyItem(this))
                        adapter.add(group)
                    } else {
                        for(allergy in allergySection.appAllergiesDiseaseList) {
                            // AllergyItem and SicknessItem take the nullable context directly,
                            // unlike the header items.
                            group.add(AllergyItem(context, allergy, this))
                        }
                        adapter.add(group)
                    }
                } else {
                    val sicknessSection = item as ChildInfoViewModel.SicknessSection
                    val group = ExpandableGroup(SicknessHeaderItem(context!!, sicknessSection, this))
                    if (sicknessSection.sicknessList.isEmpty()) {
                        // An empty sickness list is given EmptySicknessItem in place of
                        // rows.
                        group.add(EmptySicknessItem(this))
                        adapter.add(group)
                    } else {
                        for (sickness in sicknessSection.sicknessList) {
                            group.add(SicknessItem(context, sickness, this))
                        }
                        adapter.add(group)
                    }
                }
            }
        })

        // Each deleteFailed emission shows the generic error string; its value is ignored.
        viewModel.deleteFailed.observe(viewLifecycleOwner, Observer {
            showErrorMessage(R.string.error_occure)
        })

        // A finished delete hides the loader; a successful one also reloads the list.
        viewModel.deleteResult.observe(viewLifecycleOwner, Observer {
            loader.visibility = View.GONE
        })

        // A failure to load child information hides the list and shows the deleted-child message
        // in its place.
        viewModel.childInfoFailure.observe(viewLifecycleOwner, Observer {
            loader.visibility = View.GONE
            healthList.visibility = View.GONE
            archiveChildErrorMessage.visibility = View.VISIBLE
        })
    }

    override fun onAllergyDiseaseEdited(appAllergiesDisease: AppAllergiesDisease) {
        // createForUpdate opens the same sheet and tag as onAllergyAdded, but filled with the
        // existing entry.
        AddAllergieSheet
            .createForUpdate(appAllergiesDisease)
            .show(childFragmentManager, "AllergieBottomSheetFragment")
    }

    override fun onSicknessEdited(sickness: Sickness?) {
        SicknessBottomSheetFragment
            .newInstance(sickness)
            .show(childFragmentManager, "SicknessBottomSheetFragment")
    }

    override fun onAllergyDeleted(allergyId: Long) {
        // The dialog is not cancelable, so only the yes or no button closes it. Yes shows the
        // loader and starts the delete, whose outcome arrives through deleteResult or
        // deleteFailed.
        AlertDialog.Builder(activity!!)
            .setTitle(getString(R.string.health_delete_title))
            .setMessage(getString(R.string.health_deleteion))
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                loader.visibility = View.VISIBLE
                viewModel.deleteAllergy(allergyId)
            }
            .setNegativeButton(android.R.string.no, null)
            .setCancelable(false)
            .show()
    }

    override fun onAllergyAdded() {
        AddAllergieSheet.newInstance().show(childFragmentManager, "AllergieBottomSheetFragment")
    }

    override fun onSicknessDeleted(sicknessId: Long) {
        // Same flow as onAllergyDeleted, but for a sickness id.
        AlertDialog.Builder(activity!!)
            .setTitle(getString(R.string.health_delete_title))
            .setMessage(getString(R.string.health_deleteion))
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                loader.visibility = View.VISIBLE
                viewModel.deleteSickness(sicknessId)
            }
            .setNegativeButton(android.R.string.no, null)
            .setCancelable(false)
            .show()
    }

    override fun onSicknessAdded() {
        SicknessBottomSheetFragment.newInstance().show(childFragmentManager, "SicknessBottomSheetFragment")
    }

    companion object {

        /**
         * Takes no arguments; the fragment gets all its data from the view model.
         */
        fun newInstance(): ChildHealthFragment {
            return ChildHealthFragment()
        }

    }
}
