/*
 * Feeds the billing ViewPager one BillingDataFragment per ChildRecord, built from that record's
 * identifier. The page count follows the children list.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class BillingPagerAdapter(fm: FragmentManager, childDatabaseObjectList: List<ChildRecord>) : FragmentPagerAdapter(fm) {

    var children: List<ChildRecord> = childDatabaseObjectList

    override fun getCount(): Int {
        return children.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Tab titles come from each ChildRecord's name, in list order.
        return children[position].name
    }

    override fun getItem(position: Int): Fragment {
        return BillingDataFragment.newInstance(children[position].identifier)
    }



    /**
     * POSITION_NONE reports every page as no longer in place, so the pager removes and re-adds all
     * items on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
