/*
 * Plain RecyclerView.ViewHolder whose constructor is reachable only from subclasses and this
 * package.
 */
package com.pw.app.ipcpro.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RvViewHolder extends RecyclerView.ViewHolder {

    protected RvViewHolder(View itemView) {
        super(itemView);
    }
}
