package com.dalsalio.TrustDefender.charmap;

/**
 * Maps a UTF-16 code unit to its offset within its range and wraps any offset back into that
 * range.
 */
public abstract class RangeCodecBase {
    private static final RangeCodecBase ASCII_CODEC = new PointRangeCodec(CodePointRange.ASCII_RANGE);
    private static final RangeCodecBase TWO_BYTE_CODEC = new PointRangeCodec(CodePointRange.TWO_BYTE_RANGE);
    private static final RangeCodecBase THREE_BYTE_CODEC = new IntRangeCodec();

    /**
     * Returns the codec whose range holds the given code unit.
     */
    public static RangeCodecBase of(int code) {
        if (THREE_BYTE_CODEC.isInRange(code)) {
            return THREE_BYTE_CODEC;
        }
        return TWO_BYTE_CODEC.isInRange(code) ? TWO_BYTE_CODEC : ASCII_CODEC;
    }

    /**
     * Returns the number of distinct offsets in the range.
     */
    public abstract int getRangeSize();

    /**
     * Converts a code unit of the range to its offset.
     */
    public abstract int decodeOffset(int code);

    /**
     * Wraps any offset into the range and returns the code unit there.
     */
    public abstract int encodeOffset(int offset);

    public abstract boolean isInRange(int code);

    public int encodeChar(int code) {
        return decodeOffset(code);
    }

    public int decodeChar(int offset) {
        return encodeOffset(offset);
    }

    private static final class PointRangeCodec extends RangeCodecBase {
        private final CodePointRange range;

        PointRangeCodec(CodePointRange range) {
            this.range = range;
        }

        @Override
        public int getRangeSize() {
            return range.rangeSize();
        }

        @Override
        public int decodeOffset(int code) {
            return range.toOffset(code);
        }

        @Override
        public int encodeOffset(int offset) {
            return range.fromOffset(offset);
        }

        @Override
        public boolean isInRange(int code) {
            return range.inRange(code);
        }
    }
}
