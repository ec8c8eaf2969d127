package com.dalsalio.TrustDefender;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN for the Java face of the module's native gatherer library, which can't be had here.
 * It holds only the members that NativeLibraryScanner calls and does their work in plain Java:
 * it "loads" a file of the given folder named for the signature, lists processes and packages
 * through the Context, codes permission names by the order they are first seen, and runs every
 * scan in the caller's thread.
 */
public class DSHNativeGathererHelper {
    private final List<String> permissionNames = new ArrayList<>();
    private File loadedFile;
    private long loadedLength;
    private long loadedModified;
    String[] packages;

    public boolean loadLibrary(String libPath, String signatureData, boolean ndkGathering, boolean keyedGathering) {
        File[] files = new File(libPath).listFiles((dir, name) -> name.contains(signatureData));
        if (files == null || files.length == 0) {
            throw new UnsatisfiedLinkError("no library for " + signatureData + " in " + libPath);
        }
        loadedFile = files[0];
        loadedLength = loadedFile.length();
        loadedModified = loadedFile.lastModified();
        return true;
    }

    public void finit() {
        loadedFile = null;
        packages = null;
        permissionNames.clear();
    }

    public void initPackageManager() {
    }

    public void findPackages(String[] packages, int scanMode, int flags) {
        if (packages != null) {
            this.packages = packages;
        }
    }

    public Object[] findRunningProcs(Context context, Class<?> segmentClass, int flags) throws ReflectiveOperationException {
        List<Object> segments = new ArrayList<>();
        addRunning(context, segmentClass, flags, segments);
        return toArray(segmentClass, segments);
    }

    public Object[] findInstalledProcs(Context context, Class<?> segmentClass, int flags) throws ReflectiveOperationException {
        List<Object> segments = new ArrayList<>();
        addInstalled(context, segmentClass, flags, segments);
        return toArray(segmentClass, segments);
    }

    public Object[] findAllProcs(Context context, Class<?> segmentClass, int flags) throws ReflectiveOperationException {
        List<Object> segments = new ArrayList<>();
        addRunning(context, segmentClass, flags, segments);
        addInstalled(context, segmentClass, flags, segments);
        return toArray(segmentClass, segments);
    }

    public short[] findPermissions(String[] names) {
        short[] codes = new short[names.length];
        for (int i = 0; i < names.length; i++) {
            int code = permissionNames.indexOf(names[i]);
            if (code < 0) {
                code = permissionNames.size();
                permissionNames.add(names[i]);
            }
            codes[i] = (short) code;
        }
        return codes;
    }

    public String[] findPermissions(short[] codes) {
        String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] >= 0 && codes[i] < permissionNames.size()) {
                names[i] = permissionNames.get(codes[i]);
            }
        }
        return names;
    }

    public String[] checkPackageURLs(String[] packages) {
        List<String> existing = new ArrayList<>();
        for (String entry : packages) {
            if (entry != null && new File(entry).exists()) {
                existing.add(entry);
            }
        }
        return existing.toArray(new String[0]);
    }

    public long getTamperCode(int mask) {
        if ((mask & 1) == 0 || loadedFile == null) {
            return 0;
        }
        boolean changed = !loadedFile.exists()
                || loadedFile.length() != loadedLength
                || loadedFile.lastModified() != loadedModified;
        return changed ? 1 : 0;
    }

    public int cancel() {
        return 0;
    }

    public int waitUntilCancelled() {
        return 0;
    }

    private void addRunning(Context context, Class<?> segmentClass, int flags, List<Object> segments) throws ReflectiveOperationException {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            PackageInfo info;
            try {
                info = pm.getPackageInfo(process.processName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }
            segments.add(segment(segmentClass, process.processName, info, flags, 1));
        }
    }

    private void addInstalled(Context context, Class<?> segmentClass, int flags, List<Object> segments) throws ReflectiveOperationException {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            segments.add(segment(segmentClass, info.packageName, info, flags, 0));
        }
    }

    private Object segment(Class<?> segmentClass, String label, PackageInfo info, int flags, int depth) throws ReflectiveOperationException {
        ApplicationInfo app = info == null ? null : info.applicationInfo;
        String sourceDir = app == null || app.sourceDir == null ? "" : app.sourceDir;
        String[] requested = info == null || info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        short[] codes = findPermissions(requested);
        Arrays.sort(codes);
        return segmentClass.getConstructor(String.class, String.class, short[].class, long.class, int.class)
                .newInstance(label, sourceDir, codes, (long) flags, depth);
    }

    private static Object[] toArray(Class<?> segmentClass, List<Object> segments) {
        return segments.toArray((Object[]) Array.newInstance(segmentClass, segments.size()));
    }
}
