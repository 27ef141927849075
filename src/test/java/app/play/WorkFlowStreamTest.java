package app.play;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Live view: which lens channels already show a picture; a (re)started stream starts over.
 */
public class WorkFlowStreamTest {

    @Test
    public void channelsAreReadyUntilTheStreamStartsAgain() {
        WorkFlowStream stream = new WorkFlowStream();
        stream.setState(4);
        stream.markReady(0);
        stream.markReady(2);
        assertTrue(stream.isReady(0));
        assertFalse(stream.isReady(1));
        assertTrue(stream.isReady(2));

        // The copy the play manager hands out keeps the marks; a restart (state 1) clears them.
        WorkFlowStream copy = stream.clone();
        stream.setState(1);
        assertTrue(copy.isReady(2));
        assertFalse(stream.isReady(0));
        assertFalse(stream.isReady(2));
    }
}
