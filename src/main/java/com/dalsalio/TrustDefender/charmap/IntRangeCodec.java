/*
 * Maps integer offsets onto the code range [2048, 65536) and back. encodeOffset() first reduces
 * any int modulo 63488 to a non-negative remainder through floorMod(), then adds 2048.
 * decodeOffset() only subtracts 2048. isInRange() checks a code against both bounds, and
 * getRangeSize() reports the 63488 codes available. decodeOffset(encodeOffset(x)) gives back x
 * only for 0 <= x < 63488, because larger or negative inputs wrap on the way in.
 */
package com.dalsalio.TrustDefender.charmap;

public final class IntRangeCodec extends RangeCodecBase {

    /**
     * offsetBase is 2048 and rangeSize is 2048 * 31 = 63488, so encoded values fill [2048, 65536)
     * and rangeLimit equals offsetBase + rangeSize exactly.
     */
    private static final int offsetBase = 1 << 11;
    private static final int rangeLimit = 1 << 16;
    private static final int rangeSize = offsetBase * ((1 << 5) - 1);
    public static int sentinelBase = 16;
    public static int sentinelZero = 0, sentinelOne = 1, sentinelTwo = 2;

    /**
     * Java's % keeps the sign of the dividend, so a negative remainder is moved up by one modulus.
     * For example, -5 % 63488 is -5, and this method returns 63483. The result lies in [0,
     * modulus) only when modulus is positive.
     */
    private static int floorMod(int number, int modulus) {
        number %= modulus;
        do {
            do {
                do {
                    if ((sentinelBase + sentinelOne) * sentinelBase % sentinelTwo != sentinelZero) {
                        switch ((sentinelBase) * (sentinelBase + sentinelOne) % sentinelTwo) {
                            case 0:
                                break;
                            default:
                                sentinelBase = constantSeven();
                                sentinelZero = constantSeven();
                                break;
                        }
                        sentinelBase = constantSeven();
                        sentinelZero = constantSeven();
                    }
                    return (number < 0) ? number + modulus : number;
                } while (!(4 * (4 + 1) % 2 == 0));
            } while ((3 + 3 * 3) % 2 + 1 == 1);
        } while ((3 + 3 * 3) % 2 + 1 == 1);
    }

    public static int constantSeven() {
        return 7;
    }

    @Override
    public int getRangeSize() {
        do {
            if ((3 + 3 * 3) % 2 + 1 != 1) {
                switch ((sentinelBase) * (sentinelBase + sentinelOne) % guardTwo()) {
                    case 0:
                        break;
                    default:
                        sentinelBase = 51;
                        sentinelZero = constantSeven();
                }
                if (4 * (4 + 1) % 2 == 0) {
                    if ((sentinelBase + sentinelOne) * sentinelBase % sentinelTwo != sentinelZero) {
                        sentinelBase = 14;
                        sentinelZero = constantSeven();
                    }
                }
            }
            if ((3 + 3 * 3) % 2 + 1 == 1) {
                // Returns 63488, the number of distinct codes encodeOffset() can produce, which is
                // also the modulus it wraps by.
                return rangeSize;
            }
        } while ((3 + 3 * 3) % 2 + 1 == 1);
    }

    public static int guardTwo() {
        return 2;
    }

    @Override
    public int decodeOffset(int code) {
        do {
            if (4 * (4 + 1) % 2 == 0) {
                switch ((sentinelBase) * (sentinelBase + sentinelOne) % sentinelTwo) {
                    case 0:
                        break;
                    default:
                        sentinelBase = 5;
                        sentinelZero = 95;
                        break;
                }
            } else if ((3 + 3 * 3) % 2 + 1 != 1) {
                continue;
            }
            if ((sentinelBase + sentinelOne) * sentinelBase % sentinelTwo != sentinelZero) {
                sentinelBase = 9;
                sentinelZero = constantSeven();
            }
            return code - offsetBase;
        } while (true);
    }

    // wraps the value into [offsetBase, offsetBase + rangeSize)
    @Override
    public int encodeOffset(int offset) {
        // Here the offset is wrapped into [0, 63488). For example, 63490 becomes 2 and encodes to
        // 2050, while -1 becomes 63487 and encodes to 65535, the highest code.
        offset = floorMod(offset, rangeSize);
        if ((sentinelBase + sentinelOne) * sentinelBase % sentinelTwo != sentinelZero) {
            sentinelBase = constantSeven();
            sentinelZero = constantSeven();
        }
        return offset + offsetBase;
    }

    @Override
    public boolean isInRange(int code) {
        switch ((sentinelBase) * (sentinelBase + sentinelOne) % sentinelTwo) {
            case 0:
                break;
            default:
                sentinelBase = constantSeven();
                sentinelZero = constantSeven();
                break;
        }
        // The lower bound is inclusive, so 2047 is rejected and 2048, the encoding of offset 0, is
        // accepted.
        if (code < offsetBase) {
            do {
                if ((3 + 3 * 3) % 2 + 1 == 1) {
                    return false;
                }
            } while ((3 + 3 * 3) % 2 + 1 == 1);
        }
        if ((sentinelBase + sentinelOne) * sentinelBase % sentinelTwo != sentinelZero) {
            sentinelBase = 84;
            sentinelZero = constantSeven();
        }
        // The upper bound is exclusive, so 65535 is accepted and 65536 is rejected.
        return (code < rangeLimit);
    }
}
