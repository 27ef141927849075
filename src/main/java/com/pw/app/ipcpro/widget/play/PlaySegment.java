/*
 * Plain holder for a segment index with its start and end values; only the index has a getter, and
 * the bounds are read from the public fields.
 */
package com.pw.app.ipcpro.widget.play;

public class PlaySegment {
    public int segmentIndex;
    public int segmentStart;
    public int segmentEnd;

    public PlaySegment() {
    }

    public PlaySegment(int segmentIndex, int segmentStart, int segmentEnd) {
        this.segmentIndex = segmentIndex;
        this.segmentStart = segmentStart;
        this.segmentEnd = segmentEnd;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }
}
