/*
 * Supplies the four settings tabs to the view pager, pairing each position with a title and a new
 * fragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalrelio.booparent.R

/**
 * Adapter des onglets de l'écran des paramètres
 */
class SettingsPagerAdapter constructor(mContext: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var context: Context = mContext

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.settings_informations)
            1 -> context.getString(R.string.settings_subs)
            2 -> context.getString(R.string.settings_children)
            3 -> context.getString(R.string.settings_terms)
            else -> null
        }
    }

    /**
     * Called only when the pager needs a page that the fragment manager doesn't already hold. Any
     * position of 3 or more falls to the terms tab, while getPageTitle returns null past 3.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> UserDataFragment.newInstance()
            1 -> SubscriptionFragment.newInstance()
            2 -> ChildrenFragment.create()
            else -> SettingsTermsFragment.newInstance()
        }
    }

    override fun getCount(): Int = 4
}
