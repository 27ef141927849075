/*
 * Summary of one album group: its name, how many items it holds, whether the group is selected and
 * how many of its items are selected. The counts are plain stored values. Nothing here checks that
 * selectedCount stays within count.
 */
package com.pw.app.ipcpro.model.base.item;

public class ModelAlbumGroup {
    private int count;
    private boolean isSelected;
    private String groupName;
    private int selectedCount;

    public ModelAlbumGroup() {

    }

    public int getCount() {
        return count;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Sets the name and size. Selection starts false and selectedCount starts at 0.
     */
    public ModelAlbumGroup(int count, String groupName) {
        this.count = count;
        this.groupName = groupName;
    }

}
