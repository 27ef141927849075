/*
 * Decodes the integer aiCap into seven boolean capability flags once, in the constructor. deviceId
 * and aiCap are final and nothing else writes the flags, so an instance never changes after it is
 * built. For example, aiCap 9 (binary 1001) sets aiHuman and serverPerson and leaves the rest
 * false.
 */
package com.pw.app.ipcpro.model.base;

import app.log2.Logger3;

import androidx.annotation.NonNull;

/**
 * Design:for ai cap
 */
public class ModelAICapSet {

    private final int deviceId;
    private final int aiCap;
    private boolean aiHuman = false;
    private boolean aiServerCheck = false;
    private boolean richNotification = false;
    private boolean serverPerson = false;
    private boolean serverVehicle = false;
    private boolean serverAnimal = false;
    private boolean serverOther = false;

    /**
     * The constructor calls setCapability last, after aiCap is assigned, because the decoding
     * reads that field.
     */
    public ModelAICapSet(int dId, int aiCapValue) {
        deviceId = dId;
        aiCap = aiCapValue;
        setCapability();
    }

    // each bit of aiCap enables one capability; -1 leaves all flags unset
    private void setCapability() {
        // Only bits 0 to 6 are read, so higher bits are ignored. A negative value other than -1 is
        // still decoded: -2 sets bits 1 to 6 but not aiHuman.
        if (aiCap != -1) {
            if ((aiCap & 1) == 1) {
                aiHuman = true;
            } else {
                aiHuman = false;
            }

            if (((aiCap >> 1) & 1) == 1) {
                aiServerCheck = true;
            } else {
                aiServerCheck = false;
            }

            if (((aiCap >> 2) & 1) == 1) {
                richNotification = true;
            } else {
                richNotification = false;
            }

            if (((aiCap >> 3) & 1) == 1) {
                serverPerson = true;
            } else {
                serverPerson = false;
            }

            if (((aiCap >> 4) & 1) == 1) {
                serverVehicle = true;
            } else {
                serverVehicle = false;
            }

            if (((aiCap >> 5) & 1) == 1) {
                serverAnimal = true;
            } else {
                serverAnimal = false;
            }

            if (((aiCap >> 6) & 1) == 1) {
                serverOther = true;
            } else {
                serverOther = false;
            }

        }
    }

    public boolean isAiHuman() {
        return aiHuman;
    }

    public boolean isAiServerCheck() {
        return aiServerCheck;
    }

    /**
     * True when any of bits 3 to 6 is set: aiCap 16 (serverVehicle) gives true, while 7 gives
     * false. The whole object is logged on each call.
     */
    public boolean isMatchOneAiPersonVehiclePetOther() {
        Logger3.debug("ModelAICapSet - isMatchOneAiPersonVehiclePetOther: " + this);
        return isServerPerson() || isServerVehicle() ||
                isServerAnimal() || isServerOther();
    }

    public boolean isRichNotification() {
        return richNotification;
    }

    public boolean isServerAnimal() {
        return serverAnimal;
    }

    public boolean isServerOther() {
        return serverOther;
    }

    public boolean isServerPerson() {
        return serverPerson;
    }

    public boolean isServerVehicle() {
        return serverVehicle;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModelAICapSet{" +
                "deviceId=" + deviceId +
                ", aiCap=" + aiCap +
                ", aiHuman=" + aiHuman +
                ", aiServerCheck=" + aiServerCheck +
                ", richNotification=" + richNotification +
                ", serverPerson=" + serverPerson +
                ", serverVehicle=" + serverVehicle +
                ", serverAnimal=" + serverAnimal +
                ", serverOther=" + serverOther +
                '}';
    }
}
