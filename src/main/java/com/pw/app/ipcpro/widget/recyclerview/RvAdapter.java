/*
 * Base RecyclerView adapter over the public items list. RecyclerView's bind and create callbacks
 * are final here and forward to bindItem and createItemHolder, which subclasses implement. The
 * item for each position is looked up through getItem.
 */
package com.pw.app.ipcpro.widget.recyclerview;

import app.util.collection.ListUtils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class RvAdapter<T, Vh extends BaseViewHolder> extends RecyclerView.Adapter<Vh> {
    public List<T> items;

    @Override public final void onBindViewHolder(@NonNull Vh holder, int position) {
        bindItem(holder, position, getItem(position));
    }

    @Override @NonNull public final Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent.getContext(), parent, viewType);
    }

    /**
     * items must be assigned before the RecyclerView asks for the count, since its size is read
     * directly.
     */
    @Override public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return ListUtils.getOrNull(items, position);
    }

    public abstract void bindItem(Vh holder, int position, T item);

    public abstract Vh createItemHolder(Context context, @NonNull ViewGroup parent, int viewType);

}
