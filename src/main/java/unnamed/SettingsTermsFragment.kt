package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.legalmentions.LegaleMentionsWebViewActivity
import javax.inject.Inject

/**
 * Settings screen with three links to legal texts. After the layout is inflated, onViewCreated
 * calls bindViews. bindViews attaches to each link a listener that opens
 * LegaleMentionsWebViewActivity with its own MentionType extra: CGU, PP or CGV.
 */
class SettingsTermsFragment : Fragment(), FragmentMarker {

    lateinit var cgu: TextView
    lateinit var politique: TextView
    lateinit var actionCGV: TextView
    companion object {
        fun newInstance() = SettingsTermsFragment()
    }

    /**
     * This must be injected before onViewCreated runs, since reading the lateinit field earlier
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_terms_and_conditions, container, false)
    }

    /**
     * Call this only with the inflated fragment_settings_terms_and_conditions view. Each lookup
     * expects its id there, and the non-null TextView fields fail when an id is missing.
     */
    fun bindViews(view: View){
        cgu = view.findViewById(R.id.action_cgu)
        politique = view.findViewById(R.id.action_politique_confidentialité)
        actionCGV = view.findViewById(R.id.action_cgv)
        cgu.setOnClickListener{
            // requireContext is read when the link is clicked, which happens only while the
            // fragment is attached.
            var intent = Intent(requireContext(), LegaleMentionsWebViewActivity::class.java)
            intent.putExtra(LegaleMentionsWebViewActivity.EXTRA_MENTION_TYPE, LegaleMentionsWebViewActivity.MentionType.CGU)
            startActivity(intent)
        }
        politique.setOnClickListener{
            var intent = Intent(requireContext(), LegaleMentionsWebViewActivity::class.java)
            intent.putExtra(LegaleMentionsWebViewActivity.EXTRA_MENTION_TYPE, LegaleMentionsWebViewActivity.MentionType.PP)
            startActivity(intent)
        }
        actionCGV.setOnClickListener{
            var intent = Intent(requireContext(), LegaleMentionsWebViewActivity::class.java)
            intent.putExtra(LegaleMentionsWebViewActivity.EXTRA_MENTION_TYPE, LegaleMentionsWebViewActivity.MentionType.CGV)
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is taken from the provider scoped to this fragment, using the injected
        // factory, so it lasts as long as the fragment does.
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(NannySearchViewModel::class.java)
        bindViews(view)
    }

}
