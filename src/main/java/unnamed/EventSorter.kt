/*
 * Returns a new list of events sorted ascending by begin; ties keep their input order.
 */
package unnamed

import com.dalrelio.booparent.data.model.Event

object EventSorter {

    fun sortByBegin(eventList: List<Event>) : List<Event>
        = eventList.sortedWith(BeginComparator())

    private class BeginComparator<T : Event> : Comparator<T> {

        override fun compare(o1: T, o2: T) = compareValues(o1.begin, o2.begin)
    }
}
