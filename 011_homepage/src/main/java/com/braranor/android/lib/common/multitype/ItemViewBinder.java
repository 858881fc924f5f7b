package com.braranor.android.lib.common.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Creates and binds the view of one item type in a MultiTypeAdapter.
 *
 * @param <T>  the item class this binder shows
 * @param <VH> its view holder
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    MultiTypeAdapter adapter;

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T item);

    /**
     * The adapter this binder is registered with; null before registration.
     */
    public final MultiTypeAdapter getAdapter() {
        return adapter;
    }

    /**
     * The adapter position of the holder, or RecyclerView.NO_POSITION while it is being laid out.
     */
    protected final int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }
}
