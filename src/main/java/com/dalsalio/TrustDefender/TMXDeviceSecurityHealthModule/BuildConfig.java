package com.dalsalio.TrustDefender.TMXDeviceSecurityHealthModule;

import com.dalsalio.TrustDefender.charmap.StringDecryptor;

public final class BuildConfig {
    public static int scrambleSeed = 20;
    public static int scrambleStep = 1;
    public static int scrambleModulus = 2;
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME;
    public static final int BUILD_ID = 11;
    public static final String BUILD_TYPE;
    public static final String THIRDPARTY_CUSTOMER = "";
    public static final String FULL_VERSION_NAME;
    public static final String JNI_FILENAME;

    static {
        // the condition is constant, so the loop body runs exactly once
        while (true) {
            if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0) {
                LIBRARY_PACKAGE_NAME = StringDecryptor.decryptString("",
                        '\u00d4', '\u0002');
                BUILD_TYPE = StringDecryptor.decryptWithDecoder("", '\u00a1', '\u00f7',
                        '\u0002');
                switch (scrambleSeed * (scrambleSeed + scrambleStep) % scrambleModulus) {
                    case 0:
                        break;
                    default:
                        {
                            scrambleSeed = seedValue();
                            scrambleStep = seedValue();
                            break;
                        }
                }
                FULL_VERSION_NAME = StringDecryptor.decryptString("", '\u00c0', '\u0002');
                JNI_FILENAME = StringDecryptor.decryptWithDecoder("",
                        '\u001a', '\u00e4', '\u0001');
                break;
            }
        }
    }

    public static int seedValue() {
        return 61;
    }
}
