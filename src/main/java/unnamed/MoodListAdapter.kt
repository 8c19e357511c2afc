/*
 * Shows every MoodDisplay value as a card and keeps at most one of them selected. selectedMood
 * holds the selection. selectedCard and selectedLabel remember the views currently highlighted, so
 * a tap on another card can reset them without rebinding. A tap changes the selection and reports
 * it to the listener; selectMood sets it from outside and rebinds all rows without calling the
 * listener. Adapter positions follow the order of MoodDisplay.values().
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrelio.booparent.R

class MoodListAdapter(
    val context: Context,
    private val moodListener: MoodSelectionListener
) : RecyclerView.Adapter<MoodListAdapter.MoodViewHolder>() {

    /**
     * The highlighted card and label; they may belong to a row other than the one being tapped.
     */
    private var selectedCard: CardView? = null
    private var selectedLabel: TextView? = null
    /**
     * NONE means nothing is selected; bind then paints every card in unselected colors.
     */
    private var selectedMood: MoodType = MoodType.NONE

    /**
     * getItemCount uses the same values() array, so every position maps to exactly one
     * MoodDisplay.
     */
    override fun onBindViewHolder(holder: MoodViewHolder, position: Int): Unit =
            holder.bind(MoodDisplay.values()[position], moodListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodViewHolder =
        MoodViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_mood, parent, false)
        )

    override fun getItemCount(): Int = MoodDisplay.values().size

    inner class MoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var labelView: TextView = itemView.findViewById(R.id.moodLabel)
        private var iconView: ImageView = itemView.findViewById(R.id.moodImage)
        private var dayMoodContainer: LinearLayout = itemView.findViewById(R.id.dayMoodContainer)
        private var cardView: CardView = itemView.findViewById(R.id.rootSummaryItemView)

        fun bind(mood: MoodDisplay, listener: MoodSelectionListener) {
            labelView.text = context.getString(mood.labelRes)
            iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    mood.iconRes
                )
            )

            // Colors are set in every branch, because a recycled row may still carry another
            // mood's highlight.
            if (selectedMood != MoodType.NONE) {
                // The match goes through fromMoodType, so the stored MoodType highlights the
                // display value it maps to. This row's views are then recorded as the highlighted
                // ones.
                if (MoodDisplay.fromMoodType(selectedMood) == mood) {
                    cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.primary_dark
                        )
                    )
                    labelView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    selectedCard = cardView
                    selectedLabel = labelView
                } else {
                    cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    labelView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.black
                        )
                    )
                }
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                labelView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
            }

            // The click handler captures this binding's mood and views, so it acts on the row as
            // bound at that moment.
            cardView.setOnClickListener {
                // Tapping the selected card again clears the selection and reports onMoodCleared
                // instead of a new mood.
                if (mood.moodType == selectedMood) {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    labelView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                    listener.onMoodCleared()
                    selectedMood = MoodType.NONE
                    selectedCard = null
                    selectedLabel = null
                } else if(mood.moodType != selectedMood) {
                    // Example: with mood A highlighted, tapping B turns A's remembered card white,
                    // then records and highlights B's views. If no card was highlighted, the safe
                    // calls skip the reset.
                    selectedCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    selectedLabel?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.black
                        )
                    )
                    selectedCard = cardView
                    selectedLabel = labelView
                    cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.primary_dark
                        )
                    )
                    labelView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.white
                        )
                    )
                    // The state is updated before the callback, so the listener sees the new
                    // selection.
                    selectedMood = mood.moodType
                    listener.onMoodSelected(mood)
                }
            }
        }

    }

    /**
     * Rebinding every row repaints all cards and records the views of the row that matches the new
     * mood.
     */
    fun selectMood(mood: MoodType) {
        selectedMood = mood
        this.notifyDataSetChanged()
    }

}
