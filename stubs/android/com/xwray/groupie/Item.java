// Stand-in for groupie (not served on Maven Central): a small working RecyclerView adapter, called members only.
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }

    /**
     * Ignores the observer, which groupie's Item keeps to report its own changes.
     */
    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
    }
}
