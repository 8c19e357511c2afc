package com.dalrelio.booparent.ui.screen.home.childs.timeline

import com.dalrelio.booparent.data.model.Supply

import java.util.Comparator

class SupplyDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Items must be Supply; a null date sorts first, so dateless supplies lead the list.
        return compareValues(
            (o1 as Supply).date,
            (o2 as Supply).date
        )
    }
}
