package com.dalsalio.TrustDefender.charmap;

/**
 * Defines the character range for code points from 0x10000 up to, but not including, 0x110000.
 */
public final class FourByteRange extends CodePointRange {
    private static final int MIN_POINT = 0x10000;
    private static final int LIMIT_POINT = 0x110000;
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
        int converted = offset % RANGE_SIZE;
        if (converted < 0) {
            converted += RANGE_SIZE;
        }

        return converted + MIN_POINT;
    }

    @Override
    public int rangeSize() {
        return LIMIT_POINT - MIN_POINT;
    }
}
