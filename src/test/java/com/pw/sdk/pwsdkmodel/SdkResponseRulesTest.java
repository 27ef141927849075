/*
 * Checks two static helpers: ResponseObject.getSuccessData, which hands back the payload only from
 * a successful answer holding the requested class, and RecordCalendar.merge, which combines two
 * calendars' per-day record bytes.
 */
package com.pw.sdk.pwsdkmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import org.junit.Test;

/**
 * Rules the SDK facade rests on when it turns native answers into data.
 */
public class SdkResponseRulesTest {

    @Test
    public void successDataOnlyFromASuccessfulAnswerOfThatType() {
        RecordCalendar calendar = new RecordCalendar();
        ResponseObject answer = new ResponseObject();
        answer.setResponseObject0(calendar);
        answer.setSuc(false);
        // A failed answer gives null even though its payload has the requested type.
        assertNull(ResponseObject.getSuccessData(answer, RecordCalendar.class));
        answer.setSuc(true);
        assertNull(ResponseObject.getSuccessData(answer, String.class));
        // On success with a matching type the payload itself comes back, the very same instance.
        assertSame(calendar, ResponseObject.getSuccessData(answer, RecordCalendar.class));
    }

    @Test
    public void calendarMergeKeepsTheFirstDaysAndFillsTheGaps() {
        RecordCalendar a = calendar(3, new byte[]{0, 2, 0});
        RecordCalendar b = calendar(3, new byte[]{5, 0, 3});
        // The merged records are 32 bytes long; days beyond the three given stay 0.
        byte[] merged = new byte[32];
        merged[0] = 5;
        merged[1] = 2;
        merged[2] = 3;
        // Worked case: a {0,2,0} and b {5,0,3} give {5,2,3}, so a's nonzero day is kept and b
        // fills a's zero days.
        assertArrayEquals(merged, RecordCalendar.merge(a, b).getRecords());
        // A calendar for another month is not merged in; merge returns a itself.
        assertSame(a, RecordCalendar.merge(a, calendar(4, new byte[]{1})));
    }

    private static RecordCalendar calendar(int month, byte[] days) {
        RecordCalendar c = new RecordCalendar();
        c.setUserId(1);
        c.setDeviceId(7);
        c.setYear(2026);
        c.setMonth(month);
        c.setRecords(days);
        return c;
    }
}
