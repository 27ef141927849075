/*
 * Plain holder for a start and end value, set together by the two-argument constructor or left at
 * zero by the empty one.
 */
package com.pw.app.ipcpro.widget.play;

public class PlayRange {
    public int rangeStart;
    public int rangeEnd;

    public PlayRange() {
    }

    public PlayRange(int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }
}
