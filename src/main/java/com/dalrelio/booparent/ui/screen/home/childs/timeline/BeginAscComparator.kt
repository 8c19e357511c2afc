package com.dalrelio.booparent.ui.screen.home.childs.timeline

import com.dalrelio.booparent.data.model.Event

import java.util.Comparator

class BeginAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both items are cast to Event; compareValues puts a null begin first.
        return compareValues((o1 as Event).begin, (o2 as Event).begin)
    }
}
