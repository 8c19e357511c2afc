/*
 * Tab page that shows one advantage title. newInstance stores the title in the fragment arguments,
 * and onViewCreated reads it back into the advantage text view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrelio.booparent.R

class SubscriptionAdvantageFragment : BaseTabFragment() {

    companion object Factory{
        private val TITLE_KEY="KEY_FOR_TITLE"

        fun getTitleKey():String{
            return TITLE_KEY
        }

        /**
         * The system keeps the arguments when it re-creates the fragment, unlike constructor
         * values, so the title survives re-creation.
         */
        fun newInstance(title: String): SubscriptionAdvantageFragment {
            val fragment = SubscriptionAdvantageFragment()
            val args = Bundle()
            args.putString(getTitleKey(), title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_subscription_advantage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.advantage)
        // With no arguments the text becomes null; the default only covers a missing key.
        title.text=arguments?.getString(getTitleKey(),"")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
