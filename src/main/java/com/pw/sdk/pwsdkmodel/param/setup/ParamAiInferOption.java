/*
 * Bundles options for an inference run: which model type, which compute device, and two directory
 * paths. A new instance defaults to the LLIE model on the CPU with both paths null.
 */
package com.pw.sdk.pwsdkmodel.param.setup;

public class ParamAiInferOption {
    /**
     * 推理模型类型
     * - 由小到大排序
     */
    public @interface ModelType {
        /**
         * 低亮增强 模型
         */
        int LLIE = 0;
        /**
         * 彩色增强 模型
         */
        int COLOR = 1;
        /**
         * 彩色增强 模型 - 参考帧
         */
        int COLOR_REF = 2;
    }

    /**
     * 推理设备
     * - 由小到大排序
     */
    public @interface ModelDevice {
        /**
         * Device values run 0, 1, 2 with no gaps, and the device field starts at CPU.
         */
        int CPU = 0;
        int GPU = 1;
        int NPU = 2;
    }

    /**
     * 推理设备
     */
    @ModelDevice
    private int device = ModelDevice.CPU;

    /**
     * ModelType and ModelDevice declare no IntDef, so lint does not limit these ints to the listed
     * constants and the setters store whatever int they get.
     */
    @ModelType
    private int modelType = ModelType.LLIE;

    /**
     * 高通qnn 库 所在的路径
     */
    private String qnnLibDir;

    /**
     * cache 文件目录
     */
    private String cacheDir;

    public String getCacheDir() {
        return cacheDir;
    }

    @ModelDevice
    public int getDevice() {
        return device;
    }

    @ModelType
    public int getModelType() {
        return modelType;
    }

    public String getQnnLibDir() {
        return qnnLibDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setDevice(@ModelDevice int device) {
        this.device = device;
    }

    public void setModelType(@ModelType int modelType) {
        this.modelType = modelType;
    }

    public void setQnnLibDir(String qnnLibDir) {
        this.qnnLibDir = qnnLibDir;
    }

    /**
     * Null paths print as the text null, so a default instance shows modelType=0, device=0,
     * qnnLibDir='null'.
     */
    @Override
    public String toString() {
        return "ParamAiInferOption{" +
                "modelType=" + modelType +
                ", device=" + device +
                ", qnnLibDir='" + qnnLibDir + '\'' +
                ", cacheDir='" + cacheDir + '\'' +
                '}';
    }
}
