/*
 * Orders events by begin, latest first; the operands are swapped, so a null begin sorts last.
 */
package com.dalrelio.booparent.ui.screen.home.childs.timeline

import com.dalrelio.booparent.data.model.Event

import java.util.Comparator

class BeginDescComparator : Comparator<Event> {
    override fun compare(o1: Event, o2: Event): Int {
        return compareValues(o2.begin, o1.begin)
    }
}
