/*
 * Mutable holder for one BLE GATT packet: characteristic UUID, header flag, total size, CRC,
 * version and a string value. Fields are set through the full constructor or, after the empty
 * constructor, through setters. Version has no accessor, so it is set only by the full constructor
 * and read only by toString.
 */
package com.pw.sdk.android.ble;

import java.util.UUID;

public class BleGattPacket {

    private UUID uuid;
    /**
     * The header flag and CRC are stored as char, an unsigned 16-bit value, so they range from 0
     * to 65535 with no sign.
     */
    private char headFlag;

    private int totalSize;
    private char crc;
    private int version;

    private String value;

    public BleGattPacket() {
    }

    public BleGattPacket(UUID uuid, char headFlag, int totalSize, char crc, int version,
                         String value) {
        this.uuid = uuid;
        this.headFlag = headFlag;
        this.totalSize = totalSize;
        this.crc = crc;
        this.version = version;
        this.value = value;
    }

    public char getCrc() {
        return this.crc;
    }

    public char getHeadFlag() {
        return this.headFlag;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public String getValue() {
        return this.value;
    }

    public void setCrc(char crc) {
        this.crc = crc;
    }

    public void setHeadFlag(char headFlag) {
        this.headFlag = headFlag;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BleGattPacket{" +
                "uuid=" + uuid +
                ", headFlag=" + headFlag +
                ", totalSize=" + totalSize +
                ", crc=0x" + Integer.toHexString((int) crc) +
                ", version=" + version +
                ", value='" + value + '\'' +
                '}';
    }
}
