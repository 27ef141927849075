/*
 * Pairs a date with a record count, both kept as Strings, in a serializable bean whose toString
 * prints the two values.
 */
package com.pw.sdk.core.web.ability.js;

import java.io.Serializable;

/**
 * 设备云存储记录信息
 */
public class PwJsCloudVideoInfo implements Serializable {

    /**
     * 日期
     */
    private String date;

    /**
     * 数量
     */
    private String num;

    public String getDate() {
        return date;
    }

    /**
     * The count is kept as text; callers must parse it if they need a number.
     */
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
        return "PwJsCloudVideoInfo{" + "date='" + date + '\'' + ", num='" + num + '\'' + '}';
    }
}
