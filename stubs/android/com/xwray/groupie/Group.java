// Stand-in for groupie (not served on Maven Central): a small working RecyclerView adapter, called members only.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    void registerGroupDataObserver(GroupDataObserver observer);
}
