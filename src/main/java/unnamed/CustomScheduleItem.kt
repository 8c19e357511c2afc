/*
 * List row that shows one weekday's schedule, with its slots split into a day text and a night
 * text. bind labels the day and builds each text by adding one line per slot, in list order. When
 * a text stays empty it falls back to not_scheduled.
 */
package unnamed

import android.content.Context
import android.widget.TextView
import com.dalrelio.booparent.R

class CustomScheduleItem(
    val context: Context?,
    val dayOfWeek: Int,
    val scheduleList: List<ChildInfoViewModel.PlanningScheduleViewModel>)
    : DelegateItem()
{
    override fun getLayout() = R.layout.item_period_normal_body

    override fun bind(viewHolder: DelegateViewHolder, index: Int) {
        val daySchedule = viewHolder.containerView.findViewById<TextView>(R.id.day_schedule)
        val nightSchedule = viewHolder.containerView.findViewById<TextView>(R.id.night_schedule)
        val dayView = viewHolder.containerView.findViewById<TextView>(R.id.day)
        // dayOfWeek must be a value PeriodType.fromValue accepts.
        dayView.setText(PeriodType.fromValue(dayOfWeek).label)

        // Both texts are rebuilt from empty on every bind, so a recycled row never keeps lines
        // from an earlier item.
        var timeDaySchedule = String()
        var timeNightSchedule = String()
        scheduleList.forEach {
            // The night flag picks the text: slots 08:00-12:00 (day) and 20:00-07:00 (night) give
            // one line in each.
            if(!it.night) {
                // Each day slot adds one line, for example "08:00 - 12:00\n".
                timeDaySchedule += "${it.begin} - ${it.end}\n"
            } else {
                // The newline is passed inside the end argument, so its position depends on the
                // schedule_night format.
                timeNightSchedule += context?.getString(R.string.schedule_night, it.begin.toString(), it.end.toString() + "\n")
            }
        }

        // An empty string means no slot of this kind, so not_scheduled is shown instead.
        if(timeDaySchedule.isNotEmpty()) {
            daySchedule.text = timeDaySchedule
        } else {
            daySchedule.setText(R.string.not_scheduled)
        }

        if(timeNightSchedule.isNotEmpty()) {
            nightSchedule.text = timeNightSchedule
        } else {
            nightSchedule.setText(R.string.not_scheduled)
        }
    }
}
