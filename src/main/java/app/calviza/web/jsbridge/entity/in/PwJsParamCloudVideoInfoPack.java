/*
 * Adds a list of cloud video date entries to the fields of PwJsParamDevice; the device id comes
 * from that parent through getDeviceId.
 */
package app.calviza.web.jsbridge.entity.in;

import app.calviza.web.jsbridge.entity.PwJsCloudVideoDateInfo;

import java.util.ArrayList;

public class PwJsParamCloudVideoInfoPack extends PwJsParamDevice {

    private ArrayList<PwJsCloudVideoDateInfo> dateList;

    public ArrayList<PwJsCloudVideoDateInfo> getDateList() {
        return dateList;
    }

    public void setDateList(ArrayList<PwJsCloudVideoDateInfo> dateList) {
        this.dateList = dateList;
    }

    @Override
    public String toString() {
        // Device id and date list are joined with no comma between them, and the list prints each
        // entry through that entry's own toString.
        return "PwJsParamCloudVideoInfoPack{" +
                "deviceId=" + getDeviceId() +
                "dateList=" + dateList +
                '}';
    }
}
