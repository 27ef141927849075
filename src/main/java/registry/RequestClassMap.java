package registry;

import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLedVolume;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLightLow;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLowPowerStatistic;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The device-setting request types that RepoDeviceSetting can start, each with the task class it
 * builds: 2001 LED and volume, 2002 low light, 2003 low-power statistics.
 */
public class RequestClassMap {

    public static final Map<Integer, Class> classes;

    static {
        Map<Integer, Class> map = new HashMap<>();
        map.put(2001, TaskDeviceGetLedVolume.class);
        map.put(2002, TaskDeviceGetLightLow.class);
        map.put(2003, TaskDeviceGetLowPowerStatistic.class);
        classes = Collections.unmodifiableMap(map);
    }
}
