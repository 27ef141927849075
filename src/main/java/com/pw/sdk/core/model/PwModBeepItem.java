/*
 * Describes one entry in a list of sound prompts: an id, text, scene, file naming parts, language,
 * a weight and two boolean flags. It is a plain mutable holder, and nothing here validates the
 * fields or links them to each other.
 */
package com.pw.sdk.core.model;

/**
 * 声音提示列表项
 */
public class PwModBeepItem implements Cloneable {

    int itemId;
    String itemContent;
    String itemScene;
    boolean itemState;
    /**
     * itemPrefix, itemExt and itemFileName are stored separately, and nothing in this class joins
     * them into a path or name.
     */
    String itemPrefix;
    String itemExt;
    String itemFileName;
    /**
     * itemChecked is a separate flag from itemState, and the two are set and read independently.
     */
    boolean itemChecked;
    String itemLanguage;
    //声音权重
    int itemWeight;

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

    public void setItemWeight(int itemWeight) {
        this.itemWeight = itemWeight;
    }

    @Override
    public String toString() {
        // The weight is printed under the label "weight", not "itemWeight", so searches of log
        // output must use that key.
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

    /**
     * Leaves every field at its Java default: the id and weight are 0, the flags are false and the
     * strings are null.
     */
    public PwModBeepItem() {
    }

    /**
     * Fills only the id, text and checked flag. The scene, file parts, language and weight stay
     * null or 0, and itemState stays false until set.
     */
    public PwModBeepItem(int itemId, String itemContent, boolean itemChecked) {
        this.itemId = itemId;
        this.itemContent = itemContent;
        this.itemChecked = itemChecked;
    }
}
