package com.dalsalio.TrustDefender.charmap;

/**
 * Defines a range of code points and provides the translation from a code point
 * to an offset within the range as well as back.
 */
public abstract class CodePointRange {
    public static final CodePointRange ASCII_RANGE = new AsciiRange();
    public static final CodePointRange TWO_BYTE_RANGE = new TwoByteRange();
    public static final CodePointRange THREE_BYTE_RANGE = new ThreeByteRange();
    public static final CodePointRange FOUR_BYTE_RANGE = new FourByteRange();

    public static CodePointRange forCodePoint(int codePoint) {
        if (codePoint == 0) {
            return TWO_BYTE_RANGE;
        }

        if ((codePoint & 0x1f0000) != 0) {
            return FOUR_BYTE_RANGE;
        }
        else if ((codePoint & 0xf800) != 0) {
            return THREE_BYTE_RANGE;
        }
        else if ((codePoint & 0x780) != 0) {
            return TWO_BYTE_RANGE;
        }

        return ASCII_RANGE;
    }

    /**
     * Returns true if the given code point lies within this range.
     */
    public abstract boolean inRange(int codePoint);

    /**
     * Converts between this range and an integer index range.
     */
    public abstract int toOffset(int codePoint);

    public abstract int fromOffset(int offset);

    /**
     * Returns the width of the range in code points.
     */
    public abstract int rangeSize();
}
