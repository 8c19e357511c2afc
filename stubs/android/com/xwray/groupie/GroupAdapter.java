// Stand-in for groupie (not served on Maven Central): a small working RecyclerView adapter, called members only.
// Each row's view type is its item's layout; the item that last asked for a layout makes its view holder.
package com.xwray.groupie;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    private final SparseArray<Item> itemsByLayout = new SparseArray<>();

    public void add(Group group) {
        groups.add(group);
        group.registerGroupDataObserver(this);
        // Refreshes every row; groupie notifies only the inserted range.
        notifyDataSetChanged();
    }

    /**
     * Cleared groups keep this adapter as their observer; groupie unregisters it from each.
     */
    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onChanged(Group group) {
        // Redraws all rows; groupie's observer calls name only the changed range.
        notifyDataSetChanged();
    }

    private Item getItem(int position) {
        for (Group group : groups) {
            if (position < group.getItemCount()) {
                return group.getItem(position);
            }
            position -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        itemsByLayout.put(item.getLayout(), item);
        return item.getLayout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) itemsByLayout.get(viewType).createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH viewHolder, int position) {
        getItem(position).bind(viewHolder, position);
    }
}
