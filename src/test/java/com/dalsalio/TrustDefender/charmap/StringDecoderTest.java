package com.dalsalio.TrustDefender.charmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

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

    private static final Inverses.Coder SINGLE = (s, code) -> StringDecoder.decodeSingleKey(s, (char) 5, code);
    private static final Inverses.Coder TRIPLE = (s, code) -> StringDecoder.decodeTripleKey(s, (char) 5, (char) 7, code);

    @Test
    public void everyPublicCodeHasExactlyOneInverseAndABadCodeGivesEmpty() {
        Inverses.assertEachHasExactlyOneInverse(TEXT, 6, SINGLE);
        Inverses.assertEachHasExactlyOneInverse(TEXT, 4, TRIPLE);
    }

    private static List<String> decodeAllWithSeed(int seed) {
        StringDecoder.setSeed(seed);
        StringDecoder.needsInit = true;
        List<String> decoded = Inverses.codeAll(TEXT, 6, SINGLE);
        decoded.addAll(Inverses.codeAll(TEXT, 4, TRIPLE));
        return decoded;
    }

    @Test
    public void aSeedOutsideZeroTo128ShufflesAsZero() {
        Inverses.assertOutOfRangeSeedsShuffleAsZero(seed -> decodeAllWithSeed(seed));
    }
}
