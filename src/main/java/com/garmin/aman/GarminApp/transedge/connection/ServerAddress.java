package com.garmin.aman.GarminApp.transedge.connection;

import android.content.Context;

/**
 * Points the app's request URLs at the server set under "serverUrl" in the preferences "Android";
 * without that setting a URL stays as written.
 */
public class ServerAddress {

    public static String url(Context context, String url) {
        String server = context.getSharedPreferences("Android", Context.MODE_PRIVATE).getString("serverUrl", "");
        if (server.isEmpty()) {
            return url;
        }
        // The URL must have a path after the host. Without one, indexOf gives -1 and substring
        // throws.
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server.replaceAll("/+$", "") + url.substring(path);
    }
}
