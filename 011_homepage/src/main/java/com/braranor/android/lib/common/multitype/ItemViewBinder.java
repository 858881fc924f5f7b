package com.braranor.android.lib.common.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Creates and binds the view of one item type in a MultiTypeAdapter.
 * <p>
 * A binder binds either through the typed {@link #onBindViewHolder(Object, Object)} (holder and
 * item of its own classes) or through {@link #onBindViewHolder(RecyclerView.ViewHolder, Object)}
 * (any holder and item, which it casts itself); the adapter calls the latter, which by default
 * hands on to the typed one. VH is not bounded, so that the two methods differ after erasure.
 *
 * @param <T>  the item class this binder shows
 * @param <VH> its view holder, a RecyclerView.ViewHolder
 */
public abstract class ItemViewBinder<T, VH> {

    MultiTypeAdapter adapter;

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        onBindViewHolder((VH) holder, (T) item);
    }

    protected void onBindViewHolder(VH holder, T item) {
    }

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
