/*
 * Play event with event id 10 for a device, with the channel fixed at 0.
 */
package app.playback.event;

/**
 * 设备事件
 */
public class DeviceEvent extends BasePlayEvent {

    public DeviceEvent(int deviceId) {
        super(10, deviceId, 0);
    }
}
