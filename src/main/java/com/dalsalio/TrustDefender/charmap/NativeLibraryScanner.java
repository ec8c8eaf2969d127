package com.dalsalio.TrustDefender.charmap;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalsalio.TrustDefender.DSHNativeGathererHelper;
import com.dalsalio.TrustDefender.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class NativeLibraryScanner {
    private final DSHNativeGathererHelper gatherer = new DSHNativeGathererHelper();
    private final Lock stateLock = new ReentrantLock();
    private static final Lock instanceLock = new ReentrantLock();
    private static volatile NativeLibraryScanner instance;
    private static final String logTag = LogUtil.getLogTag(NativeLibraryScanner.class);
    @Nullable
    private String[] cachedPackages = null;
    private long lastScanTime = 0;
    private boolean cachedWithPackageManager = false;
    private boolean packagesScanned = false;
    private int procFlags = 0;
    private static final String storedText = StringDecryptor.decryptString("", (char) 226, (char) 0);

    public static NativeLibraryScanner getInstance() {
        if (instance == null) {
            instanceLock.lock();
            try {
                if (instance == null) {
                    instance = new NativeLibraryScanner();
                }
            } finally {
                instanceLock.unlock();
            }
        }

        return instance;
    }

    private static final String storedDecodedText = StringDecryptor.decryptWithDecoder("", (char) 147, (char) 123, (char) 1);

    public boolean loadLibrary(String libPath, String signatureData, boolean ndkGathering, boolean keyedGathering) {
        if (initialized) {
            return true;
        }

        stateLock.lock();
        try {
            if (initialized) {
                return true;
            }
            try {
                initialized = gatherer.loadLibrary(libPath,
                                                   signatureData,
                                                   ndkGathering,
                                                   keyedGathering);

                LogUtil.info(logTag, initialized ? StringDecryptor.decryptString("", (char) 151, (char) 2) : StringDecryptor.decryptString("", (char) 119, (char) 1));
            } catch (UnsatisfiedLinkError ule) {
                LogUtil.Logger.error(logTag, StringDecryptor.decryptString("", (char) 68, (char) 0), ule);
                initialized = false;
            } catch (Throwable e) {
                initialized = false;
            }

            return initialized;
        } finally {
            stateLock.unlock();
        }
    }

    public boolean initialized = false;

    public boolean hasNativeLibFiles = false;

    public boolean scanNativeLibs(@Nonnull Context context, @Nonnull final String signatureData, boolean ndkGathering, boolean keyedGathering) {
        File filesDir = context.getFilesDir();
        String libPath = filesDir.getAbsolutePath();
        ApplicationInfo info = context.getApplicationInfo();
        String packageLibPath = info.nativeLibraryDir;
        boolean loaded = loadLibrary(libPath, signatureData, ndkGathering, keyedGathering);
        if (!loaded) {
            File targetDir = new File(packageLibPath);
            class ScanFilter implements FilenameFilter {

                @Override
                public boolean accept(File dir, @Nonnull String name) {
                    return name.contains(signatureData);
                }
            }
            ScanFilter filter = new ScanFilter();
            String[] files = targetDir.list(filter);

            if (files != null) {
                if (files.length != 0) {
                    hasNativeLibFiles = true;
                }
            }
        }
        return initialized;
    }

    public void release() {
        if (initialized) {
            gatherer.finit();
        }
        initialized = false;
        packagesScanned = false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int cancelScan() {
        if (!initialized) {
            return -1;
        }

        try {
            return gatherer.cancel();
        } catch (Throwable e) {
            Log.e(logTag, StringDecryptor.decryptString("", (char) 204, (char) 1), e);
        }

        return -1;
    }

    public int waitForCancel() {
        if (!initialized) {
            return -1;
        }

        try {

            return gatherer.waitUntilCancelled();
        } catch (Throwable e) {
            Log.e(logTag, StringDecryptor.decryptWithDecoder("", (char) 5, (char) 213, (char) 2), e);
        }

        return -1;
    }

    @Nullable
    private String[] collectPackagePaths(@Nonnull Context context, boolean queryPackageManager) {
        boolean useCache = false;

        /* reuse the cached list if it was built less than a minute ago, asking the package manager alike */
        if ((cachedPackages != null) && (cachedWithPackageManager == queryPackageManager)) {
            long now = System.nanoTime();
            long nanoseconds = now - lastScanTime;
            if (TimeUnit.SECONDS.convert(nanoseconds, TimeUnit.NANOSECONDS) < 60) {
                useCache = true;
            }
        }

        if (useCache) {
            return cachedPackages;
        }

        LogUtil.Logger.debug(logTag, StringDecryptor.decryptString("", (char) 59, (char)0));
        lastScanTime = System.nanoTime();

        StringDecryptor.decryptWithDecoder("", (char) 47, (char) 78, (char) 2);
        StringDecryptor.decryptString("", (char) 4, (char) 1);
        ArrayList<String> list = new ArrayList<>();

        if (queryPackageManager) {
            PackageManager pm = context.getPackageManager();
            try {
                if (pm != null) {
                    for (ApplicationInfo app : pm.getInstalledApplications(0)) {
                        if (!app.sourceDir.startsWith(StringDecryptor.decryptWithDecoder("", (char) 26, (char) 59, (char) 3))) {
                            if (!app.sourceDir.startsWith(StringDecryptor.decryptString("", (char) 133, (char) 0))) {
                                list.add(app.sourceDir);
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                LogUtil.Logger.debug(logTag, StringDecryptor.decryptString("", (char)39, (char)0), e.toString());
                ErrorReporter.report(e);
            } catch (Exception e) {
                LogUtil.info(logTag, e.toString());
            }
        }

        list.add(StringDecryptor.decryptWithDecoder("", (char) 58, (char) 49, (char) 1));

        list.add(StringDecryptor.decryptWithDecoder("", (char) 92, (char) 68, (char) 1));

        LogUtil.Logger.debug(logTag, StringDecryptor.decryptString("", (char)10, (char)3) + list.size());
        cachedPackages = list.toArray(new String[0]);
        cachedWithPackageManager = queryPackageManager;
        return cachedPackages;
    }

    public void findPackages(final @Nonnull Context context, final int packageFlags, final int scanMode, final boolean queryPackageManager) throws InterruptedException {
        if (initialized) {
            try {
                String[] packages = null;
                // bit 0x10 forces the package list to be rebuilt
                if (!packagesScanned || ((packageFlags & 0x10) != 0)) {
                    if ((packageFlags & 0x10) != 0) {
                        cachedPackages = null;
                    }
                    packages = collectPackagePaths(context, queryPackageManager);
                }

                if (!packagesScanned) {
                    gatherer.initPackageManager();
                    packagesScanned = true;
                }

                gatherer.findPackages(packages, scanMode, packageFlags);
            } catch (Throwable e) {
                LogUtil.error(logTag, StringDecryptor.decryptString("", (char) 214, (char) 1), e);
            }
        }

        if (Thread.interrupted()) {
            LogUtil.info(logTag, StringDecryptor.decryptWithDecoder("", (char) 47, (char) 76, (char) 1));
            throw new InterruptedException();
        }
    }

    @Nullable
    public KeyedSegment[] findRunningProcesses(@Nonnull Context context) throws InterruptedException {
        KeyedSegment[] retVal = null;
        try {
            if (initialized) {
                retVal = (KeyedSegment[]) gatherer.findRunningProcs(context, KeyedSegment.class, procFlags);
            }
        } catch (Throwable e) {
            LogUtil.error(logTag, StringDecryptor.decryptString("", (char) 40, (char) 3), e);
        }

        if (Thread.interrupted()) {
            LogUtil.info(logTag, StringDecryptor.decryptWithDecoder("", (char) 132, (char) 215, (char) 0));
            throw new InterruptedException();
        }

        return retVal;
    }

    @Nullable
    public KeyedSegment[] findInstalledProcesses(Context context) throws InterruptedException {
        KeyedSegment[] retVal = null;
        try {
            if (initialized) {
                retVal = (KeyedSegment[]) gatherer.findInstalledProcs(context, KeyedSegment.class, procFlags);
            }
        } catch (Throwable e) {
            LogUtil.error(logTag, StringDecryptor.decryptString("", (char) 220, (char) 1), e);
        }

        if (Thread.interrupted()) {
            LogUtil.info(logTag, StringDecryptor.decryptString("", (char) 103, (char) 2));
            throw new InterruptedException();
        }

        return retVal;
    }

    @Nullable
    public KeyedSegment[] findAllProcesses(Context context) throws InterruptedException {
        KeyedSegment[] retVal = null;
        try {
            if (initialized) {
                retVal = (KeyedSegment[]) gatherer.findAllProcs(context, KeyedSegment.class, procFlags);
            }
        } catch (Throwable e) {
            LogUtil.error(logTag, StringDecryptor.decryptString("", (char) 222, (char) 5), e);
        }

        if (Thread.interrupted()) {
            LogUtil.info(logTag, StringDecryptor.decryptString("", (char) 4, (char) 5));
            throw new InterruptedException();
        }

        return retVal;
    }

    @Nullable
    public short[] findPermissions(String[] names) {
        try {
            if (initialized) {
                return gatherer.findPermissions(names);
            }
        } catch (Throwable e) {
            LogUtil.error(logTag, StringDecryptor.decryptString("", (char) 171, (char) 1), e);
        }
        return null;
    }

    @Nullable
    public String[] findPermissionNames(short[] codes) {
        try {
            if (initialized) {
                return gatherer.findPermissions(codes);
            }
        } catch (Throwable e) {
            LogUtil.error(logTag, StringDecryptor.decryptWithDecoder("", (char) 241, (char) 186, (char) 2), e);
        }
        return null;
    }

    @Nullable
    public String[] checkPackageURLs(@Nullable String[] packages) throws InterruptedException {
        String[] retVal = null;

        try {
            if (initialized) {
                if (packages != null) {
                    retVal = gatherer.checkPackageURLs(packages);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(logTag, StringDecryptor.decryptWithDecoder("", (char) 205, (char) 185, (char) 0), e);
        }

        if (Thread.interrupted()) {
            LogUtil.info(logTag, StringDecryptor.decryptString("", (char) 176, (char) 5));
            throw new InterruptedException();
        }

        return retVal;
    }

    public long getTamperCode(int tamperCheckMask)
    {
        try {
            if (initialized) {
                return gatherer.getTamperCode(tamperCheckMask);
            }
        } catch (Throwable e) {
            LogUtil.error(logTag, StringDecryptor.decryptString("", (char) 65, (char) 2), e);
        }
        return 0;
    }

    public void setProcFlags(int procFlags) {
        this.procFlags = procFlags;
    }

    public boolean detectTampering() {
        if (!initialized) {
            if (hasNativeLibFiles) {
                return true;
            }
        }

        return false;
    }
    public static int guardValue = 27;
    public static int guardTarget = 0;
    public static int guardStep = 1;
    public static int guardModulus = 2;

    public static int nextGuardValue() {
        return 62;
    }

    public static int guardModulusValue() {
        return 2;
    }

    public static int guardTargetValue() {
        return 0;
    }
}
