package com.dalsalio.TrustDefender.charmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StringDecoder {
    public static boolean needsInit = true;

    public static void setSeed(int seedNumber) {
        if (seedNumber > 128 || seedNumber < 0) {
            seedNumber = 0;
        }
        seed = seedNumber;
    }

    public static class PlusPlusTransform extends TripleKeyTransform {
        @Override
        public String transform(String originalString, char step, char offset) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                int newPoint = checkPoint + (step + index) + offset;
                result[index] = range.fromOffset(newPoint);
                index++;
            }

            return new String(result, 0, index);
        }
    }

    public static class MinusMinusTransform extends TripleKeyTransform {
        @Override
        public String transform(String originalString, char step, char offset) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                int newPoint = checkPoint - (step + index) - offset;
                result[index] = range.fromOffset(newPoint);
                index++;
            }

            return new String(result, 0, index);
        }
    }

    public static class PlusMinusTransform extends TripleKeyTransform {
        @Override
        public String transform(String originalString, char step, char offset) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                int newPoint = checkPoint + (step + index) - offset;
                result[index] = range.fromOffset(newPoint);
                index++;
            }

            return new String(result, 0, index);
        }
    }

    public static class MinusPlusTransform extends TripleKeyTransform {
        @Override
        public String transform(String originalString, char step, char offset) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                int newPoint = checkPoint - (step + index) + offset;
                result[index] = range.fromOffset(newPoint);
                index++;
            }

            return new String(result, 0, index);
        }
    }

    /**
     * Shifts each code point forward by three times the key plus its index.
     */
    public static class AddTripleKeyTransform extends SingleKeyTransform {
        @Override
        public String transform(String originalString, char step) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                checkPoint += step + step + step + index;
                result[index] = range.fromOffset(checkPoint);
                index++;
            }

            // since we are storing codepoints, we use new instead of String.valueOf
            return new String(result, 0, index);
        }
    }

    public static class AddDoubleKeyTransform extends SingleKeyTransform {
        @Override
        public String transform(String originalString, char step) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                checkPoint += step + step + index;
                result[index] = range.fromOffset(checkPoint);
                index++;
            }

            // since we are storing codepoints, we use new instead of String.valueOf
            return new String(result, 0, index);
        }
    }

    public static class AddKeyTransform extends SingleKeyTransform {
        @Override
        public String transform(String originalString, char step) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                checkPoint += step + index;
                result[index] = range.fromOffset(checkPoint);
                index++;
            }

            // since we are storing codepoints, we use new instead of String.valueOf
            return new String(result, 0, index);
        }
    }

    /**
     * Shifts each code point back by three times the key plus its index.
     */
    public static class SubTripleKeyTransform extends SingleKeyTransform {

        @Override
        public String transform(String originalString, char step) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();

                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                checkPoint -= (step + step + step + index);
                result[index] = range.fromOffset(checkPoint);
                index++;
            }

            // since we are storing codepoints, we use new instead of String.valueOf
            return new String(result, 0, index);
        }
    }

    public static class SubDoubleKeyTransform extends SingleKeyTransform {

        @Override
        public String transform(String originalString, char step) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                checkPoint -= (step + step + index);
                result[index] = range.fromOffset(checkPoint);
                index++;
            }

            return new String(result, 0, index);
        }
    }

    public static class SubKeyTransform extends SingleKeyTransform {
        @Override
        public String transform(String originalString, char step) {
            // the UTF-16 length is an upper bound on the code point count
            int[] result = new int[originalString.length()];
            int index = 0;

            CodePointReader reader = new CodePointReader(originalString);
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointRange range = CodePointRange.forCodePoint(codePoint);
                int checkPoint = range.toOffset(codePoint);
                checkPoint -= (step + index);
                result[index] = range.fromOffset(checkPoint);
                index++;
            }

            return new String(result, 0, index);
        }
    }

    private static int seed = 113;
    private static ArrayList<SingleKeyTransform> singleKeyTransforms;
    private static ArrayList<TripleKeyTransform> tripleKeyTransforms;

    private static synchronized void initTables() {
        if (needsInit) {
            needsInit = false;

            singleKeyTransforms = new ArrayList<SingleKeyTransform>(7);
            tripleKeyTransforms = new ArrayList<TripleKeyTransform>(4);

            singleKeyTransforms.add(new SubKeyTransform());
            singleKeyTransforms.add(new SubDoubleKeyTransform());
            singleKeyTransforms.add(new SubTripleKeyTransform());
            singleKeyTransforms.add(new AddKeyTransform());
            singleKeyTransforms.add(new AddDoubleKeyTransform());
            singleKeyTransforms.add(new AddTripleKeyTransform());

            tripleKeyTransforms.add(new MinusPlusTransform());
            tripleKeyTransforms.add(new PlusMinusTransform());
            tripleKeyTransforms.add(new MinusMinusTransform());
            tripleKeyTransforms.add(new PlusPlusTransform());

            // the seeded shuffle decides which transform each decoder code selects
            Collections.shuffle(singleKeyTransforms, new Random(seed));
            Collections.shuffle(tripleKeyTransforms, new Random(seed));
        }
    }

    public static String decodeSingleKey(String encoded, char key, char decoderCode) {
        return decodeWithSingleTransform(encoded, key, decoderCode).intern();
    }

    public static String decodeTripleKey(String encoded, char keyOne, char keyTwo, char decoderCode) {
        return decodeWithTripleTransform(encoded, keyOne, keyTwo, decoderCode).intern();
    }

    private static String decodeWithSingleTransform(String encoded, char key, char decoderCode) {
        initTables();
        try {
            SingleKeyTransform decoder = singleKeyTransforms.get(decoderCode);
            return decoder.transform(encoded, key);
        } catch (Exception ex) {
            return "";
        }
    }

    private static String decodeWithTripleTransform(String encoded, char keyOne, char keyTwo, char decoderCode) {
        initTables();
        try {
            TripleKeyTransform decoder = tripleKeyTransforms.get(decoderCode);
            return decoder.transform(encoded, keyOne, keyTwo);
        } catch (Exception ex) {
            return "";
        }
    }

    public abstract static class SingleKeyTransform {
        public abstract String transform(String originalString, char step);
    }

    public abstract static class TripleKeyTransform {
        public abstract String transform(String originalString, char step, char offset);
    }
}
