/*
 * Binds each EntitySheetItem to one list row by writing the item's text into the row's vText view
 * and coloring it by the item's selected flag. DialogSheetList creates it with the row layout and
 * its items, sets both colors through the chained setters, and then attaches it to its
 * RecyclerView.
 */
package com.pw.app.ipcpro.dialog.sheet;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.calviza.shared_ui.widget.LisPressTextView;

import java.util.List;

/**
 * Row adapter for the sheet list. Selected rows take selectedTextColor and the others take
 * normalTextColor; either falls back to a color resource when zero.
 */
@Deprecated
public class AdapterDialogSheetList extends BaseQuickAdapter<EntitySheetItem, BaseViewHolder> {

    /**
     * These are packed color ints, not resource ids. Zero counts as unset, so a fully transparent
     * black cannot be chosen here.
     */
    public int normalTextColor, selectedTextColor;

    public AdapterDialogSheetList(int layoutResId, @Nullable List<EntitySheetItem> data) {
        super(layoutResId, data);
    }

    /**
     * Returns this so the setters can chain after the constructor, as DialogSheetList does.
     */
    public AdapterDialogSheetList setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public AdapterDialogSheetList setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder holder, EntitySheetItem item) {
        // The row layout must contain a LisPressTextView with id vText, because getView's result
        // is assigned to that type.
        LisPressTextView vText = holder.getView(R.id.vText);
        vText.setText(item.getText());

        // A zero color means the default color resource is used
        if (item.isSelect()) {
            if (selectedTextColor != 0) {
                vText.setTextColor(selectedTextColor);
            } else {
                vText.setTextColor(ResourceUtils.readColor(mContext, R.color.color_default_color));
            }
        } else {
            if (normalTextColor != 0) {
                vText.setTextColor(normalTextColor);
            } else {
                vText.setTextColor(ResourceUtils.readColor(mContext, R.color.color_333333));
            }
        }
    }
}
