package com.pw.sdk.pwsdkmodel.constant.setting;

import static org.junit.Assert.assertEquals;

import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;

import org.junit.Test;

/** The zone number sent to the camera is the one PwModTimeZone reads back as that zone. */
public class ConstantSupportTimezoneTest {

    @Test
    public void everyListedZoneReadsBackUnderItsName() {
        for (String name : ConstantSupportTimezone.getSupportTimezone()) {
            assertEquals(name, PwModTimeZone.getTimeZone(ConstantSupportTimezone.getTimezoneNumber(name)).getTimeName());
        }
        assertEquals(13, ConstantSupportTimezone.getTimeZoneNumberByOffset(8 * 3600 * 1000));
        assertEquals(-1, ConstantSupportTimezone.getTimezoneNumber("GMT+08:45"));
    }
}
