/*
 * Bottom sheet that collects an allergy's name, description and treatment and hands them to a
 * shared view model, either creating a new entry or editing one passed in its arguments. Once the
 * view exists it fetches the view model, binds the inputs, wires the button and prefills the
 * fields when arguments are present. A click sends the fields to the view model, and the save
 * result it later publishes stops the button's loader and then either closes the sheet or shows an
 * error.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.AppAllergiesDisease
import com.dalrelio.booparent.ui.custom.LoaderButton
import javax.inject.Inject

class AddAllergieSheet : BottomSheetDialogBase(), FragmentMarker {
    lateinit var nameInput: EditText
    lateinit var descriptionInput: EditText
    lateinit var treatmentInput: EditText
    lateinit var validateButton: LoaderButton
    /**
     * Set only when arguments are present, so a sheet from newInstance adds a new allergy while
     * one from createForUpdate edits the one it was given.
     */
    var isUpdate: Boolean = false
    var allergy: AppAllergiesDisease? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ChildInfoViewModel

    companion object {
        /**
         * Bundle key under which createForUpdate stores the allergy and initViews reads it back.
         */
        val KEY_FOR_UPDATE = "KEY_FOR_UPDATE"

        fun newInstance(): AddAllergieSheet {
            return AddAllergieSheet()
        }

        fun createForUpdate(appAllergiesDisease: AppAllergiesDisease) : AddAllergieSheet{
            val addAllergieSheet = AddAllergieSheet()
            val bundle = Bundle().apply {
                putParcelable(KEY_FOR_UPDATE, appAllergiesDisease)
            }

            addAllergieSheet.arguments = bundle
            return addAllergieSheet
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_add_allergie_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtained before initViews because the click listener and the observer set up there both
        // call into it.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ChildInfoViewModel::class.java)
        initViews(view)
    }

    private fun initViews(view: View) {
        nameInput = view.findViewById(R.id.allergie_name)
        descriptionInput = view.findViewById(R.id.allergie_description)
        treatmentInput = view.findViewById(R.id.allergie_traitement)
        validateButton = view.findViewById(R.id.action_validate_allergie)

        nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enables the button only while the name is non-empty, so clearing the name
                // disables it again.
                s?.let {
                    validateButton.setButtonEnabled(it.isNotEmpty())
                }
            }
        })


        validateButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onLoaderClick() {

                // In update mode the existing object is edited in place and passed back whole; if
                // the key held nothing, allergy is null and a click sends nothing.
                if (isUpdate) {
                    allergy?.let {
                        it.name = nameInput.text.toString()
                        it.description = descriptionInput.text.toString()
                        it.treatment = treatmentInput.text.toString()

                        viewModel.updateAllergy(it)
                    }
                } else {
                    viewModel.addAllergy(
                        nameInput.text.toString(),
                        descriptionInput.text.toString(),
                        treatmentInput.text.toString()
                    )
                }
            }
        })

        val args = arguments

        // Any arguments switch the sheet to update mode; the prefill runs after the text watcher
        // is attached, so a non-empty stored name also enables the button.
        if (args != null) {
            isUpdate = true
            allergy = args.getParcelable(KEY_FOR_UPDATE)
            nameInput.setText(allergy?.name)
            descriptionInput.setText(allergy?.description)
            treatmentInput.setText(allergy?.treatment)
        }

        // Registered last, after validateButton is assigned, because the observer uses it.
        observeViewModel()
    }


    fun observeViewModel() {

        viewModel.allergySaveResult.observe(this, Observer {
            // Every result, true or false, first takes the button out of its loading state; true
            // closes the sheet, false keeps it open with an error toast.
            validateButton.animateToButton()

            if (it) {
                showToast(R.string.update_health_success)
                dismiss()
            } else {
                showToast(R.string.error_occure)
            }
        })
    }
}
