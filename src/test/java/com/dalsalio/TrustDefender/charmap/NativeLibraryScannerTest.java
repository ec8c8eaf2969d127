package com.dalsalio.TrustDefender.charmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeLibraryScannerTest {
    private static final String SIGNATURE = "dshgatherer";
    private static final String GAME = "com.example.game";
    private final NativeLibraryScanner scanner = NativeLibraryScanner.getInstance();
    private Application context;
    private File nativeLibDir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        nativeLibDir = new File(context.getCacheDir(), "lib");
        assertTrue(nativeLibDir.mkdirs());
        context.getApplicationInfo().nativeLibraryDir = nativeLibDir.getPath();
    }

    @After
    public void tearDown() {
        scanner.release();
        scanner.hasNativeLibFiles = false;
    }

    private static File library(File dir) throws IOException {
        File file = new File(dir, "lib" + SIGNATURE + ".so");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0x7f, 'E', 'L', 'F'});
        }
        return file;
    }

    private File load() throws IOException {
        File file = library(context.getFilesDir());
        assertTrue(scanner.scanNativeLibs(context, SIGNATURE, true, false));
        return file;
    }

    @Test
    public void scanNativeLibsLoadsTheLibraryNamedForTheSignatureAndReleaseUnloadsIt() throws IOException {
        assertFalse(scanner.scanNativeLibs(context, SIGNATURE, true, false));
        assertFalse(scanner.detectTampering());
        load();
        assertTrue(scanner.isInitialized());
        scanner.release();
        assertFalse(scanner.isInitialized());
    }

    @Test
    public void aLibraryOnlyInTheNativeLibraryDirIsTampering() throws IOException {
        library(nativeLibDir);
        assertFalse(scanner.scanNativeLibs(context, SIGNATURE, true, false));
        assertTrue(scanner.detectTampering());
    }

    @Test
    public void everyCallBeforeLoadingGivesItsNotLoadedAnswer() throws InterruptedException {
        scanner.findPackages(context, 0x10, 0, true);
        assertNull(scanner.findRunningProcesses(context));
        assertNull(scanner.findInstalledProcesses(context));
        assertNull(scanner.findAllProcesses(context));
        assertNull(scanner.findPermissions(new String[] {Manifest.permission.CAMERA}));
        assertNull(scanner.findPermissionNames(new short[] {0}));
        assertNull(scanner.checkPackageURLs(new String[] {context.getFilesDir().getPath()}));
        assertEquals(0, scanner.getTamperCode(1));
        assertEquals(-1, scanner.cancelScan());
        assertEquals(-1, scanner.waitForCancel());
        assertFalse(scanner.detectTampering());
    }

    @Test
    public void processListsHoldWhatAndroidReportsWithTheirPermissionSlots() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.requestedPermissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.INTERNET};
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        game.applicationInfo.sourceDir = "/data/app/" + GAME + "/base.apk";
        shadowOf(context.getPackageManager()).installPackage(game);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(GAME, 1234, new String[] {GAME})));
        load();

        String[] names = {Manifest.permission.INTERNET, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};
        short[] roster = scanner.findPermissions(names);
        assertArrayEquals(names, scanner.findPermissionNames(roster));

        KeyedSegment[] running = scanner.findRunningProcesses(context);
        assertEquals(1, running.length);
        assertEquals(GAME, running[0].getLabel());
        assertEquals(game.applicationInfo.sourceDir, running[0].suffix);
        assertEquals(1, running[0].depth);
        StringBuilder noneHeld = new StringBuilder();
        running[0].appendTo(noneHeld, new short[] {roster[1]});
        StringBuilder held = new StringBuilder();
        running[0].appendTo(held, roster);
        assertEquals("02", held.substring(noneHeld.length()));

        KeyedSegment[] installed = scanner.findInstalledProcesses(context);
        boolean listed = false;
        for (KeyedSegment segment : installed) {
            listed |= GAME.equals(segment.getLabel()) && segment.depth == 0
                    && game.applicationInfo.sourceDir.equals(segment.suffix);
        }
        assertTrue(listed);
        assertEquals(running.length + installed.length, scanner.findAllProcesses(context).length);
    }

    @Test
    public void findPackagesHandsOnItsListOnceLoadedAndScansStopOnInterrupt() throws Exception {
        load();
        scanner.findPackages(context, 0, 0, true);
        Field gathererField = NativeLibraryScanner.class.getDeclaredField("gatherer");
        gathererField.setAccessible(true);
        Object gatherer = gathererField.get(scanner);
        Field packages = gatherer.getClass().getDeclaredField("packages");
        packages.setAccessible(true);
        assertNotNull(packages.get(gatherer));

        ThrowingRunnable[] scans = {
                () -> scanner.findPackages(context, 0, 0, false),
                () -> scanner.findRunningProcesses(context),
                () -> scanner.findInstalledProcesses(context),
                () -> scanner.findAllProcesses(context),
                () -> scanner.checkPackageURLs(new String[0]),
        };
        for (ThrowingRunnable scan : scans) {
            Thread.currentThread().interrupt();
            assertThrows(InterruptedException.class, scan);
        }
    }

    @Test
    public void aRecentListBuiltWithoutThePackageManagerIsRebuiltForAQueryingOrForcedScan() throws Exception {
        int[] queries = {0};
        Context counting = new ContextWrapper(context) {
            @Override
            public PackageManager getPackageManager() {
                queries[0]++;
                return super.getPackageManager();
            }
        };
        load();
        scanner.findPackages(counting, 0, 0, false);
        scanner.release();
        load();
        scanner.findPackages(counting, 0, 0, true);
        assertEquals(1, queries[0]);
        scanner.findPackages(counting, 0x10, 0, true);
        assertEquals(2, queries[0]);
    }

    @Test
    public void checkPackageURLsKeepsTheEntriesThatExistAndCancelPassesTheGathererAnswerOn() throws Exception {
        File library = load();
        String missing = new File(context.getFilesDir(), "gone.apk").getPath();
        assertArrayEquals(new String[] {library.getPath()},
                scanner.checkPackageURLs(new String[] {missing, library.getPath()}));
        assertEquals(0, scanner.cancelScan());
        assertEquals(0, scanner.waitForCancel());
    }

    @Test
    public void tamperCodeSetsBitZeroOnceTheLoadedFileGoesAndBit41AfterDbAction() throws IOException {
        File library = load();
        assertEquals(0, scanner.getTamperCode(1));
        assertTrue(library.delete());
        assertEquals(0, scanner.getTamperCode(0));
        assertEquals(1, scanner.getTamperCode(1));
        ActionState.dbAction();
        assertEquals((1L << 41) | 1, ActionState.toLongMask(1).longValue());
    }
}
