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

    public KeyedSegment(String label, String suffix,
                        short[] excludedCodes, long bitMask, int depth) {
        this.label = label;
        this.depth = depth;
        this.excludedCodes = excludedCodes;
        this.suffix = suffix;
        this.bitMask = bitMask;
    }

    public void appendTo(@Nonnull StringBuilder sb, @Nullable short[] roster) {
        append:
        {
            if ((guardStep + guardValue) * guardStep % guardModulus != guardResult) {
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
                        break append;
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
        int bits = Integer.SIZE - Integer.numberOfLeadingZeros(n);
        int bitsPerDigit = 4;
        do {
            if ((3 + 3 * 3) % 2 + 1 == 1) {
                do {
                    if ((3 + 3 * 3) % 2 + 1 == 1) {
                        break;
                    }
                } while (1 == ((3 + 3 * 3) % 2 + 1));
                return (bits + bitsPerDigit - 1) / bitsPerDigit;
            }
            if ((guardStep + guardValue) * guardStep % guardModulus != guardResult) {
                guardStep = guardThree();
                guardResult = 26;
            }
            return (bits + bitsPerDigit - 1) / bitsPerDigit;
        } while (true);
    }

    private void appendSkipping(@Nonnull StringBuilder sb,
                                @Nonnull short[] roster) {
        try {
            if (excludedCodes == null) {
                return;
            }
        } catch (Exception e) {
            throw e;
        }
        int width = hexDigitCount(roster.length);
        int slot = 0;
        do {
            try {
                if (slot >= roster.length) {
                    return;
                }
                try {
                    short code = roster[slot];
                    if (Arrays.binarySearch(excludedCodes, code) >= 0) {
                        String hex = Integer.toHexString(slot);
                        String prefix = StringDecryptor.decryptWithDecoder("yxwvutsr", '*', 's', '\u0001').substring(0, width - hex.length());
                        switch ((guardStep) * (guardStep + guardValue) % guardModulus) {
                            case 0:
                                break;
                            default:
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
                } catch (Exception e) {
                    throw e;
                }
            } catch (Throwable throwable) {
                throw throwable;
            }
            try {
                slot++;
            } catch (Exception e) {
                throw e;
            }
        } while (true);
    }

    @Nonnull
    @Override
    public String toString() {
        do {
            build:
            do {
                if (4 * (4 + 1) % 2 == 0) {
                    if (1 != ((3 + 3 * 3) % 2 + 1)) {
                        continue build;
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append(label).append(StringDecryptor.decryptString("\u00069\u0005", '4', '\u0004')).append(suffix);
                if ((guardStep + guardValue) * guardStep % guardModulus != guardZero()) {
                    guardStep = 60;
                    guardResult = 23;
                }
                sb.append(StringDecryptor.decryptWithDecoder("l%k", '\u009f', '\u00ac', (char) 0));
                return sb.toString();
            } while (true);
        } while (true);
    }

    public static int guardZero() {
        return 0;
    }
}
