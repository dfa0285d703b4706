/*
 * Sends GET requests, or POST requests with a URL-encoded form, over HttpURLConnection and returns
 * the whole reply body decoded as UTF-8. Both public methods go through execute, where a null form
 * means GET and any non-null form, even an empty one, means POST.
 */
package com.mobile.bonrix.rechargexp.utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends a request and returns the reply body; a failed request throws.
 */
public class CustomHttpClient {

    /**
     * The value is in milliseconds and applies separately to connecting and to each blocking read,
     * so a slow reply can take longer than 30 seconds in all.
     */
    private static final int TIMEOUT = 30 * 1000;

    public static String executeHttpGet(String url) throws Exception {
        return execute(url, null);
    }

    public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : postParameters) {
            // Pairs become name=value joined by &, and a null value is sent as empty: (a, "x y")
            // and (b, null) give a=x+y&b=.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        // An empty parameter list gives an empty but non-null form, so the request is still sent
        // as a POST with no body.
        return execute(url, form.toString());
    }

    private static String execute(String url, String form) throws Exception {
        // Some callers write the host without a scheme.
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // For an error status HttpURLConnection throws here instead of giving the body, which
            // is how a failed request reaches the caller as an exception.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs after the body has been read into the return value, and also when connecting,
            // writing or reading throws.
            connection.disconnect();
        }
    }
}
