/*
 * Maps integer planning codes to types and their label resources. fromValue returns NONE, which
 * has label 0, for any unknown code, so 7 gives NONE.
 */
package unnamed

import com.dalrelio.booparent.R

enum class PlanningType(val value : Int, val labelRes : Int) {
    NONE(0, 0),
    CUSTOM(1, R.string.planning_label_custom),
    SPECIFIC(2, R.string.planning_label_specific),
    ALTERNATE(3, R.string.planning_label_alternate);

    companion object {
        fun fromValue(value: Int): PlanningType =
            values().firstOrNull { it.value == value } ?: NONE
    }
}
