// Stand-in for groupie (not served on Maven Central): a small working RecyclerView adapter, called members only.
// A header row that shows or hides its children; collapsed at first.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup implements Group, GroupDataObserver {
    private final Group expandableItem;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;
    private GroupDataObserver observer;

    public ExpandableGroup(Group expandableItem) {
        this.expandableItem = expandableItem;
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        children.add(group);
        group.registerGroupDataObserver(this);
        onChanged(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Reports the whole group as changed; groupie reports the child rows inserted or removed.
     */
    public void onToggleExpanded() {
        expanded = !expanded;
        onChanged(this);
    }

    @Override
    public int getItemCount() {
        int count = expandableItem.getItemCount();
        if (expanded) {
            for (Group child : children) {
                count += child.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        if (position < expandableItem.getItemCount()) {
            return expandableItem.getItem(position);
        }
        position -= expandableItem.getItemCount();
        for (Group child : children) {
            if (position < child.getItemCount()) {
                return child.getItem(position);
            }
            position -= child.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(Group group) {
        if (observer != null) {
            observer.onChanged(this);
        }
    }
}
