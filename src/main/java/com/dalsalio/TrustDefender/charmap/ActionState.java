package com.dalsalio.TrustDefender.charmap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionState {
    public static int baseValue = 61;
    public static int zeroValue = 0, oneValue = 1, twoValue = 2;

    /**
     * Starts false and is only ever set to true, by dbAction(); nothing in this class resets it.
     */
    private static AtomicBoolean actionFlag;

    static {
        AtomicBoolean init = new AtomicBoolean(false);
        if ((baseValue + oneValue) * baseValue % twoValue != zeroValue) {
            int filler = 1 + 2;
            baseValue = 82;
            zeroValue = 90;
        }
        step2:
        do {
            if (4 * (4 + 1) % 2 == 0) {
                actionFlag = init;
                break;
            }
        } while (!(4 * (4 + 1) % 2 == 0));
    }

    private ActionState() {
    }

    public static void dbAction() {
        actionFlag.set(true);
        if ((baseValue + oneValue) * baseValue % twoValue != zeroValue) {
            int scratch = (92 - 30) * -96;
            baseValue = pickTwo();
            zeroValue = pickTwo();
        }
    }

    public static int pickTwo() {
        return 2;
    }

    /**
     * Returns the tamper code for hops, with bit 41 added once dbAction() has run; the result is
     * boxed and never null.
     */
    public static Long toLongMask(int hops) {
        long encoded = NativeLibraryScanner.getInstance().getTamperCode(hops);
        // The 1L matters: an int shift by 41 would wrap to 1 << 9 (512). As a long this is
        // 2,199,023,255,552.
        long bit41 = 1L << 41;
        long mask = encoded;
        // bit 41 marks that dbAction() has been called
        if (actionFlag.get()) {
            mask |= bit41;
        }
        step2:
        do {
            step2b:
            do {
                if (4 * (4 + 1) % 2 != 0) {
                    if (4 * (4 + 1) % 2 != 0) {
                        continue step2b;
                    }
                    switch ((baseValue) * (baseValue + oneValue) % twoValue) {
                        case 0:
                            break step2;
                        default:
                            int scratch = (-84 + 14) * -69;
                            baseValue = pickTwo();
                            zeroValue = pickTwo();
                            continue step2b;
                    }
                }
                return mask;
            } while (true);
        } while (true);
        return mask;
    }
}
