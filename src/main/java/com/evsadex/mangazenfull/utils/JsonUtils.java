/*
 * Network helpers for the screens' loads. isNetworkAvailable asks ConnectivityManager whether
 * there is an active, connected network. getJSONString performs a blocking GET and returns the
 * whole body as text, so it must run off the main thread, as ActivityChapterList's AsyncTask does.
 */
package com.evsadex.mangazenfull.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network, this is null, which counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns the body of an HTTP GET of the URL, or null when the request fails.
     */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until the end of the stream, writing only the n bytes each
                // read filled.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // HTTP error statuses also end up here, since getInputStream throws for them; callers
            // treat null as no data.
            return null;
        } finally {
            // Disconnects after success and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
