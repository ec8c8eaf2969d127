package com.dalsalio.TrustDefender.charmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalsalio.TrustDefender.TMXDeviceSecurityHealthModule.BuildConfig;

import org.junit.Test;

public class KeyedSegmentTest {
    private static String append(KeyedSegment segment, short[] roster) {
        StringBuilder sb = new StringBuilder();
        segment.appendTo(sb, roster);
        return sb.toString();
    }

    @Test
    public void appendToListsThePaddedHexSlotsOfTheRosterCodesTheRecordHolds() {
        KeyedSegment segment = new KeyedSegment("proc", "/data/app/proc.apk", new short[] {2, 5, 9}, 0, 1);
        short[] roster = new short[17];
        roster[3] = 5;
        roster[16] = 9;
        String bare = append(segment, null);
        assertTrue(bare.endsWith("proc"));
        String noneHeld = append(segment, new short[] {7});
        assertTrue(noneHeld.startsWith(bare));
        String slots = append(segment, roster).substring(noneHeld.length());
        assertEquals(2, KeyedSegment.hexDigitCount(roster.length));
        assertEquals(4, slots.length());
        assertEquals('3', slots.charAt(1));
        assertTrue(slots.endsWith("10"));
        assertNotEquals(bare, append(new KeyedSegment("proc", "", null, 0, 0), null));
        assertEquals(bare, append(new KeyedSegment("proc", "", null, 0, 2), null));
        String text = segment.toString();
        assertTrue(text.indexOf("proc") < text.indexOf("/data/app/proc.apk"));
    }

    @Test
    public void buildConfigLoadsWithItsFieldsSet() {
        assertEquals(11, BuildConfig.BUILD_ID);
        assertEquals(StringDecryptor.decryptWithDecoder("", '\u001a', '\u00e4', '\u0001'), BuildConfig.JNI_FILENAME);
        for (String field : new String[] {BuildConfig.LIBRARY_PACKAGE_NAME, BuildConfig.BUILD_TYPE, BuildConfig.FULL_VERSION_NAME}) {
            assertTrue(field != null);
        }
    }
}
