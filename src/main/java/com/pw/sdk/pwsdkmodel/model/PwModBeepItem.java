/*
 * Describes one ringtone or voice prompt that a user can pick: its id, display text, scene, file
 * name parts, language, weight and a checked flag for selection in a list. The class has only
 * getters, setters and toString, with package-private fields that stay null, 0 or false until set.
 */
package com.pw.sdk.pwsdkmodel.model;

/**
 * The content of the bell
 *
 */
public class PwModBeepItem implements Cloneable {

    int itemId; // Voice Ringtone Id
    String itemContent; // Ringtone content description, mainly for UI display
    String itemScene; // Scene of the sound
    /**
     * itemState and itemChecked are separate flags; setting one never changes the other.
     */
    boolean itemState; //State
    String itemPrefix; //File name prefix
    String itemExt; //File name extension
    String itemFileName; //File name
    String itemLanguage; // Speech Language
    int itemWeight; // Weight
    boolean itemChecked; // Whether checked;

    public PwModBeepItem() {
    }

    /**
     * Fills only the id, content and checked flag; scene, state, prefix, ext, file name, language
     * and weight keep their defaults, so a complete item needs the setters too.
     */
    public PwModBeepItem(int itemId, String itemContent, boolean itemChecked) {
        this.itemId = itemId;
        this.itemContent = itemContent;
        this.itemChecked = itemChecked;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemExt() {
        return itemExt;
    }

    public String getItemFileName() {
        return itemFileName;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemLanguage() {
        return itemLanguage;
    }

    public String getItemPrefix() {
        return itemPrefix;
    }

    public String getItemScene() {
        return itemScene;
    }

    public int getItemWeight() {
        return itemWeight;
    }

    public boolean isItemChecked() {
        return itemChecked;
    }

    public boolean isItemState() {
        return itemState;
    }

    public void setItemChecked(boolean itemChecked) {
        this.itemChecked = itemChecked;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemExt(String itemExt) {
        this.itemExt = itemExt;
    }

    public void setItemFileName(String itemFileName) {
        this.itemFileName = itemFileName;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemLanguage(String itemLanguage) {
        this.itemLanguage = itemLanguage;
    }

    public void setItemPrefix(String itemPrefix) {
        this.itemPrefix = itemPrefix;
    }

    public void setItemScene(String itemScene) {
        this.itemScene = itemScene;
    }

    public void setItemState(boolean itemState) {
        this.itemState = itemState;
    }

    /**
     * The parameter is named weight but is stored in itemWeight, which toString prints under the
     * key weight.
     */
    public void setItemWeight(int weight) {
        this.itemWeight = weight;
    }

    @Override
    public String toString() {
        // Prints every field, including the checked flag and language, so one call logs the whole
        // selection state of an item.
        return "PwModBeepItem{" +
                "itemId=" + itemId +
                ", itemContent='" + itemContent + '\'' +
                ", itemScene='" + itemScene + '\'' +
                ", itemState=" + itemState +
                ", itemPrefix='" + itemPrefix + '\'' +
                ", itemExt='" + itemExt + '\'' +
                ", itemFileName='" + itemFileName + '\'' +
                ", itemChecked=" + itemChecked +
                ", itemLanguage='" + itemLanguage + '\'' +
                ", weight=" + itemWeight +
                '}';
    }
}
