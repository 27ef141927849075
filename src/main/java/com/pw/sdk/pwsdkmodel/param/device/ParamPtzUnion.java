/*
 * Groups the settings for a pan-tilt linkage step: three lens orientation flags, a linkage line
 * count, two picture save locations and a system configuration string. Values come in either
 * through the seven-argument constructor or through setters after the no-argument one. They are
 * read back unchanged through the getters.
 */
package com.pw.sdk.pwsdkmodel.param.device;

public class ParamPtzUnion {

    /**
     *  镜头是否反转
     */
    private boolean lensRotate;
    /**
     *  上下颠倒
     */
    private boolean upHoisting;
    /**
     *  倾斜
     */
    private boolean tilt;
    /**
     *  联动线数，默认为1
     */
    private int unionLineNum = 1;
    /**
     *  图片文件夹路径
     */
    private String savePicDir;
    /**
     *  图片保存路径
     */
    private String savePicPath;
    /**
     *  系统配置信息
     */
    private String strSysConfig;


    /**
     * Assigns unionLineNum straight from the argument, so 0 or a negative value replaces the
     * default of 1 without a check.
     */
    public ParamPtzUnion(boolean lensRotate, boolean upHoisting, boolean tilt, int unionLineNum, String savePicDir, String savePicPath, String strSysConfig) {
        this.lensRotate = lensRotate;
        this.upHoisting = upHoisting;
        this.tilt = tilt;
        this.unionLineNum = unionLineNum;
        this.savePicDir = savePicDir;
        this.savePicPath = savePicPath;
        this.strSysConfig = strSysConfig;
    }

    /**
     * Keeps unionLineNum at 1 from its initializer. The three flags start false and the three
     * Strings start null.
     */
    public ParamPtzUnion() {
        super();
    }

    public String getSavePicDir() {
        return savePicDir;
    }

    public String getSavePicPath() {
        return savePicPath;
    }

    public String getStrSysConfig() {
        return strSysConfig;
    }

    public int getUnionLineNum() {
        return unionLineNum;
    }

    public boolean isLensRotate() {
        return lensRotate;
    }

    public boolean isTilt() {
        return tilt;
    }

    public boolean isUpHoisting() {
        return upHoisting;
    }

    public void setLensRotate(boolean lensRotate) {
        this.lensRotate = lensRotate;
    }

    /**
     * savePicDir and savePicPath are independent strings, and nothing here checks that the path
     * lies inside the directory.
     */
    public void setSavePicDir(String savePicDir) {
        this.savePicDir = savePicDir;
    }

    public void setSavePicPath(String savePicPath) {
        this.savePicPath = savePicPath;
    }

    public void setStrSysConfig(String strSysConfig) {
        this.strSysConfig = strSysConfig;
    }

    public void setTilt(boolean tilt) {
        this.tilt = tilt;
    }

    /**
     * Overwrites the default of 1 with whatever int is given.
     */
    public void setUnionLineNum(int unionLineNum) {
        this.unionLineNum = unionLineNum;
    }

    public void setUpHoisting(boolean upHoisting) {
        this.upHoisting = upHoisting;
    }
}
