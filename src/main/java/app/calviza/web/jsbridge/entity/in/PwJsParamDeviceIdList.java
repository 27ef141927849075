/*
 * Holds a list of integer ids, read and written through getDateList and setDateList, which both
 * use the ids field.
 */
package app.calviza.web.jsbridge.entity.in;

import java.util.ArrayList;

public class PwJsParamDeviceIdList {

    private ArrayList<Integer> ids;

    public ArrayList<Integer> getDateList() {
        return ids;
    }

    public void setDateList(ArrayList<Integer> dateList) {
        this.ids = dateList;
    }

    @Override
    public String toString() {
        // The label dateList in this output shows the contents of ids.
        return "PwJsParamDeviceIdList{" +
                "dateList=" + ids +
                '}';
    }

}
