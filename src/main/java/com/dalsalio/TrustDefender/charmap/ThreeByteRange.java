package com.dalsalio.TrustDefender.charmap;

/**
 * Defines the character range for code points from 0x0800 up to, but not including, 0x10000.
 */
public final class ThreeByteRange extends CodePointRange {
    private static final int MIN_POINT = 0x0800;
    private static final int LIMIT_POINT = 0x10000;
    private static final int RANGE_SIZE = LIMIT_POINT - MIN_POINT;

    private static int floorMod(int x, int y) {
        int mod = x % y;
        // a negative remainder is shifted up by the divisor
        if (mod < 0) {
            mod += y;
        }
        return mod;
    }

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
        int converted = floorMod(offset, RANGE_SIZE);

        return converted + MIN_POINT;
    }

    @Override
    public int rangeSize() {
        return LIMIT_POINT - MIN_POINT;
    }
}
