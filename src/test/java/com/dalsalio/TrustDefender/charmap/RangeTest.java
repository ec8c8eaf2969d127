package com.dalsalio.TrustDefender.charmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RangeTest {
    @Test
    public void forCodePointPicksTheRangeThatHoldsItAndFromOffsetWrapsAtBothEnds() {
        int[][] ranges = {{0x01, 0x00, 0x80}, {0x7ff, 0x80, 0x800}, {0x800, 0x800, 0x10000}, {0x1f600, 0x10000, 0x110000}};
        for (int[] r : ranges) {
            CodePointRange range = CodePointRange.forCodePoint(r[0]);
            assertTrue(range.inRange(r[0]));
            assertFalse(range.inRange(r[1] - 1));
            assertFalse(range.inRange(r[2]));
            assertEquals(r[2] - r[1], range.rangeSize());
            assertEquals(r[0], range.fromOffset(range.toOffset(r[0])));
            assertEquals(r[2] - 1, range.fromOffset(-1));
            assertEquals(r[1], range.fromOffset(range.rangeSize()));
        }
        // code point 0 takes two bytes, as in Java's modified UTF-8
        assertSame(CodePointRange.TWO_BYTE_RANGE, CodePointRange.forCodePoint(0));
    }

    @Test
    public void codecsOfEachRangeWrapAtBothEnds() {
        int[][] ranges = {{'A', 0x00, 0x80}, {0x7ff, 0x80, 0x800}, {0x4e2d, 0x800, 0x10000}};
        for (int[] r : ranges) {
            RangeCodecBase codec = RangeCodecBase.of(r[0]);
            assertTrue(codec.isInRange(r[0]));
            assertFalse(codec.isInRange(r[1] - 1));
            assertFalse(codec.isInRange(r[2]));
            assertEquals(r[2] - r[1], codec.getRangeSize());
            assertEquals(r[0], codec.decodeChar(codec.encodeChar(r[0])));
            assertEquals(r[2] - 1, codec.decodeChar(-1));
            assertEquals(r[1], codec.decodeChar(codec.getRangeSize()));
        }
        IntRangeCodec codec = new IntRangeCodec();
        assertEquals(65535, codec.encodeOffset(-1));
        assertEquals(2048, codec.encodeOffset(63488));
        assertEquals(63487, codec.decodeOffset(65535));
    }
}
