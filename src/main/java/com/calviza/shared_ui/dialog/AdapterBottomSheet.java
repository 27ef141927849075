/*
 * Binds each EntitySheetItem to a row inflated from layout_item_bottom_sheet. It sets the row's
 * text to the item's text, and uses the selected color when isSelect() is true and the normal
 * color otherwise. The colors come from two fields set through chained setters.
 */
package com.calviza.shared_ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calviza.shared_ui.R;
import com.calviza.shared_ui.entity.EntitySheetItem;

import java.util.List;

public class AdapterBottomSheet extends BaseQuickAdapter<EntitySheetItem, VhItemBottomSheet> {

    /**
     * Both colors stay 0 until set; DialogBottomSheet sets them right after construction, before
     * any row binds.
     */
    public int normalTextColor;
    public int selectedTextColor;

    public AdapterBottomSheet(@Nullable List<EntitySheetItem> data) {
        super(R.layout.layout_item_bottom_sheet, data);
    }

    @Override
    public void convert(@NonNull VhItemBottomSheet vh, EntitySheetItem sheetItem) {
        vh.textView.setText(sheetItem.getText());
        if(sheetItem.isSelect()){
            vh.textView.setTextColor(selectedTextColor);
        } else {
            vh.textView.setTextColor(normalTextColor);
        }
    }

    /**
     * Returns this, so the setters chain directly on the constructor call.
     */
    public AdapterBottomSheet setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public AdapterBottomSheet setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }
}
