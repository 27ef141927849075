/*
 * A date header row in an album list, told apart from file rows by its item type ALBUM_TYPE_DATE.
 * It keeps its position, the date label, the files listed under it and how many of them are
 * selected. The class does nothing to keep selectedCount in step with the files' selection, so
 * callers must update it themselves.
 */
package com.pw.app.ipcpro.model.base.item;

import androidx.annotation.NonNull;

import java.util.List;

public class ModelAlbumDate extends ModelAlbumItem {
    private int position;
    private String date;
    /**
     * The list is stored as passed in, not copied, so any later change the caller makes to it
     * shows up here.
     */
    private List<ModelAlbumFile> files;
    private int selectedCount;

    public ModelAlbumDate() {

    }

    public String getDate() {
        return date;
    }

    public List<ModelAlbumFile> getFiles() {
        return files;
    }

    @Override
    public int getItemType() {
        return ModelAlbumItemType.ALBUM_TYPE_DATE;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFiles(List<ModelAlbumFile> files) {
        this.files = files;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModelAlbumDate{" +
                "position=" + position +
                ", date='" + date + '\'' +
                ", files=" + files +
                ", selectedCount=" + selectedCount +
                '}';
    }

    /**
     * The argument becomes the date label. Position stays 0 and files stays null.
     */
    public ModelAlbumDate(String name) {
        this.date = name;
    }

    public ModelAlbumDate(int position, String date, List<ModelAlbumFile> files) {
        this.position = position;
        this.date = date;
        this.files = files;
    }
}
