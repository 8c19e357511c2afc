/*
 * Feeds the wizard's pages to a ViewPager: getItem makes a page fragment that carries only its
 * index in its arguments, and once its view exists the page reads that index back to pick its
 * title and message from two string arrays. PAGE_COUNT allows positions 0 to 2, so each array
 * needs at least three entries.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalrelio.booparent.R

/**
 * Pages of the first-start wizard: one page per entry of R.array.wizard_titles / wizard_messages.
 */
class WizardPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The index goes in the arguments bundle, which the fragment manager restores when it
     * re-creates a page, where a constructor argument would be lost.
     */
    override fun getItem(position: Int): Fragment = WizardPageFragment.newInstance(position)

    override fun getCount(): Int = PAGE_COUNT

    class WizardPageFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_wizard, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // requireArguments throws for a page not built through newInstance.
            val position = requireArguments().getInt(KEY_POSITION)
            view.findViewById<TextView>(ViewIds.fragment_wizard__title).text = resources.getStringArray(R.array.wizard_titles)[position]
            view.findViewById<TextView>(ViewIds.fragment_wizard__message).text = resources.getStringArray(R.array.wizard_messages)[position]
        }

        companion object {
            private const val KEY_POSITION = "KEY_WIZARD_POSITION"

            fun newInstance(position: Int) = WizardPageFragment().apply {
                arguments = Bundle().apply { putInt(KEY_POSITION, position) }
            }
        }
    }

    companion object {
        private const val PAGE_COUNT = 3
    }
}
