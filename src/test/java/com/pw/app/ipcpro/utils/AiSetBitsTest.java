package com.pw.app.ipcpro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The AI set of a motion alarm: category bits 0-3 and the server-check master bit.
 */
public class AiSetBitsTest {

    @Test
    public void masterSwitchSetsAndClearsServerCheckWithEveryCategoryButKeepsOtherBits() {
        int fire = 1 << 4;
        int on = AiSetBits.enableAll(fire);
        assertTrue(AiSetBits.isSupportServerCheck(on));
        for (int bit = 0; bit < 4; bit++) {
            assertTrue(AiSetBits.isBitEnabled(on, bit));
        }
        assertEquals(fire, AiSetBits.disableAll(on));
        assertFalse(AiSetBits.hasAnyAiBit(AiSetBits.unmaskAiBits(on)));
    }

    @Test
    public void categoriesChangeOneAtATimeAndOnlyCategoryIndexesCount() {
        int set = AiSetBits.setBit(0, 2);
        assertTrue(AiSetBits.hasAnyBit(set));
        assertTrue(AiSetBits.isBitSet(set, 2));
        assertFalse(AiSetBits.isBitSet(set, 0));
        assertEquals(0, AiSetBits.clearBit(set, 2));
        // 30 and 31 are no category: they leave the set as it is and never read as a category
        assertEquals(set, AiSetBits.setBit(set, 30));
        assertFalse(AiSetBits.isBitSet(AiSetBits.enableAll(0), 31));
        // the push master switch touches the categories only
        assertEquals(0x80000000, AiSetBits.clearAllBits(AiSetBits.enableAll(0)));
        assertEquals(0xF, AiSetBits.setAllBits(0));
    }
}
