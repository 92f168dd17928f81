/*
 * Builds device-identifying strings: a hex MAC address for a named interface, a hashed device id,
 * and a multi-line info block. getDeviceId calls getMACAddress, trying wlan0 and then eth0. Any
 * missing part falls back to the Android ID, so the hash input always has four dash-separated
 * parts.
 */
package com.selrorex.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Returns the first interface whose name matches case-insensitively and has a hardware
     * address. It is formatted as uppercase hex pairs joined by colons, e.g. bytes 0x0A,0x1B give
     * "0A:1B". Returns null if nothing matches or enumeration throws SocketException.
     */
    @Nullable
    public static String getMACAddress(@NonNull String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        // Interfaces without a hardware address are skipped, and the search
                        // continues to later interfaces.
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        buf.append(String.format("%02X:", aMac));
                    }
                    // Strips the trailing colon; the guard keeps an empty address array from
                    // failing, and that case yields "".
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }


    @NonNull
    public static String getDeviceId(@NonNull Context context) {
        // A null Android ID is appended by StringBuilder as the text "null", and idPart would then
        // substitute that same value.
        final String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String mac = getMACAddress("wlan0");
        if (TextUtils.isEmpty(mac)) {
            mac = getMACAddress("eth0");
        }
        StringBuilder builder = new StringBuilder();
        builder.append(android_id).append("-");
        builder.append(idPart(Build.SERIAL, android_id)).append("-");
        builder.append(idPart(Build.BOARD, android_id)).append("-");
        builder.append(TextUtils.isEmpty(mac) ? android_id : mac);
        // The joined string, e.g. "id-serial-board-mac", becomes a name-based UUID with its dashes
        // removed. The result is a 32-character hex id that is the same for the same inputs;
        // getBytes uses the platform default charset.
        return UUID.nameUUIDFromBytes(builder.toString().getBytes()).toString().replaceAll("-", "");
    }

    /**
     * Substitutes the Android ID for a blank build value or the literal "unknown", so each part
     * stays non-empty.
     */
    private static String idPart(String value, String android_id) {
        return TextUtils.isEmpty(value) || "unknown".equals(value) ? android_id : value;
    }

    /**
     * Produces five "Title: value" lines in fixed order: OS, Device, Name, Version, Id. Each line,
     * including the last, ends in a newline.
     */
    @NonNull
    public static String getAppInfo(@NonNull String platform, @NonNull String deviceInfo, @NonNull String appName, @NonNull String version, @NonNull String id) {
        StringBuilder builder = new StringBuilder();
        addToAppInfo(builder, "OS", platform);
        addToAppInfo(builder, "Device", deviceInfo);
        addToAppInfo(builder, "Name", appName);
        addToAppInfo(builder, "Version", version);
        addToAppInfo(builder, "Id", id);
        return builder.toString();
    }


    private static void addToAppInfo(@NonNull StringBuilder builder, @NonNull String title, @NonNull String data) {
        builder.append(title).append(": ").append(data).append("\n");
    }
}
