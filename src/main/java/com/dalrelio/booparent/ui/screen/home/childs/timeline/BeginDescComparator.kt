package com.dalrelio.booparent.ui.screen.home.childs.timeline

import com.dalrelio.booparent.data.model.Event

import java.util.Comparator

class BeginDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Arguments are swapped for newest first, so a null begin sorts last.
        return compareValues((o2 as Event).begin, (o1 as Event).begin)
    }
}
