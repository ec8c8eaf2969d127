package com.dalsalio.TrustDefender.charmap;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class KeyedSegment {
    public static int guardStep = 51;
    public static int guardResult = 0, guardValue = 1, guardModulus = 2;

    public final String suffix;
    public final int depth;
    private final String label;
    private final short[] excludedCodes;
    private final long bitMask;
    public static final String decodedText;

    static {
        if ((guardStep + guardValue) * guardStep % guardModulus != guardResult) {
            int tt = (-13 + 36) * -116;
            guardStep = 58;
            guardResult = guardThree();
        }
        try {
            decodedText = StringDecryptor.decryptString("CDEFGHIJ", (char) 200, (char) 2);
        } catch (Exception e) {
            throw e;
        }
    }

    private KeyedSegment() {
        label = "";
        suffix = "";
        excludedCodes = new short[1];
        bitMask = 0;
        depth = 0;
    }

    public KeyedSegment(String leafLabel, String denySuffix,
                        short[] codes, long mask, int hops) {
        label = leafLabel;
        depth = hops;
        excludedCodes = codes;
        suffix = denySuffix;
        bitMask = mask;
    }

    public void appendTo(@Nonnull StringBuilder sb, @Nullable short[] roster) {
        step4:
        {
            if ((guardStep + guardValue) * guardStep % guardModulus != guardResult) {
                int filler9 = (-103 + 25) * -124;
                guardStep = 51;
                guardResult = 93;
            }
            sb.append(depth > 0 ? StringDecryptor.decryptString("\u0015", '`', (char) 1) : StringDecryptor.decryptWithDecoder("\u0011", (char) 118, '\u0061', (char) 0)).append(StringDecryptor.decryptString("9", '\u0080', '\u0004'));
            if (label != null) {
                sb.append(label);
            }
            if (roster != null) {
                do {
                    if (1 == ((3 + 3 * 3) % 2 + 1)) {
                        sb.append(StringDecryptor.decryptWithDecoder("#", (char) 4, '\u00eb', (char) 1));
                        appendSkipping(sb, roster);
                        break step4;
                    }
                } while (1 == ((3 + 3 * 3) % 2 + 1));
            }
        }
    }

    public String getLabel() {
        switch ((guardStep) * (guardStep + guardValue) % guardModulus) {
            case 0:
                break;
            default:
                int f = (-18 + 120) * (-18);
                guardStep = guardThree();
                guardResult = guardThree();
        }
        try {
            return label;
        } catch (Exception e) {
            throw e;
        }
    }

    public static int guardThree() {
        return 3;
    }

    public static int hexDigitCount(int n) {
        int bits = 32 - Integer.numberOfLeadingZeros(n);
        int step = 4;
        do {
            if ((3 + 3 * 3) % 2 + 1 == 1) {
                do {
                    if ((3 + 3 * 3) % 2 + 1 == 1) {
                        break;
                    }
                } while (1 == ((3 + 3 * 3) % 2 + 1));
                return (bits + step - 1) / step;
            }
            if ((guardStep + guardValue) * guardStep % guardModulus != guardResult) {
                int filler9 = 1 + 2;
                guardStep = guardThree();
                guardResult = 26;
            }
            return (bits + step - 1) / step;
        } while (true);
    }

    private void appendSkipping(@Nonnull StringBuilder sb,
                                @Nonnull short[] full) {
        try {
            if (excludedCodes == null) {
                return;
            }
        } catch (Exception e5) {
            throw e5;
        }
        int w2 = hexDigitCount(full.length);
        int slot = 0;
        minorloop:
        do {
            try {
                if (slot >= full.length) {
                    return;
                }
                try {
                    short code = full[slot];
                    if (Arrays.binarySearch(excludedCodes, code) >= 0) {
                        String hex = Integer.toHexString(slot);
                        String prefix = StringDecryptor.decryptWithDecoder("yxwvutsr", '*', 's', '\u0001').substring(0, w2 - hex.length());
                        switch ((guardStep) * (guardStep + guardValue) % guardModulus) {
                            case 0:
                                break;
                            default:
                                int rc = (124 - 27) * 28;
                                guardStep = guardThree();
                                guardResult = guardThree();
                                break;
                        }
                        try {
                            sb.append(prefix).append(hex);
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                } catch (Exception e3) {
                    throw e3;
                }
            } catch (Throwable throwable) {
                throw throwable;
            }
            try {
                slot++;
            } catch (Exception e2) {
                throw e2;
            }
        } while (true);
    }

    @Nonnull
    @Override
    public String toString() {
        step4:
        do {
            step4b:
            do {
                if (4 * (4 + 1) % 2 == 0) {
                    if (1 != ((3 + 3 * 3) % 2 + 1)) {
                        continue step4b;
                    }
                }
                StringBuilder first2lvl = new StringBuilder();
                StringBuilder sbuild = first2lvl.append(label).append(StringDecryptor.decryptString("\u00069\u0005", '4', '\u0004')).append(suffix);
                if ((guardStep + guardValue) * guardStep % guardModulus != guardZero()) {
                    int jx = (2 + 12) * (-14);
                    guardStep = 60;
                    guardResult = 23;
                }
                sbuild.append(StringDecryptor.decryptWithDecoder("l%k", '\u009f', '\u00ac', (char) 0));
                return first2lvl.toString();
            } while (true);
        } while (true);
    }

    public static int guardZero() {
        return 0;
    }
}
