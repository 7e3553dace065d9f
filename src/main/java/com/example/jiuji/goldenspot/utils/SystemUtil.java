/*
 * Reads device details for reporting: build model and release from Build, total and free space of
 * the data partition and total and external storage through StatFs, total RAM through
 * ActivityManager, and an ID made from build fields and ANDROID_ID. Every size is turned into
 * readable text by Formatter.formatFileSize. The methods share no state, so they can be called in
 * any order.
 */
package com.example.jiuji.goldenspot.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;

import java.util.UUID;

/**
 * 登录时上报的设备信息：手机型号、系统版本、内存和存储大小、设备唯一标识、SD卡。
 * 大小都用系统的 Formatter 格式化，例如 "29.12 GB"。
 */
public class SystemUtil {

    //手机型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    //系统版本号
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //手机内部存储总大小
    public static String getTotalInternalMemorySize(Context context) {
        // StatFs reads the file system that holds the data directory, so these figures are for
        // that partition, not the whole device.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getTotalBytes());
    }

    //手机内部存储可用大小
    public static String getAvailableInternalMemorySize(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    //手机运行内存总大小
    public static String getTotalMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the MemoryInfo object passed in; totalMem is read only after that
        // call.
        activityManager.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.totalMem);
    }

    //SD卡是否可用
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //SD卡总大小，没有SD卡时为 0
    public static String getTotalExternalMemorySize(Context context) {
        long total = 0;
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            total = stat.getTotalBytes();
        }
        return Formatter.formatFileSize(context, total);
    }

    //设备唯一标识：由硬件信息和 ANDROID_ID 生成，同一台设备每次都相同
    public static String getUniqueID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String devInfo = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // The UUID's high 64 bits come from devInfo.hashCode() and the low 64 bits from the
        // ANDROID_ID string's hash. An int hash is sign-extended, so the high half is
        // ffffffff-ffff… or 00000000-0000…, followed by the 32 hash bits. A null ANDROID_ID
        // becomes "null" and still gives a value, and the ID changes if any of these inputs
        // change.
        return new UUID(devInfo.hashCode(), String.valueOf(androidId).hashCode()).toString();
    }
}
