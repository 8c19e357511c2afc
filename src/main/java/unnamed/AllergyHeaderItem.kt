/*
 * Header row of the allergy list. bind fills in the count or the empty state from the section's
 * list. A tap on the row animates the arrow and toggles the ExpandableGroup passed in through
 * setExpandableGroup, and the add link forwards to AllergyListener.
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

/**
 * Group header for allergies. It shows the count or an empty state and toggles the group on tap.
 */
class AllergyHeaderItem(private val context: Context, private val allergySection: ChildInfoViewModel.AllergySection,
		val allergyListener: AllergyListener) : DelegateItem(), ExpandableItem {

	/**
	 * Groupie's ExpandableGroup calls setExpandableGroup when it is built with this item as its
	 * header.
	 */
	private lateinit var expandableGroup: ExpandableGroup

	override fun getLayout(): Int
		= R.layout.item_health_global

	/**
	 * Must run before the first click. The click handler reads expandableGroup, a lateinit that
	 * throws if unset.
	 */
	override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
		expandableGroup = onToggleListener
	}

	/**
	 * Every view state is set in both branches, because the holder's views may still hold state
	 * from an earlier bind.
	 */
	override fun bind(viewHolder: DelegateViewHolder, position: Int) {
		val allergyCount = viewHolder.containerView.findViewById<TextView>(R.id.allergie_number)
		val emptyImage = viewHolder.containerView.findViewById<ImageView>(R.id.empty_image)
		val animatedImage = viewHolder.containerView.findViewById<ImageView>(R.id.animated_image)
		val addAllergie = viewHolder.containerView.findViewById<TextView>(R.id.add_allergie)

		// An empty list shows the static image and hides the add link. Otherwise the animated
		// image, the count and the add link show.
		if (allergySection.appAllergiesDiseaseList.isEmpty()) {
			emptyImage.visibility = View.VISIBLE
			animatedImage.visibility = View.INVISIBLE
			allergyCount.setText(R.string.no_allergie_declare)
			addAllergie.visibility = View.GONE
		} else {
			emptyImage.visibility = View.INVISIBLE
			animatedImage.visibility = View.VISIBLE
			// With three entries, allergie_declare is formatted with 3.
			allergyCount.setText(context.getString(R.string.allergie_declare, allergySection.appAllergiesDiseaseList.size))
			addAllergie.visibility = View.VISIBLE
		}


		// Listeners are set again on each bind, replacing those of any earlier item bound to the
		// reused view.
		viewHolder.containerView.setOnClickListener { v ->
			updateArrow(animatedImage)
			expandableGroup.onToggleExpanded()
		}

		// The link is hidden while the list is empty, so this row offers adding only once at least
		// one entry exists.
		addAllergie.setOnClickListener {
			allergyListener.onAllergyAdded()
		}
	}

	private fun updateArrow(arrow: ImageView) {
		// The drawable is picked before the group is toggled, from its current state. It must be
		// Animatable or the cast throws.
		arrow.setImageResource(if (expandableGroup.isExpanded) R.drawable.collapse_animated else R.drawable.expand_animated)
		(arrow.drawable as Animatable).start()
	}
}
