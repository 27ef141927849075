package com.pw.app.ipcpro.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the album list: a date header or a file. The item type (ModelAlbumItemType) picks
 * the row's layout; the selection mark is shared by both kinds.
 */
public abstract class ModelAlbumItem implements MultiItemEntity {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
