package com.dalsalio.TrustDefender.charmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;

public class StringDecryptorTest {
    // ASCII, two-byte and three-byte characters
    private static final String TEXT = "Az\u00e9\u07ff\u0800\u4e2d\uffff";

    private static void assertUndoes(StringDecryptor.StringDecoder one, StringDecryptor.StringDecoder other) {
        String encoded = one.decode(TEXT, (char) 9);
        assertNotEquals(TEXT, encoded);
        assertStaysInRange(encoded);
        assertEquals(TEXT, other.decode(encoded, (char) 9));
    }

    private static void assertUndoes(StringDecryptor.CharDecoder one, StringDecryptor.CharDecoder other) {
        String encoded = one.decode(TEXT, (char) 9, (char) 300);
        assertNotEquals(TEXT, encoded);
        assertStaysInRange(encoded);
        assertEquals(TEXT, other.decode(encoded, (char) 9, (char) 300));
    }

    private static void assertStaysInRange(String encoded) {
        assertEquals(TEXT.length(), encoded.length());
        for (int i = 0; i < TEXT.length(); i++) {
            assertSame(RangeCodecBase.of(TEXT.charAt(i)), RangeCodecBase.of(encoded.charAt(i)));
        }
    }

    @Test
    public void eachDecoderIsUndoneByItsInverseAndKeepsCharactersInTheirRange() {
        assertUndoes(new StringDecryptor.ModulusStringDecoder(), new StringDecryptor.ArrayIndexStringDecoder());
        assertUndoes(new StringDecryptor.ReverseStringDecoder(), new StringDecryptor.ShiftStringDecoder());
        assertUndoes(new StringDecryptor.IndexedStringDecoder(), new StringDecryptor.MultiStepStringDecoder());
        assertUndoes(new StringDecryptor.SubtractOffsetDecoder(), new StringDecryptor.ForwardOffsetDecoder());
        assertUndoes(new StringDecryptor.RangeOffsetDecoder(), new StringDecryptor.CarryOffsetDecoder());
    }

    private static final Inverses.Coder SINGLE = (s, depth) -> StringDecryptor.decryptString(s, (char) 5, depth);
    private static final Inverses.Coder CHAIN = (s, id) -> StringDecryptor.decryptWithDecoder(s, (char) 5, (char) 7, id);

    @Test
    public void everyPublicIndexHasExactlyOneInverseAndABadIndexGivesEmpty() {
        Inverses.assertEachHasExactlyOneInverse(TEXT, 6, SINGLE);
        Inverses.assertEachHasExactlyOneInverse(TEXT, 4, CHAIN);
    }

    private static List<String> decodeAllWithSeed(int seed) {
        StringDecryptor.setSeed(seed);
        StringDecryptor.needsInit = true;
        List<String> decoded = Inverses.codeAll(TEXT, 6, SINGLE);
        decoded.addAll(Inverses.codeAll(TEXT, 4, CHAIN));
        return decoded;
    }

    @Test
    public void aSeedOutsideZeroTo128ShufflesAsZero() {
        Inverses.assertOutOfRangeSeedsShuffleAsZero(seed -> decodeAllWithSeed(seed));
    }
}
