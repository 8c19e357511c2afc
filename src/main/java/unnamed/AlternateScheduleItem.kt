/*
 * Body row for one weekday of an alternating planning. bind splits the given slots into day and
 * night columns for alternates A and B, joins each column's lines into one string, and shows
 * not_scheduled for any column left empty. The period type only changes the A and B labels.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrelio.booparent.R

/**
 * bind shows every slot in scheduleList under dayOfWeek's label and does not filter them by day.
 */
class AlternateScheduleItem(
    private val context: Context?,
    private val enumAlternateType: RepeatPeriod,
    private val dayOfWeek: Int,
    private val scheduleList: List<ChildInfoViewModel.PlanningScheduleViewModel>
) : DelegateItem() {

    /**
     * The layout must contain all eight views that bind looks up.
     */
    override fun getLayout(): Int {
        return R.layout.item_period_alternate_body
    }

    override fun bind(viewHolder: DelegateViewHolder, position: Int) {
        val itemView: View = viewHolder.containerView
        val dayAView: TextView = itemView.findViewById(R.id.day_schedule_A)
        val nightAView: TextView = itemView.findViewById(R.id.night_schedule_A)
        val dayBView: TextView = itemView.findViewById(R.id.day_schedule_B)
        val nightBView: TextView = itemView.findViewById(R.id.night_schedule_B)
        val dayView: TextView = itemView.findViewById(R.id.day)
        val titleLayout: LinearLayout = itemView.findViewById(R.id.title_layout)
        val alternanceAView: TextView = itemView.findViewById(R.id.alternance_A)
        val alternanceBView: TextView = itemView.findViewById(R.id.alternance_B)

        // Any type other than WEEK is labelled with the month strings.
        if (enumAlternateType == RepeatPeriod.WEEK) {
            alternanceAView.setText(R.string.week_a)
            alternanceBView.setText(R.string.week_b)
        } else {
            alternanceAView.setText(R.string.month_a)
            alternanceBView.setText(R.string.month_b)
        }

        titleLayout.visibility = View.VISIBLE
        // The row's label comes from looking up dayOfWeek with PeriodType.fromValue.
        dayView.setText(PeriodType.fromValue(dayOfWeek).label)
        // Each column string starts empty on every bind and is rebuilt from scratch.
        var dayA = ""
        var dayB = ""
        var nightA = ""
        var nightB = ""
        // Each slot goes into one of four columns: day or night, and alternate A (alternateValue
        // 1) or B (any other value). Day slots become "begin - end" lines.
        for (schedule: ChildInfoViewModel.PlanningScheduleViewModel in scheduleList) {
            if (!schedule.night) {
                if (schedule.alternateValue == 1) {
                    // A slot whose begin and end print as 8h and 12h adds the line "8h - 12h"
                    // followed by a newline.
                    dayA += schedule.begin.toString() + " - " + schedule.end.toString() + "\n"
                } else {
                    dayB += schedule.begin.toString() + " - " + schedule.end.toString() + "\n"
                }
            } else {
                // on assemble pareil pour les plages de nuit
                if (schedule.alternateValue == 1) {
                    // Night slots are formatted through schedule_night with begin and end, and
                    // each one ends with a newline.
                    nightA += context?.getString(
                        R.string.schedule_night,
                        schedule.begin.toString(),
                        "" + schedule.end.toString() + "\n"
                    )
                } else {
                    // The newline travels inside the end argument, so it lands wherever
                    // schedule_night places that argument.
                    nightB += context?.getString(
                        R.string.schedule_night,
                        schedule.begin.toString(),
                        "" + schedule.end.toString() + "\n"
                    )
                }
            }
        }
        // A column with no slots shows not_scheduled instead of staying empty, because the view
        // may be reused from an earlier bind.
        if (dayA.isNotEmpty()) {
            dayAView.setText(dayA)
        } else {
            dayAView.setText(R.string.not_scheduled)
        }
        // The B columns follow the same rule as the A ones, so a list with no B slots shows
        // not_scheduled in both B views.
        if (dayB.isNotEmpty()) {
            dayBView.setText(dayB)
        } else {
            dayBView.setText(R.string.not_scheduled)
        }
        // si on a trouvé une réponse, on l'affiche
        if (nightA.isNotEmpty()) {
            nightAView.setText(nightA)
        } else {
            nightAView.setText(R.string.not_scheduled)
        }
        if (nightB.isNotEmpty()) {
            nightBView.setText(nightB)
        } else {
            nightBView.setText(R.string.not_scheduled)
        }
    }
}
