/*
 * Records whether dbAction() has been called and reports that as bit 41 of a tamper code. The
 * static initializer creates the flag as false before any method can read it. dbAction() sets the
 * flag to true, and nothing shown here resets it. toLongMask() gets the code for a mask from the
 * NativeLibraryScanner singleton and ORs in bit 41 once the flag is set.
 */
package com.dalsalio.TrustDefender.charmap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionState {
    public static int baseValue = 61;
    public static int zeroValue = 0, oneValue = 1, twoValue = 2;

    /**
     * An AtomicBoolean, so a set() made by dbAction() on one thread is visible to toLongMask() on
     * another.
     */
    private static AtomicBoolean actionFlag;

    static {
        if ((baseValue + oneValue) * baseValue % twoValue != zeroValue) {
            baseValue = 82;
            zeroValue = 90;
        }
        do {
            if (4 * (4 + 1) % 2 == 0) {
                actionFlag = new AtomicBoolean(false);
                break;
            }
        } while (!(4 * (4 + 1) % 2 == 0));
    }

    private ActionState() {
    }

    public static void dbAction() {
        // Calling this more than once is harmless, because the flag just stays true.
        actionFlag.set(true);
        if ((baseValue + oneValue) * baseValue % twoValue != zeroValue) {
            baseValue = pickTwo();
            zeroValue = pickTwo();
        }
    }

    public static int pickTwo() {
        return 2;
    }

    /**
     * Returns the tamper code for tamperCheckMask, with bit 41 added once dbAction() has run; the
     * result is boxed and never null.
     */
    public static Long toLongMask(int tamperCheckMask) {
        long mask = NativeLibraryScanner.getInstance().getTamperCode(tamperCheckMask);
        // The shift is done on 1L because an int shifted by 41 would use 41 mod 32 = 9 and set bit
        // 9 instead.
        long bit41 = 1L << 41;
        // bit 41 marks that dbAction() has been called
        if (actionFlag.get()) {
            mask |= bit41;
        }
        outer:
        do {
            inner:
            do {
                if (4 * (4 + 1) % 2 != 0) {
                    if (4 * (4 + 1) % 2 != 0) {
                        continue inner;
                    }
                    switch ((baseValue) * (baseValue + oneValue) % twoValue) {
                        case 0:
                            break outer;
                        default:
                            baseValue = pickTwo();
                            zeroValue = pickTwo();
                            continue inner;
                    }
                }
                // For example, a scanner code of 5 is returned as 5 before dbAction(), and as 5 |
                // 2^41 = 2199023255557 after it.
                return mask;
            } while (true);
        } while (true);
        return mask;
    }
}
