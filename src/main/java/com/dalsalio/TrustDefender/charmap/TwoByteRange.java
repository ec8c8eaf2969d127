package com.dalsalio.TrustDefender.charmap;

/**
 * Defines the character range for code points from 0x0080 up to, but not including, 0x0800.
 */
public final class TwoByteRange extends CodePointRange {
    private static final int MIN_POINT = 0x0080;
    private static final int LIMIT_POINT = 0x0800;
    private static final int RANGE_SIZE = LIMIT_POINT - MIN_POINT;

    @Override
    public boolean inRange(int codePoint) {
        if (codePoint < MIN_POINT) {
            return false;
        }
        return codePoint < LIMIT_POINT;
    }

    @Override
    public int toOffset(int codePoint) {
        return codePoint - MIN_POINT;
    }

    @Override
    public int fromOffset(int offset) {
        // keeps us in range - otherwise, an incoming character will
        // translate above the offset
        return Math.floorMod(offset, RANGE_SIZE) + MIN_POINT;
    }

    @Override
    public int rangeSize() {
        return RANGE_SIZE;
    }
}
