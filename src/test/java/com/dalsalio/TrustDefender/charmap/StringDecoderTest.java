package com.dalsalio.TrustDefender.charmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StringDecoderTest {
    // ASCII, two-byte, three-byte and four-byte code points; none is shifted onto U+0000, which
    // forCodePoint files under the two-byte range
    private static final String TEXT = "Ay\u00e9\u07ff\u0800\u4e2d\ud83d\ude00";

    private static void assertUndoes(StringDecoder.SingleKeyTransform one, StringDecoder.SingleKeyTransform other) {
        assertUndoes(one.transform(TEXT, (char) 9), other.transform(one.transform(TEXT, (char) 9), (char) 9));
    }

    private static void assertUndoes(StringDecoder.TripleKeyTransform one, StringDecoder.TripleKeyTransform other) {
        String encoded = one.transform(TEXT, (char) 9, (char) 300);
        assertUndoes(encoded, other.transform(encoded, (char) 9, (char) 300));
    }

    private static void assertUndoes(String encoded, String decoded) {
        assertNotEquals(TEXT, encoded);
        int[] original = TEXT.codePoints().toArray();
        int[] shifted = encoded.codePoints().toArray();
        assertEquals(original.length, shifted.length);
        for (int i = 0; i < original.length; i++) {
            assertSame(CodePointRange.forCodePoint(original[i]), CodePointRange.forCodePoint(shifted[i]));
        }
        assertEquals(TEXT, decoded);
    }

    @Test
    public void eachTransformIsUndoneByItsInverseAndKeepsCodePointsInTheirRange() {
        assertUndoes(new StringDecoder.AddKeyTransform(), new StringDecoder.SubKeyTransform());
        assertUndoes(new StringDecoder.AddDoubleKeyTransform(), new StringDecoder.SubDoubleKeyTransform());
        assertUndoes(new StringDecoder.AddTripleKeyTransform(), new StringDecoder.SubTripleKeyTransform());
        assertUndoes(new StringDecoder.PlusPlusTransform(), new StringDecoder.MinusMinusTransform());
        assertUndoes(new StringDecoder.PlusMinusTransform(), new StringDecoder.MinusPlusTransform());
    }

    @Test
    public void everyPublicCodeHasExactlyOneInverseAndABadCodeGivesEmpty() {
        for (char code = 0; code < 6; code++) {
            int inverses = 0;
            for (char other = 0; other < 6; other++) {
                String encoded = StringDecoder.decodeSingleKey(TEXT, (char) 5, code);
                if (TEXT.equals(StringDecoder.decodeSingleKey(encoded, (char) 5, other))) {
                    inverses++;
                }
            }
            assertEquals(1, inverses);
        }
        for (char code = 0; code < 4; code++) {
            int inverses = 0;
            for (char other = 0; other < 4; other++) {
                String encoded = StringDecoder.decodeTripleKey(TEXT, (char) 5, (char) 7, code);
                if (TEXT.equals(StringDecoder.decodeTripleKey(encoded, (char) 5, (char) 7, other))) {
                    inverses++;
                }
            }
            assertEquals(1, inverses);
        }
        assertEquals("", StringDecoder.decodeSingleKey(TEXT, (char) 5, (char) 6));
        assertEquals("", StringDecoder.decodeTripleKey(TEXT, (char) 5, (char) 7, (char) 4));
        assertEquals("", StringDecoder.decodeSingleKey(null, (char) 5, (char) 0));
    }

    private static List<String> decodeAllWithSeed(int seed) {
        StringDecoder.setSeed(seed);
        StringDecoder.needsInit = true;
        List<String> decoded = new ArrayList<>();
        for (char code = 0; code < 6; code++) {
            decoded.add(StringDecoder.decodeSingleKey(TEXT, (char) 5, code));
        }
        for (char code = 0; code < 4; code++) {
            decoded.add(StringDecoder.decodeTripleKey(TEXT, (char) 5, (char) 7, code));
        }
        return decoded;
    }

    @Test
    public void aSeedOutsideZeroTo128ShufflesAsZero() {
        try {
            List<String> zero = decodeAllWithSeed(0);
            assertEquals(zero, decodeAllWithSeed(200));
            assertEquals(zero, decodeAllWithSeed(-1));
            assertNotEquals(zero, decodeAllWithSeed(128));
        } finally {
            decodeAllWithSeed(113);
        }
    }
}
