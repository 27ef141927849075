/*
 * Serializable pair of a date and a num, both held as Strings without parsing, with plain
 * accessors.
 */
package app.calviza.web.jsbridge.entity;

import java.io.Serializable;

public class PwJsCloudVideoInfo implements Serializable {

    private String date;
    private String num;

    public String getDate() {
        return date;
    }

    public String getNum() {
        return num;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "PwJsCloudVideoInfo{" +
                "date='" + date + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
