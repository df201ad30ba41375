// Stand-in for com.blankj.utilcode.util.NetworkUtils (utilcode, not served here in a support-library
// build): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;
import java.net.InetAddress;

public final class NetworkUtils {

    /** A public DNS server, pinged when no server is set with the system property lishou.server. */
    private static final String PING_HOST = "114.114.114.114";

    private NetworkUtils() {
    }

    /** Whether the active network is connected (needs ACCESS_NETWORK_STATE). */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the host answers a ping within a second: the host of the system property lishou.server
     * (the app's server on this machine) when it is set, else a public DNS server.
     */
    public static boolean isAvailableByPing() {
        String host = PING_HOST;
        String server = System.getProperty("lishou.server");
        if (server != null && !server.isEmpty()) {
            host = Uri.parse(server).getHost();
        }
        try {
            return InetAddress.getByName(host).isReachable(1000);
        } catch (IOException e) {
            return false;
        }
    }
}
