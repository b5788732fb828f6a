/*
 * Resolves the app's distribution channel name and caches it at two levels: a static field for the
 * running process and a SharedPreferences entry tied to the app's version code. getChannel tries
 * the static value first, then the stored preference, and last scans the installed APK's zip
 * entries. It stores the scanned result for later calls. When every source is empty it returns the
 * caller's default, and that default is not cached.
 */
package com.brivanor.www.jlph_shd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道号
 * 程序公用
 *
 */
public class ChannelUtil {

    public static final String SP_NAME = "channel";
    private static final String PREF_KEY_CHANNEL = "pref_key_channel";
    private static final String PREF_KEY_CHANNEL_VERSION = "pref_key_channel_version";
    private static final String CHANNEL_KEY = "channel";
    private static final String CHANNEL_DEFAULT = "official";
    /**
     * Process-wide cache. Once it is non-empty, later calls skip both the preferences and the APK
     * scan, and they ignore their defaultChannel argument.
     */
    private static String mChannel;

    public static String getChannel(Context context) {
        return getChannel(context, CHANNEL_DEFAULT);
    }

    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }

        // 从缓存中读取渠道信息，若读取失败再从apk中读取
        mChannel = getChannelFromSP(context);

        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }

        mChannel = getChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(mChannel)) {
            saveChannelInSP(context, mChannel);
            return mChannel;
        }
        // The default is not saved, so every later call repeats the preference read and the APK
        // scan.
        return defaultChannel;
    }


    /**
     * The first zip entry whose name starts with "META-INF/channel" wins, and the channel is
     * everything after the first underscore. For example, "META-INF/channel_huawei" yields
     * "huawei" and "META-INF/channel_a_b" yields "a_b".
     */
    private static String getChannelFromApk(Context context, String channelKey) {
        // 从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        // 注意这里：默认放在meta-inf/里， 所以需要再拼接一下
        String key = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                LogUtils.d("APK entry name --------> " + entryName);

                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            LogUtils.e(e.toString());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    LogUtils.e(e.toString());
                }
            }
        }

        // ret stays "" when the zip cannot be read or no entry matches. "".split("_") has length
        // 1, so the method returns "".
        String[] split = ret.split("_");
        String channel = "";
        if (split != null && split.length >= 2) {
            channel = ret.substring(split[0].length() + 1);
        }

        return channel;
    }

    /**
     * 用SharePreference保存至本地
     */
    private static void saveChannelInSP(Context context, String channel) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PREF_KEY_CHANNEL, channel);
        // The version code is stored with the channel so that after an app update the stored value
        // is ignored and read again from the new APK.
        edit.putInt(PREF_KEY_CHANNEL_VERSION, getVersionCode(context));
        edit.apply();
    }

    /**
     * 从本地缓存中读取渠道信息
     */
    private static String getChannelFromSP(Context context) {
        int curremtVersion = getVersionCode(context);
        // -1 means the package lookup failed, and in that case the stored value is never trusted.
        if (curremtVersion == -1) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int prefVersion = sp.getInt(PREF_KEY_CHANNEL_VERSION, -1);
        if (prefVersion == -1) {
            return "";
        }
        // A channel saved by an older build is treated as absent.
        if (curremtVersion != prefVersion) {
            return "";
        }
        return sp.getString(PREF_KEY_CHANNEL, "");
    }

    /**
     * 获取到版本versioncode
     */
    public static int getVersionCode(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.toString());
            versionCode = -1;
        }
        return versionCode;
    }

}
