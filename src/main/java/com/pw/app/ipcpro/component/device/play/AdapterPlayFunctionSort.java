/*
 * Backs a drag-to-reorder list of function items, showing each as a fixed icon and label by
 * function id. Every item may be dragged to any position. The drag library calls onMoveItem, which
 * reorders the list in place, and getDataSet then hands that reordered list back to the caller.
 * Stable ids come from each item's order, and both drag start and drag finish redraw every row so
 * the dragged row's shadow style is put on and taken off.
 */
package com.pw.app.ipcpro.component.device.play;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.customvh.VhItemFunctionSortListItem;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;

import java.util.List;

public class AdapterPlayFunctionSort extends RecyclerView.Adapter<VhItemFunctionSortListItem>
        implements DraggableItemAdapter<VhItemFunctionSortListItem> {
    /**
     * Reordered in place by onMoveItem; replaceData swaps in a new list reference.
     */
    private List<ModelFunctionItem> itemList;

    public AdapterPlayFunctionSort(List<ModelFunctionItem> data) {
        // 设置id
        setHasStableIds(true);
        // Keeps the caller's list object itself, so drag moves show up in that same list.
        this.itemList = data;
    }

    /**
     * Returns the live list, with any drag moves made so far.
     */
    public List<ModelFunctionItem> getDataSet() {
        return itemList;
    }

    /**
     * Returns the number of items.
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * item 唯一标识
     */
    @Override
    public long getItemId(int position) {
        // The id is the item's order, not its position, so it stays with the item as it moves;
        // this needs every item's order to be distinct. setHasStableIds must be called before an
        // observer is attached, hence its place in the constructor.
        return itemList.get(position).getOrder();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Any drop target is accepted.
        return true;
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull VhItemFunctionSortListItem vhItemFunctionSortListItemVH,
                                       int position, int x, int y) {
        // A drag can start from any point on any row.
        return true;
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull VhItemFunctionSortListItem vhItemFunctionSortListItemVH,
                                                  int position) {
        // No range limit, so items can move across the whole list.
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // A full refresh lets onBindViewHolder see the ended drag state and remove the shadow.
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemDragStarted(int position) {
        // A full refresh lets onBindViewHolder see the active drag state and draw the shadow.
        notifyDataSetChanged();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Remove, then insert at the target, e.g. [A, B, C, D] moved from 0 to 2 becomes [B, C,
        // D], then [B, C, A, D].
        ModelFunctionItem item = itemList.remove(fromPosition);
        itemList.add(toPosition, item);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceData(List<ModelFunctionItem> itemList) {
        // Replaces the reference, so getDataSet returns this new list from now on.
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should update the
     * contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given position.
     *
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call {@link RecyclerView.Adapter#notifyDataSetChanged
     * ()} ()} in between {@link
     * RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)} calls. If a <b>item ID has been changed</b>
     * , {@link RecyclerView.Adapter#notifyItemChanged
     * (int)} ()} must be called manually for the positions of the changed items.
     *
     * </p>
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull VhItemFunctionSortListItem holder, int position) {
        //1,设置数据
        int funcId = itemList.get(position).getFuncId();
        //2,设置选中拖动后的样式
        final DraggableItemState dragState = holder.getDragState();
        // Restyles only when the drag state changed: an active drag gets the outer shadow,
        // otherwise resource 0 removes the background.
        if (dragState.isUpdated()) {
            int background = 0;
            if (dragState.isActive()) {
                if (holder.layout.getForeground() != null) {
                    // An empty state array drops any pressed or focused look from the foreground
                    // while the row is dragged.
                    holder.layout.getForeground().setState(new int[]{});
                }
                background = R.drawable.shape_outer_shadow;
            }
            holder.layout.setBackgroundResource(background);
        }
        switch (funcId) {
            case 2:
                holder.icon.setImageResource(R.drawable.vector_func_ptz);
                holder.nameView.setText(R.string.str_pan_tilt);
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.vector_func_talk);
                holder.nameView.setText(R.string.str_talk);
                break;
            case 6:
                // Always the plain record icon; this list has no status to switch on.
                holder.icon.setImageResource(R.drawable.vector_func_record);
                holder.nameView.setText(R.string.str_record);
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.vector_func_capture);
                holder.nameView.setText(R.string.str_capture);
                break;
            case 10:
                holder.icon.setImageResource(R.drawable.vector_func_union);
                holder.nameView.setText(R.string.str_union_pic);
                break;
            case 11:
                holder.icon.setImageResource(R.drawable.vector_func_shadow);
                holder.nameView.setText(R.string.str_success);
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.vector_func_cloud);
                holder.nameView.setText(R.string.str_cloud_video);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.vector_func_light);
                holder.nameView.setText(R.string.str_play_func_light);
                break;
            case 0:
                holder.icon.setImageResource(R.drawable.vector_func_card_play);
                holder.nameView.setText(R.string.str_new_ui_tf);
                break;
            case 7:
                holder.icon.setImageResource(R.drawable.vector_func_trace);
                holder.nameView.setText(R.string.str_new_ui_tracking);
                break;
            case 8:
                holder.icon.setImageResource(R.drawable.vector_func_alarm);
                holder.nameView.setText(R.string.siren);
                break;
            case 9:
                holder.icon.setImageResource(R.drawable.vector_func_night_vision);
                holder.nameView.setText(R.string.str_night_vision);
                break;
            case 13:
                holder.icon.setImageResource(R.drawable.vector_func_angle);
                holder.nameView.setText(R.string.str_play_func_perspective);
                break;
            case 100:
                holder.icon.setImageResource(R.drawable.vector_func_sort);
                holder.nameView.setText(R.string.str_new_ui_sort);
                break;
            case 15:
                holder.icon.setImageResource(R.drawable.vector_func_4g);
                holder.nameView.setText(R.string.str_4g_traffic);
                break;

            case 12:
                holder.icon.setImageResource(R.drawable.vector_func_reset);
                holder.nameView.setText(R.string.str_play_func_reset);
                break;

            case 14:
                // A fixed icon and title, not the status-based ones the play row uses.
                holder.icon.setImageResource(R.drawable.vector_preview_unit_black);
                holder.nameView.setText(R.string.str_play_func_origin);
                break;
            case 16:
                holder.icon.setImageResource(R.drawable.vector_func_lens_match);
                holder.nameView.setText(R.string.str_lens_matching);
                break;
            default:
        }
    }

    @NonNull
    @Override
    public VhItemFunctionSortListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the parent's layout params apply to
        // the row.
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_item_function_sort_list_item, parent, false);
        return new VhItemFunctionSortListItem(view);
    }
}
