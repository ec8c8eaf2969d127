package com.dalsalio.TrustDefender.charmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * Checks a family of public decoding calls that picks its decoder by index.
 */
final class Inverses {
    interface Coder {
        String code(String text, char index);
    }

    private Inverses() {
    }

    static void assertEachHasExactlyOneInverse(String text, int count, Coder coder) {
        for (char index = 0; index < count; index++) {
            String encoded = coder.code(text, index);
            int inverses = 0;
            for (char other = 0; other < count; other++) {
                if (text.equals(coder.code(encoded, other))) {
                    inverses++;
                }
            }
            assertEquals(1, inverses);
        }
        assertEquals("", coder.code(text, (char) count));
        assertEquals("", coder.code(null, (char) 0));
    }

    static List<String> codeAll(String text, int count, Coder coder) {
        List<String> coded = new ArrayList<>();
        for (char index = 0; index < count; index++) {
            coded.add(coder.code(text, index));
        }
        return coded;
    }

    /**
     * Decodes under seeds 0, 200, -1 and 128, then puts the default seed 113 back.
     */
    static void assertOutOfRangeSeedsShuffleAsZero(IntFunction<List<String>> decodeAllWithSeed) {
        try {
            List<String> zero = decodeAllWithSeed.apply(0);
            assertEquals(zero, decodeAllWithSeed.apply(200));
            assertEquals(zero, decodeAllWithSeed.apply(-1));
            assertNotEquals(zero, decodeAllWithSeed.apply(128));
        } finally {
            decodeAllWithSeed.apply(113);
        }
    }
}
