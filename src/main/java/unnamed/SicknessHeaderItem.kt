/*
 * Draws the header row of the sickness section inside an expandable Groupie group. With no
 * sicknesses it shows an empty image and a fixed text. Otherwise it shows the count, an add link
 * and an animated toggle icon. Tapping the row plays the expand or collapse animation and toggles
 * the group, using the reference stored through setExpandableGroup.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrelio.booparent.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * sicknessListener receives the add-link clicks, and context is used only to format the count
 * text.
 */
class SicknessHeaderItem(
    private val context: Context,
    private val sicknessSection: ChildInfoViewModel.SicknessSection,
    val sicknessListener: SicknessListener
) : Item(), ExpandableItem
{

    // This is set through setExpandableGroup(). A click before that throws UninitializedPropertyAccessException.
    private lateinit var expandableGroup: ExpandableGroup

    // Groupie's ExpandableGroup calls this from its constructor when given this item as its
    // parent.
    override fun setExpandableGroup(onToggleListener: ExpandableGroup)
    {
        this.expandableGroup = onToggleListener
    }

    override fun getLayout(): Int = R.layout.item_health_sickness

    override fun bind(viewHolder: GroupieViewHolder, position: Int)
    {
        val numberSickness =
            viewHolder.containerView.findViewById<TextView>(R.id.sickness_number)
        val emptyImage = viewHolder.containerView.findViewById<ImageView>(R.id.empty_image)
        val animatedImage = viewHolder.containerView.findViewById<ImageView>(R.id.animated_image)
        val addSickness = viewHolder.containerView.findViewById<TextView>(R.id.add_sickness)
        // Set at every bind, even when the link is hidden; a gone view receives no clicks.
        addSickness.setOnClickListener {
            sicknessListener.onSicknessAdded()
        }

        // Both branches set all three visibilities because bound views may carry state from an
        // earlier bind.
        if (sicknessSection.sicknessList.isEmpty())
        {
            emptyImage.visibility = ImageView.VISIBLE
            animatedImage.visibility = ImageView.INVISIBLE
            addSickness.visibility = View.GONE
            numberSickness.setText(R.string.no_sickness_probleme_decalared)
        } else
        {
            emptyImage.visibility = ImageView.INVISIBLE
            animatedImage.visibility = ImageView.VISIBLE
            addSickness.visibility = View.VISIBLE
            // The count is the list size, so three sicknesses format x_problem_declared with 3.
            numberSickness.text = context.getString(R.string.x_problem_declared, sicknessSection.sicknessList.size)
        }
        // Set on the whole row, so the toggle does not depend on which child view is tapped.
        viewHolder.containerView.setOnClickListener {
            // isExpanded is read before onToggleExpanded() flips it, so the animation follows the state before the
            // toggle. Swapping these two lines inverts the icons.
            updateToggleIcon(animatedImage)
            expandableGroup.onToggleExpanded()
        }
    }

    private fun updateToggleIcon(toggleIcon: ImageView)
    {
        // Both drawables must be Animatable, or the cast throws ClassCastException.
        toggleIcon.setImageResource(
            if (expandableGroup.isExpanded) R.drawable.collapse_animated else R.drawable.expand_animated
        )
        (toggleIcon.drawable as Animatable).start()
    }
}
