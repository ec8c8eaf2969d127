package com.dalsalio.TrustDefender.charmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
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

    @Test
    public void everyPublicIndexHasExactlyOneInverseAndABadIndexGivesEmpty() {
        for (char depth = 0; depth < 6; depth++) {
            int inverses = 0;
            for (char other = 0; other < 6; other++) {
                String encoded = StringDecryptor.decryptString(TEXT, (char) 5, depth);
                if (TEXT.equals(StringDecryptor.decryptString(encoded, (char) 5, other))) {
                    inverses++;
                }
            }
            assertEquals(1, inverses);
        }
        for (char id = 0; id < 4; id++) {
            int inverses = 0;
            for (char other = 0; other < 4; other++) {
                String encoded = StringDecryptor.decryptWithDecoder(TEXT, (char) 5, (char) 7, id);
                if (TEXT.equals(StringDecryptor.decryptWithDecoder(encoded, (char) 5, (char) 7, other))) {
                    inverses++;
                }
            }
            assertEquals(1, inverses);
        }
        assertEquals("", StringDecryptor.decryptString(TEXT, (char) 5, (char) 6));
        assertEquals("", StringDecryptor.decryptWithDecoder(TEXT, (char) 5, (char) 7, (char) 4));
        assertEquals("", StringDecryptor.decryptString(null, (char) 5, (char) 0));
    }

    private static List<String> decodeAllWithSeed(int seed) {
        StringDecryptor.setSeed(seed);
        StringDecryptor.initialized = true;
        List<String> decoded = new ArrayList<>();
        for (char depth = 0; depth < 6; depth++) {
            decoded.add(StringDecryptor.decryptString(TEXT, (char) 5, depth));
        }
        for (char id = 0; id < 4; id++) {
            decoded.add(StringDecryptor.decryptWithDecoder(TEXT, (char) 5, (char) 7, id));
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
