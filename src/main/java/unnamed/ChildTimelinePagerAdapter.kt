package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dalrelio.booparent.ui.screen.home.childs.timeline.TimelineFragment

class ChildTimelinePagerAdapter(
    fm: FragmentManager,
    childDatabaseObjectList: List<ChildRecord>
) : FragmentStatePagerAdapter(fm) {
    /**
     * The list is held by reference, so changes made to it elsewhere appear only after notifyDataSetChanged() is
     * called.
     */
    private var children: List<ChildRecord> = childDatabaseObjectList

    fun setChildren(childDatabaseObjectList: List<ChildRecord>) {
        children = childDatabaseObjectList
        // notifyDataSetChanged() signals the change. Because getItemPosition() returns POSITION_NONE, every page fragment is rebuilt from the
        // new list.
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return children.size

    }

    override fun getPageTitle(position: Int): CharSequence? {
        return children[position].name
    }

    override fun getItem(position: Int): Fragment {
        return TimelineFragment.newInstance(children[position])
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated when the list changes
        return POSITION_NONE
    }

}
