/*
 * Orders events by begin, earliest first; compareValues from the Kotlin standard library places a
 * null begin before any value.
 */
package com.dalrelio.booparent.ui.screen.home.childs.timeline

import com.dalrelio.booparent.data.model.Event

import java.util.Comparator

class BeginAscComparator : Comparator<Event> {
    override fun compare(o1: Event, o2: Event): Int {
        // compareValues puts a null begin first.
        return compareValues(o1.begin, o2.begin)
    }
}
