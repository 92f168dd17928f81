/*
 * Launches outside activities and builds a query URL: it opens the app's store page or a URL in a
 * browser, shows a share chooser, and appends encrypted connection data to a what-is-my-IP URL.
 * showGooglePlayRateView goes through openBrowser, so store links reuse its scheme handling and
 * error catching. Each launch adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start it.
 */
package com.selrorex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.lib_vpn.VpnState;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.application.ILocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class NavigationUtils {

    private static final String FORMAT_GOOGLE_PLAY_APP_DETAILS_URL = "https://play.google.com/store/apps/details?id=%s";
    /**
     * Filled with the VPN address, the location code and the current time in milliseconds.
     */
    private static final String FORMAT_WHAT_IS_MY_IP_QUERY = "ip=%s&code=%s&timestamp=%d";

    private NavigationUtils() {
    }

    public static void showGooglePlayRateView(@NonNull Context context) {
        openBrowser(context, String.format(Locale.ENGLISH, FORMAT_GOOGLE_PLAY_APP_DETAILS_URL, context.getPackageName()));
    }

    /**
     * Empty or null URLs are ignored. If startActivity throws, for example because no browser is
     * installed, the exception is caught and printed rather than propagated.
     */
    public static void openBrowser(@NonNull Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.startsWith("http") ? url : "http://" + url;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void share(@NonNull Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Picks the document flag from Lollipop on and the task-reset flag on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser title is the app's label. This launch has no try/catch, so an exception
            // from startActivity reaches the caller.
            Intent i = Intent.createChooser(sharingIntent, context.getApplicationInfo().loadLabel(context.getPackageManager()));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Only a Connected VPN state adds the query. The query
     * "ip=<address>&code=<code>&timestamp=<ms>" is encrypted by crypt, URL-encoded as UTF-8 and
     * appended as "?data=...". Any other state returns url unchanged.
     */
    public static String getWhatIsMyIpUrl(@NonNull ICrypt crypt, @NonNull String url, @NonNull VpnState vpnState, @Nullable ILocation location) {
        if (vpnState instanceof VpnState.Connected) {
            String ip = ((VpnState.Connected) vpnState).getAddress();
            // A missing location and a null code both become an empty code.
            String code = location != null ? (location.getCode() != null ? location.getCode() : "") : "";
            String requestData = String.format(Locale.ENGLISH, FORMAT_WHAT_IS_MY_IP_QUERY, ip, code, System.currentTimeMillis());
            try {
                String encryptedData = crypt.encrypt(requestData);
                String data = URLEncoder.encode(encryptedData, "UTF-8");
                // Appends with "?", so the passed url is expected to carry no query string of its
                // own.
                url += "?data=" + data;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
