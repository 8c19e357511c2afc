package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalrelio.booparent.R

/**
 * Supplies the child profile pager with three tabs in a fixed order: schedule, health and
 * holidays. It creates a new fragment per getItem call and a matching title for each position.
 * With this behavior only the visible tab reaches the resumed state, which the holidays tab relies
 * on to decide when to load.
 */
class ProfilPagerAdapter(private val context: Context,
                            fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Any position past 1 maps to the holidays page, so keep this in step with getCount.
     */
    override fun getItem(position: Int): Fragment = when(position) {
        0 -> WeeklyScheduleFragment.newInstance()
        1 -> ChildHealthFragment.newInstance()
        else -> NannyHolidaysFragment.newInstance()
    }

    override fun getCount() = 3

    /**
     * Positions map as in getItem, with anything past 1 giving the holidays title.
     */
    override fun getPageTitle(position: Int) = when(position) {
        0 -> context.getString(R.string.schedules)
        1 -> context.getString(R.string.health)
        else -> context.getString(R.string.nanny_holidays)
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged recreate all three pages instead of reusing
     * them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
