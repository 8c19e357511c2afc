/*
 * Shows one billing page per child in a tabbed ViewPager, or a placeholder text when no child is
 * loaded. Views and the ChildBillingViewModel are looked up in onViewCreated, and swiping to a
 * page tells the view model which child is selected. Because it implements FragmentMarker, the
 * lifecycle helper injects it when the fragment is created.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalrelio.booparent.R

class BillingFragment : Fragment(), FragmentMarker {

    companion object {
        fun newInstance() = BillingFragment()
    }

    /**
     * Must be assigned before onViewCreated runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: MapViewModelFactory
    lateinit var viewModel: ChildBillingViewModel

    lateinit var noChildText:TextView

    lateinit var billingViewPager: ViewPager
    lateinit var billingFragmentTabLayout: TabLayout
    lateinit var pagerAdapter: BillingPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_billing, container, false)
    }
    /**
     * This listener reads viewModel, so it is only added to the pager after viewModel has been set
     * in onViewCreated.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            viewModel.selectChild(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChildBillingViewModel::class.java)

        billingViewPager = view.findViewById(R.id.billing_view_pager)
        noChildText = view.findViewById(R.id.no_child_text)

        billingFragmentTabLayout = view.findViewById(R.id.billing_fragment_tabLayout)
        viewModel.loadChildren()
        // children is read right after loadChildren returns, so only the children present at that
        // moment decide which branch runs and which pages exist.
        if (viewModel.children.isNotEmpty()){
            // childFragmentManager nests the page fragments under this fragment, so they follow
            // its lifecycle.
            pagerAdapter = BillingPagerAdapter(childFragmentManager, viewModel.children)
            billingViewPager.adapter = pagerAdapter
            billingViewPager.addOnPageChangeListener(pageChangeListener)

            billingFragmentTabLayout.setupWithViewPager(billingViewPager)
            billingFragmentTabLayout.visibility = View.VISIBLE
            billingViewPager.visibility = View.VISIBLE
            noChildText.visibility = View.INVISIBLE
        }else{
            noChildText.visibility = View.VISIBLE
            billingFragmentTabLayout.visibility = View.INVISIBLE
            billingViewPager.visibility = View.INVISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
