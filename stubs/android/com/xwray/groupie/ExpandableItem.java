// Stand-in for groupie (not served on Maven Central): a small working RecyclerView adapter, called members only.
package com.xwray.groupie;

public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}
