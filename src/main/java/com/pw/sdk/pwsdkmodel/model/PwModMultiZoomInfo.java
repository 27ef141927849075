/*
 * Holds zoom data: the zoom factor in hundredths, a device switch grade and a custom switch grade,
 * X and Y offsets and a coaxial flag. getZoomRatio maps a grade from 1 to 10 to a ratio. It uses
 * customSwitchGrade, which starts at 5, whenever that is positive, and falls back to switchGrade
 * only otherwise.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwModMultiZoomInfo implements Serializable {
    /**
     * Range of defined zoom switchGrade
     */
    public static final int ZoomSwitchMinGrade = 1;
    public static final int ZoomSwitchMaxGrade = 10;
    /**
     * Current zoom factor with multiple 100, such as: zoom=256，zoom factor = 2.56
     */
    private int zoom;
    /**
     * Default zoom switchGrade
     */
    private int switchGrade;
    /**
     * custom zoom switchGrade
     */
    private int customSwitchGrade = 5;

    /**
     * Horizontal offset
     */
    private int offsetX;
    /**
     * offset vertically
     */
    private int offsetY;
    /**
     * coaxial zoom status（0：non-coaxial，1：coaxial）
     */
    private int coaxialZoom;

    public int getCoaxialZoom() {
        return coaxialZoom;
    }

    public int getCustomSwitchGrade() {
        return customSwitchGrade;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getSwitchGrade() {
        // With the custom grade at its initial 5, setSwitchGrade does not change what this
        // returns.
        if (customSwitchGrade > 0) {
            return customSwitchGrade;
        }
        return switchGrade;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Calculates the zoom ratio for the given zoom grade from the device's zoom factor and switch grade.
     *
     * @return zoom ratio of the given grade
     */
    public float getZoomRatio(int grade) {
        if (customSwitchGrade > 0) {
            if (grade == 1) {
                return 1f;
            }
            // At or above the custom grade the ratio rises linearly to 2.7 at grade 10; with
            // custom grade 5, grade 7 gives 1.7 / 5 * 2 + 1 = 1.68.
            if (grade >= customSwitchGrade) {
                return (float) ((1.7 / (ZoomSwitchMaxGrade - customSwitchGrade)) * (grade - customSwitchGrade) + 1);
            } else {
                // Below it the ratio climbs toward the maximum zoom; with zoom 186 and custom
                // grade 5, grade 3 gives 0.86 / 4 * 2 + 1 = 1.43.
                double maxZoom = zoom * 0.01;
                if (switchGrade < 2 || maxZoom <= 1) {
                    return 1f;
                } else {
                    return (float) ((maxZoom - 1) / (customSwitchGrade - 1) * (grade - 1) + 1);
                }
            }
        }

        if (grade == 1 || grade == switchGrade || switchGrade < 2) {
            return 1f;
        }
        // Fallback: with zoom 186 and switchGrade 5 the interval is 0.86 / 4 = 0.215, so grade 3
        // gives 1.43, while grade 7, above the switch grade, is divided by the maximum: 2.29 /
        // 1.86 ≈ 1.23.
        double maxZoom = zoom * 0.01;
        if (maxZoom <= 1) {
            return 1f;
        }
        double interval = (maxZoom - 1) / Math.max(1, (switchGrade - 1));
        double v = 1 + (grade - 1) * interval;
        if (grade > switchGrade) {
            return (float) (v / maxZoom);
        } else if (grade > 1) {
            return (float) v;
        }
        return 1f;
    }

    public float getZoomValueF() {
        // Converts hundredths to a factor, so 256 becomes 2.56.
        return zoom * 0.01f;
    }

    public boolean isCoaxialZoom() {
        return coaxialZoom == 1;
    }

    public void setCoaxialZoom(int coaxialZoom) {
        this.coaxialZoom = coaxialZoom;
    }

    /**
     * Sets zoom, switch grade and both offsets to fixed values, leaving customSwitchGrade and
     * coaxialZoom unchanged; zoom 186 reads back as 1.86.
     */
    public void setDefault() {
        this.zoom = 186;
        this.switchGrade = 5;
        this.offsetX = -21;
        this.offsetY = -7;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setSwitchGrade(int switchGrade) {
        this.switchGrade = switchGrade;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModMultiZoomInfo{" +
                "zoom=" + zoom +
                ", switchGrade=" + switchGrade +
                ", customSwitchGrade=" + customSwitchGrade +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                ", coaxialZoom=" + coaxialZoom +
                '}';
    }
}
