/*
 * Pairs a device UUID with one AbilityInfo entry per ability describing that ability's status.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 设备权限状态的数据模型
 */
public class DeviceAbilityData implements Serializable {

    /**
     * 各项权限的状态
     */
    private List<AbilityInfo> abilities;
    /**
     * 设备uuid
     */
    private String uuid;

    /**
     * Returns the stored list reference, or null when never set; edits made through it change this
     * object.
     */
    public List<AbilityInfo> getAbilities() {
        return abilities;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAbilities(List<AbilityInfo> abilities) {
        this.abilities = abilities;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceAbilityData{" +
                "abilities=" + abilities +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
