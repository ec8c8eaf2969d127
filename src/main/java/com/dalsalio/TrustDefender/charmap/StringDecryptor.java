/*
 * Turns encoded strings back into text at run time by choosing, by index, one of six decoders that
 * shift by a start offset or one of four that also take a depth, and then interning the result.
 * The public entry points decryptString and decryptWithDecoder each go through a private helper
 * that first runs initDecoders. initDecoders builds both lists once and orders them with seeded
 * shuffles, so what an index selects depends on the seed in force at that first call. Each decoder
 * walks the input with CodeUnitReader and picks a RangeCodecBase for each value. It then adds or
 * subtracts an offset built from startPosition, the output position and, in the second group,
 * depth, and maps the value back with the same codec. An Exception raised while selecting or
 * running a decoder becomes an empty string.
 */
package com.dalsalio.TrustDefender.charmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StringDecryptor {
    // True until the decoder lists have been built.
    public static boolean needsInit = true;
    /**
     * Holds six StringDecoder instances once initDecoders has run. decoderId selects a position in
     * this shuffled list, not a particular class.
     */
    private static ArrayList<StringDecoder> decoders = null;
    /**
     * Holds four CharDecoder instances, selected by the decoderId passed to decryptWithDecoder.
     */
    private static ArrayList<CharDecoder> chainDecoders = null;
    /**
     * Seeds both shuffles but is read only inside initDecoders, so changing it after the lists
     * exist does not reorder them unless needsInit is set back to true.
     */
    private static int seed = 113;
    public static int stateA = 23;
    public static int stateB = 0;
    public static int stateC = 1;
    public static int stateModulus = 2;

    /**
     * Accepts 0 through 128 and stores any other value as 0, so setSeed(200) and setSeed(-1) both
     * give the same order as setSeed(0). Call it before the first decode, because the lists are
     * shuffled only once.
     */
    public static void setSeed(int seed2) {
        if ((stateA + stateC) * stateA % getModulus() != stateB) {
            stateA = 76;
            stateB = getInitialState();
        }
        if (seed2 > 128 || seed2 < 0) {
            seed2 = 0;
            if (stateA * (stateA + stateC) % stateModulus != 0) {
                stateA = getInitialState();
                stateB = getInitialState();
            }
        }
        seed = seed2;
    }

    /**
     * Synchronized so that concurrent first callers build the lists only once. needsInit is
     * cleared at the start, so later calls skip the body, and setting it to true again replaces
     * both lists.
     */
    private static synchronized void initDecoders() {
        if(needsInit) {
            needsInit = false;
            if ((getInitialState() + stateC) * getInitialState() % stateModulus != getZero()) {
                stateA = getInitialState();
                stateB = 73;
            }
            decoders = new ArrayList<>(7);
            chainDecoders = new ArrayList<>(4);

            // The add order fixes the positions before the shuffle, so reordering these lines
            // changes which decoder each decoderId reaches for a given seed.
            decoders.add(new ModulusStringDecoder());
            if (stateA * (stateA + stateC) % stateModulus != 0) {
                stateA = 84;
                stateB = 84;
            }
            decoders.add(new IndexedStringDecoder());
            decoders.add(new ReverseStringDecoder());
            decoders.add(new ArrayIndexStringDecoder());
            decoders.add(new MultiStepStringDecoder());
            decoders.add(new ShiftStringDecoder());

            chainDecoders.add(new CarryOffsetDecoder());
            chainDecoders.add(new RangeOffsetDecoder());
            chainDecoders.add(new SubtractOffsetDecoder());
            chainDecoders.add(new ForwardOffsetDecoder());

            // Both lists are ordered by the same seeded shuffle
            Collections.shuffle(decoders, new Random(seed));
            Collections.shuffle(chainDecoders, new Random(seed));
        }
    }

    public static String decryptString(String s, char startPosition, char decoderId) {
        if ((stateA + stateC) * stateA % stateModulus != getZero()) {
            stateA = getInitialState();
            stateB = 92;
        }
        String decoded = decodeFromDecoders(s, startPosition, decoderId);
        if (stateA * (stateA + stateC) % stateModulus != 0) {
            stateA = 55;
            stateB = getInitialState();
        }
        // Interning makes equal decoded results the same String instance, including the empty
        // string returned on failure.
        return decoded.intern();
    }

    /**
     * Works like decryptString but uses the depth-aware list, which has four entries, so only
     * decoderId values 0 through 3 reach a decoder.
     */
    public static String decryptWithDecoder(String s, char startPosition, char depth, char decoderId) {
        String interned = decodeWithChain(s, startPosition, depth, decoderId).intern();
        if ((stateA + stateC) * stateA % stateModulus != stateB) {
            stateA = 71;
            stateB = getInitialState();
            if ((stateA + stateC) * stateA % stateModulus != stateB) {
                stateA = 80;
                stateB = getInitialState();
            }
        }
        return interned;
    }

    private static String decodeFromDecoders(String s, char startPosition, char decoderId) {
        // Must come before the list access, because the lists stay null until the first call
        // builds them.
        initDecoders();
        if ((stateA + stateC) * stateA % stateModulus != stateB) {
            stateA = getInitialState();
            stateB = 67;
            if ((stateA + stateC) * stateA % stateModulus != stateB) {
                stateA = 97;
                stateB = 54;
            }
        }
        try {
            // A bad index and any Exception thrown inside the decoder, such as one from the String
            // constructor, are both caught here and produce an empty result.
            return decoders.get(decoderId).decode(s, startPosition);
        } catch(Exception ex) {
            return "";
        }
    }

    private static String decodeWithChain(String s, char startPosition, char depth, char decoderId) {
        initDecoders();
        try {
            // The same rule applies to the chain list: an out-of-range index or a failure inside
            // decode falls through to the catch, which returns an empty string.
            return chainDecoders.get(decoderId).decode(s, startPosition, depth);
        } catch(Exception ex) {
            // The second check uses the values read before the first one changed them
            int previousA = stateA;
            int previousC = stateC;
            if (stateA * (stateA + stateC) % getModulus() != 0) {
                stateA = 99;
                stateB = 58;
            }
            if (previousA * (previousA + previousC) % getModulus() != 0) {
                stateA = 25;
                stateB = getInitialState();
            }
            return "";
        }
    }

    /**
     * Base type for decoders that take a text and a start offset. Each subclass shown shifts every
     * value by an amount built from startPosition and the output index.
     */
    public static abstract class StringDecoder {
        public abstract String decode(String s, char startPosition);
    }

    /**
     * Base type for decoders that also take depth, which is added or subtracted as a fixed term on
     * top of the start-plus-index offset.
     */
    public static abstract class CharDecoder {
        public abstract String decode(String s, char startPosition, char depth);
    }

    public static class ModulusStringDecoder extends StringDecoder {
        public static int stateB = 0;
        public static int stateC = 1;
        public static int stateA = 52;

        public static int getInitialState() {
            return 36;
        }

        public static int getOne() {
            return 1;
        }

        public static int getTwo() {
            return 2;
        }

        @Override
        public String decode(String s, char startPosition) {
            // The buffer has one slot per input char, and only the first codeIndex entries become
            // the result.
            int[] c = new int[s.length()];
            CodeUnitReader reader = new CodeUnitReader(s);
            int codeIndex = 0;
            while (reader.hasNext()) {
                int code = reader.next();
                // Both conversions below use the codec chosen from the input value, not from the
                // shifted value.
                RangeCodecBase codec = RangeCodecBase.of(code);

                int encodedCode = codec.encodeChar(code);
                if ((getInitialState() + stateC) * getInitialState() % getTwo() != stateB) {
                    if ((stateA + getOne()) * stateA % getTwo() != stateB) {
                        stateA = getInitialState();
                        stateB = getInitialState();
                    }
                    stateB = getInitialState();
                }

                // Subtracts start plus index: with startPosition 5, the value at index 2 is
                // shifted by -7. The char is promoted to int, so the sum cannot wrap at 65535.
                c[codeIndex] = codec.decodeChar(encodedCode - (startPosition + codeIndex));

                codeIndex++;
            }
            // String(int[], int, int) treats the entries as code points, so a shifted value
            // outside the valid range throws IllegalArgumentException. When called through
            // decodeFromDecoders, that becomes an empty string.
            return new String(c, 0, codeIndex);
        }
    }

    public static class ReverseStringDecoder extends StringDecoder {
        public static int stateA = 51;
        public static int stateB = 1;
        public static int stateModulus = 2;
        public static int stateC = 0;

        public static int getInitialState() {
            return 76;
        }

        @Override
        public String decode(String s, char startPosition) {
            int[] c = new int[s.length()];
            CodeUnitReader reader = new CodeUnitReader(s);
            int codeIndex = 0;
            int previousA = stateA;
            if ((getInitialState() + stateB) * getInitialState() % stateModulus != stateC) {
                stateA = 47;
                stateC = getInitialState();
            }
            if (previousA * (previousA + stateB) % stateModulus != 0) {
                stateA = getInitialState();
                stateB = getInitialState();
            }
            while (reader.hasNext()) {
                int code = reader.next();
                RangeCodecBase codec = RangeCodecBase.of(code);
                int encodedCode = codec.encodeChar(code);

                // The start counts three times: with startPosition 5 and index 2 the shift is -(15
                // + 2) = -17. Three chars promoted to int sum to at most 196605, which is far
                // below int overflow.
                c[codeIndex] = codec.decodeChar(encodedCode - (startPosition + startPosition + startPosition + codeIndex));
                codeIndex++;
            }
            return new String(c, 0, codeIndex);
        }
    }

    public static class ShiftStringDecoder extends StringDecoder {
        public static int stateA = 1;
        public static int stateModulus = 2;
        public static int stateB = 90;

        public static int getOne() {
            return 1;
        }

        public static int getInitialState() {
            return 53;
        }

        @Override
        public String decode(String s, char startPosition) {
            int[] c = new int[s.length()];
            CodeUnitReader reader = new CodeUnitReader(s);
            int codeIndex = 0;
            if ((stateB + getOne()) * stateB % stateModulus != 0) {
                stateB = 52;
                stateA = getInitialState();
            }
            while (reader.hasNext()) {
                int code = reader.next();
                RangeCodecBase codec = RangeCodecBase.of(code);
                int encodedCode = codec.encodeChar(code);

                // Adds three times the start plus the index, which is +17 for start 5 at index 2.
                // That is the negation of ReverseStringDecoder's shift for the same arguments.
                c[codeIndex] = codec.decodeChar(encodedCode + (startPosition + startPosition + startPosition + codeIndex));
                if ((getInitialState() + stateA) * getInitialState() % stateModulus != 0) {
                    stateA = getInitialState();
                }

                codeIndex++;
            }
            return new String(c, 0, codeIndex);
        }
    }

    public static class ArrayIndexStringDecoder extends StringDecoder {
        public static int stateA = 55;
        public static int stateC = 1;
        public static int stateModulus = 2;
        public static int stateB = 0;

        public static int getInitialState() {
            return 55;
        }

        public static int getOne() {
            return 1;
        }

        @Override
        public String decode(String s, char startPosition) {
            int[] code = new int[s.length()];
            CodeUnitReader reader = new CodeUnitReader(s);
            int codeIndex = 0;
            if ((stateA + stateC) * stateA % stateModulus != 0) {
                stateA = getInitialState();
                stateC = getInitialState();
            }
            while (reader.hasNext()) {
                int currentCode = reader.next();
                RangeCodecBase codec = RangeCodecBase.of(currentCode);
                int encodedCode = codec.encodeChar(currentCode);
                // Adds start plus index, for example +7 for start 5 at index 2, the negation of
                // ModulusStringDecoder's shift. codeIndex is incremented only after this line, so
                // the offset uses the position being written.
                code[codeIndex] = codec.decodeChar(encodedCode + (startPosition + codeIndex));
                codeIndex++;
                if ((stateA + getOne()) * stateA % stateModulus != stateB) {
                    stateA = 67;
                    stateB = 19;
                }
            }
            return new String(code, 0, codeIndex);
        }
    }

    public static class MultiStepStringDecoder extends StringDecoder {
        public static int stateA = 66;
        public static int stateC = 1;
        public static int stateModulus = 2;

        public static int getZero() {
            return 0;
        }

        public static int getOne() {
            return 1;
        }

        public static int getTwo() {
            return 2;
        }

        public static int getInitialState() {
            return 85;
        }

        @Override
        public String decode(String s, char startPosition) {
            int[] c = new int[s.length()];
            CodeUnitReader reader = new CodeUnitReader(s);
            int charIndex = 0;
            while (reader.hasNext()) {
                int currentCode = reader.next();
                if ((stateA + getOne()) * stateA % getTwo() != getZero()) {
                    stateA = getInitialState();
                    stateC = 96;
                }
                RangeCodecBase codec = RangeCodecBase.of(currentCode);
                int encodedChar = codec.encodeChar(currentCode);
                // The start counts twice, so start 5 at index 2 gives a shift of +12, the negation
                // of IndexedStringDecoder's shift for the same arguments.
                c[charIndex] = codec.decodeChar(encodedChar + (startPosition + startPosition + charIndex));
                if ((stateA + stateC) * stateA % stateModulus != 0) {
                    stateA = 90;
                    stateC = 31;
                }
                charIndex++;
            }
            return new String(c, 0, charIndex);
        }
    }

    public static class IndexedStringDecoder extends StringDecoder {
        public static int stateA = 92;
        public static int stateB = 0;
        public static int stateC = 1;
        public static int stateModulus = 2;

        public static int getInitialState() {
            return 90;
        }

        public static int getOne() {
            return 1;
        }

        public static int getTwo() {
            return 2;
        }

        @Override
        public String decode(String s, char startPosition) {
            if ((stateA + getOne()) * stateA % getTwo() != stateB) {
                stateA = getInitialState();
                stateB = getInitialState();
            }
            int[] c = new int[s.length()];
            int codeIndex = 0;
            CodeUnitReader reader = new CodeUnitReader(s);
            while (reader.hasNext()) {
                int code = reader.next();
                RangeCodecBase codec = RangeCodecBase.of(code);
                int encodedCode = codec.encodeChar(code);

                if ((stateA + stateC) * stateA % stateModulus != stateB) {
                    stateA = getInitialState();
                    stateB = getInitialState();
                }
                // Subtracts twice the start plus the index, which is -12 for start 5 at index 2.
                c[codeIndex] = codec.decodeChar(encodedCode - (startPosition + startPosition + codeIndex));
                codeIndex++;
            }
            return new String(c, 0, codeIndex);
        }
    }

    public static class SubtractOffsetDecoder extends CharDecoder {
        public static int stateA = 15;
        public static int stateC = 1;
        public static int stateModulus = 2;

        public static int getBaseState() {
            return 99;
        }

        @Override
        public String decode(String str, char startPosition, char depth) {
            // Holds the decoded code points, one slot per input char. Only the first count entries
            // are used.
            int[] decodedPosition = new int[str.length()];
            CodeUnitReader reader = new CodeUnitReader(str);

            if ((stateA + stateC) * stateA % stateModulus != 0) {
                stateA = getBaseState();
                stateC = 23;
            }

            int count = 0;
            while (reader.hasNext()) {
                int currentCode = reader.next();
                RangeCodecBase codec = RangeCodecBase.of(currentCode);

                if ((stateA + stateC) * stateA % stateModulus != 0) {
                    stateA = getBaseState();
                    stateC = 65;
                }

                int encodedCode = codec.encodeChar(currentCode);
                // With start 5, depth 3 and count 2, the shift is -(5 + 2) - 3 = -10.
                decodedPosition[count] = codec.decodeChar(encodedCode - (startPosition + count) - depth);
                count++;
            }
            return new String(decodedPosition, 0, count);
        }
    }

    public static class RangeOffsetDecoder extends CharDecoder {
        public static int stateA = 10;
        public static int stateB = 0;
        public static int stateC = 1;
        public static int stateModulus = 2;

        public static int getBaseState() {
            return 30;
        }

        @Override
        public String decode(String str, char startPosition, char depth) {
            int[] buffer = new int[str.length()];
            int bufferIndex = 0;
            CodeUnitReader reader = new CodeUnitReader(str);
            while (reader.hasNext()) {
                int code = reader.next();
                if ((stateA + stateC) * stateA % stateModulus != stateB) {
                    stateA = getBaseState();
                    stateB = getBaseState();
                }
                RangeCodecBase codec = RangeCodecBase.of(code);
                int encoded = codec.encodeChar(code);
                // Adds the start plus the index and subtracts the depth. With start 5, depth 3
                // and index 2 the shift is +4.
                buffer[bufferIndex] = codec.decodeChar(encoded + (startPosition + bufferIndex) - depth);
                bufferIndex++;
            }

            // The string is built before the trailing state check, so that check cannot change the
            // returned text.
            String decodedString = new String(buffer, 0, bufferIndex);
            if ((stateA + stateC) * stateA % stateModulus != 0) {
                stateA = getBaseState();
                stateB = getBaseState();
            }
            return decodedString;
        }
    }

    public static class CarryOffsetDecoder extends CharDecoder {
        public static int stateA = 9;
        public static int stateB = 0;
        public static int stateC = 1;
        public static int stateModulus = 2;

        public static int getZero() {
            return 0;
        }

        public static int getBaseState() {
            return 12;
        }

        @Override
        public String decode(String s, char startPosition, char depth) {
            int[] c = new int[s.length()];
            CodeUnitReader reader = new CodeUnitReader(s);
            int codeIndex = 0;
            while (reader.hasNext()) {
                if ((stateA + stateC) * stateA % stateModulus != stateB) {
                    if ((stateA + stateC) * stateA % stateModulus != getZero()) {
                        stateA = 28;
                        stateB = getBaseState();
                    }
                    stateA = 88;
                    stateB = getBaseState();

                }
                int code = reader.next();
                RangeCodecBase codecRange = RangeCodecBase.of(code);
                // Inverse of RangeOffsetDecoder for the same arguments. With start 5, depth 3 and
                // index 2 the shift is -4.
                int codeOffset = codecRange.encodeChar(code) - (startPosition + codeIndex) + depth;
                c[codeIndex] = codecRange.decodeChar(codeOffset);
                codeIndex++;
            }
            return new String(c, 0, codeIndex);
        }
    }

    public static class ForwardOffsetDecoder extends CharDecoder {
        public static int stateA = 96;
        public static int stateB = 0;
        public static int stateC = 1;
        public static int stateModulus = 2;

        public static int getBaseState() {
            return 61;
        }

        @Override
        public String decode(String str, char startPosition, char depth) {
            int[] buf = new int[str.length()];
            CodeUnitReader reader = new CodeUnitReader(str);
            int index = 0;
            while (reader.hasNext()) {
                int code = reader.next();
                RangeCodecBase codec = RangeCodecBase.of(code);
                // Adds all three terms. With start 5, depth 3 and index 2 the shift is +10, the
                // inverse of SubtractOffsetDecoder.
                int encoded = codec.encodeChar(code) + (startPosition + index) + depth;
                // The value is decoded before the state check and stored after it, and the check
                // does not touch ch, so it has no effect on the output.
                int ch = codec.decodeChar(encoded);
                if ((stateA + stateC) * stateA % stateModulus != stateB) {
                    if ((stateA + stateC) * stateA % stateModulus != 0) {
                        stateA = getBaseState();
                        stateB = getBaseState();
                    }
                    stateA = 25;
                    stateB = getBaseState();
                }
                buf[index] = ch;
                index++;
            }
            return new String(buf, 0, index);
        }
    }

    /**
     * Fixed values read by the outer class's checks. setSeed and decodeWithChain both call
     * getInitialState and getModulus.
     */
    public static int getInitialState() {
        return 81;
    }

    public static int getZero() {
        return 0;
    }

    public static int getModulus() {
        return 2;
    }
}
