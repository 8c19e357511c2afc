package com.dalrelio.booparent.ui.screen.home.childs.timeline

import com.dalrelio.booparent.data.model.Supply

import java.util.Comparator

class SupplyDateComparator : Comparator<Supply> {
    override fun compare(o1: Supply, o2: Supply): Int {
        // A null date sorts first, so dateless supplies lead the list.
        return compareValues(
            o1.date,
            o2.date
        )
    }
}
