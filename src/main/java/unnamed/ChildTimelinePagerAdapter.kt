package unnamed

import androidx.fragment.app.Fragment
import com.dalrelio.booparent.ui.screen.home.childs.timeline.TimelineFragment

class ChildTimelinePagerAdapter(
    fm: q9,
    childDatabaseObjectList: List<Reminder>
) : w9(fm) {
    /**
     * The list is held by reference, so changes made to it elsewhere appear only after l() is
     * called.
     */
    private var children: List<Reminder> = childDatabaseObjectList

    fun setChildren(childDatabaseObjectList: List<Reminder>) {
        children = childDatabaseObjectList
        // l() signals the change. Because f() returns -2, every page fragment is rebuilt from the
        // new list.
        l()
    }

    override fun e(): Int {
        return children.size

    }

    override fun g(position: Int): CharSequence? {
        return children[position].title
    }

    override fun v(position: Int): Fragment {
        return TimelineFragment.newInstance(children[position])
    }

    override fun f(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated when the list changes
        return -2
    }

}
