/*
 * Holds one device model entry: an id, a model code, and the resource ids of its icon and its
 * name, each with a plain getter and setter. The fields have no access modifier, so classes in
 * this package can read or write them without going through the setters.
 */
package com.pw.app.ipcpro.model.base.item;

/**
 * 设备型号Model
 */
public class ModelDeviceModel {
    String id;
    int modelCode;
    int modelIconRes;
    int modelNameRes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public int getModelIconRes() {
        return modelIconRes;
    }

    public void setModelIconRes(int modelIconRes) {
        this.modelIconRes = modelIconRes;
    }

    public int getModelNameRes() {
        return modelNameRes;
    }

    public void setModelNameRes(int modelNameRes) {
        this.modelNameRes = modelNameRes;
    }


}
