/*
 * Plain holder for a saved position: a name, an image, pan and tilt values and a guard visibility
 * flag. The fields are package-private, so classes in the same package can read and write them
 * without the setters. The no-arg constructor leaves both strings null, pan and tilt at 0 and the
 * flag false.
 */
package com.pw.sdk.android.ext.model.base.item;

/**
 * class description：保存我的位置的model
 *
 */
public class ModelMyPositionItem {

    String name;
    String image;
    /**
     * pan and tilt accept any int; no range is enforced here.
     */
    int pan;
    int tilt;
    boolean guardVisibility;

    public ModelMyPositionItem() {
    }

    /**
     * Stores each argument as given, with no validation.
     */
    public ModelMyPositionItem(String name, String image, int pan, int tilt, boolean guardVisibility) {
        this.name = name;
        this.image = image;
        this.pan = pan;
        this.tilt = tilt;
        this.guardVisibility = guardVisibility;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getPan() {
        return pan;
    }

    public int getTilt() {
        return tilt;
    }

    public boolean isGuardVisibility() {
        return guardVisibility;
    }

    public void setGuardVisibility(boolean guardVisibility) {
        this.guardVisibility = guardVisibility;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    @Override
    public String toString() {
        return "ModelMyPositionItem{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", pan=" + pan +
                ", tilt=" + tilt +
                ", guardVisibility=" + guardVisibility +
                '}';
    }
}
